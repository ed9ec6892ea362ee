/*
 * A map door sprite that records which map and door it leads to, and picks its animation and
 * mirroring from its facing.
 */
package src;

import javax.microedition.lcdui.Image;

public class Door extends Sprite implements GameData {

    short getmapid, getdoorid;
    short doorface;
    short size;

    public Door(GameCanvas canvas) {
        super(canvas);
    }

    /**
     * data[1] and data[2] give x and z, data[3] and data[4] the destination map and door, data[5]
     * the facing 0 to 3, and data[6] the size.
     */
    public void setDoor(byte type, byte name, int index, Image[] img,
            short[] mod, short[] att, short[] beatt,
            short[][] fra, byte[][] act, short[] data) {
        setSprite(type, name, index, img, mod, att, beatt,
                fra, act, null, null);
        setalivestate(1);
        setposition(data[1], 0, data[2]);
        getmapid = data[3];
        getdoorid = data[4];
        doorface = data[5];
        size = data[6];
        setAction((byte) 0);
    }

    public void setAction(byte action) {
        switch (action) {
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
        // Facings 2 and 3 share animation 2 and differ only in mirroring through faceto.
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

    /**
     * The drawn position is offset by half the size, along x for facings 0 and 1 or along z for 2
     * and 3, then restored so the logical position is unchanged; size 64 shifts it by 32.
     */
    public void drawDoor() {
        short tempx = spritex;
        short tempz = spritez;
        switch (doorface) {
            case 0:
            case 1:
                spritex += (size >> 1);
                break;
            case 2:
            case 3:
                spritez += (size >> 1);
                break;
        }
        drawSprite();
        spritex = tempx;
        spritez = tempz;
    }
}
