package src;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Properties;
import java.util.Vector;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.CwaActivity;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.apis.CpInvokeOnGameEnd;
import com.norvavel.rendabex.apis.RendaBexListener;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The game's screen and main loop. Each frame is a message on the main looper's mHandler: it
 * updates the keys, runs the current state's logic and paints.
 */
public class GameCanvas extends Canvas implements GameData, RendaBexListener {

	/** milliseconds per frame */
	static final int FRAMETIME = 80;

	GameMidlet midlet;

	Graphics g;

	int publiccounter;

	byte gamestate;

	Logo logo;

	Menu menu;

	Sound sound;

	/** the game's save */
	GameRMS rms;

	/** the text of the help and about pages */
	Scroll scroll;

	/** 0 new game, 1 continue, 2 PK */
	int index;

	/** the hall's call for the score at the game's end */
	CpInvokeOnGameEnd cb;

	/** the hall's login at start-up */
	Thread hallinit;

	RoleManager rolem;

	Camera camera;

	GameLogic logic;

	MapManager mapm;

	/**
	 * added to world coordinates by the callers of fillRect and drawRect; the map and its sprites
	 * are drawn through a Graphics translated by the camera, so they stay 0
	 */
	int transx, transy;

	/** a screen transition to switchstate runs for switchtime frames; the AI idles meanwhile */
	boolean isshowswitchscreen;
	byte switchstate;
	int switchtime;

	/** frames of the white flash of showscreeneff */
	int screenefftime;

	/** frames left of the boss-death state */
	int bossdeathtime;

	// The sprite sets every map shares: images, modules, hit boxes, frames, (frame, delay) actions.
	Image[] effimgs, itemimages, doorimages, faceimages, debuffimages, batterNumImages, uiimages, popnumimgs;
	short[] effmodules, itemmodules, doormodules, facemodules, debuffmodules, batterNummodules, uimodules,
			popnummodules;
	short[] effbeatt, itembeadata;
	short[][] effframes, itemframes, doorframes, faceframes, debuffframes, batterNumframes, uiframes;
	byte[][] effactions, itemactions, dooractions, faceactions, debuffactions, batterNumactions, uiactions;

	/** the SMS shop's record */
	GameRMS smsrms;

	/** the SMS shop (GAMESTATE_SMS) */
	GameSms gameSms;

	/** the colours of the codes $0 to $9 in text */
	static final int[] WORDCOLORS = { 0x000000, 0xffffff, 0xffff00, 0x00ff00, 0x00ffff, 0xff0000, 0xff8000,
			0x000000, 0x0000ff, 0x808080 };

	Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				gameLoop();
				sendEmptyMessageDelayed(0, FRAMETIME);
			} else if (msg.what == 1) {
				// the hall counts the free games and asks for the activation past them
				Apis.getInstance().getGamehallService().startSingleGame(CwaActivity.getInstance());
			}
		}
	};

	public GameCanvas(GameMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		Control.clear();
		logo = new Logo(this);
		menu = new Menu(this);
		sound = new Sound();
		rms = new GameRMS("save");
		smsrms = new GameRMS("sms");
		camera = new Camera(this);
		logic = new GameLogic(this);
		mapm = new MapManager(this);
		rolem = new RoleManager(this);
		gameSms = new GameSms(this);
		gameSms.smsRecord();
		initres();
		// The hall logs in once at start-up with the ids of the assets' tompkgame.properties, on a
		// thread of its own, since the main thread may not use the network.
		final Properties p = new Properties();
		final CwaActivity activity = CwaActivity.getInstance();
		try {
			p.load(activity.getAssets().open("tompkgame.properties"));
		} catch (IOException e) {
			e.printStackTrace();
		}
		hallinit = new Thread() {
			public void run() {
				Apis.getInstance().init(activity, 3, p.getProperty("tompkgamecpid"),
						p.getProperty("tompkgamechannelid"), p.getProperty("tompkgamegameid"),
						p.getProperty("tompkgameversion"));
			}
		};
		hallinit.start();
		Apis.getInstance().setGameListener(this);
		changeGameState(GAMESTATE_LOGO);
		mHandler.sendEmptyMessage(0);
	}

	void gameLoop() {
		Control.update();
		publiccounter++;
		if (isshowswitchscreen && --switchtime <= 0) {
			isshowswitchscreen = false;
			changeGameState(switchstate);
		}
		switch (gamestate) {
		case GAMESTATE_VILLAGE:
			villageProcess();
			break;
		case GAMESTATE_TALK:
			logic.talkKeyProcess();
			break;
		case GAMESTATE_UI:
			// 保存游戏 asked for in the frame before: the save is made behind its box
			if (logic.savestate == 1) {
				saveGame();
				logic.savestate = 2;
			}
			logic.uiKeyProcess();
			break;
		case GAMESTATE_SMS:
			gameSms.smsKeyProcess();
			break;
		case GAMESTATE_FIGHT:
			fightProcess();
			break;
		case GAMESTATE_LOADING:
			loadingProcess();
			break;
		case GAMESTATE_MINIMAP:
			if (Control.IsKeyDown(GAME_KEY_0 | GAME_KEY_A | GAME_KEY_B)) {
				changeGameState(GAMESTATE_FIGHT);
			}
			break;
		case GAMESTATE_BOSSDEATH:
			// the roles move on, frozen in their frames; then the fight goes on
			rolem.Process1();
			camera.cameraProcess();
			if (--bossdeathtime == 0) {
				changeGameState(GAMESTATE_FIGHT);
			}
			break;
		case GAMESTATE_LOGO:
			logo.logoProcess();
			break;
		case GAMESTATE_MUSIC:
			// 是 plays the music at the default volume, 否 sets it to 0.
			if (Control.IsKeyDown(GAME_KEY_A) || Control.IsKeyDown(GAME_KEY_B)) {
				sound.volume = Control.IsKeyDown(GAME_KEY_A) ? 3 : 0;
				sound.musicPlay(0);
				menu.initMenu();
				changeGameState(GAMESTATE_MENU);
			}
			break;
		case GAMESTATE_MENU:
			menu.menuKeyProcess();
			menu.menuProcess();
			// Back on the list asks as 退出 does.
			if (menu.menustate == 6) {
				menu.menustate = 0;
				menu.iscommand = true;
				menu.commandstate = 1;
				menu.commandstrs = formatword("是否退出游戏？", 220, 0);
			}
			break;
		}
		repaint();
		serviceRepaints();
	}

	public void paint(Graphics g) {
		this.g = g;
		switch (gamestate) {
		case GAMESTATE_LOGO:
			logo.drawLogo();
			break;
		case GAMESTATE_MUSIC:
			fillRect(0x000000, 0, 0, WIDTH, HEIGHT);
			drawCommandFrame();
			drawString("是否开启音乐？", 160, 102, HT, 0);
			drawcolorstring("是", 18, 152, LB, 0xffffff, 0);
			drawcolorstring("否", 302, 152, RB, 0xffffff, 0);
			break;
		case GAMESTATE_MENU:
			menu.drawMenu();
			break;
		case GAMESTATE_VILLAGE:
			drawVillage();
			break;
		case GAMESTATE_TALK:
			if (logic.talkreturnstate == GAMESTATE_FIGHT) {
				drawFight();
			} else {
				drawVillage();
			}
			logic.drawTalk();
			break;
		case GAMESTATE_UI:
			logic.drawUi();
			break;
		case GAMESTATE_SMS:
			gameSms.drawSms();
			break;
		case GAMESTATE_FIGHT:
		case GAMESTATE_MINIMAP:
		case GAMESTATE_BOSSDEATH:
			drawFight();
			break;
		case GAMESTATE_LOADING:
			fillRect(0x000000, 0, 0, WIDTH, HEIGHT);
			drawcolorstring("载入中……", 160, 110, HT, 0xffffff, 0);
			break;
		}
		if (isshowswitchscreen) {
			fillRect(0x000000, 0, 0, WIDTH, HEIGHT);
		}
		if (screenefftime > 0) {
			screenefftime--;
			fillRect(0xffffff, 0, 0, WIDTH, HEIGHT);
		}
	}

	public void changeGameState(int state) {
		gamestate = (byte) state;
	}

	protected void keyPressed(int keyCode) {
		Control.keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode) {
		Control.keyReleased(keyCode);
	}

	public void drawImage(Image img, int x, int y, int anchor, int trans) {
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), trans, x, y, anchor);
	}

	/** A module is 5 shorts: image, x, y, w, h. */
	public void drawModule(Image[] imgs, short[] modules, int module, int offx, int offy, int anchor, int trans,
			int x, int y) {
		module *= 5;
		g.drawRegion(imgs[modules[module]], modules[module + 1], modules[module + 2], modules[module + 3],
				modules[module + 4], trans, x + offx, y + offy, anchor);
	}

	/** A frame entry is 4 shorts: module, trans, x, y. */
	public void drawFrame(Image[] imgs, short[] modules, short[][] frames, int frame, int x, int y, int anchor) {
		for (int i = 0; i < frames[frame].length; i += 4) {
			drawModule(imgs, modules, frames[frame][i], frames[frame][i + 2], frames[frame][i + 3], anchor,
					frames[frame][i + 1], x, y);
		}
	}

	public void fillRect(int color, int x, int y, int w, int h) {
		g.setColor(color);
		g.fillRect(x, y, w, h);
	}

	/** A code $0 to $9 in str is not drawn; it picks the colour from WORDCOLORS (the last one counts). */
	public void drawString(String str, int x, int y, int anchor, int color) {
		for (int k; (k = str.indexOf('$')) >= 0; str = str.substring(0, k) + str.substring(k + 2)) {
			color = WORDCOLORS[str.charAt(k + 1) - '0'];
		}
		g.setColor(color);
		g.drawString(str, x, y, anchor);
	}

	/** str in color over an outline in outlinecolor */
	public void drawcolorstring(String str, int x, int y, int anchor, int color, int outlinecolor) {
		drawString(str, x - 1, y, anchor, outlinecolor);
		drawString(str, x + 1, y, anchor, outlinecolor);
		drawString(str, x, y - 1, anchor, outlinecolor);
		drawString(str, x, y + 1, anchor, outlinecolor);
		drawString(str, x, y, anchor, color);
	}

	/** lines start to start + num - 1, 22 px apart */
	public void drawStringArray(String[] strs, int x, int y, int anchor, int start, int num, int color) {
		for (int i = start; i < start + num && i < strs.length; i++) {
			drawString(strs[i], x, y + (i - start) * 22, anchor, color);
		}
	}

	/**
	 * Breaks str into lines no wider than w px, and at each |. A colour code $n goes on with the
	 * text onto the next lines.
	 */
	public String[] formatword(String str, int w, int type) {
		Font font = Font.getDefaultFont();
		Vector lines = new Vector();
		StringBuffer line = new StringBuffer();
		String colour = "";
		int linew = 0;
		for (int i = 0; i < str.length(); i++) {
			char c = str.charAt(i);
			if (c == '$') {
				colour = str.substring(i, i + 2);
				line.append(colour);
				i++;
				continue;
			}
			if (c == '|' || linew + font.charWidth(c) > w) {
				lines.addElement(line.toString());
				line = new StringBuffer(colour);
				linew = 0;
				if (c == '|') {
					continue;
				}
			}
			line.append(c);
			linew += font.charWidth(c);
		}
		lines.addElement(line.toString());
		String[] strs = new String[lines.size()];
		lines.copyInto(strs);
		return strs;
	}

	/** the box of a question, with 是 and 否 at its bottom corners */
	public void drawCommandFrame() {
		fillRect(0x65483a, 10, 64, 300, 96);
		fillRect(0xdece8c, 12, 66, 296, 92);
	}

	/** an arrow 15 px wide and 8 px tall: dir 0 up, 1 down */
	public void drawjiantou(int dir, int x, int y, int anchor) {
		if ((anchor & Graphics.BOTTOM) != 0) {
			y -= 8;
		}
		g.setColor(0x65483a);
		for (int i = 0; i < 8; i++) {
			int w = dir == 0 ? i : 7 - i;
			g.drawLine(x - w, y + i, x + w, y + i);
		}
	}

	public byte[] getRecord(int num) {
		rms.openRMS();
		byte[] data = rms.readRMS(num);
		rms.closeRMS();
		return data;
	}

	public void setRecord(byte[] data, int num) {
		rms.openRMS();
		rms.setRMS(num, data);
		rms.closeRMS();
	}

	/**
	 * Starts the game from the save as 继续游戏 does (index 1, message 1): onStartGame then runs
	 * loadGame. The state the save returns to is the save's own (record 6).
	 */
	public void loadGameState(int state, int index) {
		this.index = index;
		mHandler.sendEmptyMessage(1);
	}

	/**
	 * Saves the game into rms records 1 to 8: 1 the player's attributes, 2 money and the bag, 3 the
	 * equipped weapon and the weapons owned, 4 the missions and statistics, 5 the chest and NPC
	 * states of every map, 6 the state the save returns to (its first byte, read by Menu), the map,
	 * the door and the village position, 7 the fight areas' flush lists, 8 the shop's free-gift
	 * flags (GameSms.savedata). The save is made from the main menu, so it returns to the state
	 * the menu returns to.
	 */
	public void saveGame() {
		rms.openRMS();
		while (rms.getNumRMS() < 8) {
			rms.addRMS(new byte[1]);
		}
		rms.closeRMS();
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bos);
		try {
			for (int[] a : playerattributes()) {
				out.writeInt(a[0]);
				out.writeInt(a[1]);
			}
			setRecord(bos.toByteArray(), 1);
			bos.reset();
			out.writeInt(logic.money);
			for (int i = 0; i < logic.itemnum.length; i++) {
				out.writeShort(logic.itemnum[i]);
			}
			setRecord(bos.toByteArray(), 2);
			bos.reset();
			byte w = 0;
			while (logic.weapondata[w] != rolem.weaponattribute) {
				w++;
			}
			out.writeByte(w);
			out.writeByte(logic.weaponboxdata.length);
			for (int i = 0; i < logic.weaponboxdata.length; i++) {
				out.writeByte(logic.weaponboxdata[i][0]);
			}
			setRecord(bos.toByteArray(), 3);
			bos.reset();
			out.writeInt(logic.currentmainmissionindex);
			out.writeShort(logic.missioncount);
			for (int i = 0; i < logic.tongji.length; i++) {
				out.writeInt(logic.tongji[i]);
			}
			setRecord(bos.toByteArray(), 4);
			bos.reset();
			for (int i = 0; i < MapManager.MAPNUM; i++) {
				out.write(mapm.RPGcheststate[i]);
				out.write(mapm.cheststate[i]);
				out.write(mapm.RPGnpcstate[i]);
			}
			setRecord(bos.toByteArray(), 5);
			bos.reset();
			out.writeByte(logic.uireturnstate);
			out.writeByte(mapm.mapindex);
			out.writeByte(mapm.nextdoorindex);
			out.writeShort(rolem.RPGplayerbox.spritex);
			out.writeShort(rolem.RPGplayerbox.spritez);
			out.writeByte(rolem.RPGplayerbox.roleface);
			setRecord(bos.toByteArray(), 6);
			setRecord(rolem.mapenemylistindex, 7);
		} catch (IOException e) {
			e.printStackTrace();
		}
		gameSms.savedata();
	}

	/** the player's attributes, base and current */
	int[][] playerattributes() {
		return new int[][] { rolem.baseshengming, rolem.shengming, rolem.basefali, rolem.fali, rolem.basefangyu,
				rolem.fangyu, rolem.basewugong, rolem.wugong, rolem.basebaoji, rolem.baoji };
	}

	DataInputStream record(int num) {
		return new DataInputStream(new ByteArrayInputStream(getRecord(num)));
	}

	/**
	 * 继续游戏: a new game, then the save over it (saveGame); the player goes back to the village
	 * map and position of the save, or into the saved fight map at the door it was entered by.
	 */
	void loadGame() {
		newGame();
		gameSms.loaddata();
		try {
			DataInputStream in = record(3);
			byte w = in.readByte();
			logic.weaponboxdata = new byte[in.readByte()][1];
			for (int i = 0; i < logic.weaponboxdata.length; i++) {
				logic.weaponboxdata[i][0] = in.readByte();
			}
			rolem.zhuangbeiwuqi(w);
			rolem.createWeaponImages(w);
			rolem.setWeaponImages();
			// the attributes as saved, the weapon's part in them
			in = record(1);
			for (int[] a : playerattributes()) {
				a[0] = in.readInt();
				a[1] = in.readInt();
			}
			in = record(2);
			logic.money = in.readInt();
			for (int i = 0; i < logic.itemnum.length; i++) {
				logic.itemnum[i] = in.readShort();
			}
			in = record(4);
			logic.currentmainmissionindex = in.readInt();
			logic.missioncount = in.readShort();
			for (int i = 0; i < logic.tongji.length; i++) {
				logic.tongji[i] = in.readInt();
			}
			in = record(5);
			for (int i = 0; i < MapManager.MAPNUM; i++) {
				in.readFully(mapm.RPGcheststate[i]);
				in.readFully(mapm.cheststate[i]);
				in.readFully(mapm.RPGnpcstate[i]);
			}
			record(7).readFully(rolem.mapenemylistindex);
			in = record(6);
			byte state = in.readByte();
			int map = in.readByte();
			int door = in.readByte();
			if (state == GAMESTATE_VILLAGE) {
				mapm.nextdoorindex = door;
				mapm.loadRPGMap(map);
				rolem.RPGplayerbox.setposition(in.readShort(), 0, in.readShort());
				rolem.RPGplayerbox.setRoleFace(in.readByte());
				camera.resetRPGCamera(rolem.RPGplayerbox);
			} else {
				mapm.changeMap(0, map, door, 2);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public void quitGame() {
		sound.closeMusic();
		midlet.notifyDestroyed();
	}

	public void inithelp() {
		scroll = new Scroll(this);
		scroll.setscroll("方向键或2、4、6、8键：移动|连按方向键：冲刺|5键或确认键：攻击|7键、9键：武器技能|*键：生命药水|#键：法力药水|0键：小地图|1键：任务|3键：武器|左软键：菜单|右软键：角色",
				30, 40, 30, 100, 260, 154, -1, 1, 20);
	}

	public void initabout() {
		scroll = new Scroll(this);
		scroll.setscroll("动作角色扮演游戏|版本：1.0|在村庄里接受任务，在关卡中战斗，收集装备与武器。",
				30, 40, 30, 40, 260, 154, -1, 1, 20);
	}

	/** help and about: Back returns to the list */
	public void helpKeyProcess() {
		if (Control.IsKeyDown(KeyCancel)) {
			scroll.close();
			menu.menustate = 0;
		}
	}

	public void drawHelp() {
		drawTextPage("帮助");
		scroll.drawscroll();
	}

	public void drawAbout() {
		drawTextPage("关于");
		scroll.drawscroll();
	}

	/** the music volume, 0 to 4: left and right change it, Back returns to the list */
	public void setGameKeyProcess() {
		if (Control.IsKeyDown(KeyLeft) && sound.volume > 0 || Control.IsKeyDown(KeyRight) && sound.volume < 4) {
			sound.volume += Control.IsKeyDown(KeyLeft) ? -1 : 1;
			sound.setVolume();
			if (sound.volume == 0) {
				sound.closeMusic();
			} else {
				sound.musicPlay(0);
			}
		} else if (Control.IsKeyDown(KeyCancel)) {
			menu.menustate = 0;
		}
	}

	public void drawSetGame() {
		drawTextPage("设置");
		drawcolorstring("音乐", 60, 110, LT, 0xffffff, 0);
		for (int i = 0; i < 4; i++) {
			fillRect(i < sound.volume ? 0x65483a : 0xffffff, 130 + i * 30, 110, 24, 20);
		}
		drawString("左右键调节音量", 160, 160, HT, 0);
	}

	/** the background of the settings, help and about pages, with their title and 返回 */
	void drawTextPage(String title) {
		fillRect(0xdece8c, 0, 0, WIDTH, HEIGHT);
		fillRect(0x65483a, 0, 0, WIDTH, 30);
		fillRect(0x65483a, 0, 210, WIDTH, 30);
		drawcolorstring(title, 160, 6, HT, 0xffffff, 0);
		drawcolorstring("返回", 315, 238, RB, 0xffffff, 0);
	}

	/** The hall starts a game; cb takes its score at the end. */
	public void onStartGame(CpInvokeOnGameEnd cb) {
		this.cb = cb;
		// keys let go of in the hall never reached the game
		Control.clear();
		switch (index) {
		case 0:
			newGame();
			break;
		case 1:
			loadGame();
			break;
		case 2:
			// a PK round: a new player in fight map 0, at the door from the village
			newGame();
			mapm.changeMap(0, 0, 1, 2);
			break;
		}
	}

	/**
	 * The game's end: back to the menu, and the score (kills, and the life left) to the hall on
	 * this, the main thread.
	 */
	void gameOver() {
		menu.initMenu();
		changeGameState(GAMESTATE_MENU);
		cb.submitScore(CwaActivity.getInstance(), logic.tongji[10] * 100 + rolem.playerbox.shengming[0],
				"杀敌" + logic.tongji[10]);
	}

	/** A new game: the player with bare hands on village map 0. */
	void newGame() {
		logic.newgame();
		gameSms.initdata();
		rolem.initdata();
		rolem.initplayer();
		rolem.zhuangbeiwuqi((byte) 0);
		rolem.createWeaponImages((byte) 0);
		rolem.setWeaponImages();
		rolem.initBox();
		mapm.initstate();
		mapm.loadRPGMap(0);
		changeGameState(GAMESTATE_VILLAGE);
	}

	/** A village frame: keys, roles, camera, then the NPC talks, chests and doors the player reaches. */
	void villageProcess() {
		RPGRole p = rolem.RPGplayerbox;
		rolem.RPGKeyProcess();
		rolem.RPGProcess();
		camera.RPGcameraProcess(p);
		rolem.checkRPGNPCtalk(p, mapm.halftilesize);
		rolem.checkRPGChest(p, mapm.halftilesize);
		int s = mapm.tilesize;
		rolem.checkRPGDoor(p.roleface, (p.spritex + 1) / s, (p.spritex + playerw) / s, (p.spritez + 1) / s,
				(p.spritez + playerh) / s, s);
		rolem.RPGpaixuProcess();
	}

	void drawVillage() {
		fillRect(mapm.backColor, 0, 0, WIDTH, HEIGHT);
		mapm.drawRPGMap();
		logic.drawtishi();
	}

	/**
	 * A fight frame: keys, roles, hits, the wave, the doors once the wave is cleared, the camera
	 * (the event's while one plays), the draw order and the map's events.
	 */
	void fightProcess() {
		rolem.KeyProcess();
		rolem.Process();
		rolem.hitProcess();
		rolem.flushEnemyProcess();
		// a PK round ends with its wave and boss cleared or with the player's death
		if (index == 2 && (rolem.isshowcommand || rolem.playerbox.alivestate == 0)) {
			gameOver();
			return;
		}
		if (rolem.isshowcommand && rolem.checkDoor()) {
			return;
		}
		if (mapm.isEventPlaying) {
			camera.eventCameraProcess();
		} else {
			camera.cameraProcess();
		}
		rolem.paixuProcess();
		mapm.eventProcess();
		if (rolem.playerbox.alivestate == 0) {
			playerDead();
		}
	}

	/**
	 * The player has died (alivestate 0 once the death action is over): the shop offers 原地复活,
	 * and bought, returns to the fight. Declined, behind the switch screen it starts
	 * (GameSms.smsreturn1) the game ends, its score going to the hall.
	 */
	void playerDead() {
		if (isshowswitchscreen) {
			isshowswitchscreen = false;
			gameOver();
		} else {
			logic.settishi("你被打败了。", -1, 0);
			gameSms.changeSmsstate(3);
			gameSms.changeUi(2);
		}
	}

	/**
	 * GAMESTATE_LOADING: the roles of the map's flush list, a slot a frame; then the player at its
	 * door and the wave.
	 */
	void loadingProcess() {
		if (rolem.createcurrentindex < rolem.currentflushlist.length) {
			rolem.createcurrentroleres();
		} else {
			rolem.setPlayerPosBydoor();
			rolem.flushAllEnemy();
			camera.resetCamera();
			changeGameState(GAMESTATE_FIGHT);
		}
	}

	/**
	 * The fight map with the doors and sprites on its first layer (bare frames in the boss-death
	 * state), through the camera; then the HUD, and the minimap in its state.
	 */
	void drawFight() {
		fillRect(mapm.backColor, 0, 0, WIDTH, HEIGHT);
		g.translate(-camera.getX(), -camera.getY());
		for (int i = 0; i < mapm.mapdata.length; i++) {
			mapm.drawMap(i);
			if (i == 0) {
				rolem.drawDoor();
				if (gamestate == GAMESTATE_BOSSDEATH) {
					rolem.drawSpritebox1();
				} else {
					rolem.drawSpritebox();
				}
				rolem.drawJianpu();
				logic.drawKeyPos();
			}
		}
		g.translate(camera.getX(), camera.getY());
		// life and neili at the top left
		Role p = rolem.playerbox;
		fillRect(0x400000, 8, 8, 100, 6);
		fillRect(0xff3030, 8, 8, p.shengming[0] * 100 / p.baseshengming[0], 6);
		fillRect(0x000040, 8, 16, 100, 4);
		fillRect(0x3080ff, 8, 16, p.fali[0] * 100 / p.basefali[0], 4);
		drawRect(0xffffff, 7, 7, 101, 13);
		drawcolorstring(p.shengming[0] + "/" + p.baseshengming[0], 112, 4, LT, 0xffffff, 0);
		rolem.drawBatterNum();
		rolem.drawbosslife();
		rolem.drawskillsKey();
		// the wave is cleared: on through a door
		if (rolem.isshowcommand && publiccounter % 8 < 5) {
			drawcolorstring("前进 →", 312, 110, RT, 0xffff00, 0);
		}
		logic.drawtishi();
		if (gamestate == GAMESTATE_MINIMAP) {
			mapm.drawminimap();
		}
	}

	/** Loads the sprite sets every map shares (effects, items, doors, faces, debuffs, numbers, ui). */
	void initres() {
		Util.readActData("/data/effect.data");
		effmodules = Util.modules;
		effbeatt = Util.bea;
		effframes = Util.frames;
		effactions = Util.actions;
		effimgs = loadImages("/ui/effect", 2);
		Util.readActData("/data/item.data");
		itemmodules = Util.modules;
		itembeadata = Util.bea;
		itemframes = Util.frames;
		itemactions = Util.actions;
		itemimages = loadImages("/ui/item", 2);
		Util.readActData("/data/door.data");
		doormodules = Util.modules;
		doorframes = Util.frames;
		dooractions = Util.actions;
		doorimages = loadImages("/ui/door", 1);
		Util.readActData("/data/face.data");
		facemodules = Util.modules;
		faceframes = Util.frames;
		faceactions = Util.actions;
		faceimages = loadImages("/ui/face", 1);
		Util.readActData("/data/debuff.data");
		debuffmodules = Util.modules;
		debuffframes = Util.frames;
		debuffactions = Util.actions;
		debuffimages = loadImages("/ui/debuff", 6);
		Util.readActData("/data/ui.data");
		uimodules = Util.modules;
		uiframes = Util.frames;
		uiactions = Util.actions;
		uiimages = loadImages("/ui/ui", 4);
		Util.readActData("/data/popnum.data");
		popnummodules = Util.modules;
		popnumimgs = loadImages("/ui/num", 10);
		// the combo counter: the same digits, then its label
		Util.readActData("/data/batter.data");
		batterNummodules = Util.modules;
		batterNumframes = Util.frames;
		batterNumactions = Util.actions;
		batterNumImages = new Image[11];
		System.arraycopy(popnumimgs, 0, batterNumImages, 0, 10);
		batterNumImages[10] = Util.createImage1("/ui/batter.png");
		Util.clearActdata();
	}

	/** path0.png … path(n-1).png */
	Image[] loadImages(String path, int n) {
		Image[] imgs = new Image[n];
		for (int i = 0; i < n; i++) {
			imgs[i] = Util.createImage1(path + i + ".png");
		}
		return imgs;
	}

	/** A module of a sprite's frame at offx, offy from x, y; facing right (faceto 1) mirrors it about x. */
	public void drawModule(Image img, int offx, int offy, int anchor, int trans, int x, int y, int faceto,
			int imgIdx, int mx, int my, int mw, int mh) {
		if (faceto == 1) {
			offx = -offx - mw;
			trans ^= TRANS_MIRROR;
		}
		g.drawRegion(img, mx, my, mw, mh, trans, x + offx, y + offy, anchor);
	}

	/** The region mx, my, mw, mh of imgs[imgIdx]. */
	public void drawImage(Image[] imgs, int x, int y, int anchor, int trans, int imgIdx, int mx, int my, int mw,
			int mh) {
		g.drawRegion(imgs[imgIdx], mx, my, mw, mh, trans, x, y, anchor);
	}

	public void drawRect(int color, int x, int y, int w, int h) {
		g.setColor(color);
		g.drawRect(x, y, w, h);
	}

	public void fillArc(int color, int x, int y, int w, int h, int start, int arc) {
		g.setColor(color);
		g.fillArc(x, y, w, h, start, arc);
	}

	/** frame of the ui sprite set */
	public void drawUiFrame(int frame, int x, int y, int anchor) {
		drawFrame(uiimages, uimodules, uiframes, frame, x, y, anchor);
	}

	/** a white flash over the screen (heavy hits, combos) */
	public void showscreeneff() {
		screenefftime = 2;
	}

	public void showbossdeath() {
		bossdeathtime = 20;
		changeGameState(GAMESTATE_BOSSDEATH);
	}

	/** A black screen for time frames, then game state state. */
	public void startSwitchScreen(int type, byte state, int time) {
		switchstate = state;
		switchtime = time;
		isshowswitchscreen = true;
	}

	/** The SMS shop's text as it is shown. */
	public String StringChange(String str) {
		return str;
	}

	public byte[] getsmsRecord(int num) {
		smsrms.openRMS();
		byte[] data = smsrms.readRMS(num);
		smsrms.closeRMS();
		return data;
	}

	public void setsmsRecord(byte[] data, int num) {
		smsrms.openRMS();
		smsrms.setRMS(num, data);
		smsrms.closeRMS();
	}
}
