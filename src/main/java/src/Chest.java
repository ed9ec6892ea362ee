/*
 * A breakable chest sprite placed from map data. A hit opens it, drops its items and spawns hit
 * effects, and it removes itself once the opening animation ends.
 */
package src;

import javax.microedition.lcdui.Image;

public class Chest extends Sprite implements GameData {

    byte itemname;
    byte itemnum;
    short droppositioninfo;

    public Chest(GameCanvas canvas) {
        super(canvas);
    }

    /**
     * data[1] and data[2] are the x and z position, data[3] and data[4] the item id and count; the
     * chest rests at height 0.
     */
    public void setChest(byte type, byte name, int index, Image[] img, short[] mod,
            short[] att, short[] beatt, short[][] fra, byte[][] act, byte[][][] attdata, byte[][][] effdata, short[] data) {
        setSprite(type, name, index, img, mod, att, beatt, fra, act, attdata, effdata);
        setposition(data[1], 0, data[2]);
        itemname = (byte) data[3];
        itemnum = (byte) data[4];
    }

    public void setAction(byte action, byte hdir, byte vdir, int actionFrame) {
        switch (action) {
            case 0:
                actionstate = 0;
                actionIndex = 0;
                setMove(hdir, vdir);
                spritePRI = 0;
                break;
            case 4:
                setMove(hdir, vdir);
                actionstate = 4;
                actionIndex = 7;
                // The map is told state 0 for this box index as soon as opening starts.
                canvas.mapm.setCheststate(spriteboxindex, (byte) 0);
                break;
        }
        actionFrameindex = 0;
        frameDelay = 0;
        isactionover = false;
    }

    public void process() {
        switch (actionstate) {
            case 4:
                // isactionover is cleared every frame, so only a finish flagged during this frame
                // removes the chest.
                if (isactionover) {
                    setalivestate(0);
                }
                break;
        }
        isactionover = false;
    }

    public void behurt(Sprite hurtrole, int[] posdata) {
        byte efftype = hurtrole.attackefftype;
        setAction((byte) 4, (byte) 0, (byte) 0, 0);
        canvas.rolem.chestDropItem(this);
        // Effect types 0 to 3 pick a hit effect from Util.getARandomInt(4), type 4 always uses
        // effect 4, and other types spawn none.
        switch (efftype) {
            case 0:
            case 1:
            case 2:
            case 3:
                canvas.rolem.callEffect(hurtrole, Util.getARandomInt(4), hurtrole.faceto, posdata[0], posdata[1], posdata[2]);
                break;
            case 4:
                canvas.rolem.callEffect(hurtrole, 4, hurtrole.faceto, posdata[0], posdata[1], posdata[2]);
                break;
            default:
                break;
        }
    }

    /**
     * Each bit of droppositioninfo marks a used drop slot; the check is true while slot index is
     * free, for example index 3 tests mask 8.
     */
    public boolean checkdroppositioninfo(byte index) {
        return ((droppositioninfo & (1 << index)) == 0);
    }

    public void setdroppositioninfo(byte index) {
        droppositioninfo = (short) (droppositioninfo | (1 << index));
    }

    public void drawshadow() {
        short[] rect1 = getCollidedArea((byte) 1);
        canvas.fillArc(0, rect1[0], spritez - 5, rect1[2], 10, 0, 360);
    }

    public void drawChest() {
        drawSprite();
    }
}
