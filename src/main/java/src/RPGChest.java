/*
 * Holds a chest sprite placed on the map grid, with the item id and count it gives. drawRPGshadow
 * shifts the sprite by half a tile in x and a full tile in z, and drawRPGChest draws and then
 * undoes that shift, so the two must be called in that order each frame.
 */
package src;

import javax.microedition.lcdui.Image;

public class RPGChest extends Sprite implements GameData {
	byte itemid;
	byte itemnum;
	short spritew;
	short spriteh;

	public RPGChest(GameCanvas canvas) {
		super(canvas);
	}
	
	public void setRPGChest(byte type, byte name, int index,
			Image[] img, short[] mod, short[] att, short[] beatt,
			short[][] fra, byte[][] act, byte[] data) {
		setSprite(type, name, index, img, mod, att, beatt,
				fra, act, null, null);
		// data[1] and data[2] are tile column and row, turned into pixels by the tile size.
		setposition(data[1] * canvas.mapm.tilesize, 0, data[2]
				* canvas.mapm.tilesize);
		itemid = data[3];
		itemnum = data[4];
		setalivestate(1);
	}

	public void setAction(byte state) {
		switch (state) {
		case ACTS_CLOSED:
			actionstate = ACTS_CLOSED;
			actionIndex = 0;
			// Both states face left; they differ only in animation, 0 when closed and 1 when open.
			setFaceto((byte) -1);
			break;
		case ACTS_OPENED:
			actionstate = ACTS_OPENED;
			actionIndex = 1;
			setFaceto((byte) -1);
			break;
		}
		actionFrameindex = 0;
		frameDelay = 0;
		isactionover = false;
	}

	public void drawRPGshadow() {
		spritex += canvas.mapm.halftilesize;
		spritez += canvas.mapm.tilesize;
		canvas.fillArc(SHADOWCOLOR, spritex - 12, spritez - 20, 24, 16, 0, 360);
	}

	public void drawRPGChest() {
		drawSprite();
		spritex -= canvas.mapm.halftilesize;
		spritez -= canvas.mapm.tilesize;
	}

	public void setsize(byte mw, byte mh) {
		spritew = mw;
		spriteh = mh;
	}

	public short[] getBodyRect() {
		// Returns a new {x, z, width, height} rectangle built from the size given to setsize.
		short[] collidearea = { spritex, spritez, spritew, spriteh };
		return collidearea;
	}
}
