package src;

import java.util.Vector;
import javax.microedition.lcdui.Image;

public class RoleManager implements GameData{

	int[][] roleattributedata;
	
	final byte[][] roleactionsequnce;
	
	final byte[][][] aidata;
	
	final short[][][] aiattackdata;

	final byte[][] RPGimgdata;
	
	final byte[][] RPGNpcbasedata;
	
	final byte[][] npcimgdata;
	final byte[][] npcbasedata;
	
	GameCanvas canvas;
	Ai ai;
	boolean isKeyFirePressed , isRPGChestchecked;
	
	Role playerbox;
	Role[] enemybox;
	Role[] bossbox;
	Effect[] itembox;
	Effect[] effbox;
	NPC[] npcbox;
	Chest[] chestbox;
	Door[] doorbox;
	
	short tuijinposx;
	short[] tuijinposy;
	//---------------------RPG专用-------------------------------
	RPGRole RPGplayerbox;
	RPGChest[] RPGchestbox;
	RPGNPC[] RPGnpcbox;
	RPGDoor[] RPGdoorbox;
	
	final byte[] RPGroleactionsequnce;
	//-----------------------------------------------------------
	
	//推进：把sprite放到role前方，返回是否处在地图碰撞区之外
	public boolean tuijin(Role role , Sprite sprite){
		// tuijinposy is indexed by the role's current frame, so it needs an entry for every frame
		// index the role can reach.
		sprite.setposition(role.spritex + role.faceto * tuijinposx , tuijinposy[role.actionFrameindex] , role.spritez);
		// True when x is at or left of the collision zone's left edge, or past left edge plus
		// width.
		return sprite.spritex <= canvas.mapm.collidedata[0][0]
				|| sprite.spritex > canvas.mapm.collidedata[0][0] + canvas.mapm.collidedata[0][2];
	}
	
	//追踪：朝目标点调整移动方向
	public void zhuizong(Effect eff){
		// Dead zone of 20 horizontally and 10 in depth stops jitter around the target. Facing
		// changes only outside it.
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
		// Integer division: a base of 103 heals 20, and any base below 5 heals nothing.
		int value = role.baseshengming[0] / 5;
		role.addShengming(value);
	}
	
	//杀死该角色所有存活的分身
	public void allfenshendead(Role role){
		// The byte index limits enemybox to at most 127 slots. Clones are matched to their owner
		// by spriteType plus box index, not by reference.
		for(byte i = 0 ; i < enemybox.length ; i++){
			if(enemybox[i].isfenshen && !enemybox[i].isNoLife() && role.spriteType == enemybox[i].user.spriteType
					&& role.spriteboxindex == enemybox[i].user.spriteboxindex){
				// Life is set to 0 and the clone is put straight into the hurt state, so it plays
				// its death rather than vanishing.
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
		// Moves at most one speed step per axis per call. Returns true only when both axes are
		// within the tolerance of 30 in x and 10 in z.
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
	
	public void fangdiao(Role role){
		// The role switches to sequence 14 and AI 16. A copy is spawned in a free enemy slot as
		// type 4, 60 units higher, owned by the role, and alive for 300 ticks.
		role.setactionsequnce(roleactionsequnce[14]);
		role.setaidata(aidata[16] , aiattackdata[16]);
		int rindex = getFreeEnemyBoxindex();
		enemybox[rindex].setRole((byte)4 , role.spritename , rindex , role.images , role.modules , role.attrectdata ,
				role.beattrectdata , role.frames , role.actions , role.attackdata , role.effectdata , role.basedata);
		enemybox[rindex].setAction((byte)0 , (byte)0 , (byte)0 , 0);
		enemybox[rindex].setFaceto(role.faceto);
		enemybox[rindex].setposition(role.spritex , role.spritey + 60 , role.spritez);
		enemybox[rindex].setRoleBasedata(roleattributedata[role.spritename]);
		enemybox[rindex].setactionsequnce(roleactionsequnce[15]);
		enemybox[rindex].setaidata(aidata[17] , aiattackdata[17]);
		enemybox[rindex].setUser(role);
		enemybox[rindex].alivetime = 300;
	}
	
	public void diaohui(Sprite role){
		role.setactionsequnce(roleactionsequnce[13]);
		((Role)role).setaidata(aidata[15] , aiattackdata[15]);
	}
	
	public void jiuwushuang(Role role){
		playerbox.setposition(role.spritex , role.spritey , role.spritez);
	}
	
	//role0带着role1一起向user靠近，已足够接近时返回true
	public boolean closeToUser(Role role0 , Sprite role1 , Sprite user){
		boolean bl = true;
		// role1 moves with role0's speed, so the two keep their relative offset while travelling.
		// The x tolerance here is 40.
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
	
	public void RPGProcess(){
		// The player runs before the NPCs. A type-1 NPC with aistate 1 has its path AI chosen
		// before process, so the choice takes effect in the same tick.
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
	public void RPGpaixuProcess(){
		// The draw list is rebuilt from scratch each call and holds only living sprites.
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
	public void RPGKeyProcess(){
		if(!canvas.mapm.isRPGEventPlaying){
			// An else-if chain, so only one menu key is handled per call. Movement and fire are
			// read only when none of these keys is down.
			if(Control.IsKeyDown(65536)){//取消键
				canvas.logic.changeUi(0);
				canvas.changeGameState(7);
			}else if(Control.IsKeyDown(131072)){//技能4
				// Skill keys stay locked until the main mission index reaches 3. The right soft
				// key is locked only while the index is -1.
				if(canvas.logic.currentmainmissionindex < 3){
					canvas.logic.settishi("功能未开启。", -1, 0);
				}else if(canvas.mapm.isshowRPGMiniMap){
					canvas.mapm.showRPGMiniMap((byte)2);
				}else{
					canvas.logic.changeUi(1);
					canvas.changeGameState(7);
				}
			}else if(Control.IsKeyDown(1)){//左軟鍵
				canvas.mapm.showRPGMiniMap((byte)2);
			}else if(Control.IsKeyDown(2)){//右軟鍵
				if(canvas.logic.currentmainmissionindex == -1){
					canvas.logic.settishi("功能未开启。", -1, 0);
				}else{
					canvas.logic.missionreturnstate = 2;
					canvas.logic.setmissionlist();
					canvas.logic.showmission();
					canvas.logic.changeUi(4);
					canvas.changeGameState(7);
				}
			}else if(Control.IsKeyDown(8)){//技能2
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
					
					canvas.changeGameState(7);
				}
			}else{
				isKeyFirePressed = false;
				if(Control.IsKeyDown(262176)){
					isKeyFirePressed = true;
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}
				//-------人物移動--AB二段二向移動-----
				if(Control.IsKeyDown(4100)){//A向左
		
					RPGplayerbox.setAction((byte)1 , (byte)0 , (byte)-1);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}else if(Control.IsKeyDown(8448)){//a向右
					RPGplayerbox.setAction((byte)1 , (byte)0 , (byte)1);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}else if(Control.IsKeyUp(12548)){
					RPGplayerbox.setMove(RPGplayerbox.hdirection , (byte)0);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}
				
				if(Control.IsKeyDown(16400)){//A向上
					RPGplayerbox.setAction((byte)1 , (byte)-1 , (byte)0);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}else if(Control.IsKeyDown(32832)){//A向下
					RPGplayerbox.setAction((byte)1 , (byte)1 , (byte)0);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}else if(Control.IsKeyUp(49232)){
					RPGplayerbox.setMove((byte)0 , RPGplayerbox.vdirection);
					isRPGChestchecked = false;
					canvas.mapm.clearPath();
				}
			}
			//---------------------------------------------
		}
	}
	
	public void RPGKeyHold(RPGRole newrole){
		if(!canvas.mapm.isRPGEventPlaying){
			if(Control.IsKeyHold(4100)){//A向左
	
				newrole.setAction((byte)1 , (byte)0 , (byte)-1);
				isRPGChestchecked = false;
			}else if(Control.IsKeyHold(8448)){//a向右
				newrole.setAction((byte)1 , (byte)0 , (byte)1);
				isRPGChestchecked = false;
			}
			if(Control.IsKeyHold(16400)){//A向上
				newrole.setAction((byte)1 , (byte)-1 , (byte)0);
				isRPGChestchecked = false;
			}else if(Control.IsKeyHold(32832)){//A向下
				newrole.setAction((byte)1 , (byte)1 , (byte)0);
				isRPGChestchecked = false;
			}
		}
	}
	public boolean isCheckNpcCollide(){//true不阻挡，false有碰撞
		for(int i = 0 ; i < RPGnpcbox.length ; i++){
			// Type 1 always blocks. Type 2 blocks only while the NPC is drawn, and type 3 only
			// while it is hidden. Other types never block. The first hit clears the path and
			// returns.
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
	public boolean isCheckChestCollide(){//true不阻挡，false有碰撞
		for(int i = 0 ; i < RPGchestbox.length ; i++){
			// Every chest blocks, opened or not. An empty chest array returns true.
			if(iscollide(RPGchestbox[i].getBodyRect() , RPGplayerbox.getBodyRect())){
				canvas.mapm.clearPath();
				return false;
			}//end if
		}
		return true;
	}
	//-------------init初始化--------------

	public void initRPGPlayer(){
		short[] modules = null;
		int j;
		RPGplayerbox = new RPGRole(canvas);
		
		// readActData leaves its results in Util's static fields. Their references are copied into
		// locals before clearActdata, so the order of these steps matters.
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
		// This second instance replaces the one created above.
		RPGplayerbox = new RPGRole(canvas);
		RPGplayerbox.setRPGRole((byte)0, (byte)0, 0, images, modules , attrectdata, beattrectdata , frames, actions , RPGNpcbasedata[0][4] , RPGNpcbasedata[0][5]);
		RPGplayerbox.setactionsequnce(RPGroleactionsequnce);
		RPGplayerbox.setsize(RPGNpcbasedata[0][2] , RPGNpcbasedata[0][3]);
		RPGplayerbox.setAction((byte)0 , (byte)0 , (byte)0);
		// Starts at tile column 19, row 29 in tile units.
		RPGplayerbox.setposition(canvas.mapm.titlesize * 19 , 0 , canvas.mapm.titlesize * 29);
		RPGplayerbox.setalivestate(1);
		
	}
	public void clearRPGplayer(){
		RPGplayerbox = null;
	}
	public void drawRPGSpritebox(byte lid){
		Sprite sp;
		// Draws in the order paixu left in the vector, filtered by layer. Only types 0 and 6 are
		// drawn, shadow first so the body covers it.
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
		short[] modules = null;
		short[][] frames = null;
		byte[][] actions = null;
		Image[] images = null;
		int i , j;
		RPGnpcbox = new RPGNPC[canvas.mapm.RPGnpcdata.length];
		for(i = 0 ; i < canvas.mapm.RPGnpcdata.length ; i++){
			// Reuses the resources of an earlier NPC with the same spritename, so NPCs of one kind
			// share the same arrays and images. The reset of images to null at the end of each
			// pass is what makes the null check below mean "not yet loaded".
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
			RPGnpcbox[i].setactionsequnce(RPGroleactionsequnce);
			RPGnpcbox[i].setsize(RPGNpcbasedata[canvas.mapm.RPGnpcdata[i][0]][2] , RPGNpcbasedata[canvas.mapm.RPGnpcdata[i][0]][3]);
			RPGnpcbox[i].setposition(canvas.mapm.RPGnpcdata[i][1] * canvas.mapm.titlesize , 0 , canvas.mapm.RPGnpcdata[i][2] * canvas.mapm.titlesize);
			RPGnpcbox[i].setalivestate(canvas.mapm.getRPGNPCstate(i));
			

			modules = null;
			frames = null;
			actions = null;
			images = null;
		}
		
		
		// This is the only clearActdata for the whole loop. Each read overwrites the Util fields,
		// but every NPC has already taken its own references by then.
		Util.clearActdata();
	}
	public void initRPGChest(){
		Util.readActData("/data/rchest.data");
		short[] modules = Util.modules;
		short[][] frames = Util.frames;
		byte[][] actions = Util.actions;
		Util.clearActdata();
		
		// All chests share one image and one set of action data. Their size comes from row 0 of
		// RPGNpcbasedata.
		Image[] images = {Util.createImage1("/role/rchest.png")};
		RPGchestbox = new RPGChest[canvas.mapm.RPGchestdata.length];
		for(byte i = 0 ; i < canvas.mapm.RPGchestdata.length ; i++){
			RPGchestbox[i] = new RPGChest(canvas);
			RPGchestbox[i].setRPGChest((byte)8 , canvas.mapm.RPGchestdata[i][0] , i , images , modules , null, null, frames , actions , canvas.mapm.RPGchestdata[i]);
			
			RPGchestbox[i].setactionsequnce(RPGroleactionsequnce);
			RPGchestbox[i].setsize(RPGNpcbasedata[0][2] , RPGNpcbasedata[0][3]);
			// Action 9 shows an opened chest and 8 a closed one, taken from the map's saved state.
			if(canvas.mapm.isRPGChestOpened(i)){
				RPGchestbox[i].setAction((byte)9);
			}else{
				RPGchestbox[i].setAction((byte)8);
			}
		}
	}
	public void initRPGDoor(){
		RPGdoorbox = new RPGDoor[canvas.mapm.RPGdoordata.length];
		for(int i = 0 ; i < canvas.mapm.RPGdoordata.length ; i++){
			RPGdoorbox[i] = new RPGDoor(canvas);
			// Doors share the canvas-wide door resources rather than loading their own.
			RPGdoorbox[i].setDoor((byte)9 , canvas.mapm.RPGdoordata[i][0] , i , canvas.doorimages , canvas.doormodules , null, null , canvas.doorframes , canvas.dooractions , canvas.mapm.RPGdoordata[i]);
			RPGdoorbox[i].setactionsequnce(RPGroleactionsequnce);
		}
	} 
	//---------------clear kill 清空删除-----------------
	public void clearBox(){
		// Slots are only marked dead, not released, so the arrays are reused. Every box array must
		// already be filled before this runs.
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
	public void initDoor(){
		doorbox = new Door[canvas.mapm.doordata.length];
		for(int i = 0 ; i < canvas.mapm.doordata.length ; i++){
			doorbox[i] = new Door(canvas);
			doorbox[i].setDoor((byte)9, (byte)canvas.mapm.doordata[i][0] , i , canvas.doorimages , canvas.doormodules , null, null , canvas.doorframes , canvas.dooractions , canvas.mapm.doordata[i]);
			doorbox[i].setactionsequnce(RPGroleactionsequnce);
		}
	} 
	public void clearFight(){
		clearcurrentroleres();//清管当前关卡的res
	}//end clear
	public void initNPC(){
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
			npcbox[i].setactionsequnce(RPGroleactionsequnce);
			npcbox[i].setAction((byte)0, (byte)0, (byte)0, 0);
			npcbox[i].setposition(canvas.mapm.npcdata[i][1] , 0, canvas.mapm.npcdata[i][2]);
			
			// Name 0 is always alive and name 1 only on the mysterious merchant's map. Other names
			// keep whatever state setNPC gave them.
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
	
	/**
	 * Rebuilt by RPGpaixuProcess and emptied by clearBox.
	 */
	Vector vec_spritebox;
	//===============RPG================
	
}
