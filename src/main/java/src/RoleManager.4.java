package src;

import javax.microedition.lcdui.Image;

public class RoleManager implements GameData{
	Role playerbox;
	GameCanvas canvas;
	byte[][][][] allroleattDatas,allroleeffDatas;
	Role[] enemybox;
	Role[] bossbox;
	Chest[] chestbox;
	byte wushangstate;//无伤金钱奖励标志
	
	byte[] mapenemylistindex,mapstonestate;//水晶战状态
	byte[][] flushlist;
	byte[] currentflushlist;//当前刷怪数组
	byte[] currentenemylist,currentbosslist;
	byte currentenemylistindex;
	byte currentstonestate;
	byte currentenemynum;
	short flushtotal,flushtime;//flushtotal=0且全灭才能得到奖励 flushtime=0时再刷一波怪
	boolean isshowcommand,isflushEnemy,isdoorlocked;//刷怪标志
	
	//ai用
	byte[] currentrolenames,rolebasedata[];//势力里敌人可能存在的类型
	Image[][] currentroleimages;
	short[][] currentrolemodules,currentroleattdata,currentrolebeattdata;
	byte[][][] currentroleactions;
	short[][][] currentroleframes;
	
	public void setflushlist(byte index){
		currentenemylistindex=mapenemylistindex[index];
		currentstonestate=mapstonestate[index];
		currentflushlist=flushlist[currentenemylistindex];
		initflushlist();
	}
	public void setflushlist(byte[] list){
		// A directly given list never has stone state 1, so spawning is not switched off after the
		// bosses appear.
		currentstonestate=0;
		currentflushlist=list;
		initflushlist();
	}
	/**
	 * Two passes: the first counts the entries of each kind so the arrays can be sized exactly,
	 * and the second fills them. Negative entries are skipped. Column 5 of rolebasedata is 0 for
	 * an enemy and 1 for a boss. With no entries of a kind, that list stays null.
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
					// Duplicates are kept, so {3,-1,7,7} gives the enemy list {3,7,7}, and the
					// random pick later draws 7 twice as often.
					currentenemylist[skip++]=currentflushlist[i];
				}
			}
		}
		// The write index must restart at 0 before the boss list is filled.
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
	public boolean compareenemylist(byte index){
		// This returns true when the area at this index uses a different flush list from the
		// current one.
		return currentenemylistindex!=mapenemylistindex[index];
	}
	public boolean isbossarea(byte mindex){
		boolean isbossarea=false;
		// An area counts as a boss area if any of its non-negative entries has column 5 equal to
		// 1.
		for(int i=0;i<flushlist[mapenemylistindex[mindex]].length;i++){
			if(flushlist[mapenemylistindex[mindex]][i]>-1&&rolebasedata[flushlist[mapenemylistindex[mindex]][i]][5]==1){
				isbossarea=true;
				break;
			}
		}
		return isbossarea;
	}
	public void flushAllEnemy(){
		showbosslife(-1);	
		// At most 15 regular enemies come from this wave. flushaEnemy counts this down and stops
		// spawning at 0.
		flushtotal=15;
		wushangstate=0;//是否无伤重置
		isflushEnemy=true;
		isshowcommand=false;//刷怪重置
		if(currentstonestate==1)isflushEnemy=false;
		currentenemynum=0;
		flushBossProcess();
		// flushtime is cleared before each call so every pass can spawn at once instead of waiting
		// for the countdown.
		for(int i=currentenemynum;i<6;i++){
			flushtime=0;
			flushEnemyProcess();
		}
		// Cleared so that the first call per frame may top up right away.
		flushtime=0;
		paixuProcess();
		isdoorlocked=false;
	}
	/**
	 * Per-frame spawner. While fewer than 6 enemies are alive, it counts flushtime down and at 0
	 * refills up to 6. At the cap, the timer is held at 150, so a replacement appears 150 calls
	 * after a kill.
	 */
	public void flushEnemyProcess(){
		if(isflushEnemy){
			if(currentenemylist!=null){
				if(currentenemynum<6){
					if(flushtime==0){
						for(int i=currentenemynum;i<6;i++){
							flushaEnemy(currentenemylist[Util.getARandomInt(currentenemylist.length)]);
							flushtime=150;
							// flushaEnemy turns spawning off when flushtotal reaches 0, so the
							// refill stops early.
							if(!isflushEnemy)break;
						}
					}else flushtime--;
				}else flushtime=150;
			}else {//当前场景没有刷怪任务
				// With no enemy list, the wave counts as finished, and the command shows once no
				// enemies are left.
				flushtotal=0;
				isflushEnemy=false;
			}
		}
		if(flushtotal==0&&currentenemynum==0&&!isshowcommand){
			isshowcommand=true;
		}
	}
	/**
	 * name must appear in currentrolenames. Its position there selects the cached images, frames
	 * and actions.
	 */
	public void flushaEnemy(byte name){
		byte index=0;
		while(index<currentrolenames.length&&currentrolenames[index]!=name)index++;
		int rindex=getFreeEnemyBoxindex();
		if(rindex>-1){
			enemybox[rindex].setRole((byte)2,currentrolenames[index],rindex,currentroleimages[index],currentrolemodules[index],currentroleattdata[index],currentrolebeattdata[index],currentroleframes[index],currentroleactions[index],
					allroleattDatas[rolebasedata[currentrolenames[index]][2]],allroleeffDatas[rolebasedata[currentrolenames[index]][2]],rolebasedata[currentrolenames[index]]);
			enemybox[rindex].setFaceto(Util.getARandomInt(2)==0?(byte)-1:(byte)1);
			// x starts at least 150 to the right of the left edge of the first collide area. z
			// falls within that area's depth.
			short x=(short) (canvas.mapm.collidedata[0][0]+150+Util.getARandomInt(canvas.mapm.collidedata[0][2]-150));
			short z=(short) (canvas.mapm.collidedata[0][1]+Util.getARandomInt(canvas.mapm.collidedata[0][3]));
			enemybox[rindex].setposition(x,0,z);
			enemybox[rindex].setAction((byte) 0, (byte) 0, (byte)0, 0);
			setphase(enemybox[rindex], 0);
			enemybox[rindex].isshowlife=true;
			currentenemynum++;	
			// Enemies spawned while currentmainmissionindex is -1 drop nothing.
			if(canvas.logic.currentmainmissionindex==-1)enemybox[rindex].dropitemtotal=0;
			if(flushtotal>0){
				if(--flushtotal==0)isflushEnemy=false;//防止进度条不是满的需要出门
			}	
		}
	}
	/**
	 * Areas are laid out as {x, y, width, height, z}. An area with zero width or height never
	 * collides. Boxes overlap when the distance between centres is within half the summed sizes.
	 * For example, x=10,w=20 (centre 20) and x=25,w=10 (centre 30) give dx=10 <= 15, which is a
	 * hit. Halves truncate.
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
	 * Same test with strict bounds, and z is ignored.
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
	private int[] result;
	/**
	 * Returns x at the middle of the overlap, the body's z minus the overlap's y midpoint, and the
	 * body's z. Every call overwrites the same result array, which must be allocated before use.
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
	int dx,dy,dz;
	int weaponattribute[];
	/**
	 * ope.spriteType picks the side. 0 means the player hits enemies, bosses and chests. 1, 2 and
	 * 4 hit the player. 5 is an effect routed by its user's type. 10 is a boss hitting the other
	 * bosses.
	 */
	public void hit(Sprite ope){
		int i;
		boolean isheavyhurt;
		byte debuff;
		boolean isfire;
		short[] attackarea,bodyarea;short hurt;
		switch(ope.spriteType){
		case 0:
			Role player=(Role) ope;
			for(i=0;i<enemybox.length;i++){
				// Enemies of spriteType 4 are never hit by the player.
				if(enemybox[i].alivestate==1&&enemybox[i].actionstate!=4&&enemybox[i].wuditime==0&&enemybox[i].spriteType!=4){								
					attackarea=ope.getCollidedArea((byte) 0);
					bodyarea=enemybox[i].getCollidedArea((byte) 1);
					if(iscollide(bodyarea,attackarea,ope.attackareaz)&&player.checkHitInfo(enemybox[i])){
						player.getHurtDegree();
						hurt=player.appendhurt;
						// Attacks with attackindex below 6 add weapon attribute 6, and the rest
						// add attribute 7.
						if(player.attackindex<6){
							hurt+=weaponattribute[6];
						}else {
							hurt+=weaponattribute[7];
						}
						isheavyhurt=player.isheavyhurt;
						debuff=getweapondebuff();
						isfire=isnianya();
						enemybox[i].behurt(ope,hurt,isheavyhurt,getCollidMiddlePoint(attackarea,bodyarea),isfire);
						// Only behurtstate 0 counts toward the combo, clears flag 4 with its
						// aiType, and applies the debuff.
						if(enemybox[i].behurtstate==0){										
							addBatterNum(1);	
							if((enemybox[i].rolestate&4)!=0)
							 {enemybox[i].aiType=0;enemybox[i].rolestate^=4;}
							enemybox[i].setrolestate(debuff);		
							xi(player, enemybox[i].temphurt);
						}			
						// A result of -3 leaves no hit record on the attacker.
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
					if(iscollide(bodyarea,attackarea,ope.attackareaz)){
						chestbox[i].behurt(ope,getCollidMiddlePoint(attackarea,bodyarea));
						addBatterNum(1);
						ope.hitRoleIndex=chestbox[i].spriteboxindex;
						ope.hitRoleType=chestbox[i].spriteType;
					}
				}
			}
			break;
		case 1:
		case 2:
		case 4:
			Role ene=(Role) ope;
			// Flag 0x200 on the player blocks every enemy hit.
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
							playerbox.addbehitcouter();
						}			
						if(playerbox.behurtstate!=-3){
							ope.hitRoleIndex=playerbox.spriteboxindex;
							ope.hitRoleType=playerbox.spriteType;
							// Any recorded hit on the player forfeits the no-damage reward.
							wushangstate=1;
						}
					}
				}	
			break;
		case 5:
			Role user=(Role)ope.user;
			Effect ef=(Effect)ope;
			switch(ef.user.spriteType)		{
			case 0:{
				for(i=0;i<enemybox.length;i++){
					// Effects only hit roles that are currently drawn.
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
								if(bossbox[i].behurtstate!=3){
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
									playerbox.addbehitcouter();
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
										if(bossbox[i].behurtstate!=3){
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
		case 10:
			Role box=(Role) ope;
			for(i=0;i<bossbox.length;i++){
				// A boss never hits itself. This relies on spriteboxindex matching its slot in
				// bossbox.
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
}
