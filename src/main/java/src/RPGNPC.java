/*
 * Holds a map NPC that can stand or walk in four directions and show a speech-face bubble.
 * setAction turns a direction into an npcface code, and setActionindex maps state and face to an
 * animation: idle uses 0 to 2, walking uses 3 to 5, and right reuses left mirrored. process moves
 * the NPC only while it walks. As with the chest, drawRPGshadow adds a half-tile and one-tile
 * offset that drawRPGNPC removes, so the shadow is drawn first.
 */
package src;

import javax.microedition.lcdui.Image;

public class RPGNPC extends Sprite implements GameData {
	byte collidetype;
	byte npctype;
	byte talkindex;
	short spritew;
	short spriteh;
	byte walkxspeed;
	byte walkzspeed;
	byte aistate;
	byte path;
	byte pathstep;
	byte npcface;
	byte faceindex;
	byte faceframeindex;
	byte facedelay;
	short showfacex;
	short showfacey;
	byte showfacetime;

	public RPGNPC(GameCanvas canvas) {
		super(canvas);
	}

	public void setRPGNPC(byte type, byte name, int index,
			Image[] img, short[] mod, short[] att, short[] beatt,
			short[][] fra, byte[][] act, byte[] data, byte wxspeed,
			byte wzspeed) {
		setSprite(type, name, index, img, mod, att, beatt,
				fra, act, null, null);
		walkxspeed = wxspeed;
		walkzspeed = wzspeed;
		npctype = data[3];
		talkindex = data[4];

		setNPCFace(data[5]);
		// Sets idle state and motion first; the line after then replaces the animation with the
		// one given in data[6].
		setAction((byte) 0, (byte) 0, (byte) 0);
		actionIndex = data[6];
		layerid = data[7];
		collidetype = data[8];
		path = data[9];
		pathstep = 0;
		aistate = 1;
	}

	public void setNPCFace(byte face) {
		npcface = face;
	}

	public void setAction(byte state, byte hdir, byte vdir) {
		switch (state) {
		case 0:
			actionstate = 0;
			setMove(hdir, vdir);
			setActionindex();
			break;
		case 1:
			setMove(hdir, vdir);
			actionstate = 1;
			// Horizontal direction wins: hdir -1 gives face 2 and 1 gives face 3; otherwise vdir
			// -1 gives face 0 and 1 gives face 1.
			if (hdir == -1) {
				setNPCFace((byte) 2);
			} else if (hdir == 1) {
				setNPCFace((byte) 3);
			} else if (vdir == -1) {
				setNPCFace((byte) 0);
			} else if (vdir == 1) {
				setNPCFace((byte) 1);
			}
			setActionindex();
			setMoveSpeed(walkxspeed, 0, 0, 0, walkzspeed, 0);
			break;
		}
		actionFrameindex = 0;
		frameDelay = 0;
		isactionover = false;
	}

	public void setActionindex() {
		switch (actionstate) {
		case 0:
			switch (npcface) {
			case 0:
				actionIndex = 0;
				setFaceto((byte) -1);
				break;
			case 1:
				actionIndex = 1;
				setFaceto((byte) -1);
				break;
			case 2:
				actionIndex = 2;
				setFaceto((byte) -1);
				break;
			case 3:
				actionIndex = 2;
				setFaceto((byte) 1);
				break;
			}
			break;
		case 1:
			switch (npcface) {
			case 0:
				actionIndex = 3;
				setFaceto((byte) -1);
				break;
			case 1:
				actionIndex = 4;
				setFaceto((byte) -1);
				break;
			case 2:
				actionIndex = 5;
				setFaceto((byte) -1);
				break;
			case 3:
				actionIndex = 5;
				setFaceto((byte) 1);
				break;
			}
			break;
		}
	}

	/**
	 * Sets idle state with the given face so the facing flag is right, then forces the given
	 * animation in place of the one picked for that face.
	 */
	public void setAction(byte face, byte frameindex) {
		actionstate = 0;
		setNPCFace(face);
		setActionindex();
		actionIndex = frameindex;
		actionFrameindex = 0;
		frameDelay = 0;
		isactionover = false;
	}

	public void process() {
		switch (actionstate) {
		case 1:
			walk();
			break;
		}
	}

	public void walk() {
		// Position moves by direction times speed, and each speed then grows by its acceleration.
		spritex += hdirection * xspeed;
		xspeed += axspeed;
		spritez += vdirection * zspeed;
		zspeed += azspeed;
		spritey += yspeed;
		yspeed += ayspeed;
	}

	public void drawRPGshadow() {
		spritex += canvas.mapm.halftilesize;
		spritez += canvas.mapm.tilesize;
		canvas.fillArc(SHADOWCOLOR, spritex - 12, spritez - 20, 24, 16, 0, 360);
	}

	public void drawRPGNPC() {
		drawSprite();
		spritex -= canvas.mapm.halftilesize;
		spritez -= canvas.mapm.tilesize;
	}

	public void setsize(byte mw, byte mh) {
		spritew = mw;
		spriteh = mh;
	}

	public short[] getBodyRect() {
		short[] collidearea = { spritex, spritez, spritew, spriteh };
		return collidearea;
	}

	public void showface(byte index) {
		faceindex = index;
		showfacetime = 10;
		faceframeindex = 0;
		facedelay = 0;
		// The bubble goes one tile beside the NPC, on the left when it faces 2 and on the right
		// otherwise, and one tile above its z.
		showfacex = (short) (spritex + canvas.mapm.halftilesize);
		if (npcface == 2) {
			// Face 2 uses the face set 8 entries further on.
			faceindex += 8;
			showfacex -= canvas.mapm.tilesize;
		} else {
			showfacex += canvas.mapm.tilesize;
		}
		showfacey = (short) (spritez - canvas.mapm.tilesize);
	}

	public void drawface() {
		if (showfacetime > 0) {
			canvas.rolem.drawface(faceindex, faceframeindex, showfacex,
					showfacey);
			// faceactions rows hold frame and delay pairs. When the delay runs out the frame
			// advances, and stepping past the last pair steps back, so the last frame holds; with
			// 3 pairs, index 3 gives 2 × 3 = 6, the row length, and returns to 2.
			if (++facedelay == canvas.faceactions[faceindex][2 * faceframeindex + 1]) {
				facedelay = 0;
				if (2 * (++faceframeindex) == canvas.faceactions[faceindex].length) {
					--faceframeindex;
				}
			}
			// The bubble lasts 10 draws from showface, whatever the animation length.
			showfacetime--;
		}
	}
}
