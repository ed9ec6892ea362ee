package src;

import java.util.Arrays;

import javax.microedition.lcdui.Image;

/**
 * The current map: its tiles, collision, NPC, chest and door rows read through Util, the chest and
 * NPC states of every map, map changes and the minimaps. Village maps are read by readRPGMapdata
 * and readRPGEventData (/data/rmap<id>.data, /data/revent<id>.data), fight maps by readMapdata and
 * readEventData (/data/map<id>.data, /data/event<id>.data). Tile images are /map/m<image>.png,
 * each tile's image number below the number of tiles.
 */
public class MapManager implements GameData {

	GameCanvas canvas;

	/** map ids run below this, village and fight maps each counting their own */
	static final int MAPNUM = 43;
	static final int CHESTNUM = 8, NPCNUM = 8;

	// 地图：[0]宽 [1]高（村庄以格计）
	short[] mapinfo;
	int backColor;
	short[][] modulesdata;
	byte[][][] maptype;
	/**
	 * [layer][tile of modulesdata][record]: {x, y, columns, rows} draws the tile columns x rows
	 * times from pixel x, y; a type 1 tile adds a transform in [4].
	 */
	short[][][][] mapdata;
	Image[] mapimages;
	short[][] collidedata;
	byte[][] RPGcollidedata;

	// 村庄的格子大小，角色是 22x22
	short tilesize = 24;
	short halftilesize = 12;
	int mapw, maph;
	int mapindex;
	int nextdoorindex;

	boolean isEventPlaying;
	boolean isRPGEventPlaying;
	boolean iseventAutoCamera;
	/** the player walks a found path without keys; any key or collision clears it */
	boolean isrun;
	boolean isshowRPGMiniMap;
	byte minimapscale;
	int eventhappendindex, eventhappendcounter;
	/** the step of the playing event and the frames its wait has left */
	int eventstep, eventtime;

	String[] talksdata;
	short[][] npcdata, chestdata, doordata;
	short[][][] eventdata;
	String[] RPGtalksdata;
	byte[][] RPGnpcdata, RPGchestdata, RPGdoordata;

	/** by map id and index: village chests 1 opened, fight chests 0 opened, NPCs their alivestate */
	byte[][] RPGcheststate, cheststate, RPGnpcstate;

	public MapManager(GameCanvas canvas) {
		this.canvas = canvas;
	}

	/** A new game: every chest closed, every NPC there. */
	public void initstate() {
		RPGcheststate = new byte[MAPNUM][CHESTNUM];
		cheststate = new byte[MAPNUM][CHESTNUM];
		RPGnpcstate = new byte[MAPNUM][NPCNUM];
		for (int i = 0; i < MAPNUM; i++) {
			Arrays.fill(cheststate[i], (byte) 1);
			Arrays.fill(RPGnpcstate[i], (byte) 1);
		}
	}

	/** Takes the map Util has just read and loads the tile images it names. */
	void takeMapdata() {
		mapinfo = Util.mapinfo;
		backColor = Util.backColor;
		modulesdata = Util.modulesdata;
		maptype = Util.maptype;
		mapdata = Util.mapdata;
		collidedata = Util.collidedata;
		RPGcollidedata = Util.RPGcollidedata;
		Util.clearMapdata();
		mapimages = new Image[modulesdata.length];
		for (int i = 0; i < modulesdata.length; i++) {
			mapimages[modulesdata[i][0]] = Util.createImage("/map/m" + modulesdata[i][0] + ".png");
		}
	}

	/**
	 * Reads village map mapid and builds its player, NPCs, chests and doors; the player stands on
	 * the start tile until setRPGPlayerPosbyDoor moves it.
	 */
	public void loadRPGMap(int mapid) {
		mapindex = mapid;
		Util.readRPGMapdata("/data/rmap" + mapid + ".data");
		takeMapdata();
		mapw = mapinfo[0] * tilesize;
		maph = mapinfo[1] * tilesize;
		Util.readRPGEventData("/data/revent" + mapid + ".data");
		RPGtalksdata = Util.talksdata;
		RPGnpcdata = Util.RPGnpcdata;
		RPGchestdata = Util.RPGchestdata;
		RPGdoordata = Util.RPGdoordata;
		Util.clearRPGEventdata();
		clearPath();
		isshowRPGMiniMap = false;
		canvas.rolem.clearRPG();
		canvas.rolem.initRPGPlayer();
		canvas.rolem.initRPGNpc();
		canvas.rolem.initRPGChest();
		canvas.rolem.initRPGDoor();
		canvas.camera.setCamera(0, 0, WIDTH, HEIGHT, mapw, maph);
		canvas.camera.resetRPGCamera(canvas.rolem.RPGplayerbox);
	}

	/**
	 * Reads fight map mapid and builds its boxes, chests, NPCs and doors and its flush list (fight
	 * area mapid); the loading state then builds the roles of the list.
	 */
	public void loadMap(int mapid) {
		mapindex = mapid;
		Util.readMapdata("/data/map" + mapid + ".data");
		takeMapdata();
		mapw = mapinfo[0];
		maph = mapinfo[1];
		Util.readEventData("/data/event" + mapid + ".data");
		talksdata = Util.talksdata;
		npcdata = Util.npcdata;
		chestdata = Util.chestdata;
		doordata = Util.doordata;
		eventdata = Util.eventdata;
		Util.clearEventdata();
		isEventPlaying = false;
		// a map's event 0 plays as the player arrives
		eventhappendindex = 0;
		eventhappendcounter = eventdata.length > 0 ? 1 : 0;
		RoleManager rm = canvas.rolem;
		rm.clearFight();
		rm.initBox();
		rm.initChest();
		rm.initNPC();
		rm.initDoor();
		rm.setflushlist((byte) mapid);
		canvas.camera.setCamera(0, 0, WIDTH, HEIGHT, mapw, maph);
	}

	/**
	 * Type 0 leads from a village map to another, 1 from a fight map to another, 2 from a village
	 * to a fight map and 3 back; the player arrives at door doorid of map mapid. The story leads on
	 * from a fight map to the next only once it is unlocked: until then the shop offers 开启剧情.
	 */
	public void changeMap(int doorindex, int mapid, int doorid, int type) {
		if (type == 1 && !canvas.gameSms.isyanzheng()) {
			canvas.gameSms.changeSmsstate(4);
			canvas.gameSms.changeUi(3);
			return;
		}
		nextdoorindex = doorid;
		switch (type) {
		case 3:
			canvas.rolem.clearFight();
		case 0:
			loadRPGMap(mapid);
			canvas.rolem.setRPGPlayerPosbyDoor();
			canvas.camera.resetRPGCamera(canvas.rolem.RPGplayerbox);
			canvas.changeGameState(GAMESTATE_VILLAGE);
			break;
		case 1:
		case 2:
			// the village's boxes stay until the next village map: checkRPGDoor goes on with them
			loadMap(mapid);
			canvas.changeGameState(GAMESTATE_LOADING);
			break;
		}
	}

	/**
	 * side is the way the role moves into the point: 1 down, 2 up, 4 right, 8 left. A collision
	 * cell blocks the sides whose bits it holds (15 is a wall); outside the map blocks every side.
	 */
	public boolean isCanMove(int px, int py, byte side) {
		if (px < 0 || py < 0 || px >= mapw || py >= maph) {
			return false;
		}
		return (RPGcollidedata[py / tilesize][px / tilesize] & side) == 0;
	}

	public void clearPath() {
		isrun = false;
	}

	public boolean isRPGChestOpened(byte index) {
		return RPGcheststate[mapindex][index] == 1;
	}

	/** state 1 opens village chest index, and its sprite shows it opened (action 9). */
	public void setRPGCheststate(byte index, byte state) {
		RPGcheststate[mapindex][index] = state;
		canvas.rolem.RPGchestbox[index].setAction((byte) (ACTS_CLOSED + state));
	}

	public boolean isChestOpened(byte index) {
		return cheststate[mapindex][index] == 0;
	}

	public void setCheststate(byte index, byte state) {
		cheststate[mapindex][index] = state;
	}

	public int getRPGNPCstate(int index) {
		return RPGnpcstate[mapindex][index];
	}

	/** The village minimap on or off, scale pixels a tile. */
	public void showRPGMiniMap(byte scale) {
		minimapscale = scale;
		isshowRPGMiniMap = !isshowRPGMiniMap;
	}

	/** The fight minimap (GAMESTATE_MINIMAP), 1/scale of the map; the caller enters the state. */
	public void showminimap(byte scale, int index) {
		minimapscale = scale;
	}

	/**
	 * Top middle: the map, its walkable box, doors, chests, enemies, bosses and the player, 1/scale
	 * of their size.
	 */
	public void drawminimap() {
		int s = minimapscale;
		int x = (WIDTH - mapw / s) / 2;
		canvas.fillRect(0x203040, x, 20, mapw / s, maph / s);
		canvas.fillRect(0x506070, x + collidedata[0][0] / s, 20 + collidedata[0][1] / s, collidedata[0][2] / s, collidedata[0][3] / s);
		RoleManager rm = canvas.rolem;
		for (int i = 0; i < rm.doorbox.length; i++) {
			canvas.fillRect(0x4080ff, x + rm.doorbox[i].spritex / s - 2, 20 + rm.doorbox[i].spritez / s, 4, rm.doorbox[i].size / s);
		}
		drawminimapbox(rm.chestbox, 0xffc000, x);
		drawminimapbox(rm.enemybox, 0xff4040, x);
		drawminimapbox(rm.bossbox, 0xc040ff, x);
		drawminimapbox(new Sprite[] { rm.playerbox }, 0xffffff, x);
		canvas.drawRect(0xffffff, x - 1, 19, mapw / s + 1, maph / s + 1);
	}

	void drawminimapbox(Sprite[] box, int color, int x) {
		for (int i = 0; i < box.length; i++) {
			if (box[i].alivestate == 1) {
				canvas.fillRect(color, x + box[i].spritex / minimapscale - 2, 20 + box[i].spritez / minimapscale - 2, 4, 4);
			}
		}
	}

	/**
	 * Counts eventhappendcounter down to event eventhappendindex of the fight map, then plays its
	 * steps: {0, talk} shows talksdata[talk] (GAMESTATE_TALK, which returns here); {1, frames,
	 * camera} waits frames, the camera following the player when camera is 1.
	 */
	public void eventProcess() {
		if (eventhappendcounter > 0 && --eventhappendcounter == 0) {
			isEventPlaying = true;
			eventstep = 0;
			eventtime = 0;
		}
		if (!isEventPlaying || eventtime > 0 && --eventtime > 0) {
			return;
		}
		if (eventstep == eventdata[eventhappendindex].length) {
			isEventPlaying = false;
			iseventAutoCamera = false;
			return;
		}
		short[] step = eventdata[eventhappendindex][eventstep++];
		switch (step[0]) {
		case 0:
			canvas.logic.setTalk(talksdata[step[1]], false);
			canvas.changeGameState(GAMESTATE_TALK);
			break;
		case 1:
			eventtime = step[1];
			iseventAutoCamera = step[2] == 1;
			break;
		}
	}

	/** Draws the tiles of layer that the camera sees, in world coordinates. */
	public void drawMap(int layer) {
		int cx = canvas.camera.getX();
		int cy = canvas.camera.getY();
		for (int l = 0; l < mapdata[layer].length; l++) {
			short[] m = modulesdata[l];
			for (int r = 0; r < mapdata[layer][l].length; r++) {
				short[] rec = mapdata[layer][l][r];
				int trans = maptype[layer][l][0] == 1 ? rec[4] : 0;
				int c1 = Math.min(rec[2], (cx + WIDTH - rec[0]) / m[3] + 1);
				int r1 = Math.min(rec[3], (cy + HEIGHT - rec[1]) / m[4] + 1);
				for (int i = Math.max(0, (cx - rec[0]) / m[3]); i < c1; i++) {
					for (int j = Math.max(0, (cy - rec[1]) / m[4]); j < r1; j++) {
						canvas.g.drawRegion(mapimages[m[0]], m[1], m[2], m[3], m[4], trans,
								rec[0] + i * m[3], rec[1] + j * m[4], LT);
					}
				}
			}
		}
	}

	/**
	 * The village: each map layer, then the sprites of that layer (doors and chests on the
	 * ground), the emotion bubbles and the key prompt, all through the camera; then the minimap.
	 */
	public void drawRPGMap() {
		canvas.g.translate(-canvas.camera.getX(), -canvas.camera.getY());
		for (byte i = 0; i < mapdata.length; i++) {
			drawMap(i);
			if (i == 0) {
				canvas.rolem.drawRPGDoor();
				canvas.rolem.drawRPGChest();
			}
			canvas.rolem.drawRPGSpritebox(i);
		}
		canvas.rolem.drawRPGSpriteFace();
		canvas.logic.drawKeyPos();
		canvas.g.translate(canvas.camera.getX(), canvas.camera.getY());
		if (isshowRPGMiniMap) {
			drawRPGMiniMap();
		}
	}

	/** Top right: walls, doors, chests, NPCs and the player, minimapscale pixels a tile. */
	public void drawRPGMiniMap() {
		int s = minimapscale;
		int x = WIDTH - 4 - mapinfo[0] * s;
		canvas.fillRect(0x305030, x, 4, mapinfo[0] * s, mapinfo[1] * s);
		for (int r = 0; r < mapinfo[1]; r++) {
			for (int c = 0; c < mapinfo[0]; c++) {
				if (RPGcollidedata[r][c] == 15) {
					canvas.fillRect(0x101010, x + c * s, 4 + r * s, s, s);
				}
			}
		}
		RoleManager rm = canvas.rolem;
		drawRPGminimapbox(rm.RPGdoorbox, 0x4080ff, x);
		drawRPGminimapbox(rm.RPGchestbox, 0xffc000, x);
		drawRPGminimapbox(rm.RPGnpcbox, 0x00ff00, x);
		drawRPGminimapbox(new Sprite[] { rm.RPGplayerbox }, 0xff0000, x);
		canvas.drawRect(0xffffff, x - 1, 3, mapinfo[0] * s + 1, mapinfo[1] * s + 1);
	}

	/** each sprite of box as its tile of the village minimap */
	void drawRPGminimapbox(Sprite[] box, int color, int x) {
		int s = minimapscale;
		for (int i = 0; i < box.length; i++) {
			canvas.fillRect(color, x + box[i].spritex / tilesize * s, 4 + box[i].spritez / tilesize * s, s, s);
		}
	}
}
