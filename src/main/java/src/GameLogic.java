package src;

import javax.microedition.lcdui.Image;

/**
 * The game's rules outside the roles: items and the bag, money, weapons, missions and statistics,
 * the tip line, the key prompt, talks (GAMESTATE_TALK) and the in-game UI (GAMESTATE_UI). Item ids
 * are GameData's (云南白药 0 … 元宝 33 … 元宝6 46); their names are /data/iteminfo.data.
 */
public class GameLogic implements GameData {

	GameCanvas canvas;

	// ---------------道具---------------
	/** [id][0] name, [id][1] description */
	String[][] iteminfo;
	/** by item id: 0 to the bag, 1 used at once with a message, 2 used at once silently, 3 money, 4 drops as money */
	final byte[] itemstate = {
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,	//0-10 药
			0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0,	//11-25 材料
			0, 0, 0, 0, 0, 0, 0,	//26-32 护符、武斗牌
			3,	//33 元宝
			0, 0, 0, 0, 0, 0, 0,	//34-40 剑谱、信封
			4, 4, 4, 4, 4, 4,	//41-46 元宝1-6
	};
	/** medicines 0-10: 0 life, 1 neili, 2 both, and how much they restore */
	final byte[] itemkind = {0, 1, 0, 1, 2, 0, 1, 2, 0, 1, 2};
	final short[] itemvalue = {100, 30, 150, 40, 80, 300, 60, 150, 600, 100, 300};
	/** money of 元宝1-6 (ids 41-46) */
	final short[] itemmoney = {10, 20, 50, 100, 200, 500};
	/** kinds of item the bag holds */
	static final byte BAGSIZE = 24;
	/** count by item id */
	short[] itemnum;
	/** 0: the last addItem went in, 1: the bag was full */
	byte addstate;
	int money;

	// ---------------武器---------------
	/** by weapon id: the W攻 … W内力无限 attributes of GameData */
	final int[][] weapondata = {
			new int[18],	//0 空手
			{10, 0, 0, 0, 0, 0, 2, 4, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0},	//1 长剑
	};
	/** by weapon id: the combo rows of the fire key, key 7 and key 9 (-1 none) */
	final byte[][] weaponskillsdata = {{0, 6, -1}, {0, 6, 7}};
	final String[] weaponname = {"空手", "长剑"};
	/** the weapons owned, [i][0] weapon id */
	byte[][] weaponboxdata;
	int weaponselectedindex, weaponstartindex;
	int loadweaponimagetime, loadweaponname;
	String[] weaponinfo;
	/** the selected weapon's images, in the slots 3 and 4 they take among the player's */
	Image[] weaponimages = new Image[5];
	static final int LOADTIME = 3;
	static final String[] SKILLKEYS = {"5键", "7键", "9键"}, ATTRNAMES = {"攻击", "防御", "暴击", "生命", "内力"};
	byte weaponboxreturnstate, rolemenuselectedindex;
	// 吸血、吸蓝时血条、蓝条闪烁的时间
	byte xuetime, lantime;

	// ---------------任务、统计---------------
	/** main missions: {type, role name, count}; type 1 kills of a role, type 5 a combo of count hits */
	final short[][] missiondata = {{1, 1, 5}, {5, 0, 10}, {1, 2, 1}};
	final String[] missionname = {"击败山贼5名", "打出10连击", "击败山贼头目"};
	/** -1 before the story starts; from 3 on every menu is open */
	int currentmainmissionindex;
	short missioncount;
	byte missionreturnstate;
	String[] missionlist;
	/** statistics: 3-7 the highest life, neili, attack, defence, crit; 10 kills; 11-16 kills of roles 1-6 */
	int[] tongji = new int[17];
	int shenmishangmapindex = -1;
	byte savestate;

	// ---------------提示、按键、对话、界面---------------
	String tishi;
	int tishiicon;
	byte tishitime;
	boolean isshowkey;
	int keyx, keyy;
	byte keyindex;
	byte chumoframeindex, chumoframedelay;
	String[] talkwords;
	int talkline;
	boolean istalktop;
	byte talkreturnstate;
	static final byte TALKLINES = 3;
	int uiindex;
	byte uireturnstate;

	public GameLogic(GameCanvas canvas) {
		this.canvas = canvas;
		Util.readXls2DUTF("/data/iteminfo.data");
		iteminfo = Util.xls2DUTFdata;
		Util.clearXls2DUTF();
	}

	/** A new game: empty bag, no money, bare hands, the first main mission. */
	public void newgame() {
		itemnum = new short[itemstate.length];
		money = 0;
		weaponboxdata = new byte[][]{{0}, {1}};
		currentmainmissionindex = 0;
		missioncount = 0;
		tongji = new int[17];
	}

	// ---------------道具---------------
	int bagcount() {
		int n = 0;
		for (int i = 0; i < itemnum.length; i++) {
			if (itemnum[i] > 0) n++;
		}
		return n;
	}

	/** addstate 1 when the item is new to a full bag. */
	public void addItem(byte id, byte num) {
		if (itemnum[id] == 0 && bagcount() >= BAGSIZE) {
			addstate = 1;
		} else {
			itemnum[id] += num;
			addstate = 0;
		}
	}

	/** Whether the bag takes every (item, count) pair of reward. */
	public boolean checkbox(byte[] reward) {
		int n = bagcount();
		for (int i = 0; i < reward.length; i += 2) {
			if (itemnum[reward[i]] == 0) n++;
		}
		return n <= BAGSIZE;
	}

	public void getcurrentreward(byte[] reward) {
		for (int i = 0; i < reward.length; i += 2) {
			addItem(reward[i], reward[i + 1]);
		}
	}

	/** Uses num of item id on the player at once and says what it did. */
	public String autouseitem(byte id, byte num) {
		return useItem(id, num);
	}

	/** Uses item id n times (at least once) on the player; returns what it did. */
	public String useItem(byte id, int n) {
		if (id >= itemkind.length) {
			return iteminfo[id][1];
		}
		int v = itemvalue[id] * (n > 1 ? n : 1);
		if (itemkind[id] != 1) canvas.rolem.playerbox.addShengming(v);
		if (itemkind[id] != 0) canvas.rolem.playerbox.addFali(v);
		return (itemkind[id] == 0 ? "生命+" : itemkind[id] == 1 ? "内力+" : "生命内力+") + v;
	}

	/** kind 0 life, 1 neili: the first medicine of the bag restoring it goes to role. */
	public void useItem(Role role, byte kind) {
		for (byte id = 0; id < itemkind.length; id++) {
			if (itemnum[id] > 0 && (itemkind[id] == kind || itemkind[id] == 2)) {
				itemnum[id]--;
				if (itemkind[id] != 1) role.addShengming(itemvalue[id]);
				if (itemkind[id] != 0) role.addFali(itemvalue[id]);
				role.setHeadString(iteminfo[id][0], 10);
				return;
			}
		}
	}

	public void addMoney(int value) {
		money += value;
	}

	/** The money a state 4 item drops as. */
	public int getMoney(byte id) {
		return itemmoney[id - 41];
	}

	public void drawMoney() {
		canvas.drawcolorstring("元宝：" + money, 316, 4, RT, 0xffd000, 0);
	}

	/** Item id's icon at x, y (its bottom centre); count when not -1, a frame when selected. */
	public void drawItemicon(byte id, int count, int x, int y, boolean selected) {
		canvas.drawFrame(canvas.itemimages, canvas.itemmodules, canvas.itemframes, canvas.itemactions[id][0], x, y, LT);
		if (count > -1) canvas.drawcolorstring("" + count, x + 8, y, RB, 0xffffff, 0);
		if (selected) canvas.drawRect(0xffffff, x - 9, y - 16, 18, 18);
	}

	// ---------------武器---------------
	/** Selects the equipped weapon in the weapon box. */
	public void setweaponselectedindex() {
		weaponstartindex = 0;
		weaponselectedindex = 0;
		for (int i = 0; i < weaponboxdata.length; i++) {
			if (weapondata[weaponboxdata[i][0]] == canvas.rolem.weaponattribute) {
				weaponstartindex = liststart(0, i);
				weaponselectedindex = i - weaponstartindex;
			}
		}
	}

	/** The info lines of weapon w: its name, attributes and the keys of its skills. */
	public void setWeaponinfo(int w) {
		String str = weaponname[w] + (weapondata[w] == canvas.rolem.weaponattribute ? "（已装备）" : "") + "|";
		for (int i = 0; i < ATTRNAMES.length; i++) {
			if (weapondata[w][i] != 0) str += ATTRNAMES[i] + "+" + weapondata[w][i] + " ";
		}
		str += "|技能：";
		for (int i = 0; i < 3; i++) {
			if (weaponskillsdata[w][i] > -1) str += SKILLKEYS[i] + " ";
		}
		weaponinfo = canvas.formatword(str, 150, 0);
	}

	/** The selected row's weapon: its info now, its images LOADTIME frames on. */
	void selectweapon() {
		loadweaponname = weaponboxdata[weaponselectedindex + weaponstartindex][0];
		loadweaponimagetime = 0;
		setWeaponinfo(loadweaponname);
	}

	/**
	 * Equips the selected weapon with the images loaded for it; on the equipped one, takes it off
	 * back to the bare hand.
	 */
	void zhuangbei() {
		RoleManager rm = canvas.rolem;
		if (weapondata[loadweaponname] != rm.weaponattribute) {
			rm.changeWeapon(weaponimages, (byte) loadweaponname);
		} else if (loadweaponname != 0) {
			rm.clearPlayerWeaponImages();
			rm.xiexiawuqi();
			rm.createWeaponImages((byte) 0);
			rm.setWeaponImages();
			rm.zhuangbeiwuqi((byte) 0);
		}
		setWeaponinfo(loadweaponname);
	}

	// ---------------任务、统计---------------
	/** The current main mission counts value when type and name are its own. */
	public void checkmission(int type, byte name, short value) {
		if (currentmainmissionindex < 0 || currentmainmissionindex >= missiondata.length
				|| missiondata[currentmainmissionindex][0] != type || missiondata[currentmainmissionindex][1] != name) {
			return;
		}
		// kills add up, a combo counts at its longest
		missioncount = (short) (type == 5 ? Math.max(missioncount, value) : missioncount + value);
		if (missioncount >= missiondata[currentmainmissionindex][2]) {
			settishi("任务完成：" + missionname[currentmainmissionindex], -1, 0);
			currentmainmissionindex++;
			missioncount = 0;
		}
	}

	public void checktongji(byte kind, int value) {
		if (kind < 10) {
			tongji[kind] = Math.max(tongji[kind], value);
		} else if (kind == 10 || value == kind - 10) {
			tongji[kind] += kind == 10 ? value : 1;
		}
	}

	/** The missions done and the current one with its count. */
	public void setmissionlist() {
		int n = Math.min(currentmainmissionindex + 1, missiondata.length);
		missionlist = new String[n];
		for (int i = 0; i < n; i++) {
			missionlist[i] = missionname[i] + (i < currentmainmissionindex ? "（完成）"
					: "（" + missioncount + "/" + missiondata[i][2] + "）");
		}
	}

	public void showmission() {
		talkline = 0;
	}

	/** The mission mark over sp while a main mission is open. */
	public void drawmissionicon(Sprite sp, int action) {
		if (currentmainmissionindex < 0 || currentmainmissionindex >= missiondata.length) return;
		byte[] act = canvas.uiactions[action];
		canvas.drawUiFrame(act[canvas.publiccounter % (act.length >> 1) * 2], sp.spritex + canvas.mapm.halftilesize, sp.spritez - 10, LT);
	}

	// ---------------提示---------------
	/** A tip line for 30 frames, with item icon's picture unless it is -1. */
	public void settishi(String str, int icon, int type) {
		tishi = str;
		tishiicon = icon;
		tishitime = 30;
	}

	public void drawtishi() {
		if (tishitime > 0) {
			tishitime--;
			canvas.fillRect(0x000000, 20, 200, 280, 24);
			canvas.drawRect(0xffd000, 20, 200, 280, 24);
			if (tishiicon > -1) drawItemicon((byte) tishiicon, -1, 34, 221, false);
			canvas.drawcolorstring(tishi, 160, 205, HT, 0xffffff, 0);
		}
	}

	// ---------------按键提示---------------
	/** The prompt of key (32 key 5, 4 key 2, 256 key 8) at x, y of the map for this frame. */
	public void setKeyPos(boolean show, int x, int y, int key) {
		isshowkey = show;
		keyx = x;
		keyy = y;
		keyindex = (byte) (key == GAME_KEY_2 ? 1 : key == GAME_KEY_8 ? 2 : 0);
	}

	public void drawKeyPos() {
		if (isshowkey) {
			drawChumoaction(keyindex, keyx, keyy);
			isshowkey = false;
		}
	}

	/** Plays ui action index at x, y, a frame each call through its delays. */
	public void drawChumoaction(int index, int x, int y) {
		byte[] act = canvas.uiactions[index];
		canvas.drawUiFrame(act[chumoframeindex * 2], x, y, LT);
		if (++chumoframedelay >= act[chumoframeindex * 2 + 1]) {
			chumoframedelay = 0;
			if (++chumoframeindex * 2 >= act.length) chumoframeindex = 0;
		}
	}

	// ---------------对话---------------
	/** The talk shown by GAMESTATE_TALK, in a box at the top or the bottom of the screen. */
	public void setTalk(String str, boolean top) {
		talkwords = canvas.formatword(str, 280, 0);
		talkline = 0;
		istalktop = top;
		talkreturnstate = canvas.gamestate;
	}

	/** Fire or the left soft key turns the page; past the last one the talk closes. */
	public void talkKeyProcess() {
		if (Control.IsKeyDown(KeyFire | GAME_KEY_A)) {
			talkline += TALKLINES;
			if (talkline >= talkwords.length) {
				canvas.changeGameState(talkreturnstate);
			}
		}
	}

	public void drawTalk() {
		int y = istalktop ? 8 : 156;
		canvas.fillRect(0x101830, 10, y, 300, 76);
		canvas.drawRect(0xffd000, 10, y, 300, 76);
		canvas.drawStringArray(talkwords, 20, y + 6, LT, talkline, TALKLINES, 0xffffff);
		if (talkline + TALKLINES < talkwords.length) {
			canvas.drawjiantou(1, 300, y + 68, LT);
		}
	}

	// ---------------界面---------------
	final String[] uimenu = {"角色", "道具", "任务", "商城", "保存游戏", "返回游戏"};
	final String[] roletabs = {"属性", "武器", "道具"};
	/** rows the weapon box and the bag show at once */
	static final int LISTROWS = 5;
	int uiselectedindex, itemselectedindex, itemstartindex;

	/**
	 * Opens UI screen index (0 main menu, 1 role and weapon box, 4 missions); from the game it
	 * remembers the state to return to. The role box opens on its attributes and goes back to the
	 * main menu when opened from it, to the game otherwise.
	 */
	public void changeUi(int index) {
		if (canvas.gamestate != GAMESTATE_UI) {
			uireturnstate = canvas.gamestate;
			uiselectedindex = 0;
		}
		if (index == 1) {
			weaponboxreturnstate = (byte) (canvas.gamestate == GAMESTATE_UI ? 0 : 1);
			rolemenuselectedindex = 0;
			itemselectedindex = itemstartindex = 0;
			setweaponselectedindex();
			selectweapon();
		}
		uiindex = index;
	}

	/** The first row to show of a list so that row shows. */
	static int liststart(int start, int row) {
		return Math.max(Math.min(start, row), row - LISTROWS + 1);
	}

	/** the ids of the bag's items, in id order */
	byte[] bagitems() {
		byte[] list = new byte[bagcount()];
		for (int i = 0, n = 0; i < itemnum.length; i++) {
			if (itemnum[i] > 0) list[n++] = (byte) i;
		}
		return list;
	}

	/** Back from the role box or the missions: 0 to the main menu, else to the game. */
	void uireturn(byte state) {
		if (state == 0) {
			changeUi(0);
		} else {
			canvas.changeGameState(uireturnstate);
		}
	}

	public void uiKeyProcess() {
		boolean ok = Control.IsKeyDown(GAME_KEY_A | KeyFire);
		int d = Control.IsKeyDown(KeyUp) ? -1 : Control.IsKeyDown(KeyDown) ? 1 : 0;
		if (savestate != 0) {
			// the save asked for is the save's own; Back closes its box
			if (Control.IsKeyDown(KeyCancel)) savestate = 0;
			return;
		}
		switch (uiindex) {
		case 0:
			uiselectedindex = (uiselectedindex + d + uimenu.length) % uimenu.length;
			if (Control.IsKeyDown(KeyCancel) || ok && uiselectedindex == 5) {
				canvas.changeGameState(uireturnstate);
			} else if (ok && uiselectedindex < 2) {
				changeUi(1);
				rolemenuselectedindex = (byte) (uiselectedindex * 2);
			} else if (ok && uiselectedindex == 2) {
				missionreturnstate = 0;
				setmissionlist();
				showmission();
				changeUi(4);
			} else if (ok && uiselectedindex == 3) {
				canvas.gameSms.changeSmsstate(0);
			} else if (ok) {
				savestate = 1;
			}
			break;
		case 1:
			if (loadweaponimagetime < LOADTIME && ++loadweaponimagetime == LOADTIME) {
				for (int i = 0; i < 2; i++) {
					weaponimages[i + 3] = canvas.rolem.createWeaponImage((byte) loadweaponname, i);
				}
			}
			if (Control.IsKeyDown(KeyCancel)) {
				uireturn(weaponboxreturnstate);
			} else if (Control.IsKeyDown(KeyLeft | KeyRight)) {
				rolemenuselectedindex = (byte) ((rolemenuselectedindex + (Control.IsKeyDown(KeyLeft) ? 2 : 1)) % 3);
			} else if (rolemenuselectedindex == 1) {
				if (d != 0) {
					int row = Math.max(0, Math.min(weaponboxdata.length - 1, weaponstartindex + weaponselectedindex + d));
					weaponstartindex = liststart(weaponstartindex, row);
					weaponselectedindex = row - weaponstartindex;
					selectweapon();
				} else if (ok && loadweaponimagetime >= LOADTIME) {
					zhuangbei();
				}
			} else if (rolemenuselectedindex == 2) {
				byte[] list = bagitems();
				if (ok && list.length > 0) {
					byte id = list[itemstartindex + itemselectedindex];
					if (id < itemkind.length) {
						itemnum[id]--;
						settishi(iteminfo[id][0] + "：" + useItem(id, 1), id, 0);
						list = bagitems();
					} else {
						settishi(iteminfo[id][0] + "不能直接使用。", id, 0);
					}
				}
				int row = Math.max(0, Math.min(list.length - 1, itemstartindex + itemselectedindex + d));
				itemstartindex = liststart(itemstartindex, row);
				itemselectedindex = row - itemstartindex;
			}
			break;
		case 4:
			if (Control.IsKeyDown(KeyCancel)) {
				uireturn(missionreturnstate);
			}
			break;
		}
	}

	public void drawUi() {
		canvas.drawTextPage(uiindex == 0 ? "菜单" : uiindex == 1 ? "角色" : "任务");
		drawMoney();
		switch (uiindex) {
		case 0:
			canvas.drawUiFrame(31, 160, 45 + uiselectedindex * 27, LT);
			for (int i = 0; i < uimenu.length; i++) {
				canvas.drawcolorstring(uimenu[i], 160, 45 + i * 27, HT, 0xffffff, 0);
			}
			canvas.drawcolorstring("确定", 5, 238, LB, 0xffffff, 0);
			break;
		case 1:
			for (int i = 0; i < 3; i++) {
				if (i == rolemenuselectedindex) canvas.fillRect(0x65483a, 30 + i * 100, 34, 60, 24);
				canvas.drawString(roletabs[i], 60 + i * 100, 36, HT, i == rolemenuselectedindex ? 0xffffff : 0);
			}
			drawRolebox();
			break;
		case 4:
			canvas.drawString("主线任务：", 20, 40, LT, 0);
			canvas.drawStringArray(missionlist, 30, 64, LT, talkline, 6, 0);
			break;
		}
		drawtishi();
		if (savestate != 0) {
			canvas.drawCommandFrame();
			canvas.drawString(savestate == 1 ? "保存游戏……" : "保存成功。", 160, 102, HT, 0);
		}
	}

	/** The tab of the role box: attributes, the weapon box or the bag. */
	void drawRolebox() {
		RoleManager rm = canvas.rolem;
		switch (rolemenuselectedindex) {
		case 0:
			String[] attr = {"生命 " + rm.shengming[0] + "/" + rm.baseshengming[0],
					"内力 " + rm.fali[0] + "/" + rm.basefali[0], "攻击 " + rm.wugong[0], "防御 " + rm.fangyu[0],
					"暴击 " + rm.baoji[0] + "%", "杀敌 " + tongji[10], "元宝 " + money};
			canvas.drawStringArray(attr, 30, 66, LT, 0, 4, 0);
			canvas.drawStringArray(attr, 180, 66, LT, 4, 3, 0);
			break;
		case 1:
			for (int i = weaponstartindex; i < weaponboxdata.length && i < weaponstartindex + LISTROWS; i++) {
				int y = 66 + (i - weaponstartindex) * 26;
				if (i == weaponstartindex + weaponselectedindex) canvas.fillRect(0x65483a, 16, y - 2, 130, 24);
				canvas.drawString(weaponname[weaponboxdata[i][0]], 24, y, LT,
						i == weaponstartindex + weaponselectedindex ? 0xffffff : 0);
			}
			if (loadweaponimagetime >= LOADTIME) {
				canvas.drawImage(weaponimages[3], 230, 70, HV, 0);
				canvas.drawImage(weaponimages[4], 250, 70, HV, 0);
			}
			canvas.drawStringArray(weaponinfo, 160, 84, LT, 0, 5, 0);
			canvas.drawcolorstring(weapondata[loadweaponname] == rm.weaponattribute ? "卸下" : "装备", 5, 238, LB,
					0xffffff, 0);
			break;
		case 2:
			byte[] list = bagitems();
			for (int i = itemstartindex; i < list.length && i < itemstartindex + LISTROWS; i++) {
				int y = 66 + (i - itemstartindex) * 26;
				drawItemicon(list[i], itemnum[list[i]], 30, y + 20, i == itemstartindex + itemselectedindex);
				canvas.drawString(iteminfo[list[i]][0], 48, y, LT, 0);
			}
			if (list.length > 0) {
				canvas.drawStringArray(canvas.formatword(iteminfo[list[itemstartindex + itemselectedindex]][1], 130, 0),
						180, 66, LT, 0, 5, 0);
				canvas.drawcolorstring("使用", 5, 238, LB, 0xffffff, 0);
			} else {
				canvas.drawString("道具包是空的。", 160, 100, HT, 0);
			}
			break;
		}
	}
}
