package src;

import javax.microedition.lcdui.Image;

// Manages the game's roles, effects, chests, NPCs and doors: creating and initialising them,
// running their per-frame logic, ordering them for drawing, and loading the resources for the
// current role set.
public class RoleManager implements GameData {

	Role playerbox;										//主角
	Role bossbox[];										//boss对象数组
	Role enemybox[];									//敌人对象数组
	Effect effbox[];				 					//效果对象数组
	Effect itembox[];									//道具对象数组
	NPC npcbox[];										//npc对象数组
	Chest chestbox[];									//宝箱对象数组
	Door doorbox[];										//门对象数组

	
	byte createcurrentindex;							//当前创建的角色索引
	byte currentflushlist[];							//本地图角色数据链表
	byte currentrolenames[];							//当前地图角色名称链表
	Image currentroleimages[][];						//当前地图角色图片链表
	short currentrolemodules[][];						//当前地图角色模块链表
	short currentroleattdata[][];						//当前地图角色攻击判定链表
	short currentrolebeattdata[][];						//当前地图角色防御判定链表
	short currentroleframes[][][];						//当前地图角色frame链表
	byte currentroleactions[][][];						//当前地图角色action链表
	
	short playerattrectdata[];							//主角攻击判定链表
	short playerbeattrectdata[];						//主角防御判定链表
	short playermodules[];								//主角模块链表
	short playerframes[][];								//主角frame链表
	byte playeractions[][];								//主角action链表
	
	byte rolebasedata[][];
	byte allroleattDatas[][][][];
	byte allroleeffDatas[][][][];
																	
	final byte roleactionsequnce[][];	
	final byte imgdata[][][];
	Ai ai;

	Vector vec_spritebox;
	
	Image playerimages[];
	/**
	 * Creates only the boss, enemy, effect and item pools. NPC, chest and door pools are not
	 * created here.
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
	 * Two passes, so every shadow is drawn under every sprite, whatever their order. Within a pass
	 * the draw order is vec_spritebox's order, built by paixuProcess.
	 */
	public void drawSpritebox()
	{    
		int i=0;
		
		for(i=0;i<vec_spritebox.size();i++)
		{
			Sprite sp=(Sprite)vec_spritebox.elementAt(i);
			// Types 0, 1, 2, 4 and 10 are Roles, 8 is Chest, 5 and 7 are Effects, 6 is NPC. Any
			// other spriteType is not drawn.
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
					eff.drawEffct();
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
	 * Same shadow pass as drawSpritebox. The second pass draws bare frames with life bars and bomb
	 * counters instead of the full role and debuff drawing.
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
	 * Full per-frame update. Only objects with alivestate 1 are updated. All pools must be
	 * non-null, so it cannot run after clearcurrentroleres until they are rebuilt.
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
				// aistate 0 is a delay. aitime is counted down once per frame, and AI starts the
				// frame after it reaches 0.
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
		// Runs after every object has moved this frame.
		checkDropitem();
	}
	/**
	 * Movement-only update: no AI, no role state processing, no NPCs and no drop checks.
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
	public void hitProcess()
	{
		int index=0;	
		// The player is hit-processed whatever its alivestate, unlike the other roles.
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
	 * Rebuilt from scratch each time, so the list holds only live objects.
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
	GameCanvas canvas;

	
	public void clearcurrentroleres()
	{
		// The camera is pointed back at the player before the current role resources are dropped.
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
		// The pools are nulled, so they must be recreated before Process, Process1, hitProcess or
		// paixuProcess run again.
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
	 * Builds one slot per call, so the caller steps through currentflushlist over several calls.
	 * The index still advances when past the list end or when the slot is empty (-1), so each call
	 * moves exactly one slot forward.
	 */
	public void createcurrentroleres()
	{
		if(createcurrentindex<currentflushlist.length)
		{
			currentrolenames[createcurrentindex]=currentflushlist[createcurrentindex];
			if(currentrolenames[createcurrentindex]>-1)
			{
				int j=0;
				// Slots that share act file id rolebasedata[...][1] share the same modules, hit
				// rects, frames and actions. Only earlier slots are searched.
				for(j=0;j<createcurrentindex;j++)
				{
					if(rolebasedata[currentrolenames[j]][1]==rolebasedata[currentrolenames[createcurrentindex]][1])
					{
						currentrolemodules[createcurrentindex]=currentrolemodules[j];
						currentroleattdata[createcurrentindex]=currentroleattdata[j];
						currentrolebeattdata[createcurrentindex]=currentrolebeattdata[j];
						currentroleframes[createcurrentindex]=currentroleframes[j];
						currentroleactions[createcurrentindex]=currentroleactions[j];
						break;
					}
				}
				if(currentrolemodules[createcurrentindex]==null)
				{
					// Util returns its results in static fields. They must be taken before
					// clearActdata.
					Util.readActData("/data/r"+rolebasedata[currentrolenames[createcurrentindex]][1]+ ".data");
					currentrolemodules[createcurrentindex]=Util.modules;
					currentroleattdata[createcurrentindex]=Util.att;
					currentrolebeattdata[createcurrentindex]=Util.bea;
					currentroleframes[createcurrentindex]=Util.frames;
					currentroleactions[createcurrentindex]=Util.actions;
					Util.clearActdata();
				}
				
				// Images are built after the act data, using only images from slots before this
				// one.
				currentroleimages[createcurrentindex]=createRoleImage(imgdata[rolebasedata[currentrolenames[createcurrentindex]][0]],createcurrentindex);
			}
		}
		createcurrentindex++;
	}
	/**
	 * data[0] holds image file ids and data[1] holds colour file ids. A colour id of -1 means the
	 * plain png is used without recolouring.
	 */
	public Image [] createRoleImage(byte data[][] ,byte index)
	{
		Image tempimg[]=new Image[data[0].length];
		for(int i=0;i<data[0].length;i++)
		{
			// An image already loaded by an earlier slot with the same image and colour id is
			// reused instead of loaded again.
			for(int j=0;j<index;j++)
			{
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
	 * The player always uses rolebasedata row 0, and only the first three image slots are loaded
	 * here.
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
		// The action sequence is picked by basedata entry 9 plus the current phase.
		playerbox.setactionsequnce(roleactionsequnce[playerbox.basedata[playerbox.phase+9]]); 
		ai.setplayer(playerbox);
		
		newPlayer();
		canvas.camera.setCameraRole(playerbox);
	}

			
	/*按主角角色各项属性基础值*/	 
	int baseshengming[];         //生命基础值
	int shengming[];                   //升级生命增长系数
	int basefali[];                  //法力基础值
	int fali[];                //升级法力增长系数
	int basefangyu[];               //防御基础值
    int fangyu[];              //升级防御增长系数
    int basewugong[];             //物攻基础值
    int wugong[];           //升级物攻增长系数
    int basebaoji[];            //暴击基础值
    int baoji[];          //升级暴击增长系数
    byte speed[];
    
}
