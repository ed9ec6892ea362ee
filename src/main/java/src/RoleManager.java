/*
 * Keeps the sprite pools for fight mode (player, enemy and boss roles, effects, dropped items,
 * chests, NPCs, doors) and for RPG mode (RPG player, NPCs, chests, doors), with the hard-coded
 * tables and loaded data files that configure them. In fight mode, KeyProcess and KeyHold turn
 * input into player actions and combo starts, Process advances AI and sprite logic and then
 * checkDropitem, hit resolves one attacking sprite against its targets, and paixuProcess rebuilds
 * vec_spritebox in depth order for drawSpritebox. Setup has an order: initdata loads the data
 * tables, then initplayer, initBox and setflushlist with createcurrentroleres must run before
 * flushAllEnemy spawns anything. RPG mode has its own process, sort, key and draw methods working
 * on the RPG pools. The player's stats are held here in two-element arrays and handed to playerbox
 * through setRoleAttribute, and weapon changes adjust them through xiexiawuqi and zhuangbeiwuqi.
 */
package src;

import javax.microedition.lcdui.Image;

// Manages the game's roles, effects, chests, NPCs and doors: creating and initialising them,
// running their per-frame logic, ordering them for drawing, and loading the resources for the
// current role set.
public class RoleManager implements GameData {  
    /**
     * Four-int buffer reused by every getCollidMiddlePoint call; each call overwrites it and
     * returns this same array, so a caller must use the point before the next collision test.
     */
    private int[] result;  
    /**
     * Keys latched per combo level; slot level + 1 holds the keyList value once that key has been
     * pressed, and initKey zeroes every slot.
     */
    int[] currentKeyList;  
    final int[][] keyList;  
    final byte[][] actionsequenceList;  
    final short[] skilldata;  
    final byte[][] roledisdata;  
    final short[][] effpos;  
    final byte[] effactionsequence;  
    final byte[][][] imgdata;  
    final byte[][] roleactionsequence;  
    final byte[][][] aidata;  
    final short[][][] aiattackdata;  
    final int[] xtcolor;  
    final int[] xtheight;  
    final byte[][] RPGimgdata;  
    final byte[][] RPGNpcbasedata;  
    final byte[] RPGroleactionsequence;  
    byte[] currentrolenames;  
    Image[][] currentroleimages;  
    short[][] currentrolemodules;  
    short[][] currentroleattdata;  
    short[][] currentrolebeattdata;  
    short[][][] currentroleframes;  
    byte[][][] currentroleactions;  
    /**
     * Hit count shown by drawBatterNum, raised by addBatterNum, capped at 999 and zeroed when
     * showtime runs out.
     */
    int batterNum;  
    /**
     * Centre distances on x, y and z written by the last iscollide call as a side effect.
     */
    int dx;  
    int dy;  
    int dz;  
    final byte ENEMYMAXNUM;  
    byte currentenemynum;  
    byte[] currentenemylist;  
    byte[] currentbosslist;  
    byte currentstonestate;  
    byte[] mapenemylistindex;  
    byte[] mapstonestate;  
    short[] feizhuapos;  
    short[] zhuangpuoposx;  
    byte zhuanframe;  
      
    byte currentenemylistindex;  
    final byte[][] statelist;  
    short tuijinposx;  
    short[] tuijinposy;  
    Role playerbox;  
    Role[] enemybox;  
    Role[] bossbox;  
    final byte[][] npcimgdata;  
    final byte[][] npcbasedata;  
    byte[][][] weaponimagedata;  
    NPC[] npcbox;  
    byte[][] rolebasedata;  
    int[][] roleattributedata;  
    byte[][] playeractions;  
    short[][] playerframes;  
    short[] playermodules;  
    short[] playerattrectdata;  
    short[] playerbeattrectdata;  
    int[] weaponattribute;  
    byte[] weaponskillsdata;  
    Effect[] effbox;  
    Effect[] itembox;  
    Door[] doorbox;  
    Chest[] chestbox;  
    RPGChest[] RPGchestbox;  
    RPGDoor[] RPGdoorbox;  
    byte[][] dropitemlist;  
    short dropx;  
    short dropz;  
    short itemx;  
    short itemz;  
    short jianpux;  
    short jianpuz;  
    GameCanvas canvas;  
    Ai ai;  
    boolean isKeyFirePressed;  
    boolean iscanpickup;  
    boolean isRPGChestchecked;  
    /**
     * Cell 0 to 8 of the 3 by 3 drop grid around (dropx, dropz); cell 4 is the centre.
     */
    byte droppositionindex;  
    byte showstate;  
    byte jianpuname;  
    /**
     * Tap counters for the double-tap dashes, one per direction; a second tap inside chickTime
     * frames starts a dash sequence.
     */
    byte upKeyChickCounter;  
    byte leftKeyChickCounter;  
    byte rightKeyChickCounter;  
    byte downKeyChickCounter;  
    /**
     * Frames left in the double-tap window; KeyProcess counts it down and clears all four tap
     * counters when it reaches 0.
     */
    byte chickTime;  
    byte zhuanframeindex;  
    byte shuziframe;  
    RPGNPC[] RPGnpcbox;  
    RPGRole RPGplayerbox;  
    Image[] playerimages;  
    Image[] weaponimages;  
    /**
     * Rows of role names per fight area, read from flushlist.data; a cell of -1 is an empty slot.
     */
    byte[][] flushlist;  
    byte[] currentflushlist;  
    /**
     * Level reached inside the current combo row of actionsequenceList; actionsequenceProcess
     * advances it one step per accepted key.
     */
    byte actionsequencelevel;  
    byte actionsequenceindex;  
    /**
     * Frames until flushEnemyProcess refills the enemy pool; 150 after a refill and 30 once every
     * enemy is dead.
     */
    short flushtime;  
    short flushtotal;  
    /**
     * True while the wave may still spawn enemies; cleared when flushtotal reaches 0, when there
     * is no enemy list, or when the area's stone state is 1.
     */
    boolean isflushEnemy;  
    final String[] rolename;  
    final short[] statetime;  
    /**
     * Cooldown for the bag-full message in checkDropitem so it appears at most once per 30 frames.
     */
    byte poptime;  
    byte createcurrentindex;  
    byte showtime;  
    /**
     * Per-wave marker: 0 at wave start, 1 once an enemy hit the player, 2 if a boss died while it
     * was still 0.
     */
    byte wushangstate;  
    byte keyframedelay;  
    byte keyactionindex;  
    byte keyactionframeindex;  
    /**
     * Boss slot whose life bar drawbosslife shows; -1 makes it pick the first living boss.
     */
    int showbosslifeindex;  
    byte jianpushowtime;  
    /**
     * While true, drawDoor draws no doors and checkDoor never changes the map.
     */
    boolean isdoorlocked;  
    int attack_zarea;  
      
    boolean isshowcommand;  
    boolean isshowjianpu;  
    boolean isshowKeyinfight;  
  
    /**
     * Each stat array holds the current value at index 0 and, for the base arrays, a weapon-free
     * training value at index 1 that the addBase methods cap.
     */
    int[] baseshengming;  
    int[] shengming;  
    int[] basefali;  
    int[] fali;  
    int[] basefangyu;  
    int[] fangyu;  
    int[] basewugong;  
    int[] wugong;  
    int[] basebaoji;  
    int[] baoji;  
    byte[] speed;  
  
    /**
     * Attack and effect data per rolebase column 2, read from role.data by initdata.
     */
    byte[][][][] allroleattDatas;  
    byte[][][][] allroleeffDatas;  
    final byte BOSSNUM;  
    final byte ENEMYNUM;  
    final byte EFFNUM;  
    final byte ITEMNUM;  
    Vector vec_spritebox;  

	/**
	 * The tables below name rows and indices of the data files (see initdata): rolebase.data row 0
	 * is the player, row 1 the enemy and row 2 the boss with two phases.
	 */
	public RoleManager(GameCanvas canvas){
		this.canvas = canvas;
		ai = new Ai(canvas);
		vec_spritebox = new Vector();
		result = new int[4];
		// one entry per level of the longest keyList row
		currentKeyList = new int[3];
		baseshengming = new int[2];
		shengming = new int[2];
		basefali = new int[2];
		fali = new int[2];
		basefangyu = new int[2];
		fangyu = new int[2];
		basewugong = new int[2];
		wugong = new int[2];
		basebaoji = new int[2];
		baoji = new int[2];
		speed = new byte[2];
		// one slot per cell of a flushlist row
		currentrolenames = new byte[6];
		currentroleimages = new Image[6][];
		currentrolemodules = new short[6][];
		currentroleattdata = new short[6][];
		currentrolebeattdata = new short[6][];
		currentroleframes = new short[6][][];
		currentroleactions = new byte[6][][];
		// fight area 0 takes flushlist row 0, area 1 row 1
		mapenemylistindex = new byte[]{0, 1};
		mapstonestate = new byte[]{0, 0};
		tuijinposx = 40;
		// Y offset per action frame used by tuijin; all zero, so the pushed sprite stays on the
		// ground.
		tuijinposy = new short[]{0, 0, 0, 0, 0, 0, 0, 0};
		// Forward offsets per action frame for feizhua (entries 0 to 3) and feizhua1 (entries 4 to
		// 7, reached by adding 4 to the frame).
		feizhuapos = new short[]{20, 40, 60, 80, 80, 60, 40, 20};
		// zhangpuo takes x offsets from entries 0 to 2 and y offsets from entries 3 to 5 for
		// action frames 0 to 2.
		zhuangpuoposx = new short[]{30, 40, 50, 0, 20, 40};
		// by weapon: {png ids}, {colour ids, -1 none}
		weaponimagedata = new byte[][][]{
				{{3, 4}, {-1, -1}},	//0 bare hand
				{{5, 6}, {-1, -1}},	//1 sword
		};
		// Combos by sequence index: attack indices of role.data group 0, and the key of each
		// level (level 0 names the key that opens the row). 21/22/23 are the double-tap dashes.
		keyList = new int[][]{
				{KeyFire, KeyFire, KeyFire},	//0 fire, fire, fire
				null, null, null, null, null,
				{GAME_KEY_7, GAME_KEY_5},	//6 key 7, then key 5
				{GAME_KEY_9},	//7 key 9
				null, null, null, null, null, null, null, null, null, null, null, null, null,
				{KeyLeft | KeyRight},	//21 left or right twice
				{KeyUp},	//22 up twice
				{KeyDown},	//23 down twice
		};
		actionsequenceList = new byte[][]{
				{0, 1, 2},
				null, null, null, null, null,
				{6, 7},
				{8},
				null, null, null, null, null, null, null, null, null, null, null, null, null,
				{3},
				{4},
				{5},
		};
		// neili each sequence costs
		skilldata = new short[]{0, 0, 0, 0, 0, 0, 10, 20, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
		// knockback by hurt type: x, ax, y, ay, z, az (negative x moves away from the attacker)
		roledisdata = new byte[][]{
				{-4, -1, 0, 0, 0, 0},	//0 on the ground
				{-6, 0, 12, -2, 0, 0},	//1 knocked flying
				{-6, 0, 12, -2, 0, 0},
				{-6, 0, 12, -2, 0, 0},
				{-6, 0, 12, -2, 0, 0},
				{-6, 0, 12, -2, 0, 0},
				{-6, 0, 12, -2, 0, 0},
				{-6, 0, 12, -2, 0, 0},
				{-6, 0, 12, -2, 0, 0},
				{-6, 0, 12, -2, 0, 0},
				{-6, 0, 12, -2, 0, 0},
				{-6, 0, 12, -2, 0, 0},
		};
		// Effect start offsets, picked by EFFdata[10] in callEffect and callFlyObj.
		effpos = new short[][]{{0, 0, 0}};
		// Identity map from effect action index to act-file action, set on every pooled effect.
		effactionsequence = new byte[]{0, 1, 2, 3, 4, 5};
		// by rolebase column 0: {png ids}, {colour ids, -1 none}
		imgdata = new byte[][][]{
				{{0, 1, 2}, {-1, -1, -1}},	//0 player
				{{7}, {-1}},	//1 enemy
				{{7}, {0}},	//2 boss: the enemy recoloured
		};
		// action index -> action of the act file, by rolebase columns 9-11; row 20 the dropped
		// items (item id -> action of the item sheet)
		roleactionsequence = new byte[][]{
				{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12},	//0 player
				{0, 1, 2, 3, 4, 5, 6, 7, 8},	//1 enemy, boss phase 0
				{0, 1, 2, 3, 4, 5, 6, 7, 8, 9},	//2 boss phase 1
				null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null,
				{0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 32, 33},
		};
		// AI by rolebase columns 12-14: row 0 {attack, idle, follow, snake %, -, attack 1-6 %,
		// follow across %, snake across %}, 1-6 {loops, attack index}, 7 {loops}, 8-9 {loops, x gap,
		// z gap}, 10-12 {loops}, 13 counterattack % for attacks 1-6
		aidata = new byte[][][]{
				{	//0 enemy
					{30, 20, 40, 0, 0, 100, 0, 0, 0, 0, 0, 50, 50},
					{60, 0}, {60, 0}, {60, 0}, {60, 0}, {60, 0}, {60, 0},
					{20}, {60, 50, 8}, {60, 50, 8}, {40}, {40}, {60},
					{30, 0, 0, 0, 0, 0},
				},
				{	//1 boss phase 0
					{40, 20, 40, 0, 0, 100, 0, 0, 0, 0, 0, 50, 50},
					{60, 0}, {60, 0}, {60, 0}, {60, 0}, {60, 0}, {60, 0},
					{20}, {60, 50, 8}, {60, 50, 8}, {40}, {40}, {60},
					{50, 0, 0, 0, 0, 0},
				},
				{	//2 boss phase 1
					{60, 10, 30, 0, 0, 100, 0, 0, 0, 0, 0, 50, 50},
					{60, 1}, {60, 1}, {60, 1}, {60, 1}, {60, 1}, {60, 1},
					{10}, {60, 50, 8}, {60, 50, 8}, {40}, {40}, {60},
					{70, 0, 0, 0, 0, 0},
				},
		};
		// same index: row 0 {patrol x gap, patrol z gap}, 1-6 {min x gap, max x gap, max z gap,
		// cooldown}
		aiattackdata = new short[][][]{
				{{80, 30}, {10, 60, 10, 30}, {10, 60, 10, 30}, {10, 60, 10, 30}, {10, 60, 10, 30}, {10, 60, 10, 30}, {10, 60, 10, 30}},
				{{80, 30}, {10, 60, 10, 20}, {10, 60, 10, 20}, {10, 60, 10, 20}, {10, 60, 10, 20}, {10, 60, 10, 20}, {10, 60, 10, 20}},
				{{80, 30}, {10, 60, 10, 10}, {10, 60, 10, 10}, {10, 60, 10, 10}, {10, 60, 10, 10}, {10, 60, 10, 10}, {10, 60, 10, 10}},
		};
		// life bar colours, four per phase, the last phase first
		xtcolor = new int[]{0xa00000, 0xd00000, 0xff3030, 0xa00000, 0xa06000, 0xd08000, 0xffb030, 0xa06000};
		// Heights of the four stripes of a boss life bar; drawBossLifeRect stacks them downward,
		// 12 pixels in all.
		xtheight = new int[]{3, 3, 3, 3};
		// (state, percent) pairs by the debuff index of an attack
		statelist = new byte[][]{{0, 30}};	//0 poison
		statetime = new short[]{30, 100, 50, 100, 100, 200, 200, 200, 200, 60};
		// RPG sprites: png ids /role/rr<id>.png; {image row, act id, w, h, walk x, walk z}
		RPGimgdata = new byte[][]{{0}, {1}};
		RPGNpcbasedata = new byte[][]{
				{0, 0, 22, 22, 4, 4},	//0 player, also the chests' size
				{1, 1, 22, 22, 2, 2},	//1 villager
		};
		// Identity action map shared by the RPG player, RPG NPCs, chests, doors and fight NPCs.
		RPGroleactionsequence = new byte[]{0, 1, 2, 3, 4, 5, 6, 7};
		// fight NPCs: png ids; {image row, act id}
		npcimgdata = new byte[][]{{8}};
		npcbasedata = new byte[][]{{0, 0}};
		rolename = new String[]{"主角", "山贼", "山贼头目"};
		// These counts equal the literal sizes used elsewhere: six enemies at once in the flush
		// code, and pools of 5, 10, 30 and 20 in initBox.
		ENEMYMAXNUM = 6;
		BOSSNUM = 5;
		ENEMYNUM = 10;
		EFFNUM = 30;
		ITEMNUM = 20;
	}

	/**
	 * Allocates the boss, enemy, effect and item pools with dead sprites; the get*Boxindex methods
	 * grow a pool by one when no slot is free. clearcurrentroleres nulls these pools, so this must
	 * run again before the next fight spawns anything.
	 */
	public void initBox()
	{
		byte index=0;
		bossbox=new Role[5];
		for(index=0;index<bossbox.length;index++)
		{
			bossbox[index]=new Role(canvas);
		}
		enemybox=new Role[10];
		for(index=0;index<enemybox.length;index++)
		{
			enemybox[index]=new Role(canvas);
		}
		effbox=new Effect[30]; 
		for(index=0;index<effbox.length;index++)
		{
			effbox[index]=new Effect(canvas);
		}
		itembox=new Effect[20];
		for(index=0;index<itembox.length;index++)
		{
			itembox[index]=new Effect(canvas);
		}	
	}

	/**
	 * Walks the depth-sorted vec_spritebox twice so every shadow is drawn before any body, which
	 * keeps a shadow from covering a sprite standing in front of it. Role types 0, 1, 2, 4 and 10
	 * get body, debuff icon, popup text and face; type 8 is a chest, 5 and 7 effects and items, 6
	 * a fight NPC. Other types are skipped.
	 */
	public void drawSpritebox()
	{    
		int i=0;
		
		for(i=0;i<vec_spritebox.size();i++)
		{
			Sprite sp=(Sprite)vec_spritebox.elementAt(i);
			switch(sp.spriteType)
			{
			case 0:
			case 1:
			case 2:
			case 4:
			case 10:
				{
					Role role=(Role)sp;
					role.drawshadow();
				}
				break;
			case 8:
				{
					Chest chest=(Chest)sp;
					chest.drawshadow();
				}
				break;
			case 5:
			case 7:
				{
					Effect eff=(Effect)sp;
					eff.drawshadow();
				}
				break;
			case 6:
				{
					NPC npc=(NPC)sp;
					npc.drawshadow();
				}
				break;
			}
		}
		
		for(i=0;i<vec_spritebox.size();i++)
		{
			Sprite sp=(Sprite)vec_spritebox.elementAt(i);
			switch(sp.spriteType)
			{
			case 0:
			case 1:
			case 2:
			case 4:
			case 10:
				{
					Role role=(Role)sp;
					role.drawRole();
					drawdebuff(role);
					role.drawpop();
					
					role.drawface();
				}
				break;
			case 8:
				{
					Chest chest=(Chest)sp;
					chest.drawChest();
				}
				break;
			case 5:
			case 7:
				{
					Effect eff=(Effect)sp;
					eff.drawEffect();
				}
				break;
			case 6:
				{
					NPC npc=(NPC)sp;
					npc.drawNPC();
				}
				break;
			}
		}	
	}
	
	/**
	 * Same two passes as drawSpritebox, but bodies are drawn with drawFrame, roles add their life
	 * bar and popup text, effects their bomb counter, and no debuff icons or faces are drawn.
	 */
	public void drawSpritebox1()
	{    
		int i=0;
		
		for(i=0;i<vec_spritebox.size();i++)
		{
			Sprite sp=(Sprite)vec_spritebox.elementAt(i);
			switch(sp.spriteType)
			{
			case 0:
			case 1:
			case 2:
			case 4:
			case 10:
				{
					Role role=(Role)sp;
					role.drawshadow();
				}
				break;
			case 8:
				{
					Chest chest=(Chest)sp;
					chest.drawshadow();
				}
				break;
			case 5:
			case 7:
				{
					Effect eff=(Effect)sp;
					eff.drawshadow();
				}
				break;
			case 6:
				{
					NPC npc=(NPC)sp;
					npc.drawshadow();
				}
				break;
			}
		}
							
		for(i=0;i<vec_spritebox.size();i++)
		{
			Sprite sp=(Sprite)vec_spritebox.elementAt(i);
			
			
			switch(sp.spriteType)
			{
			case 0:
			case 1:
			case 2:
			case 4:
			case 10:
				{
					sp.drawFrame();
					Role role=(Role)sp;
					role.drawLife();
					role.drawpop();
				}
				break;
			case 8:
				{
					sp.drawFrame();
				}
				break;
			case 5:
			case 7:
				{
					sp.drawFrame();
					Effect eff=(Effect)sp;
					eff.drawbombcounter();
				}
				break;
			case 6:
				{
					sp.drawFrame();
				}
				break;
			}
		}	
	}
	/**
	 * One fight-mode logic frame. Roles with aistate 0 count aitime down and only switch to
	 * aistate 1, where Ai.process drives them, when it reaches exactly 0. Each live sprite then
	 * runs process, roles also rolestateprocess. checkDropitem runs last so pickups test the
	 * positions reached this frame.
	 */
	public void Process()
	{
		byte index=0;		
		if(playerbox.alivestate==1)
		{
			ai.itemAi(playerbox);
			playerbox.process();
			playerbox.rolestateprocess();
		}

		for(index=0;index<enemybox.length;index++)
		{
			if(enemybox[index].alivestate==1)
			{
				switch(enemybox[index].aistate)
				{
				case 0:
					if(--enemybox[index].aitime==0)
					{
						enemybox[index].aistate=1;
					}
					break;
				case 1:
					ai.process(enemybox[index]);
					break;
				}
				enemybox[index].process();
				enemybox[index].rolestateprocess();
			}
		}
			
		for(index=0;index<bossbox.length;index++)
		{
			if(bossbox[index].alivestate==1)
			{
				switch(bossbox[index].aistate)
				{
				case 0:
					if(--bossbox[index].aitime==0)
					{
						bossbox[index].aistate=1;
					}
					break;
				case 1:
					ai.process(bossbox[index]);
					break;
				}
				bossbox[index].process();
				bossbox[index].rolestateprocess();
			}

		}
			

		
		for(index=0;index<chestbox.length;index++)
		{ 
			if(chestbox[index].alivestate==1)
			{
				chestbox[index].process(); 
			}
		}  
	
		 
		for(index=0;index<npcbox.length;index++)
		{   
			if(npcbox[index].alivestate==1)
			{    
				npcbox[index].process();
			}
		}
		
	
		for(index=0;index<effbox.length;index++)
		{
			if(effbox[index].alivestate==1)
			{
				effbox[index].process();
			}
		}	
		
		for(index=0;index<itembox.length;index++)
		{
			if(itembox[index].alivestate==1)
			{
				itembox[index].process();
			}
		}	
		checkDropitem();
	}
	/**
	 * Moves the live player, enemies, bosses, chests, effects and items without AI, role state
	 * ticks, NPC logic or item pickup.
	 */
	public void Process1()
	{
		byte index=0;

		if(playerbox.alivestate==1)
		{
			playerbox.process(); 
		}

		for(index=0;index<enemybox.length;index++)
		{
			if(enemybox[index].alivestate==1)
			{
				enemybox[index].process();
			}
		}
			
		for(index=0;index<bossbox.length;index++)
		{
			if(bossbox[index].alivestate==1)
			{
				bossbox[index].process();
			}
		}
			
		for(index=0;index<chestbox.length;index++)
		{
			if(chestbox[index].alivestate==1)
			{
				chestbox[index].process();
			}
		} 
		
		for(index=0;index<effbox.length;index++)
		{
			if(effbox[index].alivestate==1)
			{
				effbox[index].process(); 
			}
		}	
		
		for(index=0;index<itembox.length;index++)
		{
			if(itembox[index].alivestate==1)
			{
				itembox[index].process();
			}
		}
	}
	/**
	 * Runs hitProcess on the player whatever its alivestate, and on the other roles and effects
	 * only while they are alive.
	 */
	public void hitProcess()
	{
		int index=0;	
		playerbox.hitProcess();

		for(index=0;index<enemybox.length;index++)
		{
			if(enemybox[index].alivestate==1)
			{
				enemybox[index].hitProcess();
			}
		}
			
		for(index=0;index<bossbox.length;index++)
		{
			if(bossbox[index].alivestate==1)
			{
				bossbox[index].hitProcess();
			}
		}

		for(index=0;index<effbox.length;index++)
		{
			if(effbox[index].alivestate==1)
			{
				effbox[index].hitProcess();				
			}
		}
	}
	
	/**
	 * Empties vec_spritebox and inserts every live sprite through paixu, rebuilding the whole draw
	 * order each call; the sort costs one scan of the list per inserted sprite.
	 */
	public void paixuProcess()
	{
        byte index;		
        vec_spritebox.removeAllElements();

		if(playerbox.alivestate==1)
		{
			paixu(playerbox);
		}
		for(index=0;index<enemybox.length;index++)
		{
			if(enemybox[index].alivestate==1)
			{
				paixu(enemybox[index]);
			}
		}

		for(index=0;index<bossbox.length;index++)
		{
			if(bossbox[index].alivestate==1)
			{
				paixu(bossbox[index]);
			}
		}
			
		for(index=0;index<chestbox.length;index++)
		{
			if(chestbox[index].alivestate==1)
			{
				paixu(chestbox[index]);
			}
		}
		
		
		for(index=0;index<npcbox.length;index++)
		{ 
			if(npcbox[index].alivestate==1)
			{ 
				paixu(npcbox[index]);
			}
		} 
				
		
		for(index=0;index<effbox.length;index++)
		{
			if(effbox[index].alivestate==1)
			{
				paixu(effbox[index]);
			}
		}

		for(index=0;index<itembox.length;index++)
		{
			if(itembox[index].alivestate==1)
			{
				paixu(itembox[index]);
			}
		}
	}

	// Inserts the sprite in draw order: by spritez, then by spritePRI.
	public void paixu(Sprite newSprite)
	{
		if(vec_spritebox.size()>=1)
		{
			int i=0;
			for(i=0;i<vec_spritebox.size();i++)
			{
				Sprite sp=(Sprite)vec_spritebox.elementAt(i);
				if(newSprite.spritez<sp.spritez)
				{
					vec_spritebox.insertElementAt(newSprite, i);
					return;
				}else if(newSprite.spritez==sp.spritez)
				{
					// Ties on z are broken by spritePRI; a new sprite with the same z and the same
					// priority passes the existing one and goes after it, so equal sprites keep
					// insertion order. Example: list (10,0),(20,5); a new (20,3) lands at index 1,
					// a new (20,5) at the end.
					if(newSprite.spritePRI<sp.spritePRI)
					{
						vec_spritebox.insertElementAt(newSprite, i);
						return;						
					}
				}
			}
			vec_spritebox.addElement(newSprite);
		}else
		{
			vec_spritebox.addElement(newSprite);
		}
	
	}

	
	/**
	 * Drops the current fight's role resources: every slot name back to -1 and its data to null,
	 * all pools nulled, and the player cleared but kept as camera target. createcurrentindex
	 * returns to 0 so createcurrentroleres can load the next set from slot 0.
	 */
	public void clearcurrentroleres()
	{
		canvas.camera.setCameraRole(playerbox);
		vec_spritebox.removeAllElements();
		createcurrentindex=0;
		for(byte i=0;i<currentrolenames.length;i++)
		{
			currentrolenames[i]=-1;
			currentroleimages[i]=null;
			currentrolemodules[i]=null;
			currentroleattdata[i]=null;
			currentrolebeattdata[i]=null;
			currentroleframes[i]=null;
			currentroleactions[i]=null;
		}
		effbox=null;
		enemybox=null;
		bossbox=null;
		itembox=null;
		npcbox=null;
		chestbox=null;
		doorbox=null;
		playerbox.clear();
	}
	
	/**
	 * Loads one slot of currentflushlist per call and advances createcurrentindex even for an
	 * empty (-1) slot, so a caller steps it once per list cell. Act data is shared with an earlier
	 * slot whose rolebase column 1 (act file id) matches; otherwise the file r<id>.data is read.
	 * Example: list {1,1,2,-1,-1,-1} loads slot 0, reuses it for slot 1, and loads slot 2 only if
	 * role 2 has a different act id. setflushlist must have set currentflushlist first.
	 */
	public void createcurrentroleres()
	{
		if(createcurrentindex<currentflushlist.length)
		{
			currentrolenames[createcurrentindex]=currentflushlist[createcurrentindex];
			if(currentrolenames[createcurrentindex]>-1)
			{
				int j=0;
				// The match depends on the slot arrays having been nulled by clearcurrentroleres;
				// a stale entry would make the null test below skip loading.
				for(j=0;j<createcurrentindex;j++)
				{
					if(currentrolenames[j]>-1&&rolebasedata[currentrolenames[j]][1]==rolebasedata[currentrolenames[createcurrentindex]][1])
					{
						currentrolemodules[createcurrentindex]=currentrolemodules[j];
						currentroleattdata[createcurrentindex]=currentroleattdata[j];
						currentrolebeattdata[createcurrentindex]=currentrolebeattdata[j];
						currentroleframes[createcurrentindex]=currentroleframes[j];
						currentroleactions[createcurrentindex]=currentroleactions[j];
						break;
					}
				}
				// Util.readActData fills static fields; their references are taken before
				// clearActdata empties them.
				if(currentrolemodules[createcurrentindex]==null)
				{
					Util.readActData("/data/r"+rolebasedata[currentrolenames[createcurrentindex]][1]+ ".data");
					currentrolemodules[createcurrentindex]=Util.modules;
					currentroleattdata[createcurrentindex]=Util.att;
					currentrolebeattdata[createcurrentindex]=Util.bea;
					currentroleframes[createcurrentindex]=Util.frames;
					currentroleactions[createcurrentindex]=Util.actions;
					Util.clearActdata();
				}
				
				// Images are resolved separately from act data because two roles can share an act
				// file but use different pictures or colours.
				currentroleimages[createcurrentindex]=createRoleImage(imgdata[rolebasedata[currentrolenames[createcurrentindex]][0]],createcurrentindex);
			}
		}
		createcurrentindex++;
	}
	/**
	 * Builds the image list for one slot from an imgdata row of png ids and colour ids. Each image
	 * is first looked up in earlier, non-empty slots with the same png id and colour id. Example:
	 * enemy row {{7},{-1}} and boss row {{7},{0}} share png 7 but not the colour, so the boss gets
	 * its own recoloured copy. Slots below index must already hold their images.
	 */
	public Image [] createRoleImage(byte data[][] ,byte index)
	{
		Image tempimg[]=new Image[data[0].length];
		for(int i=0;i<data[0].length;i++)
		{
			// An image already loaded by an earlier slot with the same image and colour id is
			// reused instead of loaded again. Empty slots (-1) are passed over.
			for(int j=0;j<index;j++)
			{
				if(currentrolenames[j]<0)
				{
					continue;
				}
				byte data1[][]=imgdata[rolebasedata[currentrolenames[j]][0]];
				for(int k=0;k<data1[0].length;k++)
				{
					if(data[0][i]==data1[0][k] && data[1][i]==data1[1][k])
					{
						tempimg[i]=currentroleimages[j][k];
						break;
					}
				}
				if(tempimg[i]!=null)
				{
					break;
				}
			}
			// Not found in any earlier slot: colour id -1 loads the png as is, any other id
			// recolours it with c<id>.data.
			if(tempimg[i]==null)
			{
				if(data[1][i]==-1)
				{
					tempimg[i]=Util.createImage1("/role/"+data[0][i]+".png");
				}else
				{
					tempimg[i]=Util.changeColor("/role/"+data[0][i]+".png", "/data/c"+data[1][i]+".data");
				}				
			}
		}
		return tempimg;
	}
	/**
	 * Builds the player from rolebase row 0: act data, three body images, Role type 0 facing right
	 * at (100, 0, 300), phase 0, the shared stat arrays and the action map from basedata column 9.
	 * initdata must have run, since rolebasedata, allroleattDatas and roleattributedata are read
	 * here and by newPlayer.
	 */
	public void initplayer()
	{
		Util.readActData("/data/r"+rolebasedata[0][1]+".data");
		playermodules=Util.modules;
		playerattrectdata=Util.att;				
		playerbeattrectdata=Util.bea;
		playerframes=Util.frames;
		playeractions=Util.actions;
		Util.clearActdata();
		// Five slots: 0 to 2 are body sheets loaded below, 3 and 4 are left for the weapon images
		// set by setWeaponImages.
		playerimages=new Image[5];
		
		for(int i=0;i<3;i++)
		{
			playerimages[i]=Util.createImage1("/role/"+imgdata[rolebasedata[0][0]][0][i]+".png");
		}
		playerbox=new Role(canvas);
		playerbox.setRole((byte)0, (byte)0,0,playerimages,playermodules,playerattrectdata,playerbeattrectdata,playerframes,playeractions,
				allroleattDatas[rolebasedata[0][2]],allroleeffDatas[rolebasedata[0][2]],rolebasedata[0]);
		playerbox.setFaceto((byte)1);
		playerbox.setposition(100,0,300);
		playerbox.setphase((byte)0);	
		playerbox.setRoleAttribute(baseshengming,shengming,basefali,fali,basefangyu,fangyu,basewugong,wugong,basebaoji,baoji,speed);
		playerbox.setactionsequence(roleactionsequence[playerbox.basedata[playerbox.phase+9]]); 
		ai.setplayer(playerbox);
		
		// Resets all player stats from roleattributedata row 0 and the speeds from rolebase row 0.
		newPlayer();
		canvas.camera.setCameraRole(playerbox);
	}


	/**
	 * Per-frame fight input from key presses. Menu keys A, B, 0, 1 and 3 take precedence and leave
	 * the fight screen; B and 3 need main mission index 3 or more, key 1 any index other than -1.
	 * Otherwise, while the player lives, star and pound use item slots 0 and 1, and rolestate bit
	 * 0x04 then blocks all further actions. Movement, attack starts and double-tap dashes run only
	 * in actionstate 0 or 1; in state 5 taps are only counted and the next combo key is latched.
	 */
	public void KeyProcess() {
		if (canvas.mapm.isEventPlaying) {
			return;
		}
		// the double-tap window has run out: forget the counted taps
		if (chickTime > 0) {
			chickTime--;
			if (chickTime == 0) {
				upKeyChickCounter = 0;
				downKeyChickCounter = 0;
				leftKeyChickCounter = 0;
				rightKeyChickCounter = 0;
			}
		}
		// Chained else-ifs: one menu key per frame, and any menu key skips the fight input below.
		if (Control.IsKeyDown(GAME_KEY_A)) {
			canvas.logic.changeUi(0);
			canvas.changeGameState(GAMESTATE_UI);
		} else if (Control.IsKeyDown(GAME_KEY_B)) {
			if (canvas.logic.currentmainmissionindex < 3) {
				canvas.logic.settishi("功能未开启。", -1, 0);
			} else {
				canvas.logic.changeUi(1);
				canvas.changeGameState(GAMESTATE_UI);
			}
		} else if (Control.IsKeyDown(GAME_KEY_0)) {
			canvas.mapm.showminimap((byte) 3, -1);
			canvas.changeGameState(GAMESTATE_MINIMAP);
		} else if (Control.IsKeyDown(GAME_KEY_1)) {
			if (canvas.logic.currentmainmissionindex == -1) {
				canvas.logic.settishi("功能未开启。", -1, 0);
			} else {
				canvas.logic.missionreturnstate = 2;
				canvas.logic.setmissionlist();
				canvas.logic.showmission();
				canvas.logic.changeUi(4);
				canvas.changeGameState(GAMESTATE_UI);
			}
		} else if (Control.IsKeyDown(GAME_KEY_3)) {
			if (canvas.logic.currentmainmissionindex < 3) {
				canvas.logic.settishi("功能未开启。", -1, 0);
			} else {
				canvas.logic.changeUi(1);
				canvas.logic.weaponboxreturnstate = 1;
				canvas.logic.rolemenuselectedindex = 1;
				canvas.logic.setweaponselectedindex();
				canvas.logic.setWeaponinfo(canvas.logic.weaponboxdata[canvas.logic.weaponselectedindex
						+ canvas.logic.weaponstartindex][0]);
				canvas.logic.loadweaponimagetime = 0;
				canvas.logic.loadweaponname = canvas.logic.weaponboxdata[canvas.logic.weaponselectedindex
						+ canvas.logic.weaponstartindex][0];
				canvas.changeGameState(GAMESTATE_UI);
			}
		} else if (!playerbox.isNoLife()) {
			if (Control.IsKeyDown(GAME_KEY_STAR)) {
				canvas.logic.useItem(playerbox, (byte) 0);
			}
			if (Control.IsKeyDown(GAME_KEY_POUND)) {
				canvas.logic.useItem(playerbox, (byte) 1);
			}
			// Item keys are handled above this test, so items still work while bit 0x04 blocks
			// movement and attacks.
			if ((playerbox.rolestate & 0x04) != 0) {
				return;
			}
			// Cleared each frame so only a Fire press in this frame reports true.
			isKeyFirePressed = false;
			switch (playerbox.actionstate) {
			case 5:
				// while attacking, only count taps for a following double-tap
				if (Control.IsKeyDown(KeyUp)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						downKeyChickCounter++;
						upKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					} else {
						upKeyChickCounter++;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					}
				} else if (Control.IsKeyDown(KeyDown)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						upKeyChickCounter++;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					} else {
						downKeyChickCounter++;
						upKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					}
				} else if (Control.IsKeyDown(KeyLeft)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						rightKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						chickTime = 5;
					} else {
						leftKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					}
				} else if (Control.IsKeyDown(KeyRight)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						leftKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					} else {
						rightKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						chickTime = 5;
					}
				}
				// Latches the next combo key while the attack plays, so actionsequenceProcess can
				// chain it later.
				getKey(playerbox);
				break;
			case 0:
			case 1:
				// Starts the weapon's basic sequence at level 0; the attack index comes from
				// actionsequenceList. Key 7 and key 9 below start only when the weapon gives that
				// skill a sequence (value above -1).
				if (Control.IsKeyDown(KeyFire)) {
					setactionsequenceindex(weaponskillsdata[0]);
					playerbox.setAction((byte) 5,
							(byte) 0, (byte) 0,
							actionsequenceList[actionsequenceindex][actionsequencelevel]);
					isKeyFirePressed = true;
				}
				if (Control.IsKeyDown(GAME_KEY_7)) {
					if (weaponskillsdata[1] > -1) {
						setactionsequenceindex(weaponskillsdata[1]);
						playerbox.setAction(
								(byte) 5,
								(byte) 0,
								(byte) 0,
								actionsequenceList[actionsequenceindex][actionsequencelevel]);
					}
				}
				if (Control.IsKeyDown(GAME_KEY_9)) {
					if (weaponskillsdata[2] > -1) {
						setactionsequenceindex(weaponskillsdata[2]);
						playerbox.setAction(
								(byte) 5,
								(byte) 0,
								(byte) 0,
								actionsequenceList[actionsequenceindex][actionsequencelevel]);
					}
				}
				// a second tap within chickTime frames starts a dash attack
				if (Control.IsKeyDown(KeyUp)) {

					// With bit 0x08 set every direction key acts as its opposite: up moves down
					// (vdirection 1) and counts as a down tap, and the same for left and right
					// below.
					if ((playerbox.rolestate & 0x08) != 0) {
						downKeyChickCounter++;
						upKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (downKeyChickCounter >= 2) {
							downKeyChickCounter = 0;
							setactionsequenceindex(23);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequenceList[actionsequenceindex][actionsequencelevel]);
						} else {
							playerbox.setAction((byte) 1,
									playerbox.hdirection, (byte) 1, 0);
						}
					} else {

						upKeyChickCounter++;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (upKeyChickCounter >= 2) {
							upKeyChickCounter = 0;
							setactionsequenceindex(22);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequenceList[actionsequenceindex][actionsequencelevel]);
						} else {
							playerbox.setAction((byte) 1,
									playerbox.hdirection, (byte) -1, 0);
						}
					}
				} else if (Control.IsKeyDown(KeyDown)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						upKeyChickCounter++;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (upKeyChickCounter >= 2) {
							upKeyChickCounter = 0;
							setactionsequenceindex(22);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequenceList[actionsequenceindex][actionsequencelevel]);
						} else {
							playerbox.setAction((byte) 1,
									playerbox.hdirection, (byte) -1, 0);
						}
					} else {

						downKeyChickCounter++;
						upKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (downKeyChickCounter >= 2) {
							downKeyChickCounter = 0;
							setactionsequenceindex(23);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequenceList[actionsequenceindex][actionsequencelevel]);
						} else {
							playerbox.setAction((byte) 1,
									playerbox.hdirection, (byte) 1, 0);
						}
					}
				} else if (Control.IsKeyUp(KeyUp | KeyDown)
						&& playerbox.actionstate == 1) {
					// Vertical keys released while walking: stop the vertical component and keep
					// the horizontal one.
					playerbox.setMove(playerbox.hdirection, (byte) 0);
				}
				// Double-tap trace: a left tap sets the left counter to 1 and chickTime to 5; the
				// next calls lower chickTime to 4, 3, 2, 1, so a second tap within four frames
				// gives count 2, faces left and starts sequence 21. On the fifth frame chickTime
				// reaches 0 and the counters are cleared first.
				if (Control.IsKeyDown(KeyLeft)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						rightKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						chickTime = 5;
						if (rightKeyChickCounter >= 2) {
							rightKeyChickCounter = 0;
							playerbox.setFaceto((byte) 1);
							setactionsequenceindex(21);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequenceList[actionsequenceindex][actionsequencelevel]);
						} else {

							playerbox.setAction((byte) 1, (byte) 1,
									playerbox.vdirection, 0);
						}
					} else {
						leftKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (leftKeyChickCounter >= 2) {
							leftKeyChickCounter = 0;
							playerbox.setFaceto((byte) -1);
							setactionsequenceindex(21);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequenceList[actionsequenceindex][actionsequencelevel]);
						} else {

							playerbox.setAction((byte) 1, (byte) -1,
									playerbox.vdirection, 0);
						}
					}
				} else if (Control.IsKeyDown(KeyRight)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						leftKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (leftKeyChickCounter >= 2) {
							leftKeyChickCounter = 0;
							playerbox.setFaceto((byte) -1);
							setactionsequenceindex(21);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequenceList[actionsequenceindex][actionsequencelevel]);
						} else {
							playerbox.setAction((byte) 1, (byte) -1,
									playerbox.vdirection, 0);
						}
					} else {
						rightKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						chickTime = 5;
						if (rightKeyChickCounter >= 2) {
							rightKeyChickCounter = 0;
							playerbox.setFaceto((byte) 1);
							setactionsequenceindex(21);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequenceList[actionsequenceindex][actionsequencelevel]);
						} else {
							playerbox.setAction((byte) 1, (byte) 1,
									playerbox.vdirection, 0);
						}
					}
				} else if (Control.IsKeyUp(KeyLeft | KeyRight)
						&& playerbox.actionstate == 1) {
					playerbox.setMove((byte) 0, playerbox.vdirection);
				}
				break;
			}
		}
	}

	/**
	 * Repeats the idle and walking part of KeyProcess for held keys, with no tap counting and no
	 * menu keys. The blocking checks and attacks use playerbox, while the walking actions are
	 * applied to the role passed in.
	 */
	public void KeyHold(Role player) {
		if (canvas.mapm.isEventPlaying) {
			return;
		}
		if (playerbox.isNoLife()) {
			return;
		}
		if ((playerbox.rolestate & 0x04) != 0) {
			return;
		}
		switch (playerbox.actionstate) {
		case 0:
		case 1:
			if (Control.IsKeyHold(KeyFire)) {
				setactionsequenceindex(weaponskillsdata[0]);
				playerbox.setAction((byte) 5, (byte) 0,
						(byte) 0,
						actionsequenceList[actionsequenceindex][actionsequencelevel]);
			}
			if (Control.IsKeyHold(GAME_KEY_7)) {
				if (weaponskillsdata[1] > -1) {
					setactionsequenceindex(weaponskillsdata[1]);
					playerbox.setAction((byte) 5,
							(byte) 0, (byte) 0,
							actionsequenceList[actionsequenceindex][actionsequencelevel]);
				}
			}
			if (Control.IsKeyHold(GAME_KEY_9)) {
				if (weaponskillsdata[2] > -1) {
					setactionsequenceindex(weaponskillsdata[2]);
					playerbox.setAction((byte) 5,
							(byte) 0, (byte) 0,
							actionsequenceList[actionsequenceindex][actionsequencelevel]);
				}
			}
			// Bit 0x08 mirrors the held direction here in the same way as in KeyProcess.
			if (Control.IsKeyHold(KeyUp)) {
				if ((player.rolestate & 0x08) != 0) {
					player.setAction((byte) 1, player.hdirection, (byte) 1,
							0);
				} else {
					player.setAction((byte) 1, player.hdirection, (byte) -1,
							0);
				}
			} else if (Control.IsKeyHold(KeyDown)) {
				if ((player.rolestate & 0x08) != 0) {
					player.setAction((byte) 1, player.hdirection, (byte) -1,
							0);
				} else {

					player.setAction((byte) 1, player.hdirection, (byte) 1,
							0);
				}
			}
			if (Control.IsKeyHold(KeyLeft)) {
				if ((player.rolestate & 0x08) != 0) {
					player.setAction((byte) 1, (byte) 1, player.vdirection,
							0);
				} else {

					player.setAction((byte) 1, (byte) -1, player.vdirection,
							0);
				}
			} else if (Control.IsKeyHold(KeyRight)) {
				if ((player.rolestate & 0x08) != 0) {
					player.setAction((byte) 1, (byte) -1, player.vdirection,
							0);

				} else {

					player.setAction((byte) 1, (byte) 1, player.vdirection,
							0);
				}
			}
			break;
		}
	}

	/**
	 * Loads role attack data, attributes, rolebase, flushlist and dropitemlist. Each table read
	 * goes into the same Util static buffer, so its reference is taken right after each read and
	 * the buffer is cleared once at the end.
	 */
	public void initdata() {
		Util.readRoleData("/data/role.data");
		allroleeffDatas = Util.effDatas;
		allroleattDatas = Util.attDatas;
		Util.clearRoleData();

		Util.readXls2DINT("/data/roleattribute.data");
		roleattributedata = Util.xls2DINTdata;
		Util.clearXls2DINT();
		// 读取rolebase
		Util.readXls2DBYTE("/data/rolebase.data");
		// rolebase columns read in this code: 0 image row, 1 act file id, 2 role.data group, 3 and
		// 4 speeds, 5 kind (0 enemy, 1 boss), 7 portrait frame, 8 phase count, 9 to 11 action map
		// by phase, 12 to 14 AI row by phase.
		rolebasedata = Util.xls2DBYTEdata;
		
		//flushlist
		Util.readXls2DBYTE("/data/flushlist.data");
		flushlist = Util.xls2DBYTEdata;
		//dropitemlist
		Util.readXls2DBYTE("/data/dropitemlist.data");
		dropitemlist = Util.xls2DBYTEdata;
		
		Util.clearXls2DBYTE();
	}

	/**
	 * Selects the enemy list and stone state of fight area index through the two per-area tables,
	 * then splits the list into enemies and bosses.
	 */
	public void setflushlist(byte index){
		currentenemylistindex=mapenemylistindex[index];
		currentstonestate=mapstonestate[index];
		currentflushlist=flushlist[currentenemylistindex];
		initflushlist();
	}
	/**
	 * Uses a list given by the caller, with stone state 0 so spawning stays enabled.
	 */
	public void setflushlist(byte[] list){
		currentstonestate=0;
		currentflushlist=list;
		initflushlist();
	}
	/**
	 * Splits currentflushlist by rolebase column 5 into an enemy list (0) and a boss list (1),
	 * with a counting pass to size each array and a filling pass; a list stays null when no role
	 * falls in it. Duplicates are kept, so repeated names raise their spawn odds. Example:
	 * {3,3,5,-1,-1,-1} with role 3 an enemy and 5 a boss gives enemies {3,3} and bosses {5}.
	 */
	public void initflushlist(){
		currentenemylist=null;
		currentbosslist=null;
		byte tempenemynum=0,tempbossnum=0,skip=0;
		for(int i=0;i<currentflushlist.length;i++){			
			if(currentflushlist[i]>-1){
				if(rolebasedata[currentflushlist[i]][5]==0)tempenemynum++;
				else if(rolebasedata[currentflushlist[i]][5]==1)tempbossnum++;
			}
		}		
		if(tempenemynum>0){
			currentenemylist=new byte[tempenemynum];			
			for(int i=0;i<currentflushlist.length;i++){			
				if(currentflushlist[i]>-1&&rolebasedata[currentflushlist[i]][5]==0){
					currentenemylist[skip++]=currentflushlist[i];
				}
			}
		}
		skip=0;
		if(tempbossnum>0){
			currentbosslist=new byte[tempbossnum];			
			for(int i=0;i<currentflushlist.length;i++){			
				if(currentflushlist[i]>-1&&rolebasedata[currentflushlist[i]][5]==1){
					currentbosslist[skip++]=currentflushlist[i];
				}
			}
		}
	}
	/**
	 * True when fight area index uses a different enemy list row than the one loaded now, which
	 * means its resources must be reloaded.
	 */
	public boolean compareenemylist(byte index){
		return currentenemylistindex!=mapenemylistindex[index];
	}
	/**
	 * True when any non-empty cell of the area's flushlist row names a role with rolebase column 5
	 * equal to 1.
	 */
	public boolean isbossarea(byte mindex){
		boolean isbossarea=false;
		for(int i=0;i<flushlist[mapenemylistindex[mindex]].length;i++){
			if(flushlist[mapenemylistindex[mindex]][i]>-1&&rolebasedata[flushlist[mapenemylistindex[mindex]][i]][5]==1){
				isbossarea=true;
				break;
			}
		}
		return isbossarea;
	}
	/**
	 * Starts a wave of flushtotal = 15 regular spawns. Bosses come first and count in
	 * currentenemynum, then enemies fill the screen up to six. Stone state 1 turns off all
	 * spawning, bosses included.
	 */
	public void flushAllEnemy(){
		showbosslife(-1);	
		flushtotal=15;
		wushangstate=0;//是否无伤重置
		isflushEnemy=true;
		isshowcommand=false;//刷怪重置
		if(currentstonestate==1)isflushEnemy=false;
		currentenemynum=0;
		flushBossProcess();
		// The first flushEnemyProcess call fills all free places in one go; the remaining calls
		// only find six present and set flushtime to 150, which is reset to 0 after the loop.
		// Example: one boss leaves five places, so five enemies spawn and flushtotal drops from 15
		// to 10.
		for(int i=currentenemynum;i<6;i++){
			flushtime=0;
			flushEnemyProcess();
		}
		flushtime=0;
		paixuProcess();
		isdoorlocked=false;
	}
	/**
	 * Refill timer for the wave. When flushtime is 0 and fewer than six are present, enemies
	 * picked at random from currentenemylist fill the free places, then flushtime becomes 150;
	 * otherwise it counts down. With six present it is held at 150, so the countdown starts after
	 * a death. A null enemy list ends the wave at once.
	 */
	public void flushEnemyProcess(){
		if(isflushEnemy){
			if(currentenemylist!=null){
				if(currentenemynum<6){
					if(flushtime==0){
						for(int i=currentenemynum;i<6;i++){
							flushaEnemy(currentenemylist[Util.getARandomInt(currentenemylist.length)]);
							flushtime=150;
							if(!isflushEnemy)break;
						}
					}else flushtime--;
				}else flushtime=150;
			}else {//当前场景没有刷怪任务
				flushtotal=0;
				isflushEnemy=false;
			}
		}
		// isshowcommand turns true once the wave has no spawns left and every counted enemy is
		// gone.
		if(flushtotal==0&&currentenemynum==0&&!isshowcommand){
			isshowcommand=true;
		}
	}
	public void flushaEnemy(byte name){
		byte index=0;
		while(index<currentrolenames.length&&currentrolenames[index]!=name)index++;
		// getFreeEnemyBoxindex grows the pool instead of failing, so it always returns a usable
		// slot.
		int rindex=getFreeEnemyBoxindex();
		if(rindex>-1){
			enemybox[rindex].setRole((byte)2,currentrolenames[index],rindex,currentroleimages[index],currentrolemodules[index],currentroleattdata[index],currentrolebeattdata[index],currentroleframes[index],currentroleactions[index],
					allroleattDatas[rolebasedata[currentrolenames[index]][2]],allroleeffDatas[rolebasedata[currentrolenames[index]][2]],rolebasedata[currentrolenames[index]]);
			enemybox[rindex].setFaceto(Util.getARandomInt(2)==0?(byte)-1:(byte)1);
			// x = left edge + 150 + random(width - 150), so an enemy never appears in the first
			// 150 units of the area; z spans the area's depth. Example: left 0 and width 600 give
			// 150 plus random(450).
			short x=(short) (canvas.mapm.collidedata[0][0]+150+Util.getARandomInt(canvas.mapm.collidedata[0][2]-150));
			short z=(short) (canvas.mapm.collidedata[0][1]+Util.getARandomInt(canvas.mapm.collidedata[0][3]));
			enemybox[rindex].setposition(x,0,z);
			enemybox[rindex].setAction((byte) 0, (byte) 0, (byte)0, 0);
			setphase(enemybox[rindex], 0);
			enemybox[rindex].isshowlife=true;
			currentenemynum++;	
			// Spawns before any main mission has started drop nothing.
			if(canvas.logic.currentmainmissionindex==-1)enemybox[rindex].dropitemtotal=0;
			// Counts down the wave's spawn budget; the spawn that uses the last one ends the wave
			// so refills stop.
			if(flushtotal>0){
				if(--flushtotal==0)isflushEnemy=false;//防止进度条不是满的需要出门
			}	
		}
	}
	/**
	 * Centre-distance overlap test on x and y, plus a depth gap of at most zatlength on index 4; a
	 * rectangle with zero width or height never collides. Example: attack {10,0,20,10,50}, body
	 * {25,0,10,10,55}, zatlength 8: dx = 20 - 30 = 10 <= 15, dy 0 <= 10, dz 5 <= 8, so it hits.
	 * Also leaves dx, dy and dz in the fields.
	 */
	private boolean iscollide(short[] bodyarea,short[] attackarea,byte zatlength){
		boolean iscollide=false;;
		if(attackarea[2]!=0&&attackarea[3]!=0&&bodyarea[2]!=0&&bodyarea[3]!=0){
		dx=Math.abs(attackarea[0]+attackarea[2]/2-(bodyarea[0]+bodyarea[2]/2));
		dy=Math.abs(attackarea[1]+attackarea[3]/2-(bodyarea[1]+bodyarea[3]/2));
		dz=Math.abs(attackarea[4]-bodyarea[4]);
		iscollide=dx<=(attackarea[2]+bodyarea[2])/2&&dy<=(attackarea[3]+bodyarea[3])/2&&dz<=zatlength;		
		}
		return iscollide;
	}
	/**
	 * Same test without depth and with strict comparisons, so rectangles whose edges only touch do
	 * not collide; used for the RPG body rectangles.
	 */
	private boolean iscollide(short[] bodyarea,short[] attackarea){
		boolean iscollide=false;;
		if(attackarea[2]!=0&&attackarea[3]!=0&&bodyarea[2]!=0&&bodyarea[3]!=0){
		dx=Math.abs(attackarea[0]+attackarea[2]/2-(bodyarea[0]+bodyarea[2]/2));
		dy=Math.abs(attackarea[1]+attackarea[3]/2-(bodyarea[1]+bodyarea[3]/2));
		iscollide=dx<(attackarea[2]+bodyarea[2])/2&&dy<(attackarea[3]+bodyarea[3])/2;		
		}
		return iscollide;
	}
	/**
	 * Finds the impact point from the overlap of the two rectangles: x is the middle of the
	 * overlap's x span, y the body's z minus the middle of the overlap's y span, and z the body's
	 * z. Example: attack {10,0,20,10} and body {25,4,10,10} with body z 55 overlap from x 25 to 30
	 * and y 4 to 10, giving (27, 48, 55). result[3] keeps the right edge of the overlap.
	 */
	private int[] getCollidMiddlePoint(short[] attackarea,short[] bodyarea){
		result[0]=attackarea[0]>=bodyarea[0]?attackarea[0]:bodyarea[0];
		result[1]=attackarea[1]>=bodyarea[1]?attackarea[1]:bodyarea[1];
		result[2]=attackarea[1]+attackarea[3]<=bodyarea[1]+bodyarea[3]?attackarea[1]+attackarea[3]:bodyarea[1]+bodyarea[3];
		result[3]=attackarea[0]+attackarea[2]>=bodyarea[0]+bodyarea[2]?bodyarea[0]+bodyarea[2]:attackarea[0]+attackarea[2];
		result[0]+=(result[3]-result[0])/2;
		result[1]=bodyarea[4]-(result[1]+(result[2]-result[1])/2);
		result[2]=bodyarea[4];
		return result;
	}
	/**
	 * Tests one attacking sprite against its possible targets, chosen by the attacker's
	 * spriteType. A target needs alivestate 1, actionstate not 4 and wuditime 0, plus collision
	 * and the attacker's checkHitInfo. On a hit the target runs behurt; behurtstate 0 then adds to
	 * the combo count, clears rolestate bit 4 with aiType 0, applies the debuff and, for
	 * player-side attackers, runs xi. Any behurtstate other than -3 records the target in
	 * hitRoleIndex and hitRoleType.
	 */
	public void hit(Sprite ope){
		int i;
		boolean isheavyhurt;
		byte debuff;
		boolean isfire;
		short[] attackarea,bodyarea;short hurt;
		switch(ope.spriteType){
		// The player against enemies, bosses and chests; enemies and bosses of spriteType 4 are
		// skipped.
		case 0:
			Role player=(Role) ope;
			for(i=0;i<enemybox.length;i++){
				if(enemybox[i].alivestate==1&&enemybox[i].actionstate!=4&&enemybox[i].wuditime==0&&enemybox[i].spriteType!=4){								
					attackarea=ope.getCollidedArea((byte) 0);
					bodyarea=enemybox[i].getCollidedArea((byte) 1);
					if(iscollide(bodyarea,attackarea,ope.attackareaz)&&player.checkHitInfo(enemybox[i])){
						player.getHurtDegree();
						hurt=player.appendhurt;
						// The weapon bonus depends on the attack: attackindex 0 to 5 add
						// weaponattribute[6], higher ones weaponattribute[7]. It is added in the
						// enemy loop only.
						if(player.attackindex<6){
							hurt+=weaponattribute[6];
						}else {
							hurt+=weaponattribute[7];
						}
						isheavyhurt=player.isheavyhurt;
						debuff=getweapondebuff();
						isfire=isnianya();
						enemybox[i].behurt(ope,hurt,isheavyhurt,getCollidMiddlePoint(attackarea,bodyarea),isfire);
						if(enemybox[i].behurtstate==0){										
							addBatterNum(1);	
							if((enemybox[i].rolestate&4)!=0)
							 {enemybox[i].aiType=0;enemybox[i].rolestate^=4;}
							enemybox[i].setrolestate(debuff);		
							xi(player, enemybox[i].temphurt);
						}			
						if(enemybox[i].behurtstate!=-3){
							ope.hitRoleIndex=enemybox[i].spriteboxindex;
							ope.hitRoleType=enemybox[i].spriteType;
							if(isheavyhurt)canvas.showscreeneff();
						}
					}
				}					
			}
			for(i=0;i<bossbox.length;i++){
				if(bossbox[i].alivestate==1&&bossbox[i].actionstate!=4&&bossbox[i].wuditime==0&&bossbox[i].spriteType!=4){								
					attackarea=ope.getCollidedArea((byte) 0);
					bodyarea=bossbox[i].getCollidedArea((byte) 1);
					if(iscollide(bodyarea,attackarea,ope.attackareaz)&&player.checkHitInfo(bossbox[i])){
						player.getHurtDegree();
						hurt=player.appendhurt;
						isheavyhurt=player.isheavyhurt;
						debuff=getweapondebuff();
						isfire=isnianya();
						bossbox[i].behurt(ope,hurt,isheavyhurt,getCollidMiddlePoint(attackarea,bodyarea),isfire);
						if(bossbox[i].behurtstate==0){										
							addBatterNum(1);			
							if((bossbox[i].rolestate&4)!=0)
							{bossbox[i].aiType=0;bossbox[i].rolestate^=4;}
							bossbox[i].setrolestate(debuff);	
							xi(player, bossbox[i].temphurt);
						}
						if(bossbox[i].behurtstate!=-3){
							ope.hitRoleIndex=bossbox[i].spriteboxindex;
							ope.hitRoleType=bossbox[i].spriteType;
							// A boss that was hit becomes the one whose life bar is shown.
							showbosslife(bossbox[i].spriteboxindex);
							if(isheavyhurt)canvas.showscreeneff();
						}
					}
				}					
			}
			for(i=0;i<chestbox.length;i++){
				if(chestbox[i].alivestate==1&&chestbox[i].actionstate!=4){
					attackarea=ope.getCollidedArea((byte) 0);
					bodyarea=chestbox[i].getCollidedArea((byte) 1);
					// Chests need only the collision; each hit counts toward the combo.
					if(iscollide(bodyarea,attackarea,ope.attackareaz)){
						chestbox[i].behurt(ope,getCollidMiddlePoint(attackarea,bodyarea));
						addBatterNum(1);
						ope.hitRoleIndex=chestbox[i].spriteboxindex;
						ope.hitRoleType=chestbox[i].spriteType;
					}
				}
			}
			break;
		// An enemy, boss or type-4 role against the player; rolestate bit 0x200 on the player
		// skips the test.
		case 1:
		case 2:
		case 4:
			Role ene=(Role) ope;
			if((playerbox.rolestate&0x200)==0&&playerbox.alivestate==1&&playerbox.actionstate!=4&&playerbox.wuditime==0){								
				attackarea=ope.getCollidedArea((byte) 0);
				bodyarea=playerbox.getCollidedArea((byte) 1);
				if(iscollide(bodyarea,attackarea,ope.attackareaz)&&ene.checkHitInfo(playerbox)){
					ene.getHurtDegree();
					hurt=ene.appendhurt;
					isheavyhurt=ene.isheavyhurt;
					debuff=ene.debuff;
					playerbox.behurt(ope,hurt,isheavyhurt,getCollidMiddlePoint(attackarea,bodyarea),false);
						if(playerbox.behurtstate==0){
							if((playerbox.rolestate&4)!=0)
							 {playerbox.aiType=0;playerbox.rolestate^=4;}
							playerbox.setrolestate(debuff);		
							playerbox.addbehitcounter();
						}			
						if(playerbox.behurtstate!=-3){
							ope.hitRoleIndex=playerbox.spriteboxindex;
							ope.hitRoleType=playerbox.spriteType;
							// Marks the wave as no longer damage-free, so roledeadprocess will not
							// set wushangstate 2.
							wushangstate=1;
						}
					}
				}	
			break;
		// An effect, sorted by the type of the role that created it: player effects hit drawn
		// enemies, bosses and chests; role effects hit the player; effects of a type-10 user hit
		// bosses only, without combo, debuff or xi.
		case 5:
			Role user=(Role)ope.user;
			Effect ef=(Effect)ope;
			switch(ef.user.spriteType)		{
			case 0:{
				for(i=0;i<enemybox.length;i++){
					if(enemybox[i].alivestate==1&&enemybox[i].isdrawsprite&&enemybox[i].actionstate!=4&&enemybox[i].wuditime==0&&enemybox[i].spriteType!=4){								
						attackarea=ope.getCollidedArea((byte) 0);
						bodyarea=enemybox[i].getCollidedArea((byte) 1);
						if(iscollide(bodyarea,attackarea,ope.attackareaz)&&ef.checkHitInfo(enemybox[i])){
							ef.getHurtDegree();
							hurt=ef.appendhurt;					
							isheavyhurt=ef.isheavyhurt;
							debuff=ef.debuff;
							enemybox[i].behurt(ope,hurt,isheavyhurt,getCollidMiddlePoint(attackarea,bodyarea),false);
							if(enemybox[i].behurtstate==0){
								addBatterNum(1);	
								if((enemybox[i].rolestate&4)!=0)
								 {enemybox[i].aiType=0;enemybox[i].rolestate^=4;}									
								enemybox[i].setrolestate(debuff);
								xi(user, enemybox[i].temphurt);
							}			
							if(enemybox[i].behurtstate!=-3){
								ope.hitRoleIndex=enemybox[i].spriteboxindex;
								ope.hitRoleType=enemybox[i].spriteType;
							}
						}
						}					
					}
					for(i=0;i<bossbox.length;i++){
						if(bossbox[i].alivestate==1&&bossbox[i].isdrawsprite&&bossbox[i].actionstate!=4&&bossbox[i].wuditime==0){								
							attackarea=ope.getCollidedArea((byte) 0);
							bodyarea=bossbox[i].getCollidedArea((byte) 1);
							if(iscollide(bodyarea,attackarea,ope.attackareaz)&&ef.checkHitInfo(bossbox[i])){
								ef.getHurtDegree();
								hurt=ef.appendhurt;					
								isheavyhurt=ef.isheavyhurt;
								debuff=ef.debuff;
								bossbox[i].behurt(ope,hurt,isheavyhurt,getCollidMiddlePoint(attackarea,bodyarea),false);
								if(bossbox[i].behurtstate==0){
									addBatterNum(1);	
									if((bossbox[i].rolestate&4)!=0)
									 {bossbox[i].aiType=0;bossbox[i].rolestate^=4;}		
									bossbox[i].setrolestate(debuff);
									xi(user, bossbox[i].temphurt);
								}			
								if(bossbox[i].behurtstate!=-3){
									ope.hitRoleIndex=bossbox[i].spriteboxindex;
									ope.hitRoleType=bossbox[i].spriteType;
								}
							}
						}					
					}
					for(i=0;i<chestbox.length;i++){
						if(chestbox[i].alivestate==1&&chestbox[i].actionstate!=4){
							attackarea=ope.getCollidedArea((byte) 0);
							bodyarea=chestbox[i].getCollidedArea((byte) 1);
							if(iscollide(bodyarea,attackarea,ope.attackareaz)){
								chestbox[i].behurt(ope,getCollidMiddlePoint(attackarea,bodyarea));
								addBatterNum(1);
								ope.hitRoleIndex=chestbox[i].spriteboxindex;
								ope.hitRoleType=chestbox[i].spriteType;
							}
						}
					}
					break;
				}
				case 1:
				case 2:
				case 4:{
					if((playerbox.rolestate&0x200)==0&&playerbox.alivestate==1&&playerbox.actionstate!=4&&playerbox.wuditime==0){								
						attackarea=ope.getCollidedArea((byte) 0);
						bodyarea=playerbox.getCollidedArea((byte) 1);
						if(iscollide(bodyarea,attackarea,ope.attackareaz)&&ef.checkHitInfo(playerbox)){
							ef.getHurtDegree();
							hurt=ef.appendhurt;
							isheavyhurt=ef.isheavyhurt;
							debuff=ef.debuff;
							playerbox.behurt(ope,hurt,isheavyhurt,getCollidMiddlePoint(attackarea,bodyarea),false);
								if(playerbox.behurtstate==0){
									if((playerbox.rolestate&4)!=0)
									 {playerbox.aiType=0;playerbox.rolestate^=4;}
									playerbox.setrolestate(debuff);		
									playerbox.addbehitcounter();
								}			
								if(playerbox.behurtstate!=-3){
									ope.hitRoleIndex=playerbox.spriteboxindex;
									ope.hitRoleType=playerbox.spriteType;
								}
							}
						}	
					break;
				}
				case 10:{
						for(i=0;i<bossbox.length;i++){
								if(bossbox[i].alivestate==1&&bossbox[i].isdrawsprite&&bossbox[i].actionstate!=4&&bossbox[i].wuditime==0){								
									attackarea=ope.getCollidedArea((byte) 0);
									bodyarea=bossbox[i].getCollidedArea((byte) 1);
									if(iscollide(bodyarea,attackarea,ope.attackareaz)&&ef.checkHitInfo(bossbox[i])){
										ef.getHurtDegree();
										hurt=ef.appendhurt;					
										isheavyhurt=ef.isheavyhurt;
										debuff=ef.debuff;
										bossbox[i].behurt(ope,hurt,isheavyhurt,getCollidMiddlePoint(attackarea,bodyarea),false);
										if(bossbox[i].behurtstate!=-3){
											ope.hitRoleIndex=bossbox[i].spriteboxindex;
											ope.hitRoleType=bossbox[i].spriteType;
										}
									}
								}					
						}
					break;
				}
			}			
			break;
		// A type-10 role hits every other live boss, skipping its own slot, with no combo, debuff
		// or xi.
		case 10:
			Role box=(Role) ope;
			for(i=0;i<bossbox.length;i++){
				if(i==box.spriteboxindex)continue;
				if(bossbox[i].alivestate==1&&bossbox[i].actionstate!=4&&bossbox[i].wuditime==0&&bossbox[i].spriteType!=4){								
					attackarea=ope.getCollidedArea((byte) 0);
					bodyarea=bossbox[i].getCollidedArea((byte) 1);
					if(iscollide(bodyarea,attackarea,ope.attackareaz)&&box.checkHitInfo(bossbox[i])){
						box.getHurtDegree();
						hurt=box.appendhurt;
						isheavyhurt=box.isheavyhurt;
						debuff=box.debuff;
						bossbox[i].behurt(ope,hurt,isheavyhurt,getCollidMiddlePoint(attackarea,bodyarea),false);
						if(bossbox[i].behurtstate!=-3){
							ope.hitRoleIndex=bossbox[i].spriteboxindex;
							ope.hitRoleType=bossbox[i].spriteType;	
						}
					}
				}					
			}
			break;
		}
		
	}

    /**
     * Returns the first slot with alivestate 0; when none is free the pool is copied into an array
     * one longer with a fresh Role at the end, so a valid index is always returned.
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

    /**
     * Spawns every boss of currentbosslist at random spots and shows the life bar of boss slot 0;
     * stone state 1 or an empty boss list spawns none.
     */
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
        for (index = 0; index < this.currentrolenames.length && this.currentrolenames[index] != name; ++index) {
        }

        int rindex = this.getFreeBossBoxindex();
        if (rindex > -1) {
            this.bossbox[rindex].setRole((byte) 1, this.currentrolenames[index], rindex, this.currentroleimages[index], this.currentrolemodules[index], this.currentroleattdata[index], this.currentrolebeattdata[index], this.currentroleframes[index], this.currentroleactions[index], this.allroleattDatas[this.rolebasedata[this.currentrolenames[index]][2]], this.allroleeffDatas[this.rolebasedata[this.currentrolenames[index]][2]], this.rolebasedata[this.currentrolenames[index]]);
            this.bossbox[rindex].setFaceto(Util.getARandomInt(2) == 0 ? (byte) -1 : (byte) 1);
            short x = (short) (this.canvas.mapm.collidedata[0][0] + 150 + Util.getARandomInt(this.canvas.mapm.collidedata[0][2] - 150));
            short z = (short) (this.canvas.mapm.collidedata[0][1] + Util.getARandomInt(this.canvas.mapm.collidedata[0][3]));
            this.bossbox[rindex].setposition(x, 0, z);
            this.bossbox[rindex].setAction((byte) 0, (byte) 0, (byte) 0, 0);
            this.setphase(this.bossbox[rindex], 0);
            this.bossbox[rindex].isshowlife = true;
            // aitime 1 makes Process switch the boss's AI on at its first frame.
            this.bossbox[rindex].aitime = 1;
            ++this.currentenemynum;
        }
    }

    /**
     * Places a boss at a given spot; face values 0 to 2 turn it left, 3 right, other values keep
     * the facing set by setRole. droplist -1 removes its drops and AI starts at once with aistate
     * 1.
     */
    public void flushaBoss(byte name, short x, short z, byte face, short droplist) {
        byte index;
        for (index = 0; index < this.currentrolenames.length && this.currentrolenames[index] != name; ++index) {
        }

        int rindex = this.getFreeBossBoxindex();
        if (rindex > -1) {
            this.bossbox[rindex].setRole((byte) 1, this.currentrolenames[index], rindex, this.currentroleimages[index], this.currentrolemodules[index], this.currentroleattdata[index], this.currentrolebeattdata[index], this.currentroleframes[index], this.currentroleactions[index], this.allroleattDatas[this.rolebasedata[this.currentrolenames[index]][2]], this.allroleeffDatas[this.rolebasedata[this.currentrolenames[index]][2]], this.rolebasedata[this.currentrolenames[index]]);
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
            if (droplist == -1) {
                this.bossbox[rindex].dropitemtotal = 0;
            }

            this.bossbox[rindex].aistate = 1;
            ++this.currentenemynum;
        }
    }

    /**
     * Places an enemy the same way as the positioned flushaBoss and also spends one spawn of
     * flushtotal, ending the wave when it runs out.
     */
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
            if (this.flushtotal > 0 && --this.flushtotal == 0) {
                this.isflushEnemy = false;
            }
        }
    }

    /**
     * Same first-free or grow-by-one search as getFreeEnemyBoxindex, on the boss pool.
     */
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

    /**
     * Plays action actindex of the shared effect sheets at a given spot and facing, with all
     * alivetype values zero.
     */
    public void callEffect(Sprite user, int actindex, byte faceto, int x, int y, int z) {
        int i = this.getEffBoxindex();
        this.effbox[i].setEffect((byte) 5, (byte) 0, i, this.canvas.effimgs, this.canvas.effmodules, null, this.canvas.effbeatt, this.canvas.effframes, this.canvas.effactions, null, null);
        this.effbox[i].setactionsequence(this.effactionsequence);
        this.effbox[i].setalivetype((byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0);
        this.effbox[i].setFaceto(faceto);
        this.effbox[i].setAction((byte) 0, actindex);
        this.effbox[i].setposition(x, y, z);
    }

    /**
     * Plays a shared effect on a target: EFFdata[1] is the action, [4] multiplies the user's
     * facing (1 same, -1 reversed), [5] to [9] the alivetype values and [10] picks the effpos
     * offset row.
     */
    public void callEffect(Sprite user, Sprite acton, byte[] EFFdata) {
        int i = this.getEffBoxindex();
        this.effbox[i].setEffect((byte) 5, (byte) 0, i, this.canvas.effimgs, this.canvas.effmodules, null, this.canvas.effbeatt, this.canvas.effframes, this.canvas.effactions, null, null);
        this.effbox[i].setactionsequence(this.effactionsequence);
        this.effbox[i].setalivetype(EFFdata[5], EFFdata[6], EFFdata[7], EFFdata[8], EFFdata[9]);
        this.effbox[i].setActonrole(acton);
        this.effbox[i].setFaceto((byte) (user.faceto * EFFdata[4]));
        this.effbox[i].setAction((byte) 0, EFFdata[1]);
        this.effbox[i].setpos(this.effpos[EFFdata[10]]);
    }

    /**
     * Spawns a projectile with the user's own sprite sheets and attack data, in action state 5 so
     * it can hit. setUser lets hit find the owner through user, so damage credit and the friend or
     * foe choice follow the owner.
     */
    public void callFlyObj(Sprite user, Sprite acton, byte[] EFFdata) {
        int i = this.getEffBoxindex();
        this.effbox[i].setEffect((byte) 5, (byte) 1, i, user.images, user.modules, user.attrectdata, user.beattrectdata, user.frames, user.actions, user.attackdata, user.effectdata);
        this.effbox[i].setactionsequence(user.actionsequence);
        this.effbox[i].setalivetype(EFFdata[5], EFFdata[6], EFFdata[7], EFFdata[8], EFFdata[9]);
        this.effbox[i].setUser(user);
        this.effbox[i].setActonrole(acton);
        this.effbox[i].setFaceto((byte) (user.faceto * EFFdata[4]));
        this.effbox[i].setAction((byte) 5, EFFdata[1]);
        this.effbox[i].setpos(this.effpos[EFFdata[10]]);
    }

    /**
     * Rolls one drop for a dead role from its dropitemlist row of (item, percent) pairs ended by
     * -1, comparing one roll of getARandomInt(100) with the running sum. Example: {4,30,9,20,-1}
     * gives item 4 below 30, item 9 below 50 and nothing otherwise. Returns whether an item was
     * placed.
     */
    public boolean callItem(Role role, int x, int z) {
        byte[] data = this.dropitemlist[role.spritename];
        int itemrandom = Util.getARandomInt(100);
        byte itemname = Byte.MIN_VALUE;
        byte temp = 0;

        int i;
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
            // Items of state 4 turn into item 33 worth getMoney(item) times (weaponattribute[14] +
            // 1); for example 50 with attribute 1 gives 100.
            if (this.canvas.logic.itemstate[itemname] == 4) {
                value = this.canvas.logic.getMoney(itemname);
                value *= this.weaponattribute[14] + 1;
                itemname = 33;
            } else {
                value = 0;
            }

            i = this.getItemBoxindex();
            this.itembox[i].setEffect((byte) 7, itemname, i, this.canvas.itemimages, this.canvas.itemmodules, null, this.canvas.itembeadata, this.canvas.itemframes, this.canvas.itemactions, null, null);
            this.itembox[i].setactionsequence(this.roleactionsequence[20]);
            this.itembox[i].setposition(x, 10, z);
            this.itembox[i].setMoveSpeed(0, 0, 20, -6, 2, -2);
            this.itembox[i].setFaceto((byte) -1);
            this.itembox[i].setAction((byte) 0, itemname);
            // Priority 10 draws the item after other sprites at the same depth. It stays for 300
            // frames.
            this.itembox[i].spritePRI = 10;
            this.itembox[i].itemalivetime = 300;
            this.itembox[i].value = value;
            dropped = true;
        }

        return dropped;
    }

    /**
     * Places chest.itemnum copies of the chest's item on free cells of the 3 by 3 grid around the
     * chest, clamped by setdroppos. The first cell tried is the centre (4); a taken cell is
     * replaced by random cells until checkdroppositioninfo accepts one.
     */
    public void chestDropItem(Chest chest) {
        if (chest.itemname > -1) {
            this.setdroppos(chest.spritex, chest.spritez);
            this.droppositionindex = 4;

            for (int i = 0; i < chest.itemnum; ++i) {
                while (!chest.checkdroppositioninfo(this.droppositionindex)) {
                    this.droppositionindex = (byte) Util.getARandomInt(9);
                }

                // A cell maps to an offset of (cell % 3 - 1) * 30 on x and (cell / 3 - 1) * 16 on
                // z; cell 7 gives (0, +16).
                this.itemx = (short) (this.dropx + (this.droppositionindex % 3 - 1) * 30);
                this.itemz = (short) (this.dropz + (this.droppositionindex / 3 - 1) * 16);
                if (this.chestCallItem(chest, this.itemx, this.itemz)) {
                    chest.setdroppositioninfo(this.droppositionindex);
                }
            }
        }

    }

    /**
     * Puts the chest's item in a free item slot with the same pop-up motion and 300-frame life as
     * callItem, and always returns true.
     */
    public boolean chestCallItem(Chest chest, int x, int z) {
        byte itemname = chest.itemname;
        int i = this.getItemBoxindex();
        this.itembox[i].setEffect((byte) 7, itemname, i, this.canvas.itemimages, this.canvas.itemmodules, null, this.canvas.itembeadata, this.canvas.itemframes, this.canvas.itemactions, null, null);
        this.itembox[i].setactionsequence(this.roleactionsequence[20]);
        this.itembox[i].setposition(x, 10, z);
        this.itembox[i].setMoveSpeed(0, 0, 20, -6, 2, -2);
        this.itembox[i].setFaceto((byte) -1);
        this.itembox[i].setAction((byte) 0, itemname);
        this.itembox[i].itemalivetime = 300;
        return true;
    }

    /**
     * First dead effect slot, or a new slot appended to a pool one longer.
     */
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

    /**
     * First dead item slot, or a new slot appended to a pool one longer.
     */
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

    /**
     * Draws a role's small life bar 17 units left of it and 6 below its z, moved by the camera
     * translation.
     */
    public void drawLifeRect(Role role) {
        int x = role.spritex - 17;
        int y = role.spritez + 6;
        x += this.canvas.transx;
        y += this.canvas.transy;
        int w = role.shengming[0];
        int bw = role.baseshengming[0];
        // index selects the four-colour group for the current phase, counted from the last phase.
        // Example: two phases, phase 0 gives index 4, so the bar is filled with xtcolor[4] over an
        // xtcolor[0] background that stands for the next phase; in the last phase index is 0 and
        // the background is the fixed colour.
        int index = (role.basedata[8] - 1 - role.phase) * 4;
        if (index > 0) {
            this.canvas.fillRect(this.xtcolor[index - 4], x, y, LIFERECTW, LIFERECTH);
        } else {
            this.canvas.fillRect(9339247, x, y, LIFERECTW, LIFERECTH);
        }

        // The fill width scales life to the bar: for example 30 of 60 life fills half of
        // LIFERECTW.
        this.canvas.fillRect(this.xtcolor[index], x, y, w * LIFERECTW / bw, LIFERECTH);
        this.canvas.drawRect(0, x - 1, y - 1, 36, 6);
        this.canvas.drawRect(1976107, x - 2, y - 2, 38, 8);
    }

    /**
     * Death bookkeeping. A clone only lowers its owner's clone count and, if the owner's
     * attackcd[3] was blocked at -1, reopens it to 0. An enemy or boss updates the kill
     * statistics, rolls its drops onto free grid cells, and lowers currentenemynum; at 0 the
     * refill comes after 30 frames instead of 150.
     */
    public void roledeadprocess(Role role) {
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
                    // A boss killed while no enemy has hit the player this wave marks the wave as
                    // damage-free.
                    if (role.spriteType == 1 && this.wushangstate == 0) {
                        this.wushangstate = 2;
                    }

                    int i;
                    this.droppositionindex = 4;

                    this.setdroppos(role.spritex, role.spritez);

                    // Each roll may fail; only a placed item marks its cell, so failed rolls leave
                    // the cell free. weaponattribute[15] adds extra rolls.
                    for (i = 0; i < role.dropitemtotal + this.weaponattribute[15]; ++i) {
                        while (!role.checkdroppositioninfo(this.droppositionindex)) {
                            this.droppositionindex = (byte) Util.getARandomInt(9);
                        }

                        this.itemx = (short) (this.dropx + (this.droppositionindex % 3 - 1) * 30);
                        this.itemz = (short) (this.dropz + (this.droppositionindex / 3 - 1) * 16);
                        if (this.callItem(role, this.itemx, this.itemz)) {
                            role.setdroppositioninfo(this.droppositionindex);
                        }
                    }

                    --this.currentenemynum;

                    if (this.currentenemynum == 0) {
                        this.flushtime = 30;
                    }
                    break;
                default:
            }
        }
    }

    /**
     * Moves the drop centre so the drop grid stays inside area 0, at least 50 units from its left
     * and right edges and 20 from its near and far edges. Example: left 0, width 600, x 580
     * becomes 550.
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

    /**
     * Applies phase to a role: attributes from the roleattributedata row named by spritename, the
     * action map from basedata[9 + phase] and, except for clones, the AI rows from basedata[12 +
     * phase]. A clone instead takes half its owner's stats and keeps the AI given in fenshen.
     */
    public void setphase(Role role, int phase) {
        role.setphase((byte) phase);
        role.setRoleBasedata(this.roleattributedata[role.spritename]);
        if (role.isfenshen) {
            role.setRoleHalfBasedata(role);
            role.setactionsequence(this.roleactionsequence[role.basedata[9 + role.phase]]);
        } else {
            role.setactionsequence(this.roleactionsequence[role.basedata[9 + role.phase]]);
            role.setaidata(this.aidata[role.basedata[12 + role.phase]], this.aiattackdata[role.basedata[12 + role.phase]]);
        }

    }

    /**
     * When more phases remain, plays effect 0 (act id 1 also reports a mission step), moves to the
     * next phase and changes spritename to the name used for that phase. After the last phase it
     * kills the role's clones and, once per boss, sets aistate 2 and starts the boss death
     * display.
     */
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
            // The renamed spritename is used by later lookups such as roleattributedata in
            // setphase and dropitemlist in callItem.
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
            this.canvas.rolem.allfenshendead(role);
            if (role.spriteType == 1 && role.aistate != 2) {
                role.aistate = 2;
                this.canvas.showbossdeath();
            }
        }

    }

    /**
     * Clears the latched keys and restarts the combo at row 0, level 0.
     */
    public void initKey() {
        for (int i = 0; i < this.currentKeyList.length; ++i) {
            this.currentKeyList[i] = 0;
        }

        this.actionsequenceindex = 0;
        this.actionsequencelevel = 0;
    }

    public void getKey(Role role) {
        // A fresh press of the next combo key is latched into currentKeyList, so it still counts
        // if actionsequenceProcess runs later. Event playback blocks input.
        if (!this.canvas.mapm.isEventPlaying && this.actionsequencelevel < this.actionsequenceList[this.actionsequenceindex].length - 1 && this.currentKeyList[this.actionsequencelevel + 1] != this.keyList[this.actionsequenceindex][this.actionsequencelevel + 1] && Control.IsKeyDown(this.keyList[this.actionsequenceindex][this.actionsequencelevel + 1])) {
            this.currentKeyList[this.actionsequencelevel + 1] = this.keyList[this.actionsequenceindex][this.actionsequencelevel + 1];
            // Sequence rows above 5 are weapon skills, for which the next key is shown on screen.
            if (this.actionsequenceindex > 5) {
                this.showKeyinFight(this.keyList[this.actionsequenceindex][this.actionsequencelevel + 1], 1);
            }
        }

    }

    /**
     * Returns the next attack index of the combo, or -1 when the combo ends or the next key was
     * not given. A held key counts as well as one latched by getKey. Example for row 0: after Fire
     * starts attack 0, a second Fire gives attack 1 and level 1, a third gives 2, and at level 2,
     * the last, it returns -1.
     */
    public int actionsequenceProcess(Role role) {
        int index = -1;
        if (this.actionsequencelevel < this.actionsequenceList[this.actionsequenceindex].length - 1) {
            if (!this.canvas.mapm.isEventPlaying && Control.IsKeyHold(this.keyList[this.actionsequenceindex][this.actionsequencelevel + 1])) {
                this.currentKeyList[this.actionsequencelevel + 1] = this.keyList[this.actionsequenceindex][this.actionsequencelevel + 1];
                if (this.actionsequenceindex > 5) {
                    this.showKeyinFight(this.keyList[this.actionsequenceindex][this.actionsequencelevel + 1], 1);
                }
            }

            // Skill rows above 5 also flash the screen when they chain.
            if (this.currentKeyList[this.actionsequencelevel + 1] == this.keyList[this.actionsequenceindex][this.actionsequencelevel + 1]) {
                index = this.actionsequenceList[this.actionsequenceindex][this.actionsequencelevel + 1];
                ++this.actionsequencelevel;
                if (this.actionsequenceindex > 5) {
                    this.canvas.showscreeneff();
                }
            }
        }

        return index;
    }

    /**
     * initKey runs first so keys latched for the old row cannot carry into the new one.
     */
    public void setactionsequenceindex(int index) {
        this.initKey();
        this.actionsequenceindex = (byte) index;
    }

    /**
     * Pulls every enemy and boss within 150 x and 50 z of role toward it by 10 on x and 5 on z per
     * call, stopping once within 50 on x and 10 on z. Example: an enemy 120 to the right moves to
     * 110. Slots are not checked for alivestate.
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

    /**
     * Spawns a clone of role in the enemy pool with opposite facing, the same spot, attack and
     * phase, half its stats and AI row 14, owned by role through setUser. When role's clone count
     * reaches 3, attackcd[3] is set to -1; roledeadprocess reopens it when a clone dies.
     */
    public void fenshen(Role role) {
        int rindex = this.getFreeEnemyBoxindex();
        if (rindex > -1) {
            this.enemybox[rindex].setRole((byte) 2, role.spritename, rindex, role.images, role.modules, role.attrectdata, role.beattrectdata, role.frames, role.actions, role.attackdata, role.effectdata, role.basedata);
            this.enemybox[rindex].setFaceto((byte) (role.faceto * -1));
            this.enemybox[rindex].setposition(role.spritex, role.spritey, role.spritez);
            this.enemybox[rindex].setattack(role.attackindex, role.attacklevel);
            this.enemybox[rindex].setphase(role.phase);
            this.enemybox[rindex].setRoleHalfBasedata(role);
            this.enemybox[rindex].setactionsequence(role.actionsequence);
            this.enemybox[rindex].setaidata(this.aidata[14], this.aiattackdata[14]);
            this.enemybox[rindex].isshowlife = true;
            this.enemybox[rindex].setUser(role);
            this.enemybox[rindex].isfenshen = true;
            ++role.fenshencounter;
            if (role.fenshencounter == 3) {
                role.attackcd[3] = -1;
            }
        }

    }

    /**
     * Moves sprite ahead of role by the per-frame distance; frame 2 facing left gives x - 60.
     */
    public void feizhua(Role role, Sprite sprite) {
        sprite.setposition(role.spritex + role.faceto * this.feizhuapos[role.actionFrameindex], 0, role.spritez);
    }

    /**
     * Same as feizhua using the second half of feizhuapos, so frame 0 gives 80 and frame 3 gives
     * 20.
     */
    public void feizhua1(Role role, Sprite sprite) {
        sprite.setposition(role.spritex + role.faceto * this.feizhuapos[role.actionFrameindex + 4], 0, role.spritez);
    }

    /**
     * Frame 1 facing right puts sprite at role x + 40 and height 20.
     */
    public void zhangpuo(Role role, Sprite sprite) {
        sprite.setposition(role.spritex + role.faceto * this.zhuangpuoposx[role.actionFrameindex], this.zhuangpuoposx[role.actionFrameindex + 3], role.spritez);
    }


	//推进：把sprite放到role前方，返回是否处在地图碰撞区之外
	public boolean tuijin(Role role , Sprite sprite){
		// Places sprite 40 ahead of role in the facing direction; a sprite at or left of the
		// area's left edge counts as outside.
		sprite.setposition(role.spritex + role.faceto * tuijinposx , tuijinposy[role.actionFrameindex] , role.spritez);
		return sprite.spritex <= canvas.mapm.collidedata[0][0]
				|| sprite.spritex > canvas.mapm.collidedata[0][0] + canvas.mapm.collidedata[0][2];
	}
	
	//追踪：朝目标点调整移动方向
	public void zhuizong(Effect eff){
		// Dead zones of 20 on x and 10 on z keep the effect from flipping back and forth around
		// its target.
		if(eff.spritex < eff.desx - 20){
			eff.setFaceto((byte)1);
			eff.hdirection = 1;
		}else if(eff.spritex > eff.desx + 20){
			eff.setFaceto((byte)-1);
			eff.hdirection = -1;
		}else{
			eff.hdirection = 0;
		}
		if(eff.spritez < eff.desz - 10){
			eff.vdirection = 1;
		}else if(eff.spritez > eff.desz + 10){
			eff.vdirection = -1;
		}else{
			eff.vdirection = 0;
		}
	}
	
	//回复五分之一的基础生命
	public void chicai(Role role){
		// Integer fifth of the base life; 300 base gives 60.
		int value = role.baseshengming[0] / 5;
		role.addShengming(value);
	}
	
	//杀死该角色所有存活的分身
	public void allfenshendead(Role role){
		for(byte i = 0 ; i < enemybox.length ; i++){
			// A clone belongs to role when its owner has the same spriteType and slot index; it is
			// set to zero life with death action 3 and hurt state 5.
			if(enemybox[i].isfenshen && !enemybox[i].isNoLife() && role.spriteType == enemybox[i].user.spriteType
					&& role.spriteboxindex == enemybox[i].user.spriteboxindex){
				enemybox[i].shengming[0] = 0;
				enemybox[i].setAction((byte)3 , (byte)0 , (byte)0 , 0);
				enemybox[i].actionIndex = 5;
				enemybox[i].setbehurt(1);
				enemybox[i].hurtstate = 5;
			}
		}
	}
	
	//向role1靠近，已足够接近时返回true
	public boolean closeToRole(Role role0 , Role role1){
		boolean bl = true;
		// Moves one speed step per call toward role1 and stops within 30 on x and 10 on z.
		if(role0.spritex < role1.spritex - 30){
			role0.spritex += role0.speed[0];
			role0.setFaceto((byte)1);
			bl = false;
		}else if(role0.spritex > role1.spritex + 30){
			role0.spritex -= role0.speed[0];
			role0.setFaceto((byte)-1);
			bl = false;
		}
		if(role0.spritez < role1.spritez - 10){
			role0.spritez += role0.speed[1];
			bl = false;
		}else if(role0.spritez > role1.spritez + 10){
			role0.spritez -= role0.speed[1];
			bl = false;
		}
		return bl;
	}
	
	/**
	 * Turns role onto action map 14 and AI row 16, and spawns a type-4 partner 60 higher with map
	 * 15, AI row 17, role as owner and 300 frames of life. Type 4 is skipped as a target of the
	 * player's own attacks in hit.
	 */
	public void fangdiao(Role role){
		role.setactionsequence(roleactionsequence[14]);
		role.setaidata(aidata[16] , aiattackdata[16]);
		int rindex = getFreeEnemyBoxindex();
		enemybox[rindex].setRole((byte)4 , role.spritename , rindex , role.images , role.modules , role.attrectdata ,
				role.beattrectdata , role.frames , role.actions , role.attackdata , role.effectdata , role.basedata);
		enemybox[rindex].setAction((byte)0 , (byte)0 , (byte)0 , 0);
		enemybox[rindex].setFaceto(role.faceto);
		enemybox[rindex].setposition(role.spritex , role.spritey + 60 , role.spritez);
		enemybox[rindex].setRoleBasedata(roleattributedata[role.spritename]);
		enemybox[rindex].setactionsequence(roleactionsequence[15]);
		enemybox[rindex].setaidata(aidata[17] , aiattackdata[17]);
		enemybox[rindex].setUser(role);
		enemybox[rindex].alivetime = 300;
	}
	
	/**
	 * Returns role to action map 13 and AI row 15.
	 */
	public void diaohui(Sprite role){
		role.setactionsequence(roleactionsequence[13]);
		((Role)role).setaidata(aidata[15] , aiattackdata[15]);
	}
	
	/**
	 * Moves the player onto role's position.
	 */
	public void jiuwushuang(Role role){
		playerbox.setposition(role.spritex , role.spritey , role.spritez);
	}
	
	//role0带着role1一起向user靠近，已足够接近时返回true
	public boolean closeToUser(Role role0 , Sprite role1 , Sprite user){
		// Like closeToRole with an x tolerance of 40, and it moves role1 with role0 by role0's
		// speed, turning it the same way.
		boolean bl = true;
		if(role0.spritex < user.spritex - 40){
			role0.spritex += role0.speed[0];
			role0.setFaceto((byte)1);
			role1.spritex += role0.speed[0];
			role1.setFaceto((byte)1);
			bl = false;
		}else if(role0.spritex > user.spritex + 40){
			role0.spritex -= role0.speed[0];
			role0.setFaceto((byte)-1);
			role1.spritex -= role0.speed[0];
			role1.setFaceto((byte)-1);
			bl = false;
		}
		if(role0.spritez < user.spritez - 10){
			role0.spritez += role0.speed[1];
			role1.spritez += role0.speed[1];
			bl = false;
		}else if(role0.spritez > user.spritez + 10){
			role0.spritez -= role0.speed[1];
			role1.spritez -= role0.speed[1];
			bl = false;
		}
		return bl;
	}
	
	/**
	 * One RPG frame: the player moves, and NPCs of npctype 1 also follow their path while aistate
	 * is 1.
	 */
	public void RPGProcess(){
		if(RPGplayerbox.alivestate == 1){
			RPGplayerbox.process();
		}
		for(byte i = 0 ; i < RPGnpcbox.length ; i++){
			if(RPGnpcbox[i].alivestate == 1){
				switch(RPGnpcbox[i].npctype){
				case 1:
					if(RPGnpcbox[i].aistate == 1){
						ai.pathAiProcess(RPGnpcbox[i]);
					}
					break;
				}//end switch
				RPGnpcbox[i].process();
			}
		}	
	}
	/**
	 * Depth-sorts only the RPG player and NPCs; RPG chests and doors are drawn by drawRPGChest and
	 * drawRPGDoor.
	 */
	public void RPGpaixuProcess(){
		vec_spritebox.removeAllElements();
		if(RPGplayerbox.alivestate == 1){
			paixu(RPGplayerbox);
		}
		for(byte i = 0 ; i < RPGnpcbox.length ; i++){
			if(RPGnpcbox[i].alivestate == 1){
				paixu(RPGnpcbox[i]);
			}
		}
	}
	/**
	 * RPG input with the same menu keys and mission gates as KeyProcess, except that B and 0 open
	 * the RPG mini map when it is already shown. Any move or Fire press clears the map path and
	 * allows a chest to be checked again. isKeyFirePressed is read by checkRPGNPCtalk.
	 */
	public void RPGKeyProcess(){
		if(!canvas.mapm.isRPGEventPlaying){
			if(Control.IsKeyDown(GAME_KEY_A)){
				canvas.logic.changeUi(0);
				canvas.changeGameState(GAMESTATE_UI);
			}else if(Control.IsKeyDown(GAME_KEY_B)){
				if(canvas.logic.currentmainmissionindex < 3){
					canvas.logic.settishi("功能未开启。", -1, 0);
				}else if(canvas.mapm.isshowRPGMiniMap){
					// While the mini map is shown, B works the mini map instead of opening the
					// menu.
					canvas.mapm.showRPGMiniMap((byte)2);
				}else{
					canvas.logic.changeUi(1);
					canvas.changeGameState(GAMESTATE_UI);
				}
			}else if(Control.IsKeyDown(GAME_KEY_0)){
				canvas.mapm.showRPGMiniMap((byte)2);
			}else if(Control.IsKeyDown(GAME_KEY_1)){
				if(canvas.logic.currentmainmissionindex == -1){
					canvas.logic.settishi("功能未开启。", -1, 0);
				}else{
					canvas.logic.missionreturnstate = 2;
					canvas.logic.setmissionlist();
					canvas.logic.showmission();
					canvas.logic.changeUi(4);
					canvas.changeGameState(GAMESTATE_UI);
				}
			}else if(Control.IsKeyDown(GAME_KEY_3)){
				if(canvas.logic.currentmainmissionindex < 3){
					canvas.logic.settishi("功能未开启。", -1, 0);
				}else{
					canvas.logic.changeUi(1);
					canvas.logic.weaponboxreturnstate = 1;
					canvas.logic.rolemenuselectedindex = 1;
					canvas.logic.setweaponselectedindex();
					canvas.logic.setWeaponinfo((int)canvas.logic.weaponboxdata[canvas.logic.weaponselectedindex+canvas.logic.weaponstartindex][0]);
					
					canvas.logic.loadweaponimagetime = 0;
					canvas.logic.loadweaponname = (int)canvas.logic.weaponboxdata[canvas.logic.weaponselectedindex+canvas.logic.weaponstartindex][0];
					
					canvas.changeGameState(GAMESTATE_UI);
				}
			}else{
				isKeyFirePressed = false;
				if(Control.IsKeyDown(KeyFire)){
					isKeyFirePressed = true;
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}
				//-------人物移動--AB二段二向移動-----
				if(Control.IsKeyDown(KeyUp)){
		
					// Up moves toward lower z (vdirection -1), down toward higher z.
					RPGplayerbox.setAction((byte)1 , (byte)0 , (byte)-1);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}else if(Control.IsKeyDown(KeyDown)){
					RPGplayerbox.setAction((byte)1 , (byte)0 , (byte)1);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}else if(Control.IsKeyUp(KeyUp | KeyDown)){
					RPGplayerbox.setMove(RPGplayerbox.hdirection , (byte)0);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}
				
				if(Control.IsKeyDown(KeyLeft)){
					RPGplayerbox.setAction((byte)1 , (byte)-1 , (byte)0);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}else if(Control.IsKeyDown(KeyRight)){
					RPGplayerbox.setAction((byte)1 , (byte)1 , (byte)0);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}else if(Control.IsKeyUp(KeyLeft | KeyRight)){
					RPGplayerbox.setMove((byte)0 , RPGplayerbox.vdirection);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}
			}
			//---------------------------------------------
		}
	}
	
	/**
	 * Held keys keep the RPG role walking; unlike RPGKeyProcess it does not clear the map path.
	 */
	public void RPGKeyHold(RPGRole newrole){
		if(!canvas.mapm.isRPGEventPlaying){
			if(Control.IsKeyHold(KeyUp)){
	
				newrole.setAction((byte)1 , (byte)0 , (byte)-1);
				isRPGChestchecked = false;
			}else if(Control.IsKeyHold(KeyDown)){
				newrole.setAction((byte)1 , (byte)0 , (byte)1);
				isRPGChestchecked = false;
			}
			if(Control.IsKeyHold(KeyLeft)){
				newrole.setAction((byte)1 , (byte)-1 , (byte)0);
				isRPGChestchecked = false;
			}else if(Control.IsKeyHold(KeyRight)){
				newrole.setAction((byte)1 , (byte)1 , (byte)0);
				isRPGChestchecked = false;
			}
		}
	}
	/**
	 * Returns false for the first NPC blocking the player, after clearing the path. collidetype 1
	 * always blocks, 2 blocks only while the NPC is drawn, 3 only while it is hidden, and other
	 * types never block.
	 */
	public boolean isCheckNpcCollide(){//true不阻挡，false有碰撞
		for(int i = 0 ; i < RPGnpcbox.length ; i++){
			switch(RPGnpcbox[i].collidetype){
			case 1:
				if(iscollide(RPGnpcbox[i].getBodyRect() , RPGplayerbox.getBodyRect())){
					canvas.mapm.clearPath();
					return false;
				}//end if
				break;
			case 2://身體型
				if(RPGnpcbox[i].isdrawsprite){
					if(iscollide(RPGnpcbox[i].getBodyRect() , RPGplayerbox.getBodyRect())){
						canvas.mapm.clearPath();
						return false;
					}//end if
				}
				break;
			case 3://反身體型
				if(!RPGnpcbox[i].isdrawsprite){
					if(iscollide(RPGnpcbox[i].getBodyRect() , RPGplayerbox.getBodyRect())){	
						canvas.mapm.clearPath();
						return false;
					}//end if
				}
				break;
			}
		}
		return true;
	}
	/**
	 * Every RPG chest blocks, opened or not; the first overlap clears the path and returns false.
	 */
	public boolean isCheckChestCollide(){//true不阻挡，false有碰撞
		for(int i = 0 ; i < RPGchestbox.length ; i++){
			if(iscollide(RPGchestbox[i].getBodyRect() , RPGplayerbox.getBodyRect())){
				canvas.mapm.clearPath();
				return false;
			}//end if
		}
		return true;
	}
	//-------------init初始化--------------

	public void initRPGPlayer(){
		// Reads act file rr<id> for player row 0 of RPGNpcbasedata, loads its pngs and places the
		// player at tile (19, 29) with walk steps and size from that row.
		short[] modules = null;
		int j;
		RPGplayerbox = new RPGRole(canvas);
		
		Util.readActData("/data/rr" + RPGNpcbasedata[0][1] + ".data");
		modules = Util.modules;
		short[] attrectdata = Util.att;//攻击碰撞数据
		short[] beattrectdata = Util.bea;
		short[][] frames = Util.frames;
		byte[][] actions = Util.actions;
		Util.clearActdata();
		
		Image[] images = new Image[RPGimgdata[RPGNpcbasedata[0][0]].length];
		for( j = 0 ; j < images.length ; j++){
			images[j] = Util.createImage1("/role/rr" + RPGimgdata[RPGNpcbasedata[0][0]][j] + ".png");
		}
		RPGplayerbox = new RPGRole(canvas);
		RPGplayerbox.setRPGRole((byte)0, (byte)0, 0, images, modules , attrectdata, beattrectdata , frames, actions , RPGNpcbasedata[0][4] , RPGNpcbasedata[0][5]);
		RPGplayerbox.setactionsequence(RPGroleactionsequence);
		RPGplayerbox.setsize(RPGNpcbasedata[0][2] , RPGNpcbasedata[0][3]);
		RPGplayerbox.setAction((byte)0 , (byte)0 , (byte)0);
		RPGplayerbox.setposition(canvas.mapm.tilesize * 19 , 0 , canvas.mapm.tilesize * 29);
		RPGplayerbox.setalivestate(1);
		
	}
	public void clearRPGplayer(){
		RPGplayerbox = null;
	}
	/**
	 * Draws only sprites on layer lid, shadow first, so callers draw the map layers and call this
	 * once per layer.
	 */
	public void drawRPGSpritebox(byte lid){
		Sprite sp;
		for(int i = 0 ; i < vec_spritebox.size() ; i++){
			sp = (Sprite)vec_spritebox.elementAt(i);
			if(sp.layerid == lid){
				switch(sp.spriteType){
				case 0:
					((RPGRole)sp).drawRPGshadow();
					((RPGRole)sp).drawRPGRole();
					break;
				case 6:
					((RPGNPC)sp).drawRPGshadow();
					((RPGNPC)sp).drawRPGNPC();
					break;
				}
			}//end if 
		}
	}
	public void initRPGNpc(){
		// Builds one RPG NPC per map entry. An NPC reuses the sheets of an earlier NPC with the
		// same name; otherwise act file rr<id> and its pngs are loaded. Alive state comes from the
		// map's saved NPC state.
		short[] modules = null;
		short[][] frames = null;
		byte[][] actions = null;
		Image[] images = null;
		int i , j;
		RPGnpcbox = new RPGNPC[canvas.mapm.RPGnpcdata.length];
		for(i = 0 ; i < canvas.mapm.RPGnpcdata.length ; i++){
			// The reuse check depends on images being null at the start of each pass, which the
			// reset at the end of the loop ensures.
			for(j = 0 ; j < i ; j++){
				if(canvas.mapm.RPGnpcdata[i][0] == RPGnpcbox[j].spritename){
					modules = RPGnpcbox[j].modules;
					frames = RPGnpcbox[j].frames;
					actions = RPGnpcbox[j].actions;
					images = RPGnpcbox[j].images;
					break;
				}
			}//end for j
			if(images == null){//优化

				Util.readActData("/data/rr" + RPGNpcbasedata[canvas.mapm.RPGnpcdata[i][0]][1] + ".data");
				modules = Util.modules;
				frames = Util.frames;
				actions = Util.actions;
				
				images = new Image[RPGimgdata[RPGNpcbasedata[canvas.mapm.RPGnpcdata[i][0]][0]].length];
				
				for(j = 0 ; j < images.length ; j++){
					images[j] = Util.createImage1("/role/rr" + RPGimgdata[RPGNpcbasedata[canvas.mapm.RPGnpcdata[i][0]][0]][j] + ".png");
				}
			}//end if
			RPGnpcbox[i] = new RPGNPC(canvas);
			RPGnpcbox[i].setRPGNPC((byte)6, canvas.mapm.RPGnpcdata[i][0], i, images, modules , null, null , frames, actions , canvas.mapm.RPGnpcdata[i]
			, RPGNpcbasedata[canvas.mapm.RPGnpcdata[i][0]][4] , RPGNpcbasedata[canvas.mapm.RPGnpcdata[i][0]][5]);
			RPGnpcbox[i].setactionsequence(RPGroleactionsequence);
			RPGnpcbox[i].setsize(RPGNpcbasedata[canvas.mapm.RPGnpcdata[i][0]][2] , RPGNpcbasedata[canvas.mapm.RPGnpcdata[i][0]][3]);
			RPGnpcbox[i].setposition(canvas.mapm.RPGnpcdata[i][1] * canvas.mapm.tilesize , 0 , canvas.mapm.RPGnpcdata[i][2] * canvas.mapm.tilesize);
			RPGnpcbox[i].setalivestate(canvas.mapm.getRPGNPCstate(i));
			

			modules = null;
			frames = null;
			actions = null;
			images = null;
		}
		
		
		// The act buffers are cleared once after the loop, so the last loaded file stays in Util
		// until then.
		Util.clearActdata();
	}
	public void initRPGChest(){
		// All RPG chests share one act file and one png; each shows open or closed from the map's
		// saved state and uses the player's size.
		Util.readActData("/data/rchest.data");
		short[] modules = Util.modules;
		short[][] frames = Util.frames;
		byte[][] actions = Util.actions;
		Util.clearActdata();
		
		Image[] images = {Util.createImage1("/role/rchest.png")};
		RPGchestbox = new RPGChest[canvas.mapm.RPGchestdata.length];
		for(byte i = 0 ; i < canvas.mapm.RPGchestdata.length ; i++){
			RPGchestbox[i] = new RPGChest(canvas);
			RPGchestbox[i].setRPGChest((byte)8 , canvas.mapm.RPGchestdata[i][0] , i , images , modules , null, null, frames , actions , canvas.mapm.RPGchestdata[i]);
			
			RPGchestbox[i].setactionsequence(RPGroleactionsequence);
			RPGchestbox[i].setsize(RPGNpcbasedata[0][2] , RPGNpcbasedata[0][3]);
			if(canvas.mapm.isRPGChestOpened(i)){
				RPGchestbox[i].setAction(ACTS_OPENED);
			}else{
				RPGchestbox[i].setAction(ACTS_CLOSED);
			}
		}
	}
	/**
	 * One RPG door per map entry, with the shared door sheets from canvas.
	 */
	public void initRPGDoor(){
		RPGdoorbox = new RPGDoor[canvas.mapm.RPGdoordata.length];
		for(int i = 0 ; i < canvas.mapm.RPGdoordata.length ; i++){
			RPGdoorbox[i] = new RPGDoor(canvas);
			RPGdoorbox[i].setDoor((byte)9 , canvas.mapm.RPGdoordata[i][0] , i , canvas.doorimages , canvas.doormodules , null, null , canvas.doorframes , canvas.dooractions , canvas.mapm.RPGdoordata[i]);
			RPGdoorbox[i].setactionsequence(RPGroleactionsequence);
		}
	} 
	//---------------clear kill 清空删除-----------------
	public void clearBox(){
		// Deactivates every fight sprite but keeps the pools, unlike clearcurrentroleres, and
		// resets the combo count.
		vec_spritebox.removeAllElements();
		for(int i = 0 ; i < enemybox.length ; i++){
			enemybox[i].setalivestate(0);
		}
		for(int i = 0 ; i < bossbox.length ; i++){
			bossbox[i].setalivestate(0);
		}
		for(int i = 0 ; i < itembox.length ; i++){
			itembox[i].setalivestate(0);
		}
		for(int i = 0 ; i < effbox.length ; i++){
			effbox[i].setalivestate(0);
		}
		for(int i = 0 ; i < npcbox.length ; i++){
			npcbox[i].setalivestate(0);
		}
		for(int i = 0 ; i < chestbox.length ; i++){
			chestbox[i].setalivestate(0);
		}
		for(int i = 0 ; i < doorbox.length ; i++){
			doorbox[i].setalivestate(0);
		}
		initBatterNum();
	}//end clearbox
	/**
	 * One fight door per map entry, with the shared door sheets.
	 */
	public void initDoor(){
		doorbox = new Door[canvas.mapm.doordata.length];
		for(int i = 0 ; i < canvas.mapm.doordata.length ; i++){
			doorbox[i] = new Door(canvas);
			doorbox[i].setDoor((byte)9, (byte)canvas.mapm.doordata[i][0] , i , canvas.doorimages , canvas.doormodules , null, null , canvas.doorframes , canvas.dooractions , canvas.mapm.doordata[i]);
			doorbox[i].setactionsequence(RPGroleactionsequence);
		}
	} 
	/**
	 * Only clears the role resources; the RPG pools and loaded tables stay.
	 */
	public void clearFight(){
		clearcurrentroleres();//清管当前关卡的res
	}//end clear
	public void initNPC(){
		// Builds the fight NPCs from the map entries, reusing the sheets of an earlier NPC with
		// the same name or loading n<id>.data and its pngs. Name 0 is always shown; name 1 only on
		// the map stored in shenmishangmapindex.
		short[] modules = null;
		short[] att = null;
		short[] beatt = null;
		short[][] frames = null;
		byte[][] actions = null;
		Image[] images = null;
		int i , j;
		npcbox = new NPC[canvas.mapm.npcdata.length];
		for(i = 0 ; i < canvas.mapm.npcdata.length ; i++){
			for(j = 0 ; j < i ; j++){
				if(canvas.mapm.npcdata[i][0] == npcbox[j].spritename){
					modules = npcbox[j].modules;
					att = npcbox[j].attrectdata;
					beatt = npcbox[j].beattrectdata;
					frames = npcbox[j].frames;
					actions = npcbox[j].actions;
					images = npcbox[j].images;
					break;
				}
			}//end for j
			if(images == null){//优化

				Util.readActData("/data/n" + npcbasedata[canvas.mapm.npcdata[i][0]][1] + ".data");
				modules = Util.modules;
				att = Util.att;
				beatt = Util.bea;
				frames = Util.frames;
				actions = Util.actions;
				Util.clearActdata();
				
				images = new Image[npcimgdata[npcbasedata[canvas.mapm.npcdata[i][0]][0]].length];
				
				for(j = 0 ; j < images.length ; j++){
					images[j] = Util.createImage1("/role/" + npcimgdata[npcbasedata[canvas.mapm.npcdata[i][0]][0]][j] + ".png");
				}
			}//end if
			
			npcbox[i] = new NPC(canvas);
			npcbox[i].setNPC((byte)6, (byte)canvas.mapm.npcdata[i][0], i, images, modules , att, beatt, frames, actions ,
					null , null , canvas.mapm.npcdata[i]);
			npcbox[i].setactionsequence(RPGroleactionsequence);
			npcbox[i].setAction((byte)0, (byte)0, (byte)0, 0);
			npcbox[i].setposition(canvas.mapm.npcdata[i][1] , 0, canvas.mapm.npcdata[i][2]);
			
			switch(npcbox[i].spritename){
			case 0:

				npcbox[i].setalivestate(1);
				break;
			case 1://只在神秘商所在的地图出现
				if(canvas.logic.shenmishangmapindex == canvas.mapm.mapindex){
					npcbox[i].setalivestate(1);
				}else{
					npcbox[i].setalivestate(0);
				}
				break;
			}
			
			modules = null;
			frames = null;
			actions = null;
			images = null;
		}
	}//end initnpc
	
	//===============RPG================
	

    public boolean iscloseNPC(int i) {
        // True when NPC i lives within 60 on x and 30 on z of the player; it then places the key-5
        // prompt 10 units below the top of the NPC.
        boolean isclose = false;

        if (npcbox[i].alivestate == 1 &&
                Math.abs(npcbox[i].spritex - playerbox.spritex) < 60 && Math.abs(npcbox[i].spritez - playerbox.spritez) < 30) {
            isclose = true;

            canvas.logic.setKeyPos(true, npcbox[i].spritex, npcbox[i].spritez - npcbox[i].npch + 10, GAME_KEY_5);
        }

        return isclose;
    }

    public void initChest() {
        // All fight chests share chest.data and chest.png; a chest already opened on this map
        // starts dead.
        Util.readActData("/data/chest.data");

        short[] modules = Util.modules;
        short[] att = Util.att;
        short[] beatt = Util.bea;
        short[][] frames = Util.frames;
        byte[][] actions = Util.actions;
        Util.clearActdata();
        Image[] images = {Util.createImage1("/role/chest.png")};

        chestbox = new Chest[canvas.mapm.chestdata.length];
        for (byte i = 0; i < canvas.mapm.chestdata.length; i++) {
            chestbox[i] = new Chest(canvas);
            chestbox[i].setChest((byte) 8, (byte) canvas.mapm.chestdata[i][0], i,
                    images, modules, att, beatt, frames, actions, null, null, canvas.mapm.chestdata[i]);
            chestbox[i].setactionsequence(RPGroleactionsequence);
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
     * Starts a map change when the player's tile span, x to x1 and z to z1 in tiles of size s,
     * meets a door facing ft. Faces 0 and 1 need a one-row span (z equal to z1) lying on or up to
     * one row from the door, and an x span inside the door's width; faces 2 and 3 check the same
     * on the other axis. Door name 0 uses its stored target; other names set fixed targets first.
     */
    public void checkRPGDoor(byte ft, int x, int x1, int z, int z1, int s) {
        for (byte i = 0; i < RPGdoorbox.length; i++) {
            if (ft == RPGdoorbox[i].doorface) {
                switch (RPGdoorbox[i].doorface) {
                    case 0:
                        if (z == z1) {
                            if (RPGdoorbox[i].spritez / s - z >= 0 && (RPGdoorbox[i].spritez / s - z) <= 1) {
                                int temp = RPGdoorbox[i].spritex / s;
                                // Example: tile size 16, door x 64 (tile 4) and size 2 accept a
                                // span from tile 4 to 5, but not 3 to 4.
                                if (x >= temp && x1 < temp + RPGdoorbox[i].size) {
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

                                    // Action 6 is set after the door is matched, for every door
                                    // name in this switch.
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
                        // Side doors use the x column and the z span instead.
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
     * offset along the door is (size - 1) * halftilesize, for example size 3 with halftilesize 8
     * gives +16. nextdoorindex must be a valid index into RPGdoorbox.
     */
    public void setRPGPlayerPosbyDoor() {
        if (RPGdoorbox.length > 0) {
            switch (RPGdoorbox[canvas.mapm.nextdoorindex].doorface) {
                case 0:
                    RPGplayerbox.setRoleFace((byte) 1);
                    RPGplayerbox.setposition(RPGdoorbox[canvas.mapm.nextdoorindex].spritex +
                            (RPGdoorbox[canvas.mapm.nextdoorindex].size - 1) * canvas.mapm.halftilesize, 0,
                            RPGdoorbox[canvas.mapm.nextdoorindex].spritez);
                    break;
                case 1:
                    RPGplayerbox.setRoleFace((byte) 0);
                    RPGplayerbox.setposition(RPGdoorbox[canvas.mapm.nextdoorindex].spritex +
                            (RPGdoorbox[canvas.mapm.nextdoorindex].size - 1) * canvas.mapm.halftilesize, 0,
                            RPGdoorbox[canvas.mapm.nextdoorindex].spritez);
                    break;
                case 2:
                    RPGplayerbox.setRoleFace((byte) 3);
                    RPGplayerbox.setposition(RPGdoorbox[canvas.mapm.nextdoorindex].spritex,
                            0, RPGdoorbox[canvas.mapm.nextdoorindex].spritez +
                            (RPGdoorbox[canvas.mapm.nextdoorindex].size - 1) * canvas.mapm.halftilesize);
                    break;
                case 3:
                    RPGplayerbox.setRoleFace((byte) 2);
                    RPGplayerbox.setposition(RPGdoorbox[canvas.mapm.nextdoorindex].spritex,
                            0, RPGdoorbox[canvas.mapm.nextdoorindex].spritez +
                            (RPGdoorbox[canvas.mapm.nextdoorindex].size - 1) * canvas.mapm.halftilesize);
                    break;
            }
            RPGplayerbox.setAction((byte) 0, (byte) 0, (byte) 0);
        }
    }


    /***********************************************************************/

    public void drawDoor() {
        // A locked map draws no doors at all.
        if (!isdoorlocked) {
            for (int i = 0; i < doorbox.length; i++) {
                if (doorbox[i].alivestate == 1) {
                    doorbox[i].drawDoor();
                }
            }
        }


    }

    /**
     * While walking and unlocked, changes map through the first door the player walks into: moving
     * left into a face-2 door at or past its x and within its z span, right into face 3, up into
     * face 0, down into face 1. Horizontal doors are checked before vertical ones, and the first
     * match returns true.
     */
    public boolean checkDoor() {
        if (!isdoorlocked && playerbox.actionstate == 1) {
            for (byte i = 0; i < doorbox.length; i++) {
                if (doorbox[i].alivestate == 1) {
                    // Some door names override the target map and door before changeMap, as in
                    // checkRPGDoor.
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
                                        if (canvas.gamestate == GAMESTATE_SMS) {
                                            return true; // the story unlock is offered instead: the player stays
                                        }
                                        playerbox.setAction((byte) 6, (byte) 1, (byte) 0, 0);
                                        return true;
                                    }
                                }
                            }
                            break;
                    }

                    // Only reached when no horizontal door matched this door.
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
     * Same door test for one door without changing the map.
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
     * Places the player 30 units in front of the door's middle, facing away from it, and plays
     * action 7. Example: a face-0 door at (100, 200) with size 40 gives (120, 0, 170).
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
        // Empties the RPG NPC, chest and door pools; the RPG player is kept and is cleared by
        // clearRPGplayer.
        vec_spritebox.removeAllElements();

        RPGnpcbox = null;
        RPGchestbox = null;
        RPGdoorbox = null;
    }
    /**************/
    //初始化武器贴图——按武器名——2个
    public void createWeaponImages(byte weaponname) {
        // Loads the two images of weapon row weaponname into a new weaponimages array.
        weaponimages = new Image[2];
        for (byte i = 0; i < weaponimages.length; i++) {
            weaponimages[i] = createWeaponImage(weaponname, i);
        }

    }

    /**
     * Colour id -1 loads the png unchanged; any other id recolours it with c<id>.data.
     */
    public Image createWeaponImage(byte weaponname, int i) {
        Image weaponimage;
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
        // Weapon images fill player image slots 3 and 4, after the three body sheets.
        for (byte i = 0; i < weaponimages.length; i++) {
            playerimages[i + 3] = weaponimages[i];
        }
    }

    //更换武器
    public void changeWeapon(Image weaponimages[], byte weaponname) {
        // Takes images 3 and 4 of the given array as the new weapon images. xiexiawuqi must run
        // before zhuangbeiwuqi, since it subtracts the bonuses of the weaponattribute row still
        // held, before the new row replaces it.
        for (int i = 0; i < this.weaponimages.length; i++) {
            this.weaponimages[i] = weaponimages[i + 3];
        }
        setWeaponImages();
        xiexiawuqi();
        zhuangbeiwuqi(weaponname);
    }

    /**
     * Clears the weapon slots (from index 3) in both playerimages and playerbox.images.
     */
    public void clearPlayerWeaponImages() {
        int i = 0;
        while (i < weaponimages.length) {
            weaponimages[i] = null;
            playerimages[i + 3] = null;
            playerbox.images[i + 3] = null;
            i++;
        }
    }

    /**
     * Removes the held weapon's bonuses from the base stats: [0] attack, [1] defence, [2] and [5]
     * both crit, [3] life, [4] mana, [16] speed, with half of [16] taken from the depth speed.
     * Current attack, defence and crit are reset to base, extra crit is zeroed, and life and mana
     * are cut down to the new base.
     */
    public void xiexiawuqi() {
        basewugong[0] -= weaponattribute[0];
        basefangyu[0] -= weaponattribute[1];
        basebaoji[0] -= weaponattribute[2];
        baseshengming[0] -= weaponattribute[3];
        basefali[0] -= weaponattribute[4];
        basebaoji[0] -= weaponattribute[5];
        speed[0] -= weaponattribute[16];
        speed[1] -= (weaponattribute[16] >> 1);

        wugong[0] = basewugong[0];
        fangyu[0] = basefangyu[0];
        baoji[0] = basebaoji[0];
        baoji[1] = 0;
        // Example: base life 500 with +100 from the weapon and current life 550 becomes base 400
        // and current 400.
        shengming[0] = shengming[0] > baseshengming[0] ? baseshengming[0] : shengming[0];
        fali[0] = fali[0] > basefali[0] ? basefali[0] : fali[0];
    }

    /**
     * Adds a weapon's bonuses in the same layout and takes its skill row. Current life and mana
     * are not raised, so taking up a life weapon raises only the ceiling.
     */
    public void zhuangbeiwuqi(byte wname) {
      
        // The attribute row is referenced, not copied, so later reads follow weapondata.
        weaponattribute = canvas.logic.weapondata[wname];
        basewugong[0] += weaponattribute[0];
        basefangyu[0] += weaponattribute[1];
        basebaoji[0] += weaponattribute[2];
        baseshengming[0] += weaponattribute[3];
        basefali[0] += weaponattribute[4];
        basebaoji[0] += weaponattribute[5];
        // The depth speed gets half the bonus by shift: 4 adds 2, 5 also adds 2. The same shift is
        // used when removing it, so the two stay in balance.
        speed[0] += weaponattribute[16];
        speed[1] += (weaponattribute[16] >> 1);

        wugong[0] = basewugong[0];
        fangyu[0] = basefangyu[0];
        baoji[0] = basebaoji[0];

        weaponskillsdata = canvas.logic.weaponskillsdata[wname];
        canvas.logic.checktongji((byte) 3, baseshengming[0]);
        canvas.logic.checktongji((byte) 4, basefali[0]);
        canvas.logic.checktongji((byte) 5, basewugong[0]);
        canvas.logic.checktongji((byte) 6, basefangyu[0]);
        canvas.logic.checktongji((byte) 7, basebaoji[0]);
    }

    public void xi(Role role, int hurt) {//处理武器的附加状态
        // weaponattribute[12] is the chance to regain life and [13] mana, each 10 percent of the
        // damage dealt, rounded down; 57 damage gives 5.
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
     * A positive weaponattribute[17] makes skills cost no mana in checkNoneili.
     */
    public boolean isneiliwuxian() {
        return weaponattribute[17] > 0;
    }

    /**
     * One roll decides the weapon debuff: below [8] gives 0, the next [9] points give 2, the next
     * [10] give 1, otherwise -1. Example: 20, 10, 5 give 2 for a roll of 25, 1 for 32 and -1 for
     * 40.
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
     * Chance of weaponattribute[11] percent; the result is passed to behurt for the player's
     * direct hits.
     */
    public boolean isnianya() {
        int ratedata = Util.getARandomInt(100);
        return (ratedata < weaponattribute[11]);
    }

    /**
     * Picks up every live item within 40 on x and 20 on y and z of the player. itemstate 3 adds
     * its value as money, 0 goes into the bag, 1 is used at once with its message shown, and 2 is
     * used at once silently.
     */
    public void checkDropitem() {
        // Counts down to 0 and stays there.
        poptime = --poptime < 0 ? 0 : poptime;
        for (int i = 0; i < itembox.length; i++) {
            if (itembox[i].alivestate == 1) {
                if (Math.abs(itembox[i].spritex - playerbox.spritex) < 40 &&
                        Math.abs(itembox[i].spritey - playerbox.spritey) < 20 &&
                        Math.abs(itembox[i].spritez - playerbox.spritez) < 20) {
                    if (canvas.logic.itemstate[itembox[i].spritename] == 3) {
                        itembox[i].alivestate = 0;
                        canvas.logic.addMoney(itembox[i].value);
                        playerbox.setHeadString("元宝x" + itembox[i].value, 10);
                    } else if (canvas.logic.itemstate[itembox[i].spritename] == 0) {
                        canvas.logic.addItem(itembox[i].spritename, (byte) 1);
                        if (canvas.logic.addstate == 0) {
                            itembox[i].alivestate = 0;
                            playerbox.setHeadString(canvas.logic.iteminfo[itembox[i].spritename][0] + "x1", 10);
                        } else {
                            // A full bag bounces the item back up, with the message at most once
                            // per 30 frames.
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


    /**
     * Draws frame fraindex of face action actindex; action rows hold two entries per frame and the
     * first is the frame id.
     */
    public void drawface(int actindex, int fraindex, int x, int y)
    {
        int findex = canvas.faceactions[actindex][fraindex * 2];
        canvas.drawFrame(canvas.faceimages, canvas.facemodules, canvas.faceframes, findex, x, y, LT);
    }

    /**
     * Draws faces of the RPG player and NPCs, and the mission icon over NPCs of npctype 3.
     */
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

    /**
     * Shows item icon name 60 units above sprite for time frames.
     */
    public void showjianpu(Sprite sprite, byte name, byte time)
    {
        jianpux = sprite.spritex;
        jianpuz = (short)(sprite.spritez - 60);
        jianpuname = name;
        jianpushowtime = time;
        setjianpushowstate(true);
    }

    /**
     * Counts the display time down once per drawn frame and hides the icon at 0.
     */
    public void drawJianpu()
    {
        if(isshowjianpu)
        {
            canvas.logic.drawItemicon(jianpuname, -1, jianpux, jianpuz, false);
            if(--jianpushowtime == 0)
                isshowjianpu = false;
        }
    }

    /**
     * True when the player's body rect, stretched by hs in the facing direction, touches NPC
     * index. Face 0 extends upward, 1 downward, 2 left and 3 right. Example: face 2 with hs 10
     * turns x 50, width 20 into x 40, width 30.
     */
    public boolean isCloseRPGNpc(RPGRole player, short hs, byte index)
    {
        short bodyRect[];
        short npcRect[];
        boolean close;
        int i;
        close = false;
        // An NPC is skipped only when it is not alive and not of npctype 3, so type-3 NPCs are
        // tested even while not alive.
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

    /**
     * Shows the key-5 prompt over the first nearby NPC that has a talk and stops there; a Fire
     * press this frame starts its talk. Nearby npctype 2 NPCs without a talk show the prompt but
     * the search goes on.
     */
    public void checkRPGNPCtalk(RPGRole player, short hs)
    {
        byte i = 0;
        do
        {
            if(i >= RPGnpcbox.length)
                break;
            if(isCloseRPGNpc(player, hs, i))
                if(RPGnpcbox[i].talkindex > -1)
                {
                    canvas.logic.setKeyPos(true, RPGnpcbox[i].spritex + canvas.mapm.halftilesize, RPGnpcbox[i].spritez - 35, GAME_KEY_5);
                    if(isKeyFirePressed)
                    {
                        canvas.logic.setTalk(canvas.mapm.RPGtalksdata[RPGnpcbox[i].talkindex], false);
                        canvas.changeGameState(GAMESTATE_TALK);
                    }
                    break;
                } else
                {
                    switch(RPGnpcbox[i].npctype)
                    {
                    case 2:
                        canvas.logic.setKeyPos(true, RPGnpcbox[i].spritex + canvas.mapm.halftilesize, RPGnpcbox[i].spritez - 35, GAME_KEY_5);
                        break;
                    }
                }
            i++;
        } while(true);
    }

    /**
     * Opens the first unopened chest in reach, using the same stretched body rect as
     * isCloseRPGNpc. While isRPGChestchecked is true no chest is tried; a move resets it.
     */
    public void checkRPGChest(RPGRole player, short hs)
    {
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
                if(iscollide(bodyRect, RPGchestbox[i].getBodyRect()))
                {
                    openRPGChest(i);
                    canvas.mapm.isshowRPGMiniMap = false;
                    canvas.mapm.clearPath();
                    break;
                }
            }
        }
    }

    /**
     * Gives the chest's content: no item shows an empty message; a bag item goes into the bag; an
     * item of state 1 is used at once; state 3 gives 100 money per itemnum. A handled chest is
     * saved as opened. A full bag or any other state leaves it closed and sets isRPGChestchecked
     * so it is not retried until the player moves.
     */
    public void openRPGChest(byte cindex)
    {
        boolean flag = false;
        String tempstr = null;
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
                canvas.logic.settishi("获得道具：" + canvas.logic.iteminfo[RPGchestbox[cindex].itemid][0] + "X" + RPGchestbox[cindex].itemnum + "。", -1, 0);
                flag = true;
            } else
            {
                canvas.logic.settishi("道具包位不足。", -1, 0);
            }
        } else
        if(canvas.logic.itemstate[RPGchestbox[cindex].itemid] == 1)
        {
            tempstr = canvas.logic.autouseitem(RPGchestbox[cindex].itemid, RPGchestbox[cindex].itemnum);
            tempstr = "自动使用" + canvas.logic.iteminfo[RPGchestbox[cindex].itemid][0] + "x" + RPGchestbox[cindex].itemnum + "，" + tempstr + "。";
            canvas.logic.settishi(tempstr, -1, 0);
            flag = true;
        } else
        if(canvas.logic.itemstate[RPGchestbox[cindex].itemid] == 3)
        {
            canvas.logic.addMoney(RPGchestbox[cindex].itemnum * 100);
            canvas.logic.settishi("获得元宝：" + RPGchestbox[cindex].itemnum * 100 + "。", -1, 0);
            flag = true;
        }
        if(flag)
            canvas.mapm.setRPGCheststate(cindex, (byte)1);
        else
            isRPGChestchecked = true;
    }

	/**
	 * Tests the player's body rect against a tile rect scaled to map units; x 3 at scale 16 gives
	 * 48.
	 */
	public boolean isCloseTile(RPGRole player, short hs, short scale, byte x,
			byte y, byte w, byte h) {
		short[] npcRect;
		boolean close;
		close = false;
		short[] bodyRect = player.getBodyRect();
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

    /**
     * Kills every enemy and boss at once and resets the count and refill timer; flushtotal is left
     * as it is.
     */
    public void allEnemyDead()
    {
        int i;
        for(i = 0; i < enemybox.length; i++)
            enemybox[i].setalivestate(0);

        for(i = 0; i < bossbox.length; i++)
            bossbox[i].setalivestate(0);

        currentenemynum = 0;
        flushtime = 0;
    }

    /**
     * False while the wave still has spawns left, even if every role is dead.
     */
    public boolean isAllEnemyDead()
    {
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

    /**
     * Points fight area mapindex at enemy list row listindex for later setflushlist and
     * compareenemylist calls.
     */
    public void updateEnemyList(int mapindex, int listindex)
    {
    	mapenemylistindex[mapindex] = (byte)listindex;
    }

	/**
	 * True when no dropped item is alive.
	 */
	public boolean noitem() {
		for (int i = 0; i < itembox.length; i++) {
			if (itembox[i].alivestate == 1) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Returns true when the current skill cannot be paid for. Rolestate bit 256 or an
	 * infinite-mana weapon makes it free; otherwise the cost of the current sequence is taken from
	 * mana. Example: sequence 7 costs 20, so 15 mana returns true with nothing taken.
	 */
	public boolean checkNoneili(Role role) {
		if ((role.rolestate & 256) != 0)
			return false;
		if (isneiliwuxian())
			return false;
		if (role.fali[0] >= skilldata[actionsequenceindex]) {
			role.addFali(-skilldata[actionsequenceindex]);
			return false;
		}
		return true;
	}

    public byte getrolestate(byte index)
    {
        if(index >= 0)
        {
            int temp = 0;
            // statelist rows hold (state, weight) pairs. One roll is compared against the running
            // sum of weights. For example, {4,30, 7,50} returns 4 when the roll is below 30 and 7
            // when it is below 80. A negative index, or no hit, returns -1.
            int rate = Util.getARandomInt(100);
            for(int i = 0; i < statelist[index].length; i += 2)
            {
                temp += statelist[index][i + 1];
                if(rate < temp)
                    return statelist[index][i];
            }

        }
        return -1;
    }

	/**
	 * Draws the icon of the lowest set state among bits 0 to 4, one icon at most, above the top of
	 * the body rect of the current frame. Bit 512 adds its own icon at the feet.
	 */
	public void drawdebuff(Role role) {
		int i = 0;
		do {
			if (i >= 5)
				break;
			if ((role.rolestate & 1 << i) != 0) {
				// In the last 20 frames of a state the icon is drawn on even counts only, so it
				// blinks before it runs out.
				if (role.statecounter[i] > 20 || role.statecounter[i] % 2 == 0) {
					canvas.drawFrame(canvas.debuffimages, canvas.debuffmodules,
							canvas.debuffframes,
							canvas.debuffactions[i][canvas.publiccounter
									% (canvas.debuffactions[i].length >> 1) * 2],
							role.spritex,
							role.spritez
									- role.spritey
									+ role.beattrectdata[role.actions[role.actionsequence[role.actionIndex]][role.actionFrameindex * 2] * 4
											+ 1] - 20, LT);
					break;
				}
			}
			i++;
		} while (true);
		if ((role.rolestate & 512) != 0)
			canvas.drawFrame(canvas.debuffimages, canvas.debuffmodules,
					canvas.debuffframes,
					canvas.debuffactions[5][canvas.publiccounter
							% (canvas.debuffactions[5].length >> 1) * 2],
					role.spritex, role.spritez - role.spritey, LT);
	}

	public boolean isshengmingfull() {
		return shengming[0] >= baseshengming[0];
	}

	public boolean isfalifull() {
		return fali[0] >= basefali[0];
	}

	/**
	 * Raises base life, limiting the weapon-free value at index 1 to SHENGMINGMAX, and adds the
	 * allowed amount to index 0, which includes the weapon. Example with a cap of 1000: 950 plus
	 * 100 adds only 50.
	 */
	public void addBaseShengming(int value) {
		if (baseshengming[1] + value > SHENGMINGMAX) {
			value = SHENGMINGMAX - baseshengming[1];
			baseshengming[1] = SHENGMINGMAX;
		} else {
			baseshengming[1] += value;
		}
		baseshengming[0] += value;
		canvas.logic.checktongji((byte) 3, baseshengming[0]);
	}

	/**
	 * Same capped rise for base mana with FALIMAX.
	 */
	public void addBaseFali(int value) {
		if (basefali[1] + value > FALIMAX) {
			value = FALIMAX - basefali[1];
			basefali[1] = FALIMAX;
		} else {
			basefali[1] += value;
		}
		basefali[0] += value;
		canvas.logic.checktongji((byte) 4, basefali[0]);
	}

	/**
	 * Same capped rise for base attack with GONGJIMAX; current attack follows the new base.
	 */
	public void addBaseGongji(int value) {
		if (basewugong[1] + value > GONGJIMAX) {
			value = GONGJIMAX - basewugong[1];
			basewugong[1] = GONGJIMAX;
		} else {
			basewugong[1] += value;
		}
		basewugong[0] += value;
		wugong[0] = basewugong[0];
		canvas.logic.checktongji((byte) 5, basewugong[0]);
	}

	/**
	 * Sets base, weapon-free and current values from roleattributedata row 0, with extra values
	 * zeroed, and reports them to the statistics.
	 */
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
		// Speeds come from rolebase row 0: column 3 for x, 4 for depth.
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
        zhuanframe = 1;
    }

    public void addBatterNum(int num)
    {
        batterNum = batterNum + num;
        // The count is clamped at 999, the most that drawBatterNum's three digits show.
        batterNum = batterNum <= 999 ? batterNum : 999;
        canvas.logic.checkmission(5, (byte)0, (short)batterNum);
        shuziframe = 1;
        zhuanframe = 1;
        zhuanframeindex = 0;
        showtime = 50;
    }

    /**
     * Draws the combo count while showtime runs, only above 3 hits, then zeroes the count when
     * showtime ends. The first frame after a hit draws the digits from module offset 12, later
     * frames from offset 2 shifted right by 36. Example: 123 draws modules 5, 4, 3 at x 268, 232,
     * 196.
     */
    public void drawBatterNum()
    {
    	if(showtime > 0)
    	{ 
    		if(batterNum > 3)
    		{	
    			if(shuziframe == 1)
    			{
    				if(batterNum > 99)
    				{
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 10 + 12, 0, 0, RV, 0, 232, 80);
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 100 / 10 + 12, 0, 0, RV, 0, 196, 80);
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum / 100 + 12, 0, 0, RV, 0, 160, 80);
    				 } 
    				else if(batterNum > 9)
    				{
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 10 + 12, 0, 0, RV, 0, 232, 80);
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum / 10 + 12, 0, 0, RV, 0, 196, 80);
    				} 
    				else 
    				{
    					canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum + 12, 0, 0, RV, 0, 232, 80);
    				}
    				shuziframe = 0;
    		} 
    		else if(batterNum > 99) 
    		{
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 10 + 2, 0, 0, RV, 0, 268, 80);
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 100 / 10 + 2, 0, 0, RV, 0, 232, 80);
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum / 100 + 2, 0, 0, RV, 0, 196, 80);
    		} 
    		else if(batterNum > 9)
    		{
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum % 10 + 2, 0, 0, RV, 0, 268, 80);
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum / 10 + 2, 0, 0, RV, 0, 232, 80);
    		} 
    		else 
    		{
    			canvas.drawModule(canvas.batterNumImages, canvas.batterNummodules, batterNum + 2, 0, 0, RV, 0, 268, 80);
    		}
    		// The label animation plays action 1 once after a hit, then changes to action 0.
    		canvas.drawFrame(canvas.batterNumImages, canvas.batterNummodules, canvas.batterNumframes, canvas.batterNumactions[zhuanframe][zhuanframeindex * 2], 320, 80, LT);
    		if(zhuanframe == 1)
    	    { 
    			zhuanframeindex++;
    			if(zhuanframeindex * 2 == canvas.batterNumactions[zhuanframe].length)
    			{ 
    				zhuanframe = 0;
    				zhuanframeindex = 0;
    			}
    	    }
        }
    	showtime--;
    	}
    	else
    		batterNum = 0;
    }

    /**
     * Integer percentage test: 45 of 200 life gives 22, below 25.
     */
    public boolean iscompareplayershengming(int percent)
    {
        return playerbox.shengming[0] * 100 / playerbox.baseshengming[0] < percent;
    }

    public boolean iscompareplayerfali(int percent)
    {
        return playerbox.fali[0] * 100 / playerbox.basefali[0] < percent;
    }

    /**
     * While an attack plays in a skill row above 5, prompts the next key not yet pressed in
     * looping state 0; other action states hide the prompt.
     */
    public void drawskillsKey()
    {
        if(playerbox.actionstate == 5)
        {
            if(actionsequenceindex > 5 && (int)actionsequencelevel < actionsequenceList[actionsequenceindex].length - 1 && !isshowKeyinfight && currentKeyList[actionsequencelevel + 1] != keyList[actionsequenceindex][actionsequencelevel + 1])
                showKeyinFight(keyList[actionsequenceindex][actionsequencelevel + 1], 0);
        } else
        {
            isshowKeyinfight = false;
        }
        drawKeyinFight(160, 100);
    }

    /**
     * Key 5, 2 or 8 select prompt animation 0, 1 or 2; other keys keep the previous animation.
     * State 1 plays once, state 0 loops.
     */
    public void showKeyinFight(int key, int state)
    {
        isshowKeyinfight = true;
        showstate = (byte)state;
        switch(key)
        {
        case GAME_KEY_5:
            keyactionindex = 0;
            break;

        case GAME_KEY_2:
            keyactionindex = 1;
            break;

        case GAME_KEY_8: 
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
            // uiactions rows hold (frame, delay) pairs; a frame advances once the delay count
            // reaches its second entry.
            if(++keyframedelay == canvas.uiactions[keyactionindex][keyactionframeindex * 2 + 1])
            {
                keyframedelay = 0;
                keyactionframeindex++;
                if(keyactionframeindex * 2 == canvas.uiactions[keyactionindex].length)
                {
                    keyactionframeindex = 0;
                    switch(showstate)
                    {
                    case 1: 
                        isshowKeyinfight = false;
                        break;
                    }
                }
            }
        }
    }

    /**
     * Refills the player's life and mana to their bases.
     */
    public void huifu()
    {
        playerbox.shengming[0] = playerbox.baseshengming[0];
        playerbox.fali[0] = playerbox.basefali[0];
    }

    public void showbosslife(int index)
    {
        showbosslifeindex = index;
    }

    /**
     * Draws the boss bar as four stacked stripes, with the phase colour group chosen as in
     * drawLifeRect. The fill is anchored to the right, so it shrinks from the left as life falls.
     * Example with two phases, phase 0: xtcolor[4] to [7] over xtcolor[0] to [3].
     */
    public void drawBossLifeRect(Role role, int x, int y, int w, int baseLife)
    {
        int index = (role.basedata[8] - 1 - role.phase) * 4;
        int tempy = y;
        if(index > 0)
        {
            for(byte i = 0; i < 4; i++)
            {
                canvas.fillRect(xtcolor[(i + index) - 4], x, tempy, BOSSLIFEW, xtheight[i]);
                tempy += xtheight[i];
            }

        } else
        {
            canvas.fillRect(9339247, x, y, BOSSLIFEW, BOSSLIFEH);
        }
        tempy = y;
        for(byte i = 0; i < 4; i++)
        {
            int tempw = (w * BOSSLIFEW) / baseLife;
            canvas.fillRect(xtcolor[i + index], (x + BOSSLIFEW) - tempw, tempy, tempw, xtheight[i]);
            tempy += xtheight[i];
        }

        canvas.drawRect(0, x - 1, y - 1, 121, 13);
        canvas.drawRect(1976107, x - 2, y - 2, 123, 15);
    }

    /**
     * With no boss chosen, selects the first living boss and draws it from the next call on. A
     * chosen boss that died clears the choice; otherwise its bar and clipped portrait are drawn.
     */
    public void drawbosslife()
    {
        if(showbosslifeindex <= -1)
        {
            for(int i = 0; i < bossbox.length; i++)
                if(bossbox[i].alivestate == 1)
                {
                    showbosslife(i);
                    return;
                }

            return;
        }
        if(bossbox[showbosslifeindex].alivestate == 0)
        {
            showbosslifeindex = -1;
        } else
        {
            drawBossLifeRect(bossbox[showbosslifeindex], 10, 220, bossbox[showbosslifeindex].shengming[0], bossbox[showbosslifeindex].baseshengming[0]);
            canvas.fillRect(9339247, 135, 203, TOUXIANGW, TOUXIANGH);
            canvas.g.setClip(135, 203, TOUXIANGW, TOUXIANGH);
            canvas.drawFrame(bossbox[showbosslifeindex].images, bossbox[showbosslifeindex].modules, bossbox[showbosslifeindex].frames, bossbox[showbosslifeindex].basedata[7], 185, 235, LT);
            canvas.g.setClip(0, 0, WIDTH, HEIGHT);
            canvas.drawRect(16777215, 135, 203, TOUXIANGW, TOUXIANGH);
            canvas.drawRect(0, 134, 202, 47, 34);
        }
    }

    /**
     * Brings the player back with cleared states, full life and mana, the idle action, and state 9
     * set through setrolestate.
     */
    public void fuhuo()
    {
        playerbox.setalivestate(1);
        playerbox.clearstate();
        huifu();
        playerbox.setAction((byte)0, (byte)0, (byte)0, 0);
        playerbox.setrolestate((byte)9);
    }

    /**
     * True only when life and mana both equal their bases.
     */
    public boolean isfull()
    {
        return playerbox.shengming[0] == playerbox.baseshengming[0] && playerbox.fali[0] == playerbox.basefali[0];
    }

}
