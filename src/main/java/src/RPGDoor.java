/*
 * Holds a door sprite on the map grid, with its target map id, target door id, facing and width in
 * tiles. drawRPGDoor tiles the door's frame size times along its wall, then restores the sprite's
 * position so the next frame starts from the same place.
 */
package src;

import javax.microedition.lcdui.Image;

public class RPGDoor extends Sprite implements GameData {
	byte size;
	byte getdoorid;
	byte getmapid;
	byte doorface;

	public RPGDoor(GameCanvas canvas) {
		super(canvas);
	}

	public void setDoor(byte type, byte name, int index, Image[] img,
			short[] mod, short[] att, short[] beatt, short[][] fra,
			byte[][] act, byte[] data) {
		setSprite(type, name, index, img, mod, att, beatt,
				fra, act, null, null);
		setposition(data[1] * canvas.mapm.tilesize, 0, data[2]
				* canvas.mapm.tilesize);
		getmapid = data[3];
		getdoorid = data[4];
		doorface = data[5];
		setAction((byte) 0);
		size = data[6];
		setalivestate(1);
	}

	public void setAction(byte state) {
		switch (state) {
		case 0:
			actionstate = 0;
			setActionindex();
			break;
		}
		actionFrameindex = 0;
		frameDelay = 0;
		isactionover = false;
	}

	public void setActionindex() {
		// Faces 0 and 1 have their own animations; 2 and 3 share animation 2, with 3 mirrored by
		// facing right.
		switch (doorface) {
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
	}

	public void drawRPGDoor() {
		short tempx = spritex;
		short tempz = spritez;
		spritex += canvas.mapm.halftilesize;
		spritez += canvas.mapm.tilesize;
		for (int i = 0; i < size; i++) {
			switch (doorface) {
			// Faces 0 and 1 repeat the frame along x, and faces 2 and 3 along z, one tile per
			// copy.
			case 0:
			case 1:
				drawFrame();
				spritex += canvas.mapm.tilesize;
				break;
			case 2:
			case 3:
				drawFrame();
				spritez += canvas.mapm.tilesize;
				break;
			}
		}
		// The animation advances once per draw, not once per copy, so every copy shows the same
		// frame.
		nextFrame();
		spritex = tempx;
		spritez = tempz;
	}
}
