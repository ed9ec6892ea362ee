/*
 * Drives enemy behaviour as a per-tick state machine stored on each Role in aiType and aiLoop:
 * type 0 rolls random numbers against the per-type aidata thresholds to pick a new mode, and modes
 * 1–12 then run each tick until they finish or their loop budget runs out and call initAi. Attack
 * modes share attackProcess and the move helpers, which read the map's collidedata[0] box as x, z,
 * width and depth bounds. beatback picks an attack after a hit. pathAiProcess walks RPGNPC routes
 * tile by tile from pathdata. itemAi times item use with counters held on this Ai.
 */
package src;

public class Ai implements GameData{
	//敌人有一定几率攻击玩家、一定几率待机、一定几率寻找玩家
	byte lancounter,xuecounter;
	Role player;
	GameCanvas canvas;
	/**
	 * Last random roll; each getRate call overwrites it, so every threshold test reads the roll
	 * made just before it.
	 */
	int rate;
	public Ai(GameCanvas canvas){   //0 待机  1、2、3、4、5、6 角色攻击  7强制待机   8 水平跟随玩家 9垂直跟随玩家 10、11蛇形移动 12巡逻 
		this.canvas=canvas;                 
		//		byte[]: data[0]攻击概率 data[1]强制待机概率 data[2]跟随概率 data[3]蛇形移动概率，其余为巡逻；data[5]~data[10]角色1~6攻击概率，data[11]水平跟随概率，data[12]蛇形水平移动概率
	}
	public void setplayer(Role role){
		this.player=role;
	}
	public void getRate(){
		rate=Util.getARandomInt(100);       //概率生成
	}
	/**
	 * Called per tick per enemy; data is the byte array for the current mode, so data[0] means the
	 * loop limit in modes 7–12 but the attack chance in mode 0.
	 */
	public void process(Role enemy){
		if(canvas.isshowswitchscreen)return;
		// Only idle (0) and moving (1) roles are steered, so a running attack or hit animation is
		// never interrupted.
		if(enemy.actionstate!=0&&enemy.actionstate!=1)return;
		byte[] data = enemy.aidata[enemy.aiType];

		switch(enemy.aiType){
			case 0:  //待机
				getRate();
				// Thresholds are cumulative: with data[0]=20, data[1]=10, data[2]=30, a roll of 25
				// is not below 20 but is below 30, so forced idle is chosen; a roll of 45 falls in
				// the follow band.
				if(rate<data[0]){  //攻击玩家
					getRate();
					// The second roll picks the attack the same cumulative way, using the weights
					// in data[5] to data[10].
					if(rate<data[5]){ //角色1攻击
						enemy.aiType=1;
					}else if(rate<data[5]+data[6]){   //角色2攻击
						enemy.aiType=2;
					}else if(rate<data[5]+data[6]+data[7]){ //角色3攻击
						enemy.aiType=3;
					}else if(rate<data[5]+data[6]+data[7]+data[8]){ //角色4攻击
						enemy.aiType=4;
					}else if(rate<data[5]+data[6]+data[7]+data[8]+data[9]){ //角色5攻击
						enemy.aiType=5;
					}else if(rate<data[5]+data[6]+data[7]+data[8]+data[9]+data[10]){ //角色6攻击
						enemy.aiType=6;
					}					
					// A cooldown of -1 or above zero sends the enemy to attack 1 instead; attack
					// 1's own cooldown is not checked here.
					if(enemy.attackcd[enemy.aiType-1]==-1||enemy.attackcd[enemy.aiType-1]>0){ //是否在cd中
						enemy.aiType=1;   
					}
					enemy.aiLoop=0;    //循环次数
				}else if(rate<data[0]+data[1]){  //强制待机
					enemy.aiType=7;
					enemy.aiLoop=0;
				}else if(rate<data[0]+data[1]+data[2]){  //水平还是垂直找玩家
					getRate();
					if(rate<data[11]){ //水平
						enemy.aiType=8;
					}else { //垂直
						enemy.aiType=9;
					}
					enemy.aiLoop=0;
				}else if(rate<data[0]+data[1]+data[2]+data[3]){  //蛇形移动
					getRate();
					if(rate<data[12]){ //水平
						enemy.aiType=10;
						// aiLeft is set toward the player: true when the player is to the right
						// along x (or further along z in the vertical case).
						if(enemy.spritex<player.spritex){
							enemy.aiLeft=true;
						}else{
							enemy.aiLeft=false;
						}
					}else { //垂直
						enemy.aiType=11;
						if(enemy.spritez<player.spritez){
							enemy.aiLeft=true;
						}else{
							enemy.aiLeft=false;
						}
					}
				}else{ //巡逻移动
					enemy.aiType=12;
					enemy.aiLoop=0;
					// Patrol is started only if the player stands more than aiattackdata[0][0]
					// inside the arena edge on the side the enemy must move toward; otherwise the
					// AI resets.
					if(enemy.spritex>player.spritex
							&&player.spritex>canvas.mapm.collidedata[0][0]+enemy.aiattackdata[0][0]){
						enemy.aiLeft=true;
					}else if(enemy.spritex<=player.spritex
							&&player.spritex<(canvas.mapm.collidedata[0][0]+canvas.mapm.collidedata[0][2])-enemy.aiattackdata[0][0]){
						enemy.aiLeft=false;
					}else{
						enemy.initAi();
					}
				}
				break;
			case 1:   //角色1攻击
			case 2:   //角色2攻击
			case 3:   //角色3攻击
			case 4:   //角色4攻击
			case 5:   //角色5攻击
			case 6:   //角色6攻击
				attackProcess(enemy,data,enemy.aiattackdata[enemy.aiType]);
				break;
			case 7:  //强制待机
				if(enemy.actionstate!=0){
					enemy.setAction((byte)0, (byte)0, (byte)0,0);
				}		
				// Counts ticks in forced idle; with data[0]=5 the enemy stays idle for six ticks,
				// then the final tick calls initAi.
				if(enemy.aiLoop<data[0]){//循环次数不够
					enemy.aiLoop++;
				}else{   //循环次数足够，退出AI
					enemy.initAi();
				}
				break;	
			case 8:  //水平跟随玩家
				if(enemy.aiLoop<data[0]){
					// data[1] and data[2] are the x and z gaps accepted as close enough; the enemy
					// closes x first here and z first in mode 9.
					if(Math.abs(enemy.spritex-player.spritex)>data[1]){  //水平跟随
						closeToplayerH(enemy);
						facetoplayer(enemy);   //朝向玩家
					}else if(Math.abs(enemy.spritez-player.spritez)>data[2]){  //垂直跟随
						closeToplayerV(enemy);
					}else{
						enemy.setAction((byte)0, (byte)0, (byte)0,0);
						enemy.initAi();
					}
					enemy.aiLoop++;
				}else{   //循环次数足够，退出AI
					enemy.initAi();
				}
				break;			
			case 9:  //垂直跟随
				if(enemy.aiLoop<data[0]){  
					if(Math.abs(enemy.spritez-player.spritez)>data[2]){  //垂直跟随
						closeToplayerV(enemy);
					}else if(Math.abs(enemy.spritex-player.spritex)>data[1]){  //水平跟随
						closeToplayerH(enemy);
						facetoplayer(enemy);   //朝向玩家
					}else{
						enemy.setAction((byte)0, (byte)0, (byte)0,0);
						enemy.initAi();
					}
					enemy.aiLoop++;
				}else{   //循环次数足够，退出AI
					enemy.initAi();
				}
				break;	
			case 10:  //蛇形水平移动
				if(enemy.aiLoop<data[0]){  
					if(enemy.actionstate!=1){
						enemy.setAction((byte)1, (byte)0, (byte)0,0);
					}
					if(enemy.aiLeft){
						enemy.setMove((byte)-1,(byte)0);
						enemy.setFaceto((byte)-1);
						// Turning into vertical snake needs spritex to land exactly on the arena's
						// left edge, and the new aiLeft chooses the z direction toward the player.
						if(enemy.spritex==canvas.mapm.collidedata[0][0]){
							enemy.aiType=11;
							if(enemy.spritez<player.spritez){
								enemy.aiLeft=false;
								enemy.setMove((byte)0,(byte)1);
							}else{
								enemy.setMove((byte)-1,(byte)-1);
								enemy.aiLeft=true;
							}
						}
					}else if(!enemy.aiLeft){
						enemy.setMove((byte)1,(byte)0);
						enemy.setFaceto((byte)1);
						if(enemy.spritex==canvas.mapm.collidedata[0][0]+canvas.mapm.collidedata[0][2]){
							enemy.aiType=11;
							if(enemy.spritez<player.spritez){
								enemy.aiLeft=false;
								enemy.setMove((byte)0,(byte)1);
							}else{
								enemy.setMove((byte)-1,(byte)-1);
								enemy.aiLeft=true;
							}
						}
					}
					enemy.aiLoop++;
				}else{   //循环次数足够，退出AI
					enemy.initAi();
				}
				break;	
			case 11: //蛇形垂直移动
				if(enemy.aiLoop<data[0]){  
					if(enemy.actionstate!=1){
						enemy.setAction((byte)1, (byte)0, (byte)0,0);
					}
					if(enemy.aiLeft){
						enemy.setMove((byte)0,(byte)-1);
						// In mode 11, aiLeft true means moving toward smaller z; reaching the top
						// edge exactly flips back to horizontal snake heading toward the player's
						// x.
						if(enemy.spritez==canvas.mapm.collidedata[0][1]){
							enemy.aiType=10;
							if(enemy.spritex<player.spritex){
								enemy.aiLeft=false;
								enemy.setMove((byte)1,(byte)0);
								enemy.setFaceto((byte)1);
							}else{
								enemy.aiLeft=true;
								enemy.setMove((byte)-1,(byte)0);
								enemy.setFaceto((byte)-1);
							}
						}
					}else if(!enemy.aiLeft){
						enemy.setMove((byte)0,(byte)1);
						if(enemy.spritez==canvas.mapm.collidedata[0][1]+canvas.mapm.collidedata[0][3]){
							enemy.aiType=10;
							if(enemy.spritex<player.spritex){
								enemy.aiLeft=false;
								enemy.setMove((byte)1,(byte)0);
								enemy.setFaceto((byte)1);
							}else{
								enemy.aiLeft=true;
								enemy.setMove((byte)-1,(byte)0);
								enemy.setFaceto((byte)-1);
							}
						}
					}
					enemy.aiLoop++;
				}else{   //循环次数足够，退出AI
					enemy.initAi();
				}
				break;				
			case 12: //巡逻移动
				if(enemy.aiLoop<data[0]){   
					// While the z gap is under aiattackdata[0][1] the enemy steps away vertically;
					// otherwise it walks along x, keeping about aiattackdata[0][0] from the
					// player.
					if(Math.abs(enemy.spritez-player.spritez)<enemy.aiattackdata[0][1]){
						farToPlayerV(enemy,enemy.aiattackdata[0]);
					}else if(player.spritex>canvas.mapm.collidedata[0][0]+enemy.aiattackdata[0][0]&&enemy.aiLeft&&enemy.spritex>player.spritex-enemy.aiattackdata[0][0]){
						if(enemy.actionstate!=1){
							enemy.setAction((byte)1, (byte)0, (byte)0,0);
						}
						enemy.setMove((byte) -1,(byte)0);
						facetoplayer(enemy);
					}else if(player.spritex<(canvas.mapm.collidedata[0][0]+canvas.mapm.collidedata[0][2])-enemy.aiattackdata[0][0]&&!enemy.aiLeft&&enemy.spritex<player.spritex+enemy.aiattackdata[0][0]){
						if(enemy.actionstate!=1){
							enemy.setAction((byte)1, (byte)0, (byte)0,0);
						}
						enemy.setMove((byte) 1,(byte)0);
						facetoplayer(enemy);
					}else{
						// No patrol rule applies, so the enemy stops and the AI resets.
						enemy.setAction((byte)0, (byte)0, (byte)0,0);
						enemy.initAi();
					}
					enemy.aiLoop++;
				}else{   //循环次数足够，退出AI
					enemy.initAi();
				}
				break;					
		}
	}
	//角色攻击   索引从0到5
	private void attackProcess(Role enemy,byte[] data,short[] attackdata){   //角色攻击
		// attackdata holds min x gap, max x gap, z tolerance and cooldown. Example {30,60,8,cd}: z
		// gap 4 and x gap 20 backs off; x gap 70 closes in; x gap 45 attacks.
		if(enemy.aiLoop<data[0]){
			if(Math.abs(enemy.spritez-player.spritez)>attackdata[2]){ //垂直攻击Z高度
				closeToplayerV(enemy);
				facetoplayer(enemy);         //朝向玩家以便攻击
			}else if(Math.abs(enemy.spritex-player.spritex)<attackdata[0]){ //水平距离过近
				farToPlayerH(enemy,attackdata);
				facetoplayer(enemy);    //朝向玩家以便攻击
			}else if(Math.abs(enemy.spritex-player.spritex)>attackdata[1]){  
				closeToplayerH(enemy);
				facetoplayer(enemy);    //朝向玩家以便攻击
			}else{
				facetoplayer(enemy);    //朝向玩家以便攻击
				attack(enemy,data[1]);
				// The attack slot index is aiType-1; the cooldown comes from attackdata[3] and
				// initAi follows, so the enemy re-rolls next tick.
				enemy.attackcd[enemy.aiType-1]=attackdata[3];
				enemy.initAi();
			}
			enemy.aiLoop++;
		}else{   //循环次数足够，退出AI
			enemy.initAi();
		}
	}
	private void attack(Role role,short attackindex){
		role.attack(attackindex,0);
	}
	private void closeToplayerV(Role role){  //垂直接近玩家
		if(role.actionstate!=1){
			role.setAction((byte)1, (byte)0, (byte)0,0);
		}
		if(role.spritez<player.spritez){
			role.setMove((byte)0,(byte)1);
		}else if(role.spritez>player.spritez){
			role.setMove((byte)0,(byte)-1);
		}else{
			role.setMove((byte)0,(byte)0);
		}
	}
	private void closeToplayerH(Role role){  //水平接近玩家
		if(role.actionstate!=1){
			role.setAction((byte)1, (byte)0, (byte)0,0);
		}
		if(role.spritex<player.spritex){
			role.setMove((byte)1,(byte)0);
		}else if(role.spritex>player.spritex){
			role.setMove((byte)-1,(byte)0);
		}else{
			role.setMove((byte)0,(byte)0);
		}
	}
	private void farToPlayerH(Role role,short[] adata){
		if(role.actionstate!=1){
			role.setAction((byte)1, (byte)0, (byte)0,0);
		}
		// Near an arena edge the enemy always moves toward the far side so it is not pushed
		// against the wall; elsewhere it steps directly away from the player.
		if(player.spritex<canvas.mapm.collidedata[0][0]+adata[0]){
			role.setMove((byte)1,(byte)0);
		}else if(player.spritex>(canvas.mapm.collidedata[0][0]+canvas.mapm.collidedata[0][2])-adata[0]){
			role.setMove((byte)-1,(byte)0);
		}else if(role.spritex<player.spritex){
			role.setMove((byte)-1,(byte)0);
		}else if(role.spritex>player.spritex){
			role.setMove((byte)1,(byte)0);
		}else{
			// Same x as the player gives no away direction, so the enemy moves the way it faces.
			role.setMove(role.faceto,(byte)0);
		}
	}
	private void farToPlayerV(Role role,short[] adata){
		if(role.actionstate!=1){
			role.setAction((byte)1, (byte)0, (byte)0,0);
		}
		// Same edge rule on z using adata[1]; when z values are equal the last branch moves toward
		// larger z.
		if(player.spritez<canvas.mapm.collidedata[0][1]+adata[1]){
			role.setMove((byte)0,(byte)1);
		}else if(player.spritez>(canvas.mapm.collidedata[0][1]+canvas.mapm.collidedata[0][3])-adata[1]){
			role.setMove((byte)0,(byte)-1);
		}		 
		else if(role.spritez<player.spritez){
			role.setMove((byte)0,(byte)-1);
		}else{
			role.setMove((byte)0,(byte)1);
		}
	}
	private void facetoplayer(Role role){
		// Equal x counts as facing left.
		role.setFaceto(player.spritex-role.spritex>0?(byte)1:(byte)-1);
	}
	public void beatback(Role enemy){ //被伤害后导致的AI
		//byte[],数值从左到右，角色1攻击-角色2攻击-角色3攻击-角色4攻击-角色5攻击-角色6攻击的概率
		byte[] data = enemy.aidata[13];
		getRate();
		if(rate<data[0]){  //角色1攻击
			enemy.aiType=1;
		}else if(rate<data[0]+data[1]){   //角色2攻击
			enemy.aiType=2;
		}else if(rate<data[0]+data[1]+data[2]){ //角色3攻击
			enemy.aiType=3;
		}else if(rate<data[0]+data[1]+data[2]+data[3]){ //角色4攻击
			enemy.aiType=4;
		}else if(rate<data[0]+data[1]+data[2]+data[3]+data[4]){ //角色5攻击
			enemy.aiType=5;
		}else if(rate<data[0]+data[1]+data[2]+data[3]+data[4]+data[5]){ //角色6攻击
			enemy.aiType=6;
		}else{
			enemy.initAi();
			return;
		}					
		// Same cooldown fallback to attack 1 as in mode 0.
		if(enemy.attackcd[enemy.aiType-1]==-1||enemy.attackcd[enemy.aiType-1]>0){
			enemy.aiType=1;
		}
		enemy.aiLoop=0;
	}
	//每一步：{目标格子, 方向} 方向 0上 1下 2左 3右
	final byte[][][] pathdata = {
			{{24,3},{17,1},{15,2},{8,0},{24,3},{14,1},{15,2},{17,1},{24,3},{12,0},{15,2},{8,0}},  //路径1
			{{15,2},{8,0},{24,3},{17,1},{15,2},{10,0},{24,3},{8,0},{15,2},{12,1},{24,3},{17,1}},  //路径2
			{{17,1},{15,2},{8,0},{24,3},{14,1},{15,2},{17,1},{24,3},{12,0},{15,2},{8,0},{24,3}},  //路径3
			{{8,0},{24,3},{17,1},{15,2},{10,0},{24,3},{8,0},{15,2},{12,1},{24,3},{17,1},{15,2}},  //路径4
			{{38,1},{12,0}},//路径5
			{{32,3},{5,2}},//路径6
			{{13,2},{37,3}},//6
			{{41,2},{79,3}},//7
			{{14,0},{45,1}},//8
			{{38,2},{72,3}},//9
			{{76,3},{45,2}},//10
			{{3,2},{31,3}},//11
			{{40,3},{12,2}},//12
			{{14,2},{29,3}},//13
			{{33,1},{12,0}},//14
			{{23,1},{14,0}},//15
			{{13,1},{5,0}},//16
			{{22,3},{15,2}},//17
			{{32,3},{13,2}},//18
			{{27,1},{18,0}},//19
			{{48,1},{39,0}},//20
			{{13,1},{5,0}},//21
			{{18,2},{25,3}},//22
			{{20,1},{10,0}},//23
			{{18,3},{13,2}}//24
	}; 
	/**
	 * Steers an RPGNPC along its route: it reissues the move when the NPC is not moving and
	 * advances when the NPC sits fully inside the target tile row or column.
	 */
	public void pathAiProcess(RPGNPC enemy){ //巡逻
		byte[][] data = pathdata[enemy.path];
		//		faceto 1：右 -1：左
		int px = (short) ((enemy.spritex+1)/canvas.mapm.tilesize);
		int px1 = (short) ((enemy.spritex+22+1)/canvas.mapm.tilesize);
		int pz =(short) ((enemy.spritez+1)/canvas.mapm.tilesize);
		int pz1 =(short) ((enemy.spritez+22+1)/canvas.mapm.tilesize);
		if(enemy.actionstate!=1){
			switch(data[enemy.pathstep][1]){
				case 0:
					enemy.setAction((byte)1, (byte)0, (byte)-1);
					break;
				case 1:
					enemy.setAction((byte)1, (byte)0, (byte)1);
					break;
				case 2:
					enemy.setAction((byte)1, (byte)-1, (byte)0);
					break;
				case 3:
					enemy.setAction((byte)1, (byte)1, (byte)0);
					break;
			}
		}
		switch(data[enemy.pathstep][1]){
			case 0:
			case 1:
				// Up and down moves compare z tiles, while left and right moves compare x tiles;
				// both edges must be in the target tile.
				if(pz==pz1&&pz==data[enemy.pathstep][0]){
					nextPathstep(enemy,data);
				}
				break;
			case 2:
			case 3:
				if(px==px1&&px==data[enemy.pathstep][0]){
					nextPathstep(enemy,data);
				}
				break;
		}

	}
	public void nextPathstep(RPGNPC enemy,byte[][] data){
		// Wraps to step 0 after the last entry, so routes loop forever.
		enemy.pathstep++;
		if(enemy.pathstep==data.length){
			enemy.pathstep=0;
		}
		// Starts moving in the new step's direction right away, using the same direction codes as
		// pathAiProcess.
		switch(data[enemy.pathstep][1]){
			case 0:
				enemy.setAction((byte)1, (byte)0, (byte)-1);
				break;
			case 1:
				enemy.setAction((byte)1, (byte)0, (byte)1);
				break;
			case 2:
				enemy.setAction((byte)1, (byte)-1, (byte)0);
				break;
			case 3:
				enemy.setAction((byte)1, (byte)1, (byte)0);
				break;
		}
	}
	public void itemAi(Role role){
		//吃道具AI
		if(role.isNoLife())return;
		// Decrement and clamp at zero: a counter at 0 drops to -1 and is put back to 0. Counters
		// start at 0, so the first eligible call uses an item at once.
		xuecounter=--xuecounter<0?0:xuecounter;
		lancounter=--lancounter<0?0:lancounter;
		// Item 0 is used when the role manager's check with 30 passes and its counter is zero; the
		// counter is then set to ITEMCD, so at least ten calls pass before the next use. Dead
		// roles return early and their counters do not tick.
		if(xuecounter==0&&canvas.rolem.iscompareplayershengming(30)){
			canvas.logic.useItem(role, (byte)0);
			xuecounter=ITEMCD;
		}
		if(lancounter==0&&canvas.rolem.iscompareplayerfali(30)){
			canvas.logic.useItem(role, (byte)1);
			lancounter=ITEMCD;
		}
	}
	/**
	 * Number of itemAi calls between uses of the same item.
	 */
	final byte ITEMCD=10;
}
