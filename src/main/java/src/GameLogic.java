package src;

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
	String weaponinfo;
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
	}

	public void setWeaponinfo(int w) {
		weaponinfo = weaponname[w] + " 攻击+" + weapondata[w][W攻];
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

	public void drawmissionicon(Sprite sp, int action) {
		byte[] act = canvas.uiactions[action];
		canvas.drawUiFrame(act[canvas.publiccounter % (act.length >> 1) * 2], sp.spritex + canvas.mapm.halftitlesize, sp.spritez - 10, LT);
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
		keyindex = (byte) (key == 4 ? 1 : key == 256 ? 2 : 0);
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
		canvas.drawStringArry(talkwords, 20, y + 6, LT, talkline, TALKLINES, 0xffffff);
		if (talkline + TALKLINES < talkwords.length) {
			canvas.drawjiantou(1, 300, y + 68, LT);
		}
	}

	// ---------------界面---------------
	/** Opens UI screen index (0 main menu, 1 role and weapons, 4 missions) over the current state. */
	public void changeUi(int index) {
		uiindex = index;
		uireturnstate = canvas.gamestate;
	}

	public void uiKeyProcess() {
		if (Control.IsKeyDown(GAME_KEY_A | KeyCancel)) {
			canvas.changeGameState(uireturnstate);
		}
	}

	public void drawUi() {
		canvas.fillRect(0x101830, 0, 0, WIDTH, HEIGHT);
		switch (uiindex) {
		case 1:
			canvas.drawcolorstring(weaponinfo == null ? weaponname[0] : weaponinfo, 160, 40, HT, 0xffffff, 0);
			break;
		case 4:
			canvas.drawStringArry(missionlist, 20, 40, LT, 0, missionlist.length, 0xffffff);
			break;
		}
		canvas.drawcolorstring("元宝：" + money, 160, 12, HT, 0xffd000, 0);
		canvas.drawcolorstring("返回", 316, 236, RB, 0xffffff, 0);
	}
}
