/*
 * Holds an NPC sprite set up from a row of level data, with its type, talk index, facing, starting
 * action, layer and collision type. process runs its two one-shot actions: state 6 removes the NPC
 * once its animation ends, and state 7 returns it to idle.
 */
package src;

import javax.microedition.lcdui.Image;

public class NPC extends Sprite implements GameData {
	byte collidetype;
	byte npctype;
	byte talkindex;
	short npch;
	public NPC(GameCanvas canvas) {
		super(canvas);
	}

	public void setNPC(byte type, byte name, int index, Image[] img,
			short[] mod, short[] att, short[] beatt, short[][] fra,
			byte[][] act, byte[][][] attdata, byte[][][] effdata,
			short[] data) {
		setSprite(type, name, index, img, mod, att, beatt,
				fra, act, attdata, effdata);
		// npch is derived from the second value of the box stored for the first entry of action 0
		// in the four-values-per-box beatt array, negated and raised by 10.
		npch = (short) (-beatt[1 + 4 * act[0][0]] + 10);
		npctype = (byte) data[3];
		talkindex = (byte) data[4];
		// Facing codes 0 to 2 face left (-1) and code 3 faces right (1).
		switch (data[5]) {
		case 0:
		case 1:
		case 2:
			setFaceto((byte) -1);
			break;
		case 3:
			setFaceto((byte) 1);
			break;
		}
		actionIndex = (byte) data[6];
		layerid = (byte) data[7];
		collidetype = (byte) data[8];
	}

	public void process() {
		switch (actionstate) {
		case 6:
			if (isactionover) {
				setalivestate(0);
			}
			break;
		case 7:
			if (isactionover) {
				setAction((byte) 0, (byte) 0, (byte) 0, 0);
			}
			break;
		}
		// The end-of-action flag is cleared after each check, so a state reacts only to an end
		// flagged since the last process call.
		isactionover = false;
	}

	public void setAction(byte state, byte hdir, byte vdir, int attindex) {
		switch (state) {
		case 0:
			actionstate = 0;
			actionIndex = 0;
			setMove(hdir, vdir);
			spritePRI = 0;
			break;
		case 6:
			actionstate = 6;
			// States 6 and 7 share animation 1; they differ only in what process does when it
			// ends.
			actionIndex = 1;
			break;
		case 7:
			actionstate = 7;
			actionIndex = 1;
			break;
		}
		actionFrameindex = 0;
		frameDelay = 0;
		isactionover = false;
	}

	public void drawshadow() {
		short[] rect = getCollidedArea((byte) 1);
		// The ellipse is 10 pixels tall, centred on spritez, and as wide as the collision area.
		canvas.fillArc(SHADOWCOLOR, rect[0], spritez - 5, rect[2], 10, 0, 360);
	}

	public void drawNPC() {
		drawSprite();
	}
}
