package src;

import javax.microedition.lcdui.Image;

public class RoleManager implements GameData {
    GameCanvas canvas;
    int[] weaponattribute;//武器属性数据

    /**************生命,攻击,防御,法力**********/
    int shengming[] = null;
    /**
     * Each stat keeps a current array and a base array; the weapon code uses index 0 of each.
     */
    int[] baseshengming;
    int fali[] = null;
    int[] basefali;
    int fangyu[] = null;
    int[] basefangyu;
    int wugong[] = null;
    int[] basewugong;
    int baoji[] = null;
    int[] basebaoji;
    byte speed[] = null;//当前速度和基础速度

    boolean isdoorlocked;

    /******门*******				*/
    Door[] doorbox;

    NPC[] npcbox;
    Effect[] itembox;
    Role playerbox;
    Image[] playerimages;

    /***********************RPG**************************/
    RPGRole RPGplayerbox;//RPG人物
    RPGChest[] RPGchestbox;
    RPGNPC[] RPGnpcbox;
    RPGDoor[] RPGdoorbox;


    byte poptime;

    Chest[] chestbox;


    Image[] weaponimages;
    byte[] weaponskillsdata;

    Vector vec_spritebox;
    final byte[] RPGroleactionsequnce;


    byte[][][] weaponimagedata;


    /**
     * Only x and z are compared; height is ignored. On a hit it also moves the key prompt to above
     * the NPC's head (its height minus 10) as a side effect.
     */
    public boolean iscloseNPC(int i) {
        boolean isclose = false;

        if (npcbox[i].alivestate == 1 &&
                Math.abs(npcbox[i].spritex - playerbox.spritex) < 60 && Math.abs(npcbox[i].spritez - playerbox.spritez) < 30) {
            isclose = true;

            canvas.logic.setKeyPos(true, npcbox[i].spritex, npcbox[i].spritez - npcbox[i].npch + 10, 32);
        }

        return isclose;
    }

    public void initChest() {
        // readActData fills Util's static fields. The references must be copied into locals before
        // clearActdata runs. All chests share these arrays and the single image.
        Util.readActData("/data/chest.data");

        short[] modules = Util.modules;
        short[] att = Util.att;
        short[] beatt = Util.bea;
        short[][] frames = Util.frames;
        byte[][] actions = Util.actions;
        Util.clearActdata();
        Image[] images = {Util.createImage1("/role/chest.png")};

        chestbox = new Chest[canvas.mapm.chestdata.length];
        // A byte index caps the loop at 127 chests; beyond that it would wrap negative. A chest
        // starts alive only if the map has not recorded it as opened.
        for (byte i = 0; i < canvas.mapm.chestdata.length; i++) {
            chestbox[i] = new Chest(canvas);
            chestbox[i].setChest((byte) 8, (byte) canvas.mapm.chestdata[i][0], i,
                    images, modules, att, beatt, frames, actions, null, null, canvas.mapm.chestdata[i]);
            chestbox[i].setactionsequnce(RPGroleactionsequnce);
            chestbox[i].setFaceto((byte) -1);
            chestbox[i].setAction((byte) 0, (byte) 0, (byte) 0, 0);
            if (!canvas.mapm.isChestOpened(i)) {
                chestbox[i].setalivestate(1);
            } else {
                chestbox[i].setalivestate(0);
            }
        }
    }

    public void drawRPGChest() {
        for (int i = 0; i < RPGchestbox.length; i++) {
            if (RPGchestbox[i].alivestate == 1) {
                RPGchestbox[i].drawRPGshadow();
                RPGchestbox[i].drawRPGChest();
            }
        }
    }

    public void drawRPGDoor() {
        for (int i = 0; i < RPGdoorbox.length; i++) {
            if (RPGdoorbox[i].alivestate == 1) {
                RPGdoorbox[i].drawRPGDoor();
            }
        }
    }

    /**
     * x..x1 and z..z1 are the player's tile span, found by dividing sprite coordinates by the tile
     * size s. Faces 0 and 1 need the player on a single row (z == z1) within 0 or 1 tiles of the
     * door row. Faces 2 and 3 do the same along columns. The loop does not stop after a match.
     */
    public void checkRPGDoor(byte ft, int x, int x1, int z, int z1, int s) {
        for (byte i = 0; i < RPGdoorbox.length; i++) {
            if (ft == RPGdoorbox[i].doorface) {
                switch (RPGdoorbox[i].doorface) {
                    case 0:
                        if (z == z1) {
                            if (RPGdoorbox[i].spritez / s - z >= 0 && (RPGdoorbox[i].spritez / s - z) <= 1) {
                                int temp = RPGdoorbox[i].spritex / s;
                                if (x >= temp && x1 < temp + RPGdoorbox[i].size) {
                                    // Some spritename values overwrite the door's destination with
                                    // fixed map and door ids before changing map. These values
                                    // stay in the door object afterwards. A spritename matching no
                                    // case changes no map, but the player still gets action 6
                                    // below.
                                    switch (RPGdoorbox[i].spritename) {
                                        case 0:
                                            canvas.mapm.changeMap(i,
                                                    RPGdoorbox[i].getmapid,
                                                    RPGdoorbox[i].getdoorid,
                                                    0);
                                            break;
                                        case 1://门的跳转有这个情况的。要注意。
                                            RPGdoorbox[i].getmapid = 0;
                                            RPGdoorbox[i].getdoorid = 1;
                                            canvas.mapm.changeMap(i,
                                                    RPGdoorbox[i].getmapid,
                                                    RPGdoorbox[i].getdoorid,
                                                    2);
                                            break;
                                        case 2:
                                            RPGdoorbox[i].getmapid = 42;
                                            RPGdoorbox[i].getdoorid = 0;

                                            canvas.mapm.changeMap(i,
                                                    RPGdoorbox[i].getmapid,
                                                    RPGdoorbox[i].getdoorid,
                                                    2);
                                            break;
                                    }

                                    RPGplayerbox.setAction((byte) 6, (byte) 0, (byte) 0);
                                }
                            }
                        }
                        break;
                    case 1:
                        if (z == z1) {

                            if (z - RPGdoorbox[i].spritez / s >= 0 && (z - RPGdoorbox[i].spritez / s) <= 1) {
                                int temp = RPGdoorbox[i].spritex / s;
                                if (x >= temp && x1 < temp + RPGdoorbox[i].size
                                        ) {
                                    switch (RPGdoorbox[i].spritename) {
                                        case 0:
                                            canvas.mapm.changeMap(i,
                                                    RPGdoorbox[i].getmapid,
                                                    RPGdoorbox[i].getdoorid,
                                                    0);
                                            break;
                                        case 1://门的跳转有这个情况的。要注意。
                                            RPGdoorbox[i].getmapid = 0;
                                            RPGdoorbox[i].getdoorid = 1;
                                            canvas.mapm.changeMap(i,
                                                    RPGdoorbox[i].getmapid,
                                                    RPGdoorbox[i].getdoorid,
                                                    2);
                                            break;
                                        case 2:
                                            RPGdoorbox[i].getmapid = 42;
                                            RPGdoorbox[i].getdoorid = 0;

                                            canvas.mapm.changeMap(i,
                                                    RPGdoorbox[i].getmapid,
                                                    RPGdoorbox[i].getdoorid,
                                                    2);
                                            break;
                                    }

                                    RPGplayerbox.setAction((byte) 6, (byte) 0, (byte) 0);
                                }
                            }
                        }
                        break;
                    case 2:
                        if (x == x1) {
                            if (RPGdoorbox[i].spritex / s - x >= 0 && (RPGdoorbox[i].spritex / s - x) <= 1) {
                                int temp = RPGdoorbox[i].spritez / s;
                                if (z >= temp && z1 < temp + RPGdoorbox[i].size
                                        ) {
                                    switch (RPGdoorbox[i].spritename) {
                                        case 0:
                                            canvas.mapm.changeMap(i,
                                                    RPGdoorbox[i].getmapid,
                                                    RPGdoorbox[i].getdoorid,
                                                    0);
                                            break;

                                        case 3:
                                            RPGdoorbox[i].getmapid = 41;
                                            RPGdoorbox[i].getdoorid = 0;
                                            canvas.mapm.changeMap(i,
                                                    RPGdoorbox[i].getmapid,
                                                    RPGdoorbox[i].getdoorid,
                                                    2);
                                            break;

                                    }

                                    RPGplayerbox.setAction((byte) 6, (byte) 0, (byte) 0);
                                }

                            }
                        }
                        break;
                    case 3:
                        if (x == x1) {
                            if (x - RPGdoorbox[i].spritex / s >= 0 && ((x - RPGdoorbox[i].spritex / s) <= 1)) {
                                int temp = RPGdoorbox[i].spritez / s;
                                if (z >= temp && z1 < temp + RPGdoorbox[i].size
                                        ) {

                                    switch (RPGdoorbox[i].spritename) {
                                        case 0:
                                            canvas.mapm.changeMap(i,
                                                    RPGdoorbox[i].getmapid,
                                                    RPGdoorbox[i].getdoorid,
                                                    0);
                                            break;

                                        case 3:
                                            RPGdoorbox[i].getmapid = 41;
                                            RPGdoorbox[i].getdoorid = 0;
                                            canvas.mapm.changeMap(i,
                                                    RPGdoorbox[i].getmapid,
                                                    RPGdoorbox[i].getdoorid,
                                                    2);
                                            break;
                                    }

                                    RPGplayerbox.setAction((byte) 6, (byte) 0, (byte) 0);
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * The role face is the paired opposite of the door face (0 to 1, 1 to 0, 2 to 3, 3 to 2). The
     * offset along the door is (size - 1) * halftitlesize, for example size 3 with halftitlesize 8
     * gives +16. nextdoorindex must be a valid index into RPGdoorbox.
     */
    public void setRPGPlayerPosbyDoor() {
        if (RPGdoorbox.length > 0) {
            switch (RPGdoorbox[canvas.mapm.nextdoorindex].doorface) {
                case 0:
                    RPGplayerbox.setRoleFace((byte) 1);
                    RPGplayerbox.setposition(RPGdoorbox[canvas.mapm.nextdoorindex].spritex +
                            (RPGdoorbox[canvas.mapm.nextdoorindex].size - 1) * canvas.mapm.halftitlesize, 0,
                            RPGdoorbox[canvas.mapm.nextdoorindex].spritez);
                    break;
                case 1:
                    RPGplayerbox.setRoleFace((byte) 0);
                    RPGplayerbox.setposition(RPGdoorbox[canvas.mapm.nextdoorindex].spritex +
                            (RPGdoorbox[canvas.mapm.nextdoorindex].size - 1) * canvas.mapm.halftitlesize, 0,
                            RPGdoorbox[canvas.mapm.nextdoorindex].spritez);
                    break;
                case 2:
                    RPGplayerbox.setRoleFace((byte) 3);
                    RPGplayerbox.setposition(RPGdoorbox[canvas.mapm.nextdoorindex].spritex,
                            0, RPGdoorbox[canvas.mapm.nextdoorindex].spritez +
                            (RPGdoorbox[canvas.mapm.nextdoorindex].size - 1) * canvas.mapm.halftitlesize);
                    break;
                case 3:
                    RPGplayerbox.setRoleFace((byte) 2);
                    RPGplayerbox.setposition(RPGdoorbox[canvas.mapm.nextdoorindex].spritex,
                            0, RPGdoorbox[canvas.mapm.nextdoorindex].spritez +
                            (RPGdoorbox[canvas.mapm.nextdoorindex].size - 1) * canvas.mapm.halftitlesize);
                    break;
            }
            RPGplayerbox.setAction((byte) 0, (byte) 0, (byte) 0);
        }
    }


    /***********************************************************************/

    public void drawDoor() {
        // A locked state hides every door. checkDoor ignores doors in the same state.
        if (!isdoorlocked) {
            for (int i = 0; i < doorbox.length; i++) {
                if (doorbox[i].alivestate == 1) {
                    doorbox[i].drawDoor();
                }
            }
        }


    }

    /**
     * Only tested while the player's actionstate is 1 and the doors are unlocked. Horizontal
     * movement is checked before vertical, so a diagonal step into two doors takes the horizontal
     * one. Returns on the first door hit. The span test includes both ends, size + 1 positions.
     */
    public boolean checkDoor() {
        if (!isdoorlocked && playerbox.actionstate == 1) {
            for (byte i = 0; i < doorbox.length; i++) {
                if (doorbox[i].alivestate == 1) {
                    switch (playerbox.hdirection) {
                        case -1:
                            if (doorbox[i].doorface == 2) {
                                if (playerbox.spritex <= doorbox[i].spritex) {
                                    if (playerbox.spritez >= doorbox[i].spritez
                                            && playerbox.spritez <= doorbox[i].spritez + doorbox[i].size) {
                                        switch (doorbox[i].spritename) {
                                            case 0:
                                                canvas.mapm.changeMap(i,
                                                        doorbox[i].getmapid,
                                                        doorbox[i].getdoorid,
                                                        1);
                                                break;

                                            case 2:
                                                doorbox[i].getmapid = 18;
                                                doorbox[i].getdoorid = 1;

                                                canvas.mapm.changeMap(i,
                                                        doorbox[i].getmapid,
                                                        doorbox[i].getdoorid,
                                                        3);
                                                break;

                                            case 3:
                                                doorbox[i].getmapid = 0;
                                                doorbox[i].getdoorid = 11;

                                                canvas.mapm.changeMap(i,
                                                        doorbox[i].getmapid,
                                                        doorbox[i].getdoorid,
                                                        3);
                                                break;
                                        }

                                        playerbox.setAction((byte) 6, (byte) -1, (byte) 0, 0);
                                        return true;
                                    }
                                }
                            }
                            break;
                        case 1:
                            if (doorbox[i].doorface == 3) {
                                if (playerbox.spritex >= doorbox[i].spritex) {
                                    if (playerbox.spritez >= doorbox[i].spritez
                                            && playerbox.spritez <= doorbox[i].spritez + doorbox[i].size) {
                                        canvas.mapm.changeMap(i,
                                                doorbox[i].getmapid,
                                                doorbox[i].getdoorid,
                                                1);
                                        playerbox.setAction((byte) 6, (byte) 1, (byte) 0, 0);
                                        return true;
                                    }
                                }
                            }
                            break;
                    }

                    switch (playerbox.vdirection) {
                        case -1:
                            if (doorbox[i].doorface == 0) {
                                if (playerbox.spritez <= doorbox[i].spritez) {
                                    if (playerbox.spritex >= doorbox[i].spritex
                                            && playerbox.spritex <= doorbox[i].spritex + doorbox[i].size) {
                                        canvas.mapm.changeMap(i,
                                                doorbox[i].getmapid,
                                                doorbox[i].getdoorid,
                                                1);
                                        playerbox.setAction((byte) 6, (byte) 0, (byte) -1, 0);
                                        return true;
                                    }
                                }
                            }
                            break;
                        case 1:
                            if (doorbox[i].doorface == 1) {
                                if (playerbox.spritez >= doorbox[i].spritez) {
                                    if (playerbox.spritex >= doorbox[i].spritex
                                            && playerbox.spritex <= doorbox[i].spritex + doorbox[i].size) {
                                        switch (doorbox[i].spritename) {
                                            case 0:
                                                canvas.mapm.changeMap(i,
                                                        doorbox[i].getmapid,
                                                        doorbox[i].getdoorid,
                                                        1);
                                                break;

                                            case 1:
                                                doorbox[i].getmapid = 0;
                                                doorbox[i].getdoorid = 10;

                                                canvas.mapm.changeMap(i,
                                                        doorbox[i].getmapid,
                                                        doorbox[i].getdoorid,
                                                        3);
                                                break;
                                        }

                                        playerbox.setAction((byte) 6, (byte) 0, (byte) 1, 0);
                                        return true;
                                    }
                                }
                            }
                            break;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Same tests as checkDoor() for a single door, but it only reports the hit. It does not change
     * the map or the player action.
     */
    public boolean checkDoor(byte i) {
        if (!isdoorlocked && playerbox.actionstate == 1) {
            if (doorbox[i].alivestate == 1) {
                switch (playerbox.hdirection) {
                    case -1:
                        if (doorbox[i].doorface == 2) {
                            if (playerbox.spritex <= doorbox[i].spritex) {
                                if (playerbox.spritez >= doorbox[i].spritez
                                        && playerbox.spritez <= doorbox[i].spritez + doorbox[i].size) {
                                    return true;
                                }
                            }
                        }
                        break;
                    case 1:
                        if (doorbox[i].doorface == 3) {
                            if (playerbox.spritex >= doorbox[i].spritex) {
                                if (playerbox.spritez >= doorbox[i].spritez
                                        && playerbox.spritez <= doorbox[i].spritez + doorbox[i].size) {
                                    return true;
                                }
                            }
                        }
                        break;
                }

                switch (playerbox.vdirection) {
                    case -1:
                        if (doorbox[i].doorface == 0) {
                            if (playerbox.spritez <= doorbox[i].spritez) {
                                if (playerbox.spritex >= doorbox[i].spritex
                                        && playerbox.spritex <= doorbox[i].spritex + doorbox[i].size) {
                                    return true;
                                }
                            }
                        }
                        break;
                    case 1:
                        if (doorbox[i].doorface == 1) {
                            if (playerbox.spritez >= doorbox[i].spritez) {
                                if (playerbox.spritex >= doorbox[i].spritex
                                        && playerbox.spritex <= doorbox[i].spritex + doorbox[i].size) {
                                    return true;
                                }
                            }
                        }
                        break;
                }
            }
        }
        return false;
    }

    /**
     * Puts the player 30 units outside the arrival door, centred on it with size >> 1, and starts
     * action 7 moving away from the door. Example: face 0, spritex 100, size 40, spritez 200 gives
     * (120, 0, 170). nextdoorindex must be a valid index; only emptiness is guarded.
     */
    public void setPlayerPosBydoor() {
        if (doorbox.length > 0) {
            switch (doorbox[canvas.mapm.nextdoorindex].doorface) {
                case 0:
                    playerbox.setposition(doorbox[canvas.mapm.nextdoorindex].spritex +
                            (doorbox[canvas.mapm.nextdoorindex].size >> 1), 0, doorbox[canvas.mapm.nextdoorindex].spritez - 30);
                    playerbox.setAction((byte) 7, (byte) 0, (byte) 1, 0);
                    break;
                case 1:
                    playerbox.setposition(doorbox[canvas.mapm.nextdoorindex].spritex +
                            (doorbox[canvas.mapm.nextdoorindex].size >> 1), 0, doorbox[canvas.mapm.nextdoorindex].spritez + 30);
                    playerbox.setAction((byte) 7, (byte) 0, (byte) -1, 0);
                    break;
                case 2:
                    playerbox.setposition(doorbox[canvas.mapm.nextdoorindex].spritex - 30,
                            0, doorbox[canvas.mapm.nextdoorindex].spritez +
                            (doorbox[canvas.mapm.nextdoorindex].size >> 1));
                    playerbox.setAction((byte) 7, (byte) 1, (byte) 0, 0);
                    break;
                case 3:
                    playerbox.setposition(doorbox[canvas.mapm.nextdoorindex].spritex + 30,
                            0, doorbox[canvas.mapm.nextdoorindex].spritez +
                            (doorbox[canvas.mapm.nextdoorindex].size >> 1));
                    playerbox.setAction((byte) 7, (byte) -1, (byte) 0, 0);
                    break;
            }
        }

    }

    /**********************RPG****************/
    public void clearRPG() {
        vec_spritebox.removeAllElements();

        RPGnpcbox = null;
        RPGchestbox = null;
        RPGdoorbox = null;
    }
    /**************/
    //初始化武器贴图——按武器名——2个
    public void createWeaponImages(byte weaponname) {
        weaponimages = new Image[2];
        for (byte i = 0; i < weaponimages.length; i++) {
            weaponimages[i] = createWeaponImage(weaponname, i);
        }

    }

    public Image createWeaponImage(byte weaponname, int i) {
        Image weaponimage;
        // Row 0 holds the image file number. Row 1 holds a colour table number, where -1 loads the
        // image unchanged.
        if (weaponimagedata[weaponname][1][i] == -1) {
            weaponimage = Util.createImage1("/role/" + weaponimagedata[weaponname][0][i] + ".png");
        } else {
            weaponimage = Util.changeColor("/role/" + weaponimagedata[weaponname][0][i] + ".png",
                    "/data/c" + weaponimagedata[weaponname][1][i] + ".data");
        }
        return weaponimage;
    }

    //设置武器贴图到主角贴图数组
    public void setWeaponImages() {
        for (byte i = 0; i < weaponimages.length; i++) {
            playerimages[i + 3] = weaponimages[i];
        }
    }

    //更换武器
    public void changeWeapon(Image weaponimages[], byte weaponname) {
        for (int i = 0; i < this.weaponimages.length; i++) {
            this.weaponimages[i] = weaponimages[i + 3];
        }
        setWeaponImages();
        xiexiawuqi();
        zhuangbeiwuqi(weaponname);
    }

    /**
     * Clears slots from index 2 in both playerimages and playerbox.images.
     */
    public void clearPlayerWeaponImages() {
        int i = 0;
        while (i < weaponimages.length) {
            weaponimages[i] = null;
            playerimages[i + 2] = null;
            playerbox.images[i + 2] = null;
            i++;
        }
    }

    /**
     * Undoes zhuangbeiwuqi field for field, using the same indices and the same shift, so an equip
     * followed by an unequip brings the base stats back to where they were. Current life and mana
     * are only clamped down to the new base, never raised.
     */
    public void xiexiawuqi() {
        basewugong[0] -= weaponattribute[0];
        basefangyu[0] -= weaponattribute[1];
        basebaoji[0] -= weaponattribute[2];
        baseshengming[0] -= weaponattribute[3];
        basefali[0] -= weaponattribute[4];
        basebaoji[0] -= weaponattribute[5];
        speed[0] -= weaponattribute[16];
        // The arithmetic shift floors toward negative infinity: 5 >> 1 is 2 and -5 >> 1 is -3.
        // Because equip adds the same shifted value, the two calls still cancel exactly.
        speed[1] -= (weaponattribute[16] >> 1);

        wugong[0] = basewugong[0];
        fangyu[0] = basefangyu[0];
        baoji[0] = basebaoji[0];
        baoji[1] = 0;
        shengming[0] = shengming[0] > baseshengming[0] ? baseshengming[0] : shengming[0];
        fali[0] = fali[0] > basefali[0] ? basefali[0] : fali[0];
    }

    /**
     * weaponattribute becomes a reference to the row in canvas.logic.weapondata, not a copy, so
     * any write through it changes the shared table. xiexiawuqi later subtracts whatever this row
     * holds, so the row must not change while the weapon is equipped.
     */
    public void zhuangbeiwuqi(byte wname) {
      
        weaponattribute = canvas.logic.weapondata[wname];
        basewugong[0] += weaponattribute[0];
        basefangyu[0] += weaponattribute[1];
        basebaoji[0] += weaponattribute[2];
        baseshengming[0] += weaponattribute[3];
        basefali[0] += weaponattribute[4];
        basebaoji[0] += weaponattribute[5];
        speed[0] += weaponattribute[16];
        speed[1] += (weaponattribute[16] >> 1);

        wugong[0] = basewugong[0];
        fangyu[0] = basefangyu[0];
        baoji[0] = basebaoji[0];

        // The statistics are updated with the new base values after the weapon's bonuses are
        // applied.
        weaponskillsdata = canvas.logic.weaponskillsdata[wname];
        canvas.logic.checktongji((byte) 3, baseshengming[0]);
        canvas.logic.checktongji((byte) 4, basefali[0]);
        canvas.logic.checktongji((byte) 5, basewugong[0]);
        canvas.logic.checktongji((byte) 6, basefangyu[0]);
        canvas.logic.checktongji((byte) 7, basebaoji[0]);
    }

    /**
     * Two independent rolls, so both can trigger on one hit. Each restores 10% of hurt with
     * integer division: a hurt of 25 gives 2, and a hurt of 9 gives 0.
     */
    public void xi(Role role, int hurt) {//处理武器的附加状态
        int rate = Util.getARandomInt(100);
        if (rate < weaponattribute[12]) {
            role.addShengming(hurt * 10 / 100);
            canvas.logic.xuetime = 5;
        }
        rate = Util.getARandomInt(100);
        if (rate < weaponattribute[13]) {
            role.addFali(hurt * 10 / 100);
            canvas.logic.lantime = 5;
        }
    }

    /**
     * A positive attribute 17 marks this weapon property.
     */
    public boolean isneiliwuxian() {
        return weaponattribute[17] > 0;
    }

    /**
     * The roll is compared against running sums of attributes 8, 9 and 10. With 10, 20 and 5,
     * rolls 0-9 give 0, 10-29 give 2, 30-34 give 1, and any higher roll gives -1, meaning no
     * debuff. The order of the returned codes (0, 2, 1) is not the order of the attributes.
     */
    public byte getweapondebuff() {
        byte debuff = -1;
        int ratedata = Util.getARandomInt(100);
        if (ratedata < weaponattribute[8]) {
            debuff = 0;
        } else if (ratedata < weaponattribute[8] + weaponattribute[9]) {
            debuff = 2;
        } else if (ratedata < weaponattribute[8] + weaponattribute[9] + weaponattribute[10]) {
            debuff = 1;
        }
        return debuff;
    }

    /**
     * Succeeds with a chance of attribute 11 percent.
     */
    public boolean isnianya() {
        int ratedata = Util.getARandomInt(100);
        return (ratedata < weaponattribute[11]);
    }

    public void checkDropitem() {
        // A byte countdown that stops at 0. It limits the "bag full" bounce and message to once
        // every 30 calls.
        poptime = --poptime < 0 ? 0 : poptime;
        for (int i = 0; i < itembox.length; i++) {
            if (itembox[i].alivestate == 1) {
                // Pickup box: strictly under 40 units in x and under 20 in y and z.
                if (Math.abs(itembox[i].spritex - playerbox.spritex) < 40 &&
                        Math.abs(itembox[i].spritey - playerbox.spritey) < 20 &&
                        Math.abs(itembox[i].spritez - playerbox.spritez) < 20) {
                    // itemstate selects the handling: 3 adds money, 0 goes into the bag, 1 is used
                    // at once with its message shown, and 2 is used at once silently.
                    if (canvas.logic.itemstate[itembox[i].spritename] == 3) {
                        itembox[i].alivestate = 0;
                        canvas.logic.addMoney(itembox[i].value);
                        playerbox.setHeadString("元宝x" + itembox[i].value, 10);
                    } else if (canvas.logic.itemstate[itembox[i].spritename] == 0) {
                        canvas.logic.addItem(itembox[i].spritename, (byte) 1);
                        // A non-zero addstate means the bag refused the item, so it stays alive
                        // and is bounced away instead.
                        if (canvas.logic.addstate == 0) {
                            itembox[i].alivestate = 0;
                            playerbox.setHeadString(canvas.logic.iteminfo[itembox[i].spritename][0] + "x1", 10);
                        } else {
                            if (poptime == 0) {
                                itembox[i].setMoveSpeed(0, 0, 20, -6, 2, -2);
                                playerbox.setHeadString("背包满了", 10);//表示容不下，这个在角色自带的头部字幕中使用
                                poptime = 30;
                            }
                        }
                    } else if (canvas.logic.itemstate[itembox[i].spritename] == 1) {
                        String tempstr = canvas.logic.useItem(itembox[i].spritename, 1);
                        itembox[i].alivestate = 0;
                        playerbox.setHeadString(tempstr, 10);
                    } else if (canvas.logic.itemstate[itembox[i].spritename] == 2) {
                        canvas.logic.useItem(itembox[i].spritename, -1);
                        itembox[i].alivestate = 0;
                    }
                }
            }
        }
    }
}
