package src;

import javax.microedition.lcdui.Image;

public class RoleManager implements GameData {
    GameCanvas canvas;

    Role[] enemybox;
    Role[] bossbox;
    Effect[] effbox;
    Effect[] itembox;

    /**
     * Returns the first slot whose alivestate is 0. When every slot is taken, the array grows by
     * one and a new Role fills the last slot, so this never returns -1. Any reference held to the
     * old array will not see the new slot.
     */
    public int getFreeEnemyBoxindex() {
        int i = 0;

        for (i = 0; i < this.enemybox.length; ++i) {
            if (this.enemybox[i].alivestate == 0) {
                return i;
            }
        }

        Role[] tempbox = new Role[this.enemybox.length + 1];

        for (i = 0; i < this.enemybox.length; ++i) {
            tempbox[i] = this.enemybox[i];
        }

        tempbox[i] = new Role(this.canvas);
        this.enemybox = tempbox;
        return i;
    }

    public void flushBossProcess() {
        if (this.isflushEnemy && this.currentbosslist != null) {
            for (int i = 0; i < this.currentbosslist.length; ++i) {
                this.flushaBoss(this.currentbosslist[i]);
            }

            this.showbosslife(0);
        }
    }

    public void flushaBoss(byte name) {
        byte index;
        // The name must be in currentrolenames. Otherwise index ends equal to the length and the
        // lookups below throw. index is a byte, so the list must hold at most 127 names.
        for (index = 0; index < this.currentrolenames.length && this.currentrolenames[index] != name; ++index) {
        }

        int rindex = this.getFreeBossBoxindex();
        if (rindex > -1) {
            this.bossbox[rindex].setRole((byte) 1, this.currentrolenames[index], rindex, this.currentroleimages[index], this.currentrolemodules[index], this.currentroleattdata[index], this.currentrolebeattdata[index], this.currentroleframes[index], this.currentroleactions[index], this.allroleattDatas[this.rolebasedata[this.currentrolenames[index]][2]], this.allroleeffDatas[this.rolebasedata[this.currentrolenames[index]][2]], this.rolebasedata[this.currentrolenames[index]]);
            this.bossbox[rindex].setFaceto(Util.getARandomInt(2) == 0 ? (byte) -1 : (byte) 1);
            // Random bosses spawn at least 150 past the left edge of collision area 0, at a random
            // depth inside it.
            short x = (short) (this.canvas.mapm.collidedata[0][0] + 150 + Util.getARandomInt(this.canvas.mapm.collidedata[0][2] - 150));
            short z = (short) (this.canvas.mapm.collidedata[0][1] + Util.getARandomInt(this.canvas.mapm.collidedata[0][3]));
            this.bossbox[rindex].setposition(x, 0, z);
            this.bossbox[rindex].setAction((byte) 0, (byte) 0, (byte) 0, 0);
            this.setphase(this.bossbox[rindex], 0);
            this.bossbox[rindex].isshowlife = true;
            this.bossbox[rindex].aitime = 1;
            ++this.currentenemynum;
        }
    }

    public void flushaBoss(byte name, short x, short z, byte face, short droplist) {
        byte index;
        for (index = 0; index < this.currentrolenames.length && this.currentrolenames[index] != name; ++index) {
        }

        int rindex = this.getFreeBossBoxindex();
        if (rindex > -1) {
            this.bossbox[rindex].setRole((byte) 1, this.currentrolenames[index], rindex, this.currentroleimages[index], this.currentrolemodules[index], this.currentroleattdata[index], this.currentrolebeattdata[index], this.currentroleframes[index], this.currentroleactions[index], this.allroleattDatas[this.rolebasedata[this.currentrolenames[index]][2]], this.allroleeffDatas[this.rolebasedata[this.currentrolenames[index]][2]], this.rolebasedata[this.currentrolenames[index]]);
            // Face codes 0 to 2 turn left and 3 turns right. Any other value keeps the facing left
            // by setRole.
            switch (face) {
                case 0:
                case 1:
                case 2:
                    this.bossbox[rindex].setFaceto((byte) -1);
                    break;
                case 3:
                    this.bossbox[rindex].setFaceto((byte) 1);
            }

            this.bossbox[rindex].setposition(x, 0, z);
            this.bossbox[rindex].setAction((byte) 0, (byte) 0, (byte) 0, 0);
            this.setphase(this.bossbox[rindex], 0);
            this.bossbox[rindex].isshowlife = true;
            // Only -1 is tested here: it clears the drop count. Other values are not read.
            if (droplist == -1) {
                this.bossbox[rindex].dropitemtotal = 0;
            }

            this.bossbox[rindex].aistate = 1;
            ++this.currentenemynum;
        }
    }

    public void flushaEnemy(byte name, short x, short z, byte face, short droplist) {
        byte index;
        for (index = 0; index < this.currentrolenames.length && this.currentrolenames[index] != name; ++index) {
        }

        int rindex = this.getFreeEnemyBoxindex();
        if (rindex > -1) {
            this.enemybox[rindex].setRole((byte) 2, this.currentrolenames[index], rindex, this.currentroleimages[index], this.currentrolemodules[index], this.currentroleattdata[index], this.currentrolebeattdata[index], this.currentroleframes[index], this.currentroleactions[index], this.allroleattDatas[this.rolebasedata[this.currentrolenames[index]][2]], this.allroleeffDatas[this.rolebasedata[this.currentrolenames[index]][2]], this.rolebasedata[this.currentrolenames[index]]);
            switch (face) {
                case 0:
                case 1:
                case 2:
                    this.enemybox[rindex].setFaceto((byte) -1);
                    break;
                case 3:
                    this.enemybox[rindex].setFaceto((byte) 1);
            }

            this.enemybox[rindex].setposition(x, 0, z);
            this.enemybox[rindex].setAction((byte) 0, (byte) 0, (byte) 0, 0);
            this.setphase(this.enemybox[rindex], 0);
            this.enemybox[rindex].isshowlife = true;
            if (droplist == -1) {
                this.enemybox[rindex].dropitemtotal = 0;
            }

            this.enemybox[rindex].aistate = 1;
            ++this.currentenemynum;
            // A positive flushtotal counts down enemy spawns and stops flushing at zero. A value
            // of zero or below means no limit, and bosses are never counted.
            if (this.flushtotal > 0 && --this.flushtotal == 0) {
                this.isflushEnemy = false;
            }
        }
    }

    public int getFreeBossBoxindex() {
        int i = 0;

        for (i = 0; i < this.bossbox.length; ++i) {
            if (this.bossbox[i].alivestate == 0) {
                return i;
            }
        }

        Role[] tempbox = new Role[this.bossbox.length + 1];

        for (i = 0; i < this.bossbox.length; ++i) {
            tempbox[i] = this.bossbox[i];
        }

        tempbox[i] = new Role(this.canvas);
        this.bossbox = tempbox;
        return i;
    }

    public void callEffect(Sprite user, int actindex, byte faceto, int x, int y, int z) {
        int i = this.getEffBoxindex();
        this.effbox[i].setEffect((byte) 5, (byte) 0, i, this.canvas.effimgs, this.canvas.effmodules, null, this.canvas.effbeatt, this.canvas.effframes, this.canvas.effactions, null, null);
        this.effbox[i].setactionsequnce(this.effactionsequnce);
        // A plain positional effect gets all-zero alive-type values and no target.
        this.effbox[i].setalivetype((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        this.effbox[i].setFaceto(faceto);
        this.effbox[i].setAction((byte) 0, actindex);
        this.effbox[i].setposition(x, y, z);
    }

    /**
     * EFFdata layout: [1] is the action, [4] multiplies the user's facing, [5..9] are the
     * alive-type values, and [10] indexes effpos.
     */
    public void callEffect(Sprite user, Sprite acton, byte[] EFFdata) {
        int i = this.getEffBoxindex();
        this.effbox[i].setEffect((byte) 5, (byte) 0, i, this.canvas.effimgs, this.canvas.effmodules, null, this.canvas.effbeatt, this.canvas.effframes, this.canvas.effactions, null, null);
        this.effbox[i].setactionsequnce(this.effactionsequnce);
        this.effbox[i].setalivetype(EFFdata[5], EFFdata[6], EFFdata[7], EFFdata[8], EFFdata[9]);
        this.effbox[i].setActonrole(acton);
        this.effbox[i].setFaceto((byte) (user.faceto * EFFdata[4]));
        this.effbox[i].setAction((byte) 0, EFFdata[1]);
        this.effbox[i].setpos(this.effpos[EFFdata[10]]);
    }

    public void callFlyObj(Sprite user, Sprite acton, byte[] EFFdata) {
        int i = this.getEffBoxindex();
        // Fly objects draw with the user's own sprite data instead of the shared effect sheet.
        this.effbox[i].setEffect((byte) 5, (byte) 1, i, user.images, user.modules, user.attrectdata, user.beattrectdata, user.frames, user.actions, user.attackdata, user.effectdata);
        this.effbox[i].setactionsequnce(user.actionsequnce);
        this.effbox[i].setalivetype(EFFdata[5], EFFdata[6], EFFdata[7], EFFdata[8], EFFdata[9]);
        this.effbox[i].setUser(user);
        this.effbox[i].setActonrole(acton);
        this.effbox[i].setFaceto((byte) (user.faceto * EFFdata[4]));
        this.effbox[i].setAction((byte) 5, EFFdata[1]);
        this.effbox[i].setpos(this.effpos[EFFdata[10]]);
    }

    public boolean callItem(Role role, int x, int z) {
        byte[] data = this.dropitemlist[role.spritename];
        int itemrandom = Util.getARandomInt(100);
        // Byte.MIN_VALUE marks "no item rolled". It cannot clash with a real item, because the
        // loop stops at the first negative entry.
        byte itemname = Byte.MIN_VALUE;
        byte temp = 0;

        int i;
        // Each row of dropitemlist holds (item, percent) pairs and ends at a negative item or at
        // the array's end. The weights add up against one roll, so {3,20,5,30,-1} gives item 3 on
        // rolls below 20, item 5 on rolls 20 to 49, and nothing otherwise. temp is a byte, so the
        // weights in a row must sum to 127 or less.
        for (i = 0; i < data.length && data[i] > -1; i += 2) {
            temp += data[i + 1];
            if (itemrandom < temp) {
                itemname = data[i];
                break;
            }
        }

        boolean dropped;
        if (itemname == Byte.MIN_VALUE) {
            dropped = false;
        } else {
            int value;
            // Items in state 4 drop as money instead. The amount is scaled by weaponattribute[14]
            // + 1, so getMoney 10 with attribute 2 gives 30, and the pickup shows as item 33.
            if (this.canvas.logic.itemstate[itemname] == 4) {
                value = this.canvas.logic.getMoney(itemname);
                value *= this.weaponattribute[14] + 1;
                itemname = 33;
            } else {
                value = 0;
            }

            i = this.getItemBoxindex();
            this.itembox[i].setEffect((byte) 7, itemname, i, this.canvas.itemimages, this.canvas.itemmodules, null, this.canvas.itembeadata, this.canvas.itemframes, this.canvas.itemactions, null, null);
            this.itembox[i].setactionsequnce(this.roleactionsequnce[20]);
            this.itembox[i].setposition(x, 10, z);
            this.itembox[i].setMoveSpeed(0, 0, 20, -6, 2, -2);
            this.itembox[i].setFaceto((byte) -1);
            this.itembox[i].setAction((byte) 0, itemname);
            this.itembox[i].spritePRI = 10;
            this.itembox[i].itemalivetime = 300;
            this.itembox[i].value = value;
            dropped = true;
        }

        return dropped;
    }

    public void chestDropItem(Chest chest) {
        if (chest.itemname > -1) {
            this.setdroppos(chest.spritex, chest.spritez);
            this.droppositionindex = 4;

            for (int i = 0; i < chest.itemnum; ++i) {
                // This uses the same 3x3 cell search as enemy drops. Here every call marks its
                // cell because chestCallItem always returns true, so itemnum must stay below the
                // nine cells.
                while (!chest.checkdroppositioninfo(this.droppositionindex)) {
                    this.droppositionindex = (byte) Util.getARandomInt(9);
                }

                this.itemx = (short) (this.dropx + (this.droppositionindex % 3 - 1) * 30);
                this.itemz = (short) (this.dropz + (this.droppositionindex / 3 - 1) * 16);
                if (this.chestCallItem(chest, this.itemx, this.itemz)) {
                    chest.setdroppositioninfo(this.droppositionindex);
                }
            }
        }

    }

    public boolean chestCallItem(Chest chest, int x, int z) {
        byte itemname = chest.itemname;
        int i = this.getItemBoxindex();
        this.itembox[i].setEffect((byte) 7, itemname, i, this.canvas.itemimages, this.canvas.itemmodules, null, this.canvas.itembeadata, this.canvas.itemframes, this.canvas.itemactions, null, null);
        this.itembox[i].setactionsequnce(this.roleactionsequnce[20]);
        this.itembox[i].setposition(x, 10, z);
        this.itembox[i].setMoveSpeed(0, 0, 20, -6, 2, -2);
        this.itembox[i].setFaceto((byte) -1);
        this.itembox[i].setAction((byte) 0, itemname);
        this.itembox[i].itemalivetime = 300;
        return true;
    }

    public int getEffBoxindex() {
        int i = 0;

        for (i = 0; i < this.effbox.length; ++i) {
            if (this.effbox[i].alivestate == 0) {
                return i;
            }
        }

        Effect[] tempbox = new Effect[this.effbox.length + 1];

        for (i = 0; i < this.effbox.length; ++i) {
            tempbox[i] = this.effbox[i];
        }

        tempbox[i] = new Effect(this.canvas);
        this.effbox = tempbox;
        return i;
    }

    public int getItemBoxindex() {
        int i = 0;

        for (i = 0; i < this.itembox.length; ++i) {
            if (this.itembox[i].alivestate == 0) {
                return i;
            }
        }

        Effect[] tempbox = new Effect[this.itembox.length + 1];

        for (i = 0; i < this.itembox.length; ++i) {
            tempbox[i] = this.itembox[i];
        }

        tempbox[i] = new Effect(this.canvas);
        this.itembox = tempbox;
        return i;
    }

    public void drawLifeRect(Role role) {
        int x = role.spritex - 17;
        int y = role.spritez + 6;
        x += this.canvas.transx;
        y += this.canvas.transy;
        int w = role.shengming[0];
        int bw = role.baseshengming[0];
        // Health colours take four entries per phase in xtcolor. With 3 phases, phase 0 fills with
        // xtcolor[8] over a backing of xtcolor[4], and the final phase has index 0 and a fixed
        // backing. A phase past basedata[8]-1 makes the index negative.
        int index = (role.basedata[8] - 1 - role.phase) * 4;
        if (index > 0) {
            this.canvas.fillRect(this.xtcolor[index - 4], x, y, 35, 5);
        } else {
            this.canvas.fillRect(9339247, x, y, 35, 5);
        }

        // The fill is proportional to a 35-pixel bar, so 40 of 100 health gives 14 pixels.
        // baseshengming[0] must not be zero.
        this.canvas.fillRect(this.xtcolor[index], x, y, w * 35 / bw, 5);
        this.canvas.drawRect(0, x - 1, y - 1, 36, 6);
        this.canvas.drawRect(1976107, x - 2, y - 2, 38, 8);
    }

    public void roledeadprocess(Role role) {
        // Clones only release their owner's clone counter. They skip statistics, drops and
        // currentenemynum because fenshen never counted them. Clearing the -1 on attackcd[3]
        // unlocks the ability that three live clones blocked.
        if (role.isfenshen) {
            --((Role) role.user).fenshencounter;
            if (((Role) role.user).attackcd[3] == -1) {
                ((Role) role.user).attackcd[3] = 0;
            }
        } else {
            switch (role.spriteType) {
                case 1:
                case 2:
                    this.canvas.logic.checktongji((byte) 10, 1);
                    this.canvas.logic.checktongji((byte) 11, role.spritename);
                    this.canvas.logic.checktongji((byte) 12, role.spritename);
                    this.canvas.logic.checktongji((byte) 13, role.spritename);
                    this.canvas.logic.checktongji((byte) 14, role.spritename);
                    this.canvas.logic.checktongji((byte) 15, role.spritename);
                    this.canvas.logic.checktongji((byte) 16, role.spritename);
                    // Only a boss kill moves wushangstate from 0 to 2. Other values are left
                    // alone.
                    if (role.spriteType == 1 && this.wushangstate == 0) {
                        this.wushangstate = 2;
                    }

                    int i;
                    this.droppositionindex = 4;

                    this.setdroppos(role.spritex, role.spritez);

                    // The number of drops is the role's own total plus weaponattribute[15]. A
                    // failed roll leaves its cell unmarked, so a later drop may use it.
                    for (i = 0; i < role.dropitemtotal + this.weaponattribute[15]; ++i) {
                        // Cells 0 to 8 form a 3x3 grid around the drop centre. The first drop
                        // tries the centre cell 4 and later drops pick random cells until a free
                        // one turns up. This loop only ends on a free cell, so there must be fewer
                        // drops than free cells.
                        while (!role.checkdroppositioninfo(this.droppositionindex)) {
                            this.droppositionindex = (byte) Util.getARandomInt(9);
                        }

                        // Cell k is offset by ((k%3)-1)*30 in x and ((k/3)-1)*16 in z. Cell 0
                        // gives (-30,-16), cell 4 gives (0,0) and cell 8 gives (30,16).
                        this.itemx = (short) (this.dropx + (this.droppositionindex % 3 - 1) * 30);
                        this.itemz = (short) (this.dropz + (this.droppositionindex / 3 - 1) * 16);
                        if (this.callItem(role, this.itemx, this.itemz)) {
                            role.setdroppositioninfo(this.droppositionindex);
                        }
                    }

                    --this.currentenemynum;

                    // When the last counted enemy dies, the next wave waits 30 on flushtime.
                    if (this.currentenemynum == 0) {
                        this.flushtime = 30;
                    }
                    break;
                default:
            }
        }
    }

    /**
     * The drop centre is kept 50 in from the x edges and 20 in from the z edges of collision area
     * 0, which keeps the ±30/±16 grid inside it. If the area is narrower than 100, the right-edge
     * clamp wins.
     */
    public void setdroppos(short x, short z) {
        if (x + 50 > this.canvas.mapm.collidedata[0][0] + this.canvas.mapm.collidedata[0][2]) {
            x = (short) (this.canvas.mapm.collidedata[0][0] + this.canvas.mapm.collidedata[0][2] - 50);
        } else if (x - 50 < this.canvas.mapm.collidedata[0][0]) {
            x = (short) (this.canvas.mapm.collidedata[0][0] + 50);
        }

        if (z + 20 > this.canvas.mapm.collidedata[0][1] + this.canvas.mapm.collidedata[0][3]) {
            z = (short) (this.canvas.mapm.collidedata[0][1] + this.canvas.mapm.collidedata[0][3] - 20);
        } else if (z - 20 < this.canvas.mapm.collidedata[0][1]) {
            z = (short) (this.canvas.mapm.collidedata[0][1] + 20);
        }

        this.dropx = x;
        this.dropz = z;
    }

    public void setphase(Role role, int phase) {
        role.setphase((byte) phase);
        role.setRoleBasedata(this.roleattributedata[role.spritename]);
        if (role.isfenshen) {
            role.setRoleHalfBasedata(role);
            // Clones keep their halved base data and the AI set in fenshen. Only their action
            // sequence follows the phase. basedata holds action sequences from index 9 and AI
            // slots from index 12 by phase.
            role.setactionsequnce(this.roleactionsequnce[role.basedata[9 + role.phase]]);
        } else {
            role.setactionsequnce(this.roleactionsequnce[role.basedata[9 + role.phase]]);
            role.setaidata(this.aidata[role.basedata[12 + role.phase]], this.aiattackdata[role.basedata[12 + role.phase]]);
        }

    }

    public void changephase(Role role) {
        if (role.phase < role.basedata[8] - 1) {
            switch (role.basedata[1]) {
                case 1:
                    this.canvas.logic.checkmission(1, role.spritename, (short) 1);
                    role.getEFC((byte) 0);
                    break;
                case 2:
                case 3:
                case 4:
                case 5:
                    role.getEFC((byte) 0);
            }

            this.setphase(role, role.phase + 1);
            // The rename happens after setphase, so the new phase loads its data under the old
            // name. Drop tables, statistics and the next setphase then use the new name. Do not
            // swap the order.
            switch (role.spritename) {
                case 16:
                    role.spritename = 1;
                    break;
                case 17:
                    role.spritename = 14;
                    break;
                case 18:
                    role.spritename = 15;
                    break;
                case 22:
                    role.spritename = 2;
                    break;
                case 23:
                    role.spritename = 20;
                    break;
                case 24:
                    role.spritename = 21;
                    break;
                case 28:
                    role.spritename = 3;
                    break;
                case 29:
                    role.spritename = 26;
                    break;
                case 30:
                    role.spritename = 27;
                    break;
                case 33:
                    role.spritename = 4;
                    break;
                case 34:
                    role.spritename = 31;
                    break;
                case 35:
                    role.spritename = 32;
            }
        } else {
            // On the last phase the role's clones are removed. The aistate check lets the boss
            // death sequence run only once.
            this.canvas.rolem.allfenshendead(role);
            if (role.spriteType == 1 && role.aistate != 2) {
                role.aistate = 2;
                this.canvas.showbossdeath();
            }
        }

    }

    public void initKey() {
        for (int i = 0; i < this.currentKeyList.length; ++i) {
            this.currentKeyList[i] = 0;
        }

        this.actionsequnceindex = 0;
        this.actionsequncelevel = 0;
    }

    public void getKey(Role role) {
        // A fresh press of the next combo key is latched into currentKeyList, so it still counts
        // if actionsequnceProcess runs later. Event playback blocks input.
        if (!this.canvas.mapm.isEventPlaying && this.actionsequncelevel < this.actionsequnceList[this.actionsequnceindex].length - 1 && this.currentKeyList[this.actionsequncelevel + 1] != this.keyList[this.actionsequnceindex][this.actionsequncelevel + 1] && Control.IsKeyDown(this.keyList[this.actionsequnceindex][this.actionsequncelevel + 1])) {
            this.currentKeyList[this.actionsequncelevel + 1] = this.keyList[this.actionsequnceindex][this.actionsequncelevel + 1];
            if (this.actionsequnceindex > 5) {
                this.showKeyinFight(this.keyList[this.actionsequnceindex][this.actionsequncelevel + 1], 1);
            }
        }

    }

    /**
     * Returns the next action id of the current combo and advances one level once its key is
     * latched or held. It returns -1 at the combo's end or while waiting. Combos above index 5
     * also show the key prompt and a screen effect.
     */
    public int actionsequnceProcess(Role role) {
        int index = -1;
        if (this.actionsequncelevel < this.actionsequnceList[this.actionsequnceindex].length - 1) {
            if (!this.canvas.mapm.isEventPlaying && Control.IsKeyHold(this.keyList[this.actionsequnceindex][this.actionsequncelevel + 1])) {
                this.currentKeyList[this.actionsequncelevel + 1] = this.keyList[this.actionsequnceindex][this.actionsequncelevel + 1];
                if (this.actionsequnceindex > 5) {
                    this.showKeyinFight(this.keyList[this.actionsequnceindex][this.actionsequncelevel + 1], 1);
                }
            }

            if (this.currentKeyList[this.actionsequncelevel + 1] == this.keyList[this.actionsequnceindex][this.actionsequncelevel + 1]) {
                index = this.actionsequnceList[this.actionsequnceindex][this.actionsequncelevel + 1];
                ++this.actionsequncelevel;
                if (this.actionsequnceindex > 5) {
                    this.canvas.showscreeneff();
                }
            }
        }

        return index;
    }

    /**
     * The key state is reset before the switch, so no latch from the old combo carries over.
     */
    public void setactionsequnceindex(int index) {
        this.initKey();
        this.actionsequnceindex = (byte) index;
    }

    /**
     * Enemies and bosses within ±150 in x and ±50 in z are pulled 10 per call in x and 5 in z. The
     * pull stops once they are inside ±50 in x and ±10 in z.
     */
    public void qianyin(Role role) {
        int i;
        for (i = 0; i < this.enemybox.length; ++i) {
            if (this.enemybox[i].spritex > role.spritex - 150 && this.enemybox[i].spritex < role.spritex + 150 && this.enemybox[i].spritez > role.spritez - 50 && this.enemybox[i].spritez < role.spritez + 50) {
                if (this.enemybox[i].spritex < role.spritex - 50) {
                    this.enemybox[i].spritex += 10;
                } else if (this.enemybox[i].spritex > role.spritex + 50) {
                    this.enemybox[i].spritex -= 10;
                }

                if (this.enemybox[i].spritez < role.spritez - 10) {
                    this.enemybox[i].spritez += 5;
                } else if (this.enemybox[i].spritez > role.spritez + 10) {
                    this.enemybox[i].spritez -= 5;
                }
            }
        }

        for (i = 0; i < this.bossbox.length; ++i) {
            if (this.bossbox[i].spritex > role.spritex - 150 && this.bossbox[i].spritex < role.spritex + 150 && this.bossbox[i].spritez > role.spritez - 50 && this.bossbox[i].spritez < role.spritez + 50) {
                if (this.bossbox[i].spritex < role.spritex - 50) {
                    this.bossbox[i].spritex += 10;
                } else if (this.bossbox[i].spritex > role.spritex + 50) {
                    this.bossbox[i].spritex -= 10;
                }

                if (this.bossbox[i].spritez < role.spritez - 10) {
                    this.bossbox[i].spritez += 5;
                } else if (this.bossbox[i].spritez > role.spritez + 10) {
                    this.bossbox[i].spritez -= 5;
                }
            }
        }

    }

    public void fenshen(Role role) {
        int rindex = this.getFreeEnemyBoxindex();
        if (rindex > -1) {
            this.enemybox[rindex].setRole((byte) 2, role.spritename, rindex, role.images, role.modules, role.attrectdata, role.beattrectdata, role.frames, role.actions, role.attackdata, role.effectdata, role.basedata);
            // The clone faces away from its owner and shares the owner's data arrays. It uses AI
            // slot 14 instead of the table entry for its name.
            this.enemybox[rindex].setFaceto((byte) (role.faceto * -1));
            this.enemybox[rindex].setposition(role.spritex, role.spritey, role.spritez);
            this.enemybox[rindex].setattack(role.attackindex, role.attacklevel);
            this.enemybox[rindex].setphase(role.phase);
            this.enemybox[rindex].setRoleHalfBasedata(role);
            this.enemybox[rindex].setactionsequnce(role.actionsequnce);
            this.enemybox[rindex].setaidata(this.aidata[14], this.aiattackdata[14]);
            this.enemybox[rindex].isshowlife = true;
            this.enemybox[rindex].setUser(role);
            this.enemybox[rindex].isfenshen = true;
            ++role.fenshencounter;
            // The third live clone blocks attackcd[3] with -1. roledeadprocess sets it back to 0
            // when a clone dies.
            if (role.fenshencounter == 3) {
                role.attackcd[3] = -1;
            }
        }

    }

    public void feizhua(Role role, Sprite sprite) {
        sprite.setposition(role.spritex + role.faceto * this.feizhuapos[role.actionFrameindex], 0, role.spritez);
    }

    public void feizhua1(Role role, Sprite sprite) {
        // feizhua1 reads the table from offset 4, one position per frame.
        sprite.setposition(role.spritex + role.faceto * this.feizhuapos[role.actionFrameindex + 4], 0, role.spritez);
    }

    public void zhangpuo(Role role, Sprite sprite) {
        // zhuangpuoposx holds x offsets at the frame index and y values three entries later.
        sprite.setposition(role.spritex + role.faceto * this.zhuangpuoposx[role.actionFrameindex], this.zhuangpuoposx[role.actionFrameindex + 3], role.spritez);
    }

    final byte[][] actionsequnceList;
    final int[][] keyList;
    int[] currentKeyList;
    byte actionsequnceindex;
    byte actionsequncelevel;
    final short[][] effpos;
    final byte[] effactionsequnce;
    final byte[][] roleactionsequnce;
    final byte[][][] aidata;
    final short[][][] aiattackdata;
    int[][] roleattributedata;
    byte[][] rolebasedata;
    byte[][][][] allroleeffDatas;
    byte[][][][] allroleattDatas;
    final int[] xtcolor;
    int[] weaponattribute;
    short dropx;
    short dropz;
    byte droppositionindex;
    byte[] currentrolenames;
    byte currentenemynum;
    byte[] currentbosslist;
    Image[][] currentroleimages;
    short[][] currentrolemodules;
    short[][] currentroleattdata;
    short[][] currentrolebeattdata;
    short[][][] currentroleframes;
    byte[][][] currentroleactions;
    boolean isflushEnemy;
    short flushtotal;
    short flushtime;
    byte[][] dropitemlist;
    short itemx;
    short itemz;
    byte wushangstate;
    short[] feizhuapos;
    short[] zhuangpuoposx;
}
