package src;

import java.util.Vector;

public class RoleManager
  implements GameData
{

    public void drawface(int actindex, int fraindex, int x, int y)
    {
        // Action rows hold pairs, so frame ids sit at even offsets.
        int findex = canvas.faceactions[actindex][fraindex * 2];
        canvas.drawFrame(canvas.faceimages, canvas.facemodules, canvas.faceframes, findex, x, y, 20);
    }

    public void drawRPGSpriteFace()
    {
        for(int i = 0; i < vec_spritebox.size(); i++)
        {
            Sprite sp = (Sprite)vec_spritebox.elementAt(i);
            switch(sp.spriteType)
            {
            case 0:
                ((RPGRole)sp).drawface();
                break;

            case 6:
                ((RPGNPC)sp).drawface();
                switch(((RPGNPC)sp).npctype)
                {
                case 3:
                    canvas.logic.drawmissionicon(sp, 5);
                    break;
                }
                break;
            }
        }

    }

    public void setjianpushowstate(boolean show)
    {
        isshowjianpu = show;
    }

    public void showjianpu(Sprite sprite, byte name, byte time)
    {
        jianpux = sprite.spritex;
        // The icon is drawn 60 px above the sprite.
        jianpuz = (short)(sprite.spritez - 60);
        jianpuname = name;
        jianpushowtime = time;
        setjianpushowstate(true);
    }

    public void drawJianpu()
    {
        if(isshowjianpu)
        {
            canvas.logic.drawItemicon(jianpuname, -1, jianpux, jianpuz, false);
            // The time is decremented before the test, so it counts whole draws.
            if(--jianpushowtime == 0)
                isshowjianpu = false;
        }
    }

    public boolean isCloseRPGNpc(RPGRole player, short hs, byte index)
    {
        short bodyRect[];
        short npcRect[];
        boolean close;
        int i;
        close = false;
        // Only NPCs that are alive, or of type 3, can be reached.
        if(RPGnpcbox[index].alivestate != 1 && RPGnpcbox[index].npctype != 3)
            return false;
        bodyRect = player.getBodyRect();
        npcRect = RPGnpcbox[index].getBodyRect();
        i = player.roleface;
        // stretch the body rect by hs in the facing direction
        switch(i)
        {
        case 0:
            bodyRect[1] -= hs;
            bodyRect[3] += hs;
            break;

        case 1:
            bodyRect[3] += hs;
            break;

        case 2:
            bodyRect[0] -= hs;
            bodyRect[2] += hs;
            break;

        case 3:
            bodyRect[2] += hs;
            break;
        default:
            break;
        }
        if(iscollide(bodyRect, npcRect) || iscollide(bodyRect, npcRect) || iscollide(bodyRect, npcRect) || iscollide(bodyRect, npcRect))
            close = true;
        return close;
    }

    public void checkRPGNPCtalk(RPGRole player, short hs)
    {
        byte i = 0;
        do
        {
            if(i >= RPGnpcbox.length)
                break;
            // The scan stops at the first close NPC that has a talk. Type 2 NPCs without a talk
            // only show the key hint, and the scan goes on.
            if(isCloseRPGNpc(player, hs, i))
                if(RPGnpcbox[i].talkindex > -1)
                {
                    canvas.logic.setKeyPos(true, RPGnpcbox[i].spritex + canvas.mapm.halftitlesize, RPGnpcbox[i].spritez - 35, 32);
                    if(isKeyFirePressed)
                    {
                        canvas.logic.setTalk(canvas.mapm.RPGtalksdata[RPGnpcbox[i].talkindex], false);
                        // State 6 is entered only on the frame fire is pressed while the hint is
                        // showing.
                        canvas.changeGameState(6);
                    }
                    break;
                } else
                {
                    switch(RPGnpcbox[i].npctype)
                    {
                    case 2:
                        canvas.logic.setKeyPos(true, RPGnpcbox[i].spritex + canvas.mapm.halftitlesize, RPGnpcbox[i].spritez - 35, 32);
                        break;
                    }
                }
            i++;
        } while(true);
    }

    public void checkRPGChest(RPGRole player, short hs)
    {
        // The check is skipped once a chest could not be opened, until the flag is cleared.
        if(!isRPGChestchecked)
        {
            short bodyRect[] = player.getBodyRect();
            switch(player.roleface)
            {
            case 0:
                bodyRect[1] -= hs;
                bodyRect[3] += hs;
                break;

            case 1:
                bodyRect[3] += hs;
                break;

            case 2:
                bodyRect[0] -= hs;
                bodyRect[2] += hs;
                break;

            case 3:
                bodyRect[2] += hs;
                break;
            default:
                break;
            }
            for(byte i = 0; i < RPGchestbox.length; i++)
            {
                if(canvas.mapm.isRPGChestOpened(i))
                	continue;
                // Only the first unopened chest that collides is opened per call.
                if(iscollide(bodyRect, RPGchestbox[i].getBodyRect()))
                {
                    openRPGChest(i);
                    // Opening a chest hides the mini map and drops the current path.
                    canvas.mapm.isshowRPGMiniMap = false;
                    canvas.mapm.clearPath();
                    break;
                }
            }
        }
    }

    public void openRPGChest(byte cindex)
    {
        boolean flag = false;
        String tempstr = null;
        // A negative itemid marks an empty chest. It still counts as opened.
        if(RPGchestbox[cindex].itemid < 0)
        {
            canvas.logic.settishi("宝箱里什么都没有。", -1, 0);
            flag = true;
        } else
        if(canvas.logic.itemstate[RPGchestbox[cindex].itemid] == 0)
        {
            canvas.logic.addItem(RPGchestbox[cindex].itemid, RPGchestbox[cindex].itemnum);
            if(canvas.logic.addstate == 0)
            {
                canvas.logic.settishi((new StringBuilder("获得道具：")).append(canvas.logic.iteminfo[RPGchestbox[cindex].itemid][0]).append("X").append((int)RPGchestbox[cindex].itemnum).append("。").toString(), -1, 0);
                flag = true;
            } else
            {
                canvas.logic.settishi("道具包位不足。", -1, 0);
            }
        } else
        if(canvas.logic.itemstate[RPGchestbox[cindex].itemid] == 1)
        {
            tempstr = canvas.logic.autouseitem(RPGchestbox[cindex].itemid, RPGchestbox[cindex].itemnum);
            tempstr = (new StringBuilder("自动使用")).append(canvas.logic.iteminfo[RPGchestbox[cindex].itemid][0]).append("x").append((int)RPGchestbox[cindex].itemnum).append("，").append(tempstr).append("。").toString();
            canvas.logic.settishi(tempstr, -1, 0);
            flag = true;
        } else
        if(canvas.logic.itemstate[RPGchestbox[cindex].itemid] == 3)
        {
            // For example, itemnum 5 gives 500 money.
            canvas.logic.addMoney(RPGchestbox[cindex].itemnum * 100);
            canvas.logic.settishi((new StringBuilder("获得元宝：")).append(RPGchestbox[cindex].itemnum * 100).append("。").toString(), -1, 0);
            flag = true;
        }
        // The chest is marked opened only on success. A full bag, or an itemstate other than 0, 1
        // or 3, leaves it closed and sets isRPGChestchecked.
        if(flag)
            canvas.mapm.setRPGCheststate(cindex, (byte)1);
        else
            isRPGChestchecked = true;
    }

	public boolean isCloseTitle(RPGRole player, short hs, short scale, byte x,
			byte y, byte w, byte h) {
		short[] npcRect;
		boolean close;
		close = false;
		short[] bodyRect = player.getBodyRect();
		// The tile rect is scaled to pixels. For example, x=3 at scale 16 gives 48.
		npcRect = new short[] { x, y, w, h };
		npcRect[0] *= scale;
		npcRect[1] *= scale;
		npcRect[2] *= scale;
		npcRect[3] *= scale;
		if (iscollide(bodyRect, npcRect)
				|| iscollide(bodyRect, npcRect)
				|| iscollide(bodyRect, npcRect)
				|| iscollide(bodyRect, npcRect))
			close = true;
		return close;
	}

    public void allEnemyDead()
    {
        int i;
        for(i = 0; i < enemybox.length; i++)
            enemybox[i].setalivestate(0);

        for(i = 0; i < bossbox.length; i++)
            bossbox[i].setalivestate(0);

        // The wave counters are zeroed as well, so no new enemies spawn.
        currentenemynum = 0;
        flushtime = 0;
    }

    public boolean isAllEnemyDead()
    {
        // While flushtotal is non-zero, more enemies are still to come, so the result is always
        // false.
        if(flushtotal == 0)
        {
            for(int i = 0; i < enemybox.length; i++)
                if(enemybox[i].alivestate == 1)
                    return false;

            for(int i = 0; i < bossbox.length; i++)
                if(bossbox[i].alivestate == 1)
                    return false;

            return true;
        } else
        {
            return false;
        }
    }

    public void updateEnemyList(int mapindex, int listindex)
    {
    	mapenemylistindex[mapindex] = (byte)listindex;
    }

	public boolean noitem() {
		for (int i = 0; i < itembox.length; i++) {
			if (itembox[i].alivestate == 1) {
				return false;
			}
		}
		return true;
	}

	public boolean checkNoneili(Role role) {
		// Bit 256 and the unlimited mode skip the cost entirely.
		if ((role.rolestate & 256) != 0)
			return false;
		if (isneiliwuxian())
			return false;
		// When enough fali is left, the skill cost is deducted here. A true result means the skill
		// cannot be paid for.
		if (role.fali[0] >= skilldata[actionsequnceindex]) {
			role.addFali(-skilldata[actionsequnceindex]);
			return false;
		}
		return true;
	}

    public byte getrolestate(byte index)
    {
        if(index >= 0)
        {
            int temp = 0;
            // statelist rows hold (state, weight) pairs. A fresh roll is made for each pair and
            // compared against the running sum of weights. For example, {4,30, 7,50} returns 4
            // when the first roll is below 30 and 7 when the second is below 80. A negative index,
            // or no hit, returns -1.
            for(int i = 0; i < statelist[index].length; i += 2)
            {
                int rate = Util.getARandomInt(100);
                temp += statelist[index][i + 1];
                if(rate < temp)
                    return statelist[index][i];
            }

        }
        return -1;
    }

	public void drawdebuff(Role role) {
		int i = 0;
		do {
			if (i >= 5)
				break;
			// Only the first of bits 0-4 that draws this frame is shown. Below 21 ticks a debuff
			// blinks: on odd ticks it is skipped, and a later bit may show instead.
			if ((role.rolestate & 1 << i) != 0) {
				if (role.statecounter[i] > 20 || role.statecounter[i] % 2 == 0) {
					canvas.drawFrame(canvas.debuffimages, canvas.debuffmodules,
							canvas.debuffframes,
							canvas.debuffactions[i][canvas.publiccounter
									% (canvas.debuffactions[i].length >> 1) * 2],
							role.spritex,
							role.spritez
									- role.spritey
									+ role.beattrectdata[role.actions[role.actionsequnce[role.actionIndex]][role.actionFrameindex * 2] * 4
											+ 1] - 20, 20);
					break;
				}
			}
			i++;
		} while (true);
		// Bit 512 is drawn as well, at the role's base rather than above its hit box.
		if ((role.rolestate & 512) != 0)
			canvas.drawFrame(canvas.debuffimages, canvas.debuffmodules,
					canvas.debuffframes,
					canvas.debuffactions[5][canvas.publiccounter
							% (canvas.debuffactions[5].length >> 1) * 2],
					role.spritex, role.spritez - role.spritey, 20);
	}

	public boolean isshengmingfull() {
		return shengming[0] >= baseshengming[0];
	}

	public boolean isfalifull() {
		return fali[0] >= basefali[0];
	}

	public void addBaseShengming(int value) {
		// The [1] total is capped at 30000, and value is cut so that [0] grows by the same amount.
		// For example, [1]=29990 and value 50 give +10 to both.
		if (baseshengming[1] + value > 30000) {
			value = 30000 - baseshengming[1];
			baseshengming[1] = 30000;
		} else {
			baseshengming[1] += value;
		}
		baseshengming[0] += value;
		canvas.logic.checktongji((byte) 3, baseshengming[0]);
	}

	public void addBaseFali(int value) {
		if (basefali[1] + value > 30000) {
			value = 30000 - basefali[1];
			basefali[1] = 30000;
		} else {
			basefali[1] += value;
		}
		basefali[0] += value;
		canvas.logic.checktongji((byte) 4, basefali[0]);
	}

	public void addBaseGongji(int value) {
		if (basewugong[1] + value > 30000) {
			value = 30000 - basewugong[1];
			basewugong[1] = 30000;
		} else {
			basewugong[1] += value;
		}
		basewugong[0] += value;
		wugong[0] = basewugong[0];
		canvas.logic.checktongji((byte) 5, basewugong[0]);
	}

	public void newPlayer() {
		baseshengming[0] = roleattributedata[0][0];
		basefali[0] = roleattributedata[0][1];
		basewugong[0] = roleattributedata[0][2];
		basefangyu[0] = roleattributedata[0][3];
		basebaoji[0] = roleattributedata[0][4];
		baseshengming[1] = baseshengming[0];
		basefali[1] = basefali[0];
		basewugong[1] = basewugong[0];
		basefangyu[1] = basefangyu[0];
		basebaoji[1] = basebaoji[0];
		shengming[0] = baseshengming[0];
		fali[0] = basefali[0];
		wugong[0] = basewugong[0];
		fangyu[0] = basefangyu[0];
		baoji[0] = basebaoji[0];
		shengming[1] = 0;
		fali[1] = 0;
		wugong[1] = 0;
		fangyu[1] = 0;
		baoji[1] = 0;
		speed[0] = rolebasedata[0][3];
		speed[1] = rolebasedata[0][4];
		canvas.logic.checktongji((byte) 3, baseshengming[0]);
		canvas.logic.checktongji((byte) 4, basefali[0]);
		canvas.logic.checktongji((byte) 5, basewugong[0]);
		canvas.logic.checktongji((byte) 6, basefangyu[0]);
		canvas.logic.checktongji((byte) 7, basebaoji[0]);
	}

    public void initBatterNum()
    {
        batterNum = 0;
        zhaunframe = 1;
    }

    public void addBatterNum(int num)
    {
        batterNum = batterNum + num;
        // The count is clamped at 99999.
        batterNum = batterNum <= 99999 ? batterNum : 99999;
        canvas.logic.checkmission(5, (byte)0, (short)batterNum);
        shuziframe = 1;
        zhaunframe = 1;
        zhuanframeindex = 0;
        // Each hit re-triggers the flash and the spin, and keeps the counter visible for 50 more
        // draws.
        showtime = 50;
    }

    public void drawBatterNum()
    {
    	if(showtime > 0)
    	{ 
    		// Counts of 3 or less are never drawn, though showtime still runs down.
    		if(batterNum > 3)
    		{	
    			if(shuziframe == 1)
    			{
    				if(batterNum > 99)
    				{
    					// On the first draw after a hit, digits use modules 12+ at a left-shifted
    					// position. Later draws use modules 2+. For example, 345 draws modules 7,
    					// 6 and 5 at x 268, 232 and 196.
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 10 + 12, 0, 0, 10, 0, 232, 80);
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 100 / 10 + 12, 0, 0, 10, 0, 196, 80);
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum / 100 + 12, 0, 0, 10, 0, 160, 80);
    				 } 
    				else if(batterNum > 9)
    				{
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 10 + 12, 0, 0, 10, 0, 232, 80);
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum / 10 + 12, 0, 0, 10, 0, 196, 80);
    				} 
    				else 
    				{
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum + 12, 0, 0, 10, 0, 232, 80);
    				}
    				shuziframe = 0;
    		} 
    		else if(batterNum > 99) 
    		{
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 10 + 2, 0, 0, 10, 0, 268, 80);
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 100 / 10 + 2, 0, 0, 10, 0, 232, 80);
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum / 100 + 2, 0, 0, 10, 0, 196, 80);
    		} 
    		else if(batterNum > 9)
    		{
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 10 + 2, 0, 0, 10, 0, 268, 80);
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum / 10 + 2, 0, 0, 10, 0, 232, 80);
    		} 
    		else 
    		{
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum + 2, 0, 0, 10, 0, 268, 80);
    		}
    		canvas.drawFrame(canvas.batterNumImages, canvas.batterNummodules, canvas.batterNumframes, canvas.betterNumactions[zhaunframe][zhuanframeindex * 2], 320, 80, 20);
    		// The spin animation plays once, then stays on frame 0 of action 0.
    		if(zhaunframe == 1)
    	    { 
    			zhuanframeindex++;
    			if(zhuanframeindex * 2 == canvas.betterNumactions[zhaunframe].length)
    			{ 
    				zhaunframe = 0;
    				zhuanframeindex = 0;
    			}
    	    }
        }
    	// When showtime reaches 0, the next call resets the count to 0.
    	showtime--;
    	}
    	else
    		batterNum = 0;
    }

    public boolean iscompareplayershengming(int percent)
    {
        // This compares in whole percent. For example, 45 of 200 gives 22, which is below 25.
        return playerbox.shengming[0] * 100 / playerbox.baseshengming[0] < percent;
    }

    public boolean iscompareplayerfali(int percent)
    {
        return playerbox.fali[0] * 100 / playerbox.basefali[0] < percent;
    }

    public void drawskillsKey()
    {
        if(playerbox.actionstate == 5)
        {
            // During actionstate 5, combos after index 5 show the key for their next level, unless
            // that key is already in currentKeyList.
            if(actionsequnceindex > 5 && (int)actionsequncelevel < actionsequnceList[actionsequnceindex].length - 1 && !isshowKeyinfight && currentKeyList[actionsequncelevel + 1] != keyList[actionsequnceindex][actionsequncelevel + 1])
                showKeyinFight(keyList[actionsequnceindex][actionsequncelevel + 1], 0);
        } else
        {
            isshowKeyinfight = false;
        }
        drawKeyinFight(160, 100);
    }

    public void showKeyinFight(int key, int state)
    {
        isshowKeyinfight = true;
        showstate = (byte)state;
        // Any other key keeps the previous keyactionindex.
        switch(key)
        {
        case 32:
            keyactionindex = 0;
            break;

        case 4:
            keyactionindex = 1;
            break;

        case 256: 
            keyactionindex = 2;
            break;
        }
        canvas.logic.chumoframeindex = 0;
        canvas.logic.chumoframedelay = 0;
    }

    public void drawKeyinFight(int x, int y)
    {
        if(isshowKeyinfight)
        {
            canvas.logic.drawChumoaction(keyactionindex, x, y);
            // uiactions rows hold (frame, delay) pairs. A frame advances when the delay count
            // reaches its delay.
            if(++keyframedelay == canvas.uiactions[keyactionindex][keyactionframeindex * 2 + 1])
            {
                keyframedelay = 0;
                keyactionframeindex++;
                if(keyactionframeindex * 2 == canvas.uiactions[keyactionindex].length)
                {
                    keyactionframeindex = 0;
                    switch(showstate)
                    {
                    // Show state 1 hides the hint after one full loop. Other states loop until
                    // cleared.
                    case 1: 
                        isshowKeyinfight = false;
                        break;
                    }
                }
            }
        }
    }

    public void huifu()
    {
        playerbox.shengming[0] = playerbox.baseshengming[0];
        playerbox.fali[0] = playerbox.basefali[0];
    }

    public void showbosslife(int index)
    {
        showbosslifeindex = index;
    }

    public void drawBossLifeRect(Role role, int x, int y, int w, int baseLife)
    {
        // Each phase owns four colours in xtcolor. For example, basedata[8]=3 and phase 0 give
        // index 8, so the bar uses xtcolor[8..11] and the layer behind it uses xtcolor[4..7].
        int index = (role.basedata[8] - 1 - role.phase) * 4;
        int tempy = y;
        // At index 0 there is no earlier colour set, so a plain background is drawn instead.
        if(index > 0)
        {
            for(byte i = 0; i < 4; i++)
            {
                canvas.fillRect(xtcolor[(i + index) - 4], x, tempy, 120, xtheight[i]);
                tempy += xtheight[i];
            }

        } else
        {
            canvas.fillRect(9339247, x, y, 120, 12);
        }
        tempy = y;
        for(byte i = 0; i < 4; i++)
        {
            // The bar is 120 px wide and drains from the left. For example, 300 of 1000 life gives
            // tempw 36, drawn from x+84.
            int tempw = (w * 120) / baseLife;
            canvas.fillRect(xtcolor[i + index], (x + 120) - tempw, tempy, tempw, xtheight[i]);
            tempy += xtheight[i];
        }

        canvas.drawRect(0, x - 1, y - 1, 121, 13);
        canvas.drawRect(1976107, x - 2, y - 2, 123, 15);
    }

    public void drawbosslife()
    {
        if(showbosslifeindex <= -1)
        {
            for(int i = 0; i < bossbox.length; i++)
                if(bossbox[i].alivestate == 1)
                {
                    // With no boss selected (-1), this frame only picks the first living boss. Its
                    // bar is drawn from the next frame on.
                    showbosslife(i);
                    return;
                }

            return;
        }
        // A boss that has died clears the selection, so a later frame picks the next living boss.
        if(bossbox[showbosslifeindex].alivestate == 0)
        {
            showbosslifeindex = -1;
        } else
        {
            drawBossLifeRect(bossbox[showbosslifeindex], 10, 220, bossbox[showbosslifeindex].shengming[0], bossbox[showbosslifeindex].baseshengming[0]);
            canvas.fillRect(9339247, 135, 203, 45, 32);
            // The portrait is clipped to the 45x32 box. The clip is then reset to the full 320x240
            // screen for the rest of the frame.
            canvas.g.setClip(135, 203, 45, 32);
            canvas.drawFrame(bossbox[showbosslifeindex].images, bossbox[showbosslifeindex].modules, bossbox[showbosslifeindex].frames, bossbox[showbosslifeindex].basedata[7], 185, 235, 20);
            canvas.g.setClip(0, 0, 320, 240);
            canvas.drawRect(16777215, 135, 203, 45, 32);
            canvas.drawRect(0, 134, 202, 47, 34);
        }
    }

    /**
     * The order is: make the player alive, clear the states, refill life and fali, then set the
     * idle action.
     */
    public void fuhuo()
    {
        playerbox.setalivestate(1);
        playerbox.clearstate();
        huifu();
        playerbox.setAction((byte)0, (byte)0, (byte)0, 0);
        playerbox.setrolestate((byte)9);
    }

    public boolean isfull()
    {
        // Unlike isshengmingfull, this test needs exact equality.
        return playerbox.shengming[0] == playerbox.baseshengming[0] && playerbox.fali[0] == playerbox.basefali[0];
    }


    RPGChest RPGchestbox[];
    RPGNPC RPGnpcbox[];
    byte actionsequnceindex;
    byte actionsequncelevel;
    int batterNum;
    Role bossbox[];
    byte currentenemynum;
    Role enemybox[];
    short flushtime;
    short flushtotal;
    boolean isKeyFirePressed;
    boolean isRPGChestchecked;
    boolean isshowKeyinfight;
    boolean isshowjianpu;
    Effect itembox[];
    byte jianpuname;
    byte jianpushowtime;
    short jianpux;
    short jianpuz;
    byte keyactionframeindex;
    byte keyactionindex;
    byte keyframedelay;
    Role playerbox;
    int roleattributedata[][];
    byte rolebasedata[][];
    byte showstate;
    byte showtime;
    byte shuziframe;
    byte zhaunframe;
    byte zhuanframeindex;
    int baseshengming[];
    int shengming[];
    int basefali[];
    int fali[];
    int basefangyu[];
    int fangyu[];
    int basewugong[];
    int wugong[];
    int basebaoji[];
    int baoji[];
    byte speed[];
    final byte statelist[][];
    byte mapenemylistindex[];
    int currentKeyList[];
    final int keyList[][];
    final byte actionsequnceList[][];
    final short skilldata[];
    final int xtcolor[];
    final int xtheight[];
    int showbosslifeindex;
    GameCanvas canvas;
    Vector vec_spritebox;

}
