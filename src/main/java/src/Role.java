/*
 * Runs one fighting character, player or enemy, on top of Sprite through an action state machine:
 * idle 0, walk 1, hurt 3, dead 4, attack 5, and scripted moves 6 and 7. process() runs once per
 * main-loop call and dispatches on actionstate, and setAction() switches states and restarts the
 * animation. An attack is a chain of rows in attackdata: setattack loads a row, hitProcess runs
 * collision and per-frame special moves while the animation plays, and attackprocess picks the
 * next row when it finishes. behurt resolves an incoming hit into a reaction, damage and a hit
 * effect. rolestate is a bit mask of timed statuses counted down by rolestateprocess, and the five
 * HeadPopUp slots show text and damage numbers above the head.
 */
package src;

import javax.microedition.lcdui.Image;

/**
 * 人物角色类
 */

public class Role extends Sprite implements GameData {
	/**
	 * Fixed pool of popups reused for the role's whole life; a slot is free when its poptime is
	 * below 1, and text or numbers are dropped when all five are busy.
	 */
	HeadPopUp[] hpp = new HeadPopUp[5];// 气泡

	/**
	 * Indexes read here: 3 and 4 walking speeds, 6 drop total, and 15 + phase the hit-fly mode
	 * chosen in setphase.
	 */
	byte[] basedata;// 基础数据
	byte speed[] = new byte[2];// 速度
	int[] baseshengming = new int[2];// 基础生命值
	/**
	 * Only slot 0 is current life; addShengming clamps it to 0..baseshengming[0], and isNoLife is
	 * true below 1.
	 */
	int[] shengming = new int[2];// 生命，0为有滋益效果的属性值，1为滋益效果值
	int[] basefali = new int[2];// 基础内力
	int[] fali = new int[2];// 内力，0为有滋益效果的属性值，1为滋益效果值
	int[] basefangyu = new int[2];// 基础防御
	int[] fangyu = new int[2];// 防御，0为有滋益效果的属性值，1为滋益效果值
	int[] basewugong = new int[2];// 基础武功
	/**
	 * getHurtDegree adds both slots, so a bonus written to slot 1 raises damage until it is zeroed
	 * again.
	 */
	int[] wugong = new int[2];// 武功，0为有滋益效果的属性值，1为滋益效果值
	int[] basebaoji = new int[2];// 基础暴击
	int[] baoji = new int[2];// 暴击，0为有滋益效果的属性值，1为滋益效果值
	/**
	 * Status n is stored as bit 1 << n, so poison is 1, slow 2, stun 4, reverse 8, seal 16 and so
	 * on up to freeze 512; statecounter uses the same index n.
	 */
	short rolestate;// 怪物的状态---0:中毒，1：减速，2：眩晕，3：反向，4：封技，5：攻击上升，6：防御上升，7：移动加速，8：内力无限，9：冰冻(不能攻击)
	short[] statecounter = new short[10];//状态剩余时间的计数器
	/**
	 * Six cooldown slots, each counted down to zero by attackcdprocess on every process call.
	 */
	short[] attackcd;//攻击冷却
	/**
	 * The temp fields are scratch values shared by setattack, setbehurt and behurt; they hold
	 * nothing between calls.
	 */
	byte temphdir;
	byte tempvdir;
	short tempx;
	short tempax;
	short tempy;
	short tempay;
	short tempz;
	short tempaz;
	int temphurt;
	/**
	 * Next attack index returned by rolem.actionsequenceProcess, or -1 to keep the current chain.
	 */
	int tempindex;
	/**
	 * Head height above the feet, used to place bubbles and faces.
	 */
	short roleh;

	byte aistate;
	byte aitime;
	byte[][] aidata;
	short[][] aiattackdata;

	/**
	 * Loop counter for attack states 23 and 27: set to 10 when the segment starts and lowered once
	 * per finished animation in attackprocess.
	 */
	byte attackcounter;

	byte dropitemtotal;
	/**
	 * Bit mask of drop positions already used; see checkdroppositioninfo and setdroppositioninfo.
	 */
	short droppositioninfo;

	byte aiLoop;
	byte aiType;

	/**
	 * Damage and crit flag of the last hit that was resolved, kept so that attack state 15 can
	 * apply the damage later to a carried target.
	 */
	boolean lastheavyhurt;
	int lasthurt;
	/**
	 * Outcome of the last behurt: 0 means damage is applied, -1 means none (dodge, grab or a hit
	 * with no damage), -2 means damage is only recorded, and -3 means the hit struck a role lying
	 * on the ground (actionIndex 6).
	 */
	byte behurtstate;
	/**
	 * Set to 100 by a grab hit, cleared on entering the hurt action, and counted down in process;
	 * hitProcess state 31 waits while it is nonzero.
	 */
	short becatchtime;
	byte behitdelay;
	byte behitcounter;
	byte misspercent;
	byte phase;
	/**
	 * 0 makes ordinary hits stagger the role in place (hurtstate 4); 1 sends it flying (hurtstate
	 * 5).
	 */
	byte hitflystate;
	/**
	 * Copied from attack row entry 14; while attacking with a nonzero value, most hit types skip
	 * the hurt reaction but still deal damage.
	 */
	byte batistate;
	/**
	 * Lifetime countdown; when it reaches zero the role plays its death action and rolem.diaohui
	 * is given its user.
	 */
	short alivetime;

	byte fenshencounter;
	boolean aiLeft;
	boolean isfenshen;
	boolean isFlushed;

	short wuditime;// 无敌时间

	/**
	 * Holds byte[3] records {spriteType, spriteboxindex, hits so far} for the current attack
	 * segment; setattack clears it.
	 */
	Vector hitInfo;

	byte faceindex;
	byte faceframeindex;
	byte facedelay;
	/**
	 * Screen position and remaining ticks of the face picture started by showface.
	 */
	short showfacex;
	short showfacey;
	byte showfacetime;

	boolean isshowlife;

	public Role(GameCanvas gamec) {
		super(gamec);
		byte i;
		for (i = 0; i < hpp.length; i++) {
			// Popups are created once here; setRole only resets their timers, so a Role object can
			// be set up again without allocating.
			hpp[i] = new HeadPopUp(gamec);
		}
		attackcd = new short[6];
		hitInfo = new Vector();
	}

	// 设置主角色属性
	public void setRole(byte type, byte name, int index, Image[] img, short[] mod, short[] att, short[] beatt, short[][] fra, byte[][] act, byte[][][] attdata, byte[][][] effdata, byte[] basedata) {

		// Must run first, because the lines below read act and beatt through the sprite data it
		// installs.
		setSprite(type, name, index, img, mod, att, beatt, fra, act, attdata, effdata);// 初始化图片，碰撞盒动画数据，特效数据
		this.basedata = basedata;// 基础数据
		speed[0] = this.basedata[3];// 移动速度
		speed[1] = this.basedata[4];
		// Indexes 3, 4 and 6 must exist in basedata, and setphase later reads 15 + phase.
		dropitemtotal = this.basedata[6];// 掉落相关

		// roleh is the head height used to place bubbles and faces. Box data has four values per
		// box, and the box of act[0][0] is used; if its entry is -60, roleh is 70.
		roleh = (short) (10 + (-beatt[act[0][0] * 4 + 1]));
		// Resets per-life state so that a role reused from a pool starts clean; attack cooldowns
		// and statuses are reset elsewhere (initattackcd, clearstate).
		setalivestate(1);// 设置为存活
		byte i;
		for (i = 0; i < hpp.length; i++) {
			hpp[i].poptime = 0;// 冒泡的时间为0
		}
		droppositioninfo = 0;

		this.aiType = 0;
		this.aiLoop = 0;

		this.alivetime = 0;
		attackdelay = 0;// 攻击延迟为0
		isFlushed = false;
		isshowlife = false;

		fenshencounter = 0;
		rolestate = 0;
		isfenshen = false;
		aistate = 0;
		// AI state values are only stored here; the AI code that reads them lives in rolem.
		aitime = 30;
	}

	// 设置AI行动，设置怪物的数据信息,ai进行一些列行为的触发条件、概率，攻击动作的数据信息
	public void setaidata(byte[][] aidata, short[][] aiattackdata) {
		this.aidata = aidata;
		this.aiattackdata = aiattackdata;
	}

	// 初始攻击冷却
	public void initattackcd() {
		int i;
		for (i = 0; i < attackcd.length; i++) {
			// Zeroing every slot makes all attacks ready at once.
			attackcd[i] = 0;
		}
	}

	// 初始AI，也就是让AI关闭
	public void initAi() {
		// aiType 0 with aiLoop 0 is the state that stun sets back when it wears off in
		// rolestateprocess.
		aiType = 0;
		aiLoop = 0;
	}

	// 精灵处理，主循环中调用
	public void process() {
		// When 30 ticks pass without a hit, the combo count used by addbehitcounter resets.
		if (behitdelay > 0) {// 被打计数器
			behitdelay--;
			if (behitdelay == 0) {
				behitcounter = 0;
			}
		}

		// Grab hold time is counted down here, and behurt sets it.
		if (becatchtime > 0) {// 抓技能
			becatchtime--;
		}
		if (alivetime > 0) {// 存活倒计时
			// Once the user is dead the countdown is forced to end on this tick by the decrement
			// below.
			if (user.alivestate == 0)// 如果主角已不存活，则让本精灵的存活倒计时立即结束
			{
				alivetime = 1;
			}
			if (--alivetime == 0) {
				if (actionstate != 5) {// 不在攻击中
					setAction((byte) 4, (byte) 0, (byte) 0, 0);
					canvas.rolem.diaohui(user);
				} else {// 攻击中则推迟
					// Death is postponed one tick at a time while an attack is playing, and
					// retried on the next call.
					alivetime = 1;
				}
			}
		}

		if (wuditime > 0) {//无敌时间
			wuditime--;

		}
		// Cooldowns and timers run before the state dispatch, so a cooldown ending this tick is
		// already zero for the AI.
		attackcdprocess();// 攻击冷却的处理
		switch (actionstate)// 精灵动作的处理
		{
			case 1:// 行走
				walk();
				break;

			case 3:// 被打动作
				// While attackdelay (hit-stop) is nonzero the hurt and attack states pause, and
				// position and animation logic stand still.
				if (attackdelay == 0)// 攻击延迟
				{
					behurtProcess();
				}
				break;

			case 4:// 死亡动作
				if (this.isactionover) {
					// The role counts as dead only once the death animation has finished.
					this.setalivestate(0);// 设置精灵的生存状态
				}
				break;

			case 5:// 攻击动作
				if (attackdelay == 0)// 攻击延迟
				{
					attackprocess();
				}
				break;

			case 6:
				// Scripted move with no map clamping and no stop condition; it lasts until
				// something else calls setAction.
				move1();
				break;

			// Enters from outside the map area collidedata[0] = {x, z, width, depth} and goes idle
			// once inside it; for example with x 0 and width 400, a role moving left from 450
			// stops at 400 or less.
			case 7:// 从场景外移入，进入区域后恢复空闲
				move1();
				switch (this.hdirection) {
					case -1:
						if (spritex <= canvas.mapm.collidedata[0][0] + canvas.mapm.collidedata[0][2]) {
							setAction((byte) 0, (byte) 0, (byte) 0, 0);
						}
						break;
					case 1:
						if (spritex >= canvas.mapm.collidedata[0][0]) {
							setAction((byte) 0, (byte) 0, (byte) 0, 0);
						}
						break;
					case 0:
						break;
				}
				switch (this.vdirection) {
					case -1:
						if (spritez <= canvas.mapm.collidedata[0][1] + canvas.mapm.collidedata[0][3]) {
							setAction((byte) 0, (byte) 0, (byte) 0, 0);
						}
						break;
					case 1:
						if (spritez >= canvas.mapm.collidedata[0][1]) {
							setAction((byte) 0, (byte) 0, (byte) 0, 0);
						}
						break;
					case 0:
						break;
				}
				this.isactionover = false;
				return;

			default:
				break;
		}
		// Clearing the flag here means each end-of-animation signal is acted on by one process
		// call only.
		this.isactionover = false;
	}

	// 设置精灵的目的动作
	public void setAction(byte actionstate, byte hdir, byte vdir, int criti) {
		switch (actionstate) {
			case 0:
				// Idle also clears invincibility, so any state that ends in idle drops wuditime.
				this.actionstate = 0;// 空闲
				this.actionIndex = 0;
				this.setMove(hdir, vdir);
				spritePRI = 0;// 精灵的渲染（绘制）优先

				wuditime = 0;// 无敌时间

				if (spriteType == 0)// 精灵类别为主角
				{
					// For the player, rolem.KeyHold is called with this role as it goes idle.
					canvas.rolem.KeyHold(this);
				}

				break;
			case 1:// 行走
				this.actionstate = 1;
				this.actionIndex = 1;
				this.setMove(hdir, vdir);
				this.setFaceto(hdir);
				// speed[0] is horizontal and speed[1] depth speed, both without acceleration.
				this.setMoveSpeed(speed[0], 0, 0, 0, speed[1], 0);// 设置移动速度
				// Slow halves walking speed using integer math, for example xspeed 7 becomes 3.
				if ((rolestate & 2) != 0) {// 减速状态
					xspeed = (short) (xspeed * 50 / 100);
					zspeed = (short) (zspeed * 50 / 100);
				}
				spritePRI = 1;
				break;
			case 3:
				this.setMove(hdir, vdir);
				// Vertical speed is cleared so the hurt movement from setbehurt starts from rest.
				yspeed = 0;
				this.actionstate = 3;// 被打
				this.actionIndex = 3;

				spritePRI = 0;// 精灵的渲染（绘制）优先
				becatchtime = 0;
				if (spriteType == 1 || spriteType == 2) {
					// Only enemy types (1 and 2) are passed to the AI's beatback.
					canvas.rolem.ai.beatback(this);
				}
				break;

			case 4:// 死亡
				this.setMove(hdir, vdir);
				this.actionstate = 4;
				// The death action uses animation 7, and process waits for it to finish before
				// setting alivestate 0.
				this.actionIndex = 7;
				break;

			case 5:// 攻击
				attacklevel = 0;
				// Attack 0 is always allowed; the other indexes are blocked while sealed (bit 16)
				// or when rolem.checkNoneili reports true, and then the role keeps its current
				// state.
				if (criti == 0) {
					setattack(criti, attacklevel);
					break;
				}
				if ((rolestate & 0x10) == 0) {// 未被封技
					if (canvas.rolem.checkNoneili(this)) {
						setHeadString("内力不足", 10);
						break;
					}
					setattack(criti, attacklevel);
				}
				break;

			case 6:
				this.actionstate = 6;
				this.actionIndex = 1;
				this.setMove(hdir, vdir);
				this.setFaceto(hdir);
				this.setMoveSpeed(speed[0], 0, 0, 0, speed[1], 0);// 设置移动速度
				spritePRI = 1;
				// Scripted moves 6 and 7 walk like state 1 but with 100 ticks of invincibility.
				wuditime = 100;
				break;

			case 7:
				this.actionstate = 7;
				this.actionIndex = 1;
				this.setMove(hdir, vdir);
				this.setFaceto(hdir);
				this.setMoveSpeed(speed[0], 0, 0, 0, speed[1], 0);// 设置移动速度
				spritePRI = 1;
				wuditime = 100;
				break;

			default:
				break;
		}
		// Runs for every case, including refused attacks, so the current animation restarts from
		// frame 0.
		actionFrameindex = 0;
		frameDelay = 0;// 帧延迟
		isactionover = false;
	}

	// 不受场景边界限制的移动
	private void move1() {
		// Same step as move() but with no map clamping and no vertical motion, so a role can cross
		// the map edge.
		if (hdirection != 0) {
			canvas.camera.setCurrentRoleHmoveSpeed(this, xspeed);
			spritex = (short) (spritex + hdirection * xspeed); // 水平坐标 加上新的方向*移动速度
			xspeed = (short) (xspeed + axspeed);
		}
		if (vdirection != 0) {
			spritez = (short) (spritez + vdirection * zspeed); // 垂直坐标 加上新的方向*移动速度
			zspeed = (short) (zspeed + azspeed);
		}
	}

	// 跑动
	private void walk() {
		// The player stops walking as soon as no direction key is held; enemies and event-driven
		// movement keep going until set otherwise.
		if (spriteType == 0 && !(canvas.mapm.isEventPlaying)) {
			if (!Control.IsKeyHold(KeyUp | KeyDown | KeyLeft | KeyRight) || (hdirection == 0 && vdirection == 0)) {// 方向键未按住
				setAction((byte) 0, (byte) 0, (byte) 0, 0);
				return;
			}
		}
		move();
	}

	// 移动
	private void move() {
		// The camera is told the speed before the step, then the position is clamped to the map;
		// for example with x 0 and width 400, 405 becomes 400 and -3 becomes 0.
		if (hdirection != 0) {// 确认角色的水平朝向
			canvas.camera.setCurrentRoleHmoveSpeed(this, xspeed);
			spritex = (short) (spritex + hdirection * xspeed); // 水平坐标 加上新的方向*移动速度
			xspeed = (short) (xspeed + axspeed);// 根据水平方向加速度，自增移动速度
			spritex = (short) ((spritex > canvas.mapm.collidedata[0][0] + canvas.mapm.collidedata[0][2]) ? (canvas.mapm.collidedata[0][0] + canvas.mapm.collidedata[0][2]) : spritex);// 场景位置限制
			spritex = (spritex < canvas.mapm.collidedata[0][0]) ? canvas.mapm.collidedata[0][0] : spritex;// 场景位置限制
		}
		if (vdirection != 0) {// 确认角色的垂直朝向，0为不变，-1为向里，1为向外
			spritez = (short) (spritez + vdirection * zspeed); // 垂直坐标 加上新的方向*移动速度
			zspeed = (short) (zspeed + azspeed);// 根据垂直方向加速度，自增移动速度
			spritez = (short) ((spritez > canvas.mapm.collidedata[0][1] + canvas.mapm.collidedata[0][3]) ? (canvas.mapm.collidedata[0][1] + canvas.mapm.collidedata[0][3]) : spritez);// 场景位置限制
			spritez = (spritez < canvas.mapm.collidedata[0][1]) ? canvas.mapm.collidedata[0][1] : spritez; // 场景位置限制
		}
		spritey = (short) (spritey + yspeed);
		// A decelerating push (negative axspeed) stops at zero instead of reversing.
		if (axspeed < 0) {
			xspeed = xspeed < 0 ? 0 : xspeed;
		}
		yspeed = (short) (yspeed + ayspeed);// 根据y轴加速度，自增y轴方向的速度speed
		// spritey is height above the ground; landing clears all vertical motion, and the hurt and
		// attack code tests for spritey == 0.
		if (spritey < 0) {// 精灵在地面以下
			spritey = 0;// y轴坐标变为0
			yspeed = 0;// y轴速度为0
			ayspeed = 0;// y轴加速度为0
		}
	}

	// 精灵或精灵效果的绘制的绘制主方法
	public void drawRole() {
		// Life bar after the sprite so it is drawn on top.
		drawSprite();
		drawLife();
	}

	// 精灵的血条绘制方法,提供坐标,判断,调用
	public void drawLife() {
		// The bar is hidden while an event is playing and while isshowlife is false; attack states
		// 19, 20, 24 and 32 switch it.
		if (isshowlife && !canvas.mapm.isEventPlaying) {
			canvas.rolem.drawLifeRect(this);
		}
	}

	// 绘制伤血效果
	public void drawpop() {
		// Popups are skipped while the sprite itself is hidden.
		if (isdrawsprite)// 如果精灵的绘制开关打开了，则绘制气泡
		{
			int i;
			for (i = 0; i < hpp.length; i++) {
				if (hpp[i].poptime > 0) {
					hpp[i].drawHeadPopUp();
				}
			}
		}

	}

	// 设置攻击动作
	public void setattack(int crit, int critlevel) {
		// Loads row attackdata[crit][critlevel]: [0] effect index, [1] animation, [2..7] x, y and
		// z speed and acceleration, [8] hit depth, [9] attackstate, [10] attacktype, [11] hit
		// effect, [12] damage in tens of percent, [13] debuff, [14] batistate, [15] hit count.
		spritePRI = 2;// 渲染优先度都是2

		actionstate = 5;// 攻击
		attackindex = (byte) crit;// 设置攻击数据标号
		attacklevel = (byte) critlevel;// 设置攻击的连击数
		actionIndex = attackdata[attackindex][attacklevel][1];// 精灵的动作编号

		tempx = attackdata[attackindex][attacklevel][2];// 精灵的水平方向速度
		tempax = attackdata[attackindex][attacklevel][3];// 精灵的加速度
		tempy = attackdata[attackindex][attacklevel][4];// 精灵在y方向的速度
		tempay = attackdata[attackindex][attacklevel][5];// 精灵在y方向的加速度
		tempz = attackdata[attackindex][attacklevel][6];// 精灵的垂直方向速度
		tempaz = attackdata[attackindex][attacklevel][7];// 精灵的加速度
		if (tempx < 0) {
			temphdir = -1;
			tempx = (short) (tempx * -1);
		} else if (tempx > 0) {
			temphdir = 1;
		} else {
			temphdir = 0;
		}
		// The x sign is relative to facing: data -4 while facing left (-1) gives speed 4 with
		// direction +1, moving backwards; depth speed is not mirrored.
		temphdir = (byte) (temphdir * faceto);

		if (tempz < 0) {
			tempvdir = -1;
			tempz = (short) (tempz * -1);
		} else if (tempz > 0) {
			tempvdir = 1;
		} else {
			tempvdir = 0;
		}

		setMoveSpeed(tempx, tempax, tempy, tempay, tempz, tempaz);// 设置精灵移动速度
		setMove(temphdir, tempvdir);// 设置精灵移动方向

		attackareaz = attackdata[attackindex][attacklevel][8];// 攻击判定区域
		attackstate = attackdata[attackindex][attacklevel][9];// 攻击状态
		attacktype = attackdata[attackindex][attacklevel][10];// 攻击类型
		attackefftype = attackdata[attackindex][attacklevel][11];// 攻击使用的特效
		// Entry 12 is stored in tens, for example 15 means 150 percent damage in getHurtDegree.
		attackhurtpercent = (short) (attackdata[attackindex][attacklevel][12] * 10);// 攻击造成伤害的百分比
		attackdebufindex = attackdata[attackindex][attacklevel][13];// 攻击动作附带的状态

		batistate = attackdata[attackindex][attacklevel][14];// 被打时是否不被打断
		attackhitnum = attackdata[attackindex][attacklevel][15];// 一次攻击能打到目标的次数
		// -1 means nothing hit yet; attackprocess and hitProcess test it to branch on a hit.
		hitRoleIndex = -1;// 攻击碰撞的判定初始化

		switch (attackstate) {
			case -16:
				// State -16 holds invincibility for 1000 ticks until setAction(0) clears it.
				wuditime = 1000;
				break;
			case 10:// 向前瞬移一次
			{
				wuditime = 10;
				break;
			}
			case 11:// 瞬移到主角身边
			{
				wuditime = 10;
				// Teleports 60 px behind the player, switching to the side in front of the player
				// when the player is within 80 px of the map edge, so the role lands on the map
				// and faces the player.
				switch (canvas.rolem.playerbox.faceto) {
					case -1:
						if (canvas.rolem.playerbox.spritex > (canvas.mapm.mapw - 80)) {
							setFaceto((byte) 1);
						} else {
							setFaceto((byte) -1);
						}
						break;
					case 1:
						if (canvas.rolem.playerbox.spritex < 80) {
							setFaceto((byte) -1);
						} else {
							setFaceto((byte) 1);
						}
						break;
				}
				setposition(canvas.rolem.playerbox.spritex - faceto * 60, 0, canvas.rolem.playerbox.spritez);
				break;
			}

			case 23: {
				attackcounter = 10;
				break;
			}
			case 27: {
				attackcounter = 10;
				break;
			}
			case 38: {
				canvas.camera.startShakeCamera(0, 5, 5, 1);
				break;
			}
			default:
				break;
		}
		// Each new segment can hit the same targets again up to its own hit count.
		clearHitInfo();
	}

	// 攻击前的设置
	public void attack(int crit, int critlevel) {
		// Unlike setattack alone, this also restarts the animation and clears isactionover; it is
		// used where a segment is switched mid-animation.
		setattack(crit, critlevel);
		actionFrameindex = 0;
		frameDelay = 0;
		isactionover = false;
	}

	// 攻击处理
	public void attackprocess() {
		// Reacts at once to a hit recorded in hitRoleIndex: states -16 and 3 go to the next
		// segment, and 21, 33 and 35 skip one, so for them the level + 1 row is the miss branch.
		switch (attackstate) {
			// 命中后接下一段动作
			case -16: {
				if (hitRoleIndex != -1) {
					attack(attackindex, attacklevel + 1);
				}
				break;
			}
			case 3: {
				if (hitRoleIndex != -1) {
					attack(attackindex, attacklevel + 1);
				}
				break;
			}
			// 命中后跳过一段动作
			case 21: {
				if (hitRoleIndex != -1) {
					attack(attackindex, attacklevel + 2);
				}
				break;
			}
			case 33: {
				if (hitRoleIndex != -1) {
					attack(attackindex, attacklevel + 2);
				}
				break;
			}
			case 35: {
				if (hitRoleIndex != -1) {
					attack(attackindex, attacklevel + 2);
				}
				break;
			}

		}

		// The rest only runs once the current segment's animation has finished, and most states
		// chain to level + 1, which must exist in attackdata.
		if (isactionover) {// 动作完成
			switch (attackstate) {
				case -1: {
					attacklevel = 0;
					setAction((byte) 0, (byte) 0, (byte) 0, 0);
					break;
				}
				case -16: {
					setattack(attackindex, attacklevel + 1);
					break;
				}

				case -15: {
					// rolem.actionsequenceProcess returns -1 to continue the same chain, or an
					// attack index to jump to level 0 of that attack.
					tempindex = canvas.rolem.actionsequenceProcess(this);
					if (tempindex == -1) {
						setattack(attackindex, attacklevel + 1);
					} else {
						attacklevel = 0;
						setattack(tempindex, 0);
					}
					break;
				}
				case -14: {
					tempindex = canvas.rolem.actionsequenceProcess(this);
					if (tempindex == -1) {
						setattack(attackindex, attacklevel + 1);
					} else {
						attacklevel = 0;
						setattack(tempindex, 0);
					}
					break;
				}
				case -13: {
					setattack(attackindex, attacklevel + 1);
					break;
				}

				case -12: {
					// States -12 and -11 end in idle when no follow-up is returned.
					tempindex = canvas.rolem.actionsequenceProcess(this);
					if (tempindex == -1) {
						attacklevel = 0;
						setAction((byte) 0, (byte) 0, (byte) 0, 0);
					} else {
						attacklevel = 0;
						setattack(tempindex, 0);
					}
					break;
				}
				case -11: {
					tempindex = canvas.rolem.actionsequenceProcess(this);
					if (tempindex == -1) {
						attacklevel = 0;
						setAction((byte) 0, (byte) 0, (byte) 0, 0);
					} else {
						attacklevel = 0;
						setattack(tempindex, 0);
					}
					break;
				}
				case -10: {
					tempindex = canvas.rolem.actionsequenceProcess(this);
					if (tempindex == -1) {
						setattack(attackindex, attacklevel + 1);
					} else {
						attacklevel = 0;
						setattack(tempindex, 0);
					}
					break;
				}
				case 0:// 快斩
					// The player's role in box 0 raises attacklevel and goes idle; other roles
					// chain only when this segment hit something.
					if (spriteType == 0 && spriteboxindex == 0) {
						attacklevel++;
						setAction((byte) 0, (byte) 0, (byte) 0, 0);

					} else {
						if (hitRoleIndex == -1) {
							setAction((byte) 0, (byte) 0, (byte) 0, 0);
						} else {
							setattack(attackindex, attacklevel + 1);
						}
					}
					break;
				case 1:
					setattack(attackindex, attacklevel + 1);
					break;

				case 3:
					setattack(attackindex, attacklevel + 1);
					break;

				case 5:
					canvas.camera.startShakeCamera(0, 5, 5, 1);
					setattack(attackindex, attacklevel + 1);
					break;

				case 10: {
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 11: {
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 13: {
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 14: {
					setattack(attackindex, attacklevel + 1);
					((Role) actonrole).setAction((byte) 3, (byte) 0, (byte) 0, 0);
					actonrole.actionIndex = 37;
					break;
				}
				case 16: {
					// Throws the target with motion row 1 into the flying hurt state and removes
					// its invincibility so it can be hit.
					setattack(attackindex, attacklevel + 1);
					((Role) actonrole).setAction((byte) 3, (byte) 0, (byte) 0, 0);
					actonrole.actionIndex = 5;
					((Role) actonrole).setbehurt(1);
					actonrole.hurtstate = 5;
					((Role) actonrole).wuditime = 0;
					break;
				}
				case 17: {
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 18: {// 分身
					setFaceto((byte) (Util.getARandomInt(2) == 0 ? -1 : 1));
					setattack(attackindex, attacklevel + 1);
					canvas.rolem.fenshen(this);
					break;
				}
				case 19: {// 飞到屏幕中央
					// Moves to the horizontal centre of the camera at its bottom edge and hides
					// the life bar.
					setposition(canvas.camera.camerax + (canvas.camera.cameraw >> 1), spritey, canvas.camera.cameray + canvas.camera.camerah);
					isshowlife = false;
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 20: {// 出现在主角身边
					// Appears 80 px beside the player on the side behind it, switching to the
					// front side when the player is within 80 px of that camera edge.
					if (canvas.rolem.playerbox.faceto == -1) {
						if (canvas.rolem.playerbox.spritex > canvas.camera.camerax + canvas.camera.cameraw - 80) {
							setFaceto((byte) 1);
							setposition(canvas.rolem.playerbox.spritex - 80, 0, canvas.rolem.playerbox.spritez);
						} else {
							setFaceto((byte) -1);
							setposition(canvas.rolem.playerbox.spritex + 80, 0, canvas.rolem.playerbox.spritez);
						}
					} else if (canvas.rolem.playerbox.faceto == 1) {
						if (canvas.rolem.playerbox.spritex < canvas.camera.camerax + 80) {
							setFaceto((byte) -1);
							setposition(canvas.rolem.playerbox.spritex + 80, 0, canvas.rolem.playerbox.spritez);
						} else {
							setFaceto((byte) 1);
							setposition(canvas.rolem.playerbox.spritex - 80, 0, canvas.rolem.playerbox.spritez);
						}
					}
					isshowlife = true;
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 21: {
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 22: {
					setFaceto((byte) -faceto);
					setattack(attackindex, attacklevel + 1);
					break;
				}

				case 23: {
					// Ten finished loops of the animation pass before the next segment starts.
					attackcounter--;
					if (attackcounter == 0) {
						attack(attackindex, attacklevel + 1);
					}
					break;
				}
				case 24: {
					if (hitRoleIndex != -1) {
						// On a hit the role jumps to the camera centre and skips a segment; on a
						// miss it takes the next one.
						setposition(canvas.camera.camerax + (canvas.camera.cameraw >> 1), spritey, canvas.camera.cameray + (canvas.camera.camerah >> 1));
						attack(attackindex, attacklevel + 2);
						isshowlife = false;
					} else {
						setattack(attackindex, attacklevel + 1);
					}
					break;
				}
				case 25: {
					// Drops onto the target from a height of 120.
					setposition(actonrole.spritex, 120, actonrole.spritez);
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 26: {
					canvas.rolem.fangdiao(this);
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 27: {
					attackcounter--;
					if (attackcounter == 0) {
						attack(attackindex, attacklevel + 1);
					}
					break;
				}
				// 动作结束，回到空闲
				case 30: {
					// States 30, 32, 38, 39 and 40 end the chain and return to idle.
					attacklevel = 0;
					setAction((byte) 0, (byte) 0, (byte) 0, 0);
					break;
				}
				case 32: {
					isshowlife = true;
					attacklevel = 0;
					setAction((byte) 0, (byte) 0, (byte) 0, 0);
					break;
				}
				case 33: {
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 34: {
					setattack(attackindex, attacklevel + 1);
					((Role) actonrole).wuditime = 0;
					break;
				}
				case 35: {
					setattack(attackindex, attacklevel + 1);
					break;
				}
				case 36: {
					setattack(attackindex, attacklevel + 1);
					((Role) actonrole).wuditime = 0;
					break;
				}
				case 38: {
					attacklevel = 0;
					setAction((byte) 0, (byte) 0, (byte) 0, 0);
					break;
				}
				case 39: {
					canvas.rolem.chicai(this);
					attacklevel = 0;
					setAction((byte) 0, (byte) 0, (byte) 0, 0);
					break;
				}
				case 40: {
					attacklevel = 0;
					setAction((byte) 0, (byte) 0, (byte) 0, 0);
					break;
				}
				default:
					break;
			}
		}

		// Attack movement uses the clamped move() every tick, including gravity from the row's y
		// values.
		move();
	}

// 主要就是调用碰撞判断和攻击动作的判断
	public void hitProcess() {
		// Runs collision only while attacking and outside hit-stop, then fires any effect whose
		// frame matches this tick (row entry 0).
		if (attackdelay == 0 && actionstate == 5) {
			canvas.rolem.hit(this);// 碰撞检测
			getEFC(attackdata[attackindex][attacklevel][0]);// 触发特效

			switch (attackstate) {
				case -15:
					// Branches on a hit only: continues the chain or jumps to the follow-up
					// attack.
					if (hitRoleIndex != -1) {
						tempindex = canvas.rolem.actionsequenceProcess(this);
						if (tempindex == -1) {
							attack(attackindex, attacklevel + 1);
						} else {
							attack(tempindex, 0);
						}
					}
					break;
				case -14:
					canvas.rolem.qianyin(this);
					break;
				case -13:
					canvas.rolem.qianyin(this);
					break;
				// States -12, 4 and 6 wait for landing (spritey 0) before ending or chaining.
				case -12:// 落地后结束
					if (spritey == 0) {
						tempindex = canvas.rolem.actionsequenceProcess(this);
						if (tempindex == -1) {
							attacklevel = 0;
							setAction((byte) 0, (byte) 0, (byte) 0, 0);
						} else {
							attack(tempindex, 0);
							// The extra move() gives the new segment its first step at once.
							move();
						}
					}
					break;

				case 4:// 落地后结束
					if (spritey == 0) {
						attacklevel = 0;
						setAction((byte) 0, (byte) 0, (byte) 0, 0);
					}
					break;
				case 6: {// 落地后接下一段
					if (spritey == 0) {
						attack(attackindex, attacklevel + 1);
					}
					break;
				}
				case 13: {
					// Grab: the target is the enemy at hitRoleIndex for the player side, otherwise
					// the player; a segment is skipped, and the target is snapped to this role's
					// position.
					if (hitRoleIndex != -1) {
						if (spriteType == 0) {
							setActonrole(canvas.rolem.enemybox[hitRoleIndex]);
						} else {
							setActonrole(canvas.rolem.playerbox);
						}
						attack(attackindex, attacklevel + 2);
						actonrole.setposition(spritex, spritey, spritez);
					}
					break;
				}
				case 15: {
					// Carries the target every tick; on landing it applies the damage stored in
					// the target's lasthurt and shows its number.
					actonrole.setposition(spritex, spritey, spritez);
					if (spritey == 0) {
						attack(attackindex, attacklevel + 1);
						canvas.camera.startShakeCamera(0, 5, 5, 1);
						((Role) actonrole).addShengming(-(((Role) actonrole).lasthurt));
						((Role) actonrole).callHurtImage(((Role) actonrole).lasthurt, ((Role) actonrole).lastheavyhurt);
						if (isNoLife()) {
							canvas.rolem.changephase(this);
						}

					}
					break;
				}
				case 17: {
					if (hitRoleIndex != -1) {
						if (spriteType == 0)// 我方单位
						{// 攻击敌方的第几个
							setActonrole(canvas.rolem.enemybox[hitRoleIndex]);
						} else {
							setActonrole(canvas.rolem.playerbox);
						}
						// Fires effect row 1 at the target that was hit.
						getEFC((byte) 1);
					}
					break;
				}
				case 20: {
					setposition(canvas.camera.camerax + (canvas.camera.cameraw >> 1), spritey, canvas.camera.cameray + canvas.camera.camerah);
					break;
				}
				case 21:
				{
					if (hitRoleIndex != -1)

					{
						if (spriteType == 0) {
							setActonrole(canvas.rolem.enemybox[hitRoleIndex]);
						} else {
							setActonrole(canvas.rolem.playerbox);
						}
						actonrole.setposition(spritex, spritey, spritez);
					}
					break;
				}

				case 23: {
					// Holds this segment until rolem.closeToRole reports the player close.
					if (canvas.rolem.closeToRole(this, canvas.rolem.playerbox)) {
						attack(attackindex, attacklevel + 1);
					}
					break;
				}
				case 24: {
					if (hitRoleIndex != -1) {
						if (spriteType == 0) {
							setActonrole(canvas.rolem.enemybox[hitRoleIndex]);
						} else {
							setActonrole(canvas.rolem.playerbox);
						}
					}
					break;
				}
				case 30: {
					if (hitRoleIndex != -1) {
						// Lifts the player to height 12 at this role's position and moves on.
						setActonrole(canvas.rolem.playerbox);
						actonrole.setposition(spritex, 12, spritez);
						attack(attackindex, attacklevel + 1);
					}
					break;
				}
				case 31: {
					actonrole.frameDelay = 0;
					// While the target is still held (becatchtime nonzero) the next segment waits
					// for rolem.closeToUser; otherwise it starts now, and a staggered target
					// (hurtstate 4) is put on the ground at this role's spot.
					if (((Role) actonrole).becatchtime != 0) {
						if (canvas.rolem.closeToUser(this, actonrole, user)) {
							attack(attackindex, attacklevel + 1);
							if (((Role) actonrole).hurtstate == 4) {
								actonrole.setposition(spritex, 0, spritez);
							}
						}
					} else {
						attack(attackindex, attacklevel + 1);
						if (((Role) actonrole).hurtstate == 4) {
							actonrole.setposition(spritex, 0, spritez);
						}
					}
					break;
				}

				case 33:
					if (hitRoleIndex != -1) {
						if (spriteType == 0) {
							setActonrole(canvas.rolem.enemybox[hitRoleIndex]);
						} else {
							setActonrole(canvas.rolem.playerbox);
						}
						setActonrole(actonrole);
						actonrole.setMove((byte) 0, (byte) 0);
						canvas.rolem.feizhua(this, actonrole);
						((Role) actonrole).wuditime = 100;
					}
					break;
				case 34:
				{
					actonrole.frameDelay = 0;
					canvas.rolem.feizhua1(this, actonrole);
					break;
				}
				case 35: {
					if (hitRoleIndex != -1) {
						if (spriteType == 0) {
							setActonrole(canvas.rolem.enemybox[hitRoleIndex]);
						} else {
							setActonrole(canvas.rolem.playerbox);
						}
						setActonrole(actonrole);
						// Turns the target to face this role and holds it in the standing hurt
						// pose with invincibility.
						actonrole.setFaceto((byte) -faceto);
						((Role) actonrole).setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actonrole.actionIndex = 3;
						actonrole.setMove((byte) 0, (byte) 0);
						actonrole.hurtstate = 4;
						((Role) actonrole).wuditime = 100;
					}
					break;
				}
				case 36:
				{
					actonrole.frameDelay = 0;
					canvas.rolem.zhangpuo(this, actonrole);
					break;
				}
				case 37: {
					actonrole.frameDelay = 0;
					actonrole.setFaceto((byte) -faceto);
					// When rolem.tuijin returns true, the target's invincibility is cleared and
					// the chain moves on.
					if (canvas.rolem.tuijin(this, actonrole)) {
						((Role) actonrole).wuditime = 0;
						attack(attackindex, attacklevel + 1);
					}
					break;
				}
				case 40:
				{
					canvas.rolem.jiuwushuang(this);
					break;
				}

			}
		}
	}

	// 被打
	public void behurt(Sprite sprite, short appendhurt, boolean heavyhurt, int[] posdata, boolean isnianya) {

		// attacktype picks the victim's reaction and attackefftype the hit effect; sprite may be a
		// flying object (type 5) whose user is the attacker.
		byte type0 = sprite.attacktype;
		byte type1 = sprite.attackefftype;

		behurtstate = 0;

		switch (type0) {
			case -7: {

				// Type -7 ignores a lying role; hitflystate 0 staggers with motion row 1 and drops
				// the vertical part, and 1 throws with row 7.
				if (actionstate == 5 && batistate != 0) {
					//攻击中不被打断
				} else {
					setbehurtface(sprite);
					setAction((byte) 3, (byte) 0, (byte) 0, 0);
					if (hitflystate == 0) {
						setbehurt(1);
						hurtstate = 4;
						this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
					} else if (hitflystate == 1) {
						actionIndex = 5;
						setbehurt(7);
						hurtstate = 5;
					}
					// Hit-stop: this role pauses for 2 ticks, and the attacker's delay is set to
					// 0.
					setattackdelay(sprite, 2, 0);
				}
			}
			break;
			case -6: {
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					setbehurtface(sprite);
					setAction((byte) 3, (byte) 0, (byte) 0, 0);
					hurtstate = 4;
					// Grab: the role is held for 100 ticks and takes no damage from this hit.
					becatchtime = 100;

					behurtstate = -1;
				}
				break;
			}
			case -5: {
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					setbehurtface(sprite);
					// Like an ordinary hit but it deals no damage (behurtstate -1).
					if (spritey == 0) {
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex += Util.getARandomInt(2);
						hurtstate = 4;
					} else {

						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(1);
						hurtstate = 5;
					}

					setattackdelay(sprite, 0, 0);
					behurtstate = -1;
				}
				break;
			}
			case -4: {
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					setAction((byte) 3, (byte) 0, (byte) 0, 0);
					actionIndex = 5;
					setbehurt(1);
					hurtstate = 5;

					// Always knocked into flight, with a 15-tick hit-stop on this role.
					setattackdelay(sprite, 15, 0);
				}
				break;
			}
			case -3: {
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					// Faces opposite the attacker's facing, that is toward it.
					faceto = (byte) (sprite.faceto == 1 ? -1 : 1);

					setAction((byte) 3, (byte) 0, (byte) 0, 0);
					actionIndex = 5;
					setbehurt(1);
					hurtstate = 5;

					setattackdelay(sprite, 15, 0);
				}
				break;
			}
			case -2: {
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					// Damage is only recorded in lasthurt for a later state 15 to apply; the role
					// gets animation 36 and 100 ticks of invincibility.
					behurtstate = -2;
					faceto = (byte) (sprite.faceto == 1 ? -1 : 1);

					setAction((byte) 3, (byte) 0, (byte) 0, 0);
					actionIndex = 36;
					hurtstate = 8;
					wuditime = 100;
					setattackdelay(sprite, 2, 2);
				}
				break;
			}
			case -1:
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					// Dodge: no reaction, no damage and no effect.
					behurtstate = -1;//闪避
				}
				break;
			case 0://普通攻击
				// A role lying on the ground (animation 6) ignores further hits.
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					// Super armour: an attack with nonzero batistate keeps playing, but
					// behurtstate stays 0 so the damage below still applies.
					if (actionstate == 5 && batistate != 0) {
						//攻击中不被打断
					} else {
						setbehurtface(sprite);

						if (spritey == 0) {
							setAction((byte) 3, (byte) 0, (byte) 0, 0);
							// Adding a random offset to hurt animation 3 picks between
							// neighbouring hurt animations.
							actionIndex += Util.getARandomInt(2);
							setbehurt(0);
							hurtstate = 4;

						} else {

							setAction((byte) 3, (byte) 0, (byte) 0, 0);
							actionIndex = 5;
							setbehurt(1);
							hurtstate = 5;
						}
						setattackdelay(sprite, 2, 2);
					}
				}
				break;
			case 1:
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					if (actionstate == 5 && batistate != 0) {
						//攻击中不被打断
					} else {
						setbehurtface(sprite);
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						// Types 1 to 11 stagger in place with motion row 0 when hitflystate is 0,
						// or fly with the row of the same number when it is 1; types 6 and 7 also
						// hit a lying role.
						if (hitflystate == 0) {
							setbehurt(0);
							hurtstate = 4;
							this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
						} else if (hitflystate == 1) {
							actionIndex = 5;
							setbehurt(1);
							hurtstate = 5;
						}
						setattackdelay(sprite, 2, 2);
					}
				}
				break;
			case 2:
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					if (actionstate == 5 && batistate != 0) {
						//攻击中不被打断
					} else {
						setbehurtface(sprite);
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						if (hitflystate == 0) {
							setbehurt(0);
							hurtstate = 4;
							this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
						} else if (hitflystate == 1) {
							actionIndex = 5;
							setbehurt(2);
							hurtstate = 5;
						}
						setattackdelay(sprite, 2, 2);
					}
				}
				break;
			case 3:
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					if (actionstate == 5 && batistate != 0) {
						//攻击中不被打断
					} else {
						setbehurtface(sprite);

						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						if (hitflystate == 0) {
							setbehurt(0);
							hurtstate = 4;
							this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
						} else if (hitflystate == 1) {
							actionIndex = 5;
							setbehurt(3);
							hurtstate = 5;
						}
						setattackdelay(sprite, 2, 2);
					}
				}
				break;
			case 4:
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					if (actionstate == 5 && batistate != 0) {
						//攻击中不被打断
					} else {
						setbehurtface(sprite);
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						if (hitflystate == 0) {
							setbehurt(0);
							hurtstate = 4;
							this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
						} else if (hitflystate == 1) {
							actionIndex = 5;
							setbehurt(4);
							hurtstate = 5;
						}
						setattackdelay(sprite, 2, 2);
					}
				}
				break;
			case 5:
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					if (actionstate == 5 && batistate != 0) {
						//攻击中不被打断
					} else {
						setbehurtface(sprite);
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						if (hitflystate == 0) {
							setbehurt(0);
							hurtstate = 4;
							this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
						} else if (hitflystate == 1) {
							actionIndex = 5;
							setbehurt(5);
							hurtstate = 5;
						}
						setattackdelay(sprite, 2, 2);
					}
				}
				break;
			case 6:
				if (actionstate == 5 && batistate != 0) {
					//攻击中不被打断
				} else {
					setbehurtface(sprite);
					setAction((byte) 3, (byte) 0, (byte) 0, 0);
					if (hitflystate == 0) {
						setbehurt(0);
						hurtstate = 4;
						this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
					} else if (hitflystate == 1) {
						actionIndex = 5;
						setbehurt(6);
						hurtstate = 5;
					}
					setattackdelay(sprite, 2, 2);
				}
				break;
			case 7:
				if (actionstate == 5 && batistate != 0) {
					//攻击中不被打断
				} else {
					setbehurtface(sprite);
					setAction((byte) 3, (byte) 0, (byte) 0, 0);
					if (hitflystate == 0) {
						setbehurt(0);
						hurtstate = 4;
						this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
					} else if (hitflystate == 1) {
						actionIndex = 5;
						setbehurt(7);
						hurtstate = 5;
					}
					setattackdelay(sprite, 2, 2);
				}

				break;
			case 8:
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					if (actionstate == 5 && batistate != 0) {
						//攻击中不被打断
					} else {
						setbehurtface(sprite);
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						if (hitflystate == 0) {
							setbehurt(0);
							hurtstate = 4;
							this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
						} else if (hitflystate == 1) {
							actionIndex = 5;
							setbehurt(8);
							hurtstate = 5;
						}
						setattackdelay(sprite, 2, 2);
					}
				}
				break;
			case 9:
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					if (actionstate == 5 && batistate != 0) {
						//攻击中不被打断
					} else {
						setbehurtface(sprite);
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						if (hitflystate == 0) {
							setbehurt(0);
							hurtstate = 4;
							this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
						} else if (hitflystate == 1) {
							actionIndex = 5;
							setbehurt(9);
							hurtstate = 5;
						}
						setattackdelay(sprite, 2, 2);
					}
				}
				break;
			case 10:
				if (actionIndex == 6) {
					behurtstate = -3;
				} else {
					if (actionstate == 5 && batistate != 0) {
						//攻击中不被打断
					} else {
						setbehurtface(sprite);
						// Type 10 uses row 10 on the ground and row 1 in the air.
						if (spritey == 0) {
							setAction((byte) 3, (byte) 0, (byte) 0, 0);
							actionIndex += Util.getARandomInt(2);
							setbehurt(10);
							hurtstate = 4;
						} else {

							setAction((byte) 3, (byte) 0, (byte) 0, 0);
							actionIndex = 5;
							setbehurt(1);
							hurtstate = 5;
						}
						setattackdelay(sprite, 2, 2);
					}
				}
				break;
			case 11:
				if (actionIndex == 6) {
					behurtstate = -3;
				} else if (actionstate == 5 && batistate != 0) {
					//攻击中不被打断
				} else {
					setbehurtface(sprite);
					setAction((byte) 3, (byte) 0, (byte) 0, 0);
					if (hitflystate == 0) {
						setbehurt(0);
						hurtstate = 4;
						this.setMoveSpeed(xspeed, axspeed, 0, 0, zspeed, azspeed);
					} else if (hitflystate == 1) {
						actionIndex = 5;
						setbehurt(11);
						hurtstate = 5;
					}
					setattackdelay(sprite, 2, 2);

				}
				break;
			default:
				break;
		}

		if (isnianya) {
			// A hit flagged isnianya ignores defence.
			temphurt = appendhurt;
		} else {
			// For example 100 against defence 30 + 15 gives 55, and a heavy hit adds half, 55 + 27
			// = 82; the result is never below 1.
			temphurt = (short) (appendhurt - (fangyu[0] + fangyu[1]));
		}

		if (heavyhurt) {
			temphurt = temphurt + temphurt * 50 / 100;
		}

		if (temphurt < 1) {
			temphurt = 1;
		}

		if (behurtstate == 0) {
			lasthurt = temphurt;
			lastheavyhurt = heavyhurt;

			// During events hits still react but take no life and show no number.
			if (!canvas.mapm.isEventPlaying) {
				addShengming(-temphurt);// 扣除生命
				callHurtImage(temphurt, heavyhurt);
			}

			// A killing hit always turns into a flying reaction with the row for its type, so the
			// role lands, lies and dies through behurtProcess; rolem.changephase is then called.
			if (isNoLife()) {
				setbehurtface(sprite);
				switch (type0) {
					case -7:
					case 7:
					{
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(7);
						hurtstate = 5;
						break;
					}
					case -4:
					case -3:
					case 1: {
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(1);
						hurtstate = 5;
						break;
					}
					case 0: {
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(1);
						hurtstate = 5;
						break;
					}
					case 2: {
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(2);
						hurtstate = 5;
						break;
					}
					case 3: {
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(3);
						hurtstate = 5;
						break;
					}
					case 4: {
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(4);
						hurtstate = 5;
						break;
					}
					case 5: {
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(5);
						hurtstate = 5;
						break;
					}

					case 6: {
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(6);
						hurtstate = 5;
						break;
					}
					case 8: {
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(8);
						hurtstate = 5;
						break;
					}
					case 9:
					{
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(9);
						hurtstate = 5;
						break;
					}

					case 10:
					{
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(1);
						hurtstate = 5;
						break;
					}

					case 11:
					{
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(11);
						hurtstate = 5;
						break;
					}

					default:
						break;
				}
				canvas.rolem.changephase(this);
			}
		} else if (behurtstate == -2) {
			// Records the damage without applying it, for a later state 15.
			lasthurt = temphurt;
			lastheavyhurt = heavyhurt;
		}
		if (behurtstate == 0 || behurtstate == -2) {
			// Types 0 to 3 pick a random hit effect from rolem and type 4 uses effect 4, placed at
			// posdata x, y, z.
			switch (type1) {
				case 0: {
					//默认的血色
					canvas.rolem.callEffect(sprite, Util.getARandomInt(4), sprite.faceto, posdata[0], posdata[1], posdata[2]);
					break;
				}
				case 1: {
					canvas.rolem.callEffect(sprite, Util.getARandomInt(4), sprite.faceto, posdata[0], posdata[1], posdata[2]);
					break;
				}
				case 2: {
					canvas.rolem.callEffect(sprite, Util.getARandomInt(4), sprite.faceto, posdata[0], posdata[1], posdata[2]);
					break;
				}

				case 3: {
					canvas.rolem.callEffect(sprite, Util.getARandomInt(4), sprite.faceto, posdata[0], posdata[1], posdata[2]);
					break;
				}
				case 4: {
					canvas.rolem.callEffect(sprite, 4, sprite.faceto, posdata[0], posdata[1], posdata[2]);
					break;
				}

				default:
					break;
			}
		}

	}

	// 设置受伤方向
	private void setbehurtface(Sprite sprite) {
		// Faces the attacker, or for a flying object (type 5) its user; equal x leaves facing
		// unchanged, and other types do not turn the role.
		switch (sprite.spriteType) {
			case 0:
			case 1:
			case 2: {
				if (sprite.spritex < this.spritex) {
					faceto = -1;
				} else if (sprite.spritex > this.spritex) {
					faceto = 1;
				}

				break;
			}
			case 5: {// 按其所属角色的位置判断
				if (sprite.user.spritex < this.spritex) {
					faceto = -1;
				} else if (sprite.user.spritex > this.spritex) {
					faceto = 1;
				}
				break;
			}
		}
	}

	// 设置受伤时的移动
	public void setbehurt(int rdisindex) {
		// Reads one row of rolem.roledisdata {x speed, x accel, y speed, y accel, z speed, z
		// accel}; x is relative to facing, which behurt has usually pointed at the attacker, so a
		// negative x pushes the role away from it.
		tempx = canvas.rolem.roledisdata[rdisindex][0];
		tempax = canvas.rolem.roledisdata[rdisindex][1];
		tempy = canvas.rolem.roledisdata[rdisindex][2];
		tempay = canvas.rolem.roledisdata[rdisindex][3];
		tempz = canvas.rolem.roledisdata[rdisindex][4];
		tempaz = canvas.rolem.roledisdata[rdisindex][5];
		if (tempx < 0) {
			temphdir = -1;
			tempx = (short) (tempx * -1);
		} else if (tempx > 0) {
			temphdir = 1;
		} else {
			temphdir = 0;
		}
		temphdir = (byte) (temphdir * faceto);

		if (tempz < 0) {
			tempvdir = -1;
			tempz = (short) (tempz * -1);
		} else if (tempz > 0) {
			tempvdir = 1;
		} else {
			tempvdir = 0;
		}

		this.setMoveSpeed(tempx, tempax, tempy, tempay, tempz, tempaz);
		this.setMove(temphdir, tempvdir);
	}

	// 受伤处理
	private void behurtProcess() {
		// Hurt movement runs every tick before the state checks, so landing is seen on the tick it
		// happens.
		move();

		switch (hurtstate) {
			case 4:// 普通受伤
				// After ten quick hits (see addbehitcounter), an ordinary hit turns into a
				// knockback.
				if (behitcounter > 9) {
					// Too many hits in a row turn an ordinary stagger into a knockback with motion
					// row 1.
					setAction((byte) 3, (byte) 0, (byte) 0, 0);
					actionIndex = 5;
					setbehurt(1);
					hurtstate = 5;
				} else {
					if (this.isactionover) {
						setAction((byte) 0, (byte) 0, (byte) 0, 0);
					}
				}
				break;
			case 5:
				// While flying, the animation holds on its last frame by keeping frameDelay at 0
				// until the role lands.
				if (actionFrameindex == actions[actionsequence[actionIndex]].length / 2 - 1) {
					frameDelay = 0;
				}
				if (spritey == 0) {
					// Landing spawns effect 5 30 px ahead, switches to the lying animation 6 and
					// slides to a stop with x acceleration -2.
					canvas.rolem.callEffect(this, (byte) 5, (byte) -faceto, spritex + (faceto * 30), spritey, spritez);
					hurtstate = 6;
					actionIndex = 6;
					setMoveSpeed(xspeed, -2, 0, 0, 0, 0);

					actionFrameindex = 0;
					frameDelay = 0;
				}
				break;
			case 6:
				if (this.isactionover) {
					// After lying, the role either dies (death action, rolem.roledeadprocess and a
					// mission count by spritename) or stands up with the hit combo reset; the
					// player also gets 10 ticks of invincibility.
					if (isNoLife()) {
						setAction((byte) 4, (byte) 0, (byte) 0, 0);
						canvas.rolem.roledeadprocess(this);
						canvas.logic.checkmission(1, this.spritename, (short) 1);
					} else {
						behitcounter = 0;
						behitdelay = 0;
						setAction((byte) 0, (byte) 0, (byte) 0, 0);
						if (spriteType == 0) {
							wuditime = 10;
						}
					}
				}
				break;
		}

	}

	// 计算伤害
	public void getHurtDegree() {
		// Damage is total wugong scaled by the attack's percent plus a random bonus; for example
		// 80 + 40 at 150 percent gives 180 before the random part.
		appendhurt = (short) (wugong[0] + wugong[1]);// 伤害为武功
		appendhurt = (short) (appendhurt * attackhurtpercent / 100);// 伤害的百分比转换
		appendhurt += Util.getBRandomInt(6);// 附加随机伤害
		debuff = canvas.rolem.getrolestate(attackdebufindex);

		// A crit happens when a roll below 100 falls under total baoji, so baoji acts as a percent
		// chance.
		if (Util.getARandomInt(100) < baoji[0] + baoji[1]) {
			this.isheavyhurt = true;
		} else {
			this.isheavyhurt = false;
		}
	}

	// 设置属性
	public void setRoleAttribute(int[] basesmg, int[] smg, int[] basefal, int[] fal, int[] basefyu, int[] fyu, int[] basewugong, int[] wugong, int[] basebaoji, int[] baoji, byte[] speed) {
		// Array references are stored, not copied, so this role and the caller share the same stat
		// arrays and changes show in both.
		baseshengming = basesmg;
		shengming = smg;
		basefali = basefal;
		fali = fal;
		basefangyu = basefyu;
		fangyu = fyu;

		this.basewugong = basewugong;
		this.wugong = wugong;

		this.basebaoji = basebaoji;
		this.baoji = baoji;

		this.speed = speed;
	}

	// 设置基础数据
	public void setRoleBasedata(int[] data) {
		// 基础情况
		baseshengming[0] = data[0];
		// Input order is life, neili, wugong, defence, crit; slot 1 of each base array mirrors
		// slot 0, and the bonus slots start at 0.
		basefali[0] = data[1];
		basewugong[0] = data[2];
		basefangyu[0] = data[3];
		basebaoji[0] = data[4];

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
	}

	// 设置为指定角色一半的属性，最小为1
	public void setRoleHalfBasedata(Role role) {
		// 基础情况
		baseshengming[0] = (short) (role.baseshengming[0] >> 1);
		// Halving is done by shifting and then floored at 1, for example 201 becomes 100 and 1
		// becomes 1.
		basefali[0] = (short) (role.basefali[0] >> 1);
		basewugong[0] = (short) (role.basewugong[0] >> 1);
		basefangyu[0] = (short) (role.basefangyu[0] >> 1);
		basebaoji[0] = (short) (role.basebaoji[0] >> 1);
		baseshengming[0] = (short) ((baseshengming[0] < 1) ? 1 : baseshengming[0]);
		basefali[0] = (short) ((basefali[0] < 1) ? 1 : basefali[0]);
		basewugong[0] = (short) ((basewugong[0] < 1) ? 1 : basewugong[0]);
		basefangyu[0] = (short) ((basefangyu[0] < 1) ? 1 : basefangyu[0]);
		basebaoji[0] = (short) ((basebaoji[0] < 1) ? 1 : basebaoji[0]);
		baseshengming[1] = baseshengming[0];
		basefali[1] = basefali[0];
		basewugong[1] = basewugong[0];
		basefangyu[1] = basefangyu[0];
		basebaoji[1] = basebaoji[0];

		// Current values are halved from the source's current values, not its base values.
		shengming[0] = (short) (role.shengming[0] >> 1);
		fali[0] = (short) (role.fali[0] >> 1);
		wugong[0] = (short) (role.wugong[0] >> 1);
		fangyu[0] = (short) (role.fangyu[0] >> 1);
		baoji[0] = (short) (role.baoji[0] >> 1);

		shengming[0] = (short) ((shengming[0] < 1) ? 1 : shengming[0]);
		fali[0] = (short) ((fali[0] < 1) ? 1 : fali[0]);
		wugong[0] = (short) ((wugong[0] < 1) ? 1 : wugong[0]);
		fangyu[0] = (short) ((fangyu[0] < 1) ? 1 : fangyu[0]);
		baoji[0] = (short) ((baoji[0] < 1) ? 1 : baoji[0]);

		shengming[1] = 0;
		fali[1] = 0;
		wugong[1] = 0;
		fangyu[1] = 0;
		baoji[1] = 0;
	}

	// 在头顶显示文字气泡
	public void setHeadString(String string, int poptime) {
		byte i;
		for (i = 0; i < hpp.length; i++) {
			if (hpp[i].poptime < 1) {// 找到空闲的气泡
				// The y passed is the screen y of the head: depth minus height minus head height.
				hpp[i].setStringPopUp(string, poptime, 0, -1, spritex, spritez - spritey - roleh);
				// When the new bubble lies within 22 px of the slot before it, that earlier one is
				// pushed up; for example a new popy of 100 moves a previous 110 to 78.
				if (i > 0 && hpp[i].popy - hpp[i - 1].popy < 22) {
					hpp[i - 1].popy = (short) (hpp[i].popy - 22);// 与上一个气泡间距不足时，把上一个上移
				}
				break;
			}
		}
	}

	// 显示伤害数字
	private void callHurtImage(int hurt, boolean isheavyhurt) {
		for (int j = 0; j < hpp.length; j++) {
			// Uses the first free slot and no spacing rule; the number is dropped when all five
			// slots are busy.
			if (hpp[j].poptime < 1) {
				hpp[j].callNumber(hurt, 6, 0, -3, spritex, spritez - spritey - roleh, isheavyhurt);
				break;
			}
		}
	}

	// 设置生命
	public void addShengming(int smg) {
		// Negative values take life; the result is clamped to 0..baseshengming[0].
		shengming[0] += smg;
		shengming[0] = (shengming[0] < 0) ? 0 : shengming[0];
		shengming[0] = (shengming[0] > baseshengming[0]) ? baseshengming[0] : shengming[0];
	}

	// 设置内力
	public void addFali(int fal) {
		// Same clamp as addShengming, against basefali[0].
		fali[0] += fal;
		fali[0] = (fali[0] < 0) ? 0 : fali[0];
		fali[0] = (fali[0] > basefali[0]) ? basefali[0] : fali[0];
	}


	// 在当前帧触发特效或飞行物
	public void getEFC(byte effindex) {
		// A negative index means no effect; each row holds [0] kind, [2] frame and [3] delay tick,
		// and [11] for flying objects picks self (0) or actonrole (1).
		if (effindex > -1) {

			int i;
			for (i = 0; i < effectdata[effindex].length; i++) {

				// Matching both frame and delay fires a row once per pass through that frame, as
				// long as this runs once per tick.
				if (effectdata[effindex][i][2] == actionFrameindex) {
					if (effectdata[effindex][i][3] == frameDelay) {

						switch (effectdata[effindex][i][0]) {
							case 0: {
								canvas.rolem.callEffect(this, this, effectdata[effindex][i]);
								break;
							}
							case 1: {
								if (effectdata[effindex][i][11] == 0) {
									canvas.rolem.callFlyObj(this, this, effectdata[effindex][i]);
								} else if (effectdata[effindex][i][11] == 1) {
									canvas.rolem.callFlyObj(this, actonrole, effectdata[effindex][i]);
								}
								break;
							}
						}

					}
				}
			}
		}
	}

	// 攻击冷却计时
	private void attackcdprocess() {
		int j;
		for (j = 0; j < attackcd.length; j++) {
			if (attackcd[j] > 0) {
				attackcd[j]--;
			}
		}
	}

	// 设置精灵的状态
	public void setrolestate(byte state) {
		// A dead role receives no status, and any status it had is cleared.
		if (isNoLife()) {
			clearstate();
		} else {
			switch (state) {
				case -1:// 无状态
					break;
				case 0:// 中毒
				{
					// Setting a status sets its bit and restarts its timer from rolem.statetime.
					rolestate |= 1 << state;
					statecounter[state] = canvas.rolem.statetime[state];
					if (spriteType == 0) {
						setHeadString("中毒", 10);
					}
					break;
				}
				case 1:// 减速
				{
					rolestate |= 1 << state;
					statecounter[state] = canvas.rolem.statetime[state];
					// Slow only changes the current speed while walking; setAction(1) applies it
					// on the next walk.
					if (actionstate == 1) {
						xspeed = (short) (xspeed * 50 / 100);
						zspeed = (short) (zspeed * 50 / 100);
					}
					// The text for poison, slow and stun is shown only on the player; the later
					// statuses show it on everyone.
					if (spriteType == 0) {
						setHeadString("减速", 10);
					}
					break;
				}
				case 2:// 眩晕
				{
					rolestate |= 1 << state;
					statecounter[state] = canvas.rolem.statetime[state];

					// Stun puts the AI into type 7, which rolestateprocess keeps pinned until it
					// wears off.
					this.aiType = 7;
					this.aiLoop = 0;
					if (this.spriteType == 0) {
						this.setHeadString("眩晕", 10);
					}
					break;
				}
				case 3:// 反向
				{
					rolestate |= 1 << state;
					statecounter[state] = canvas.rolem.statetime[state];
					this.setHeadString("反向", 10);
					break;
				}
				case 4:// 封技
				{
					rolestate |= 1 << state;
					statecounter[state] = canvas.rolem.statetime[state];
					this.setHeadString("封技", 10);
					break;
				}
				case 5:// 攻击上升
				{
					// The bonus is added only when the status is not active yet, so a repeat just
					// refreshes the timer; for example wugong 80 gives a bonus of 40.
					if ((rolestate & 32) == 0) {
						wugong[1] = (wugong[0] >> 1);
					}
					rolestate |= 1 << state;
					statecounter[state] = canvas.rolem.statetime[state];
					this.setHeadString("攻击上升", 10);
					break;
				}
				case 6:// 防御上升
				{
					if ((rolestate & 64) == 0) {
						fangyu[1] = (fangyu[0] >> 1);
					}
					rolestate |= 1 << state;
					statecounter[state] = canvas.rolem.statetime[state];
					this.setHeadString("防御上升", 10);
					break;
				}
				case 7:// 移动加速
				{
					// The +4 / +2 speed bonus is applied once and taken back when the status ends
					// or is cleared.
					if ((rolestate & 128) == 0) {
						speed[0] += 4;
						speed[1] += 2;
						if (actionstate == 1) {
							this.setMoveSpeed(speed[0], 0, 0, 0, speed[1], 0);
						}
					}
					rolestate |= 1 << state;
					statecounter[state] = canvas.rolem.statetime[state];
					this.setHeadString("移动加速", 10);
					break;
				}
				case 8:// 内力无限
				{
					rolestate |= 1 << state;
					statecounter[state] = canvas.rolem.statetime[state];
					// Fills inner power to the copy of its base value.
					fali[0] = basefali[1];
					setHeadString("内力无限", 10);
					break;
				}
				case 9:// 冰冻//无法攻击
				{
					rolestate |= 1 << state;
					statecounter[state] = canvas.rolem.statetime[state];

					break;
				}
				default:
					break;
			}
		}

	}

	// 清除精灵的所有状态
	public void clearstate() {
		// The speed bonus is undone before the bits are wiped, since afterwards the bit is gone.
		if ((rolestate & 128) != 0) {
			speed[0] -= 4;
			speed[1] -= 2;
		}
		rolestate = 0;
		wugong[1] = 0;
		fangyu[1] = 0;
	}

	// 精灵状态处理
	public void rolestateprocess() {
		if (isNoLife()) {
			clearstate();
		} else {
			if ((rolestate & 1) != 0)// 中毒
			{
				// Each active status counts down by one per call and its bit is toggled off at
				// zero.
				statecounter[0]--;
				if (statecounter[0] == 0) {
					rolestate ^= 1;
				}
				// Poison deals 20 whenever the counter is a multiple of 10, including the tick it
				// reaches 0; a timer of 50 deals 5 x 20 = 100.
				if (statecounter[0] % 10 == 0) {
					temphurt = 20;// 中毒伤害为20
					addShengming(-temphurt);
					callHurtImage(temphurt, false);
					if (isNoLife()) {

						rolestate = 0;
						// A poison kill throws the role into the flying hurt state so it dies
						// through behurtProcess.
						setAction((byte) 3, (byte) 0, (byte) 0, 0);
						actionIndex = 5;
						setbehurt(1);
						hurtstate = 5;
					}
				}
			}
			if ((rolestate & 2) != 0)// 减速
			{
				statecounter[1]--;
				if (statecounter[1] == 0) {
					rolestate ^= 2;
					// When slow ends, walking speed is restored at once.
					if (actionstate == 1) {
						this.setMoveSpeed(speed[0], 0, 0, 0, speed[1], 0);
					}
				}
			}
			if ((rolestate & 4) != 0)// 眩晕
			{
				// While stunned the AI loop is held at 0 every tick.
				this.aiLoop = (byte) 0;
				statecounter[2]--;
				if (statecounter[2] == 0) {
					rolestate ^= 4;
					aiType = 0;
				}
			}
			if ((rolestate & 8) != 0)// 反向
			{
				statecounter[3]--;
				if (statecounter[3] == 0) {
					rolestate ^= 8;
					// When reverse ends, rolem.KeyHold is called with this role.
					canvas.rolem.KeyHold(this);
				}

			}
			if ((rolestate & 32) != 0)// 攻击上升
			{
				statecounter[5]--;
				if (statecounter[5] == 0) {
					rolestate ^= 32;
					wugong[1] = 0;
				}

			}
			if ((rolestate & 64) != 0)// 防御上升
			{
				statecounter[6]--;
				if (statecounter[6] == 0) {
					rolestate ^= 64;
					fangyu[1] = 0;
				}

			}

			if ((rolestate & 16) != 0)// 封技
			{
				statecounter[4]--;
				if (statecounter[4] == 0) {
					rolestate ^= 16;
				}
			}
			if ((rolestate & 128) != 0)// 移动加速
			{
				statecounter[7]--;
				if (statecounter[7] == 0) {
					rolestate ^= 128;
					speed[0] -= 4;
					speed[1] -= 2;
				}
			}
			if ((rolestate & 256) != 0)// 内力无限
			{
				statecounter[8]--;
				if (statecounter[8] == 0) {
					rolestate ^= 256;
				}

			}
			if ((rolestate & 512) != 0)// 冰冻
			{
				statecounter[9]--;
				if (statecounter[9] == 0) {
					rolestate ^= 512;
				}

			}
		}

	}

	// 判断生命值
	public boolean isNoLife() {
		// Only slot 0 counts; the bonus slot is ignored.
		return shengming[0] < 1;
	}

	// 绘制阴影
	public void drawshadow() {

		// Shadow ellipse 10 px tall at the feet, using entries 0 and 2 of collision area 1 as its
		// left edge and width.
		short[] collided = getCollidedArea((byte) 1);
		canvas.fillArc(SHADOWCOLOR, collided[0], spritez - 5, collided[2], 10, 0, 360);
	}

	// 设置阶段
	public void setphase(byte p) {
		this.phase = p;
		// The phase selects basedata[15 + phase] as the hit-fly mode, and the AI is reset for the
		// new phase.
		hitflystate = this.basedata[15 + phase];
		this.initAi();// 初始化有关怪物的AI的相关初始化
	}

	// 设置攻击延迟
	private void setattackdelay(Sprite sprite, int adelay, int sdelay) {
		// adelay pauses this role and sdelay pauses the attacker; process skips hurt and attack
		// handling while it is nonzero.
		attackdelay = (byte) adelay;
		sprite.attackdelay = (byte) sdelay;
	}

	// 检查攻击信息，记录对同一目标的命中次数
	public boolean checkHitInfo(Role role) {
		// Targets are matched by spriteType and spriteboxindex; with attackhitnum 2, the first two
		// calls return true and the third false, and with 0 a record is added and the call returns
		// false.
		boolean result = false;
		byte[] hdata = new byte[3];
		hdata[0] = role.spriteType;
		hdata[1] = role.spriteboxindex;

		int i;
		for (i = 0; i < hitInfo.length; i++) {
			byte[] hin = (byte[]) hitInfo.elementAt(i);
			if (hdata[0] == hin[0] && hdata[1] == hin[1]) {
				if (hin[2] < attackhitnum) {
					result = true;
					hin[2]++;
					hitInfo.setElementAt(hin, i);
				}
				return result;
			}
		}

		if (hdata[2] < attackhitnum) {
			result = true;
			hdata[2]++;
			hitInfo.addElement(hdata);
		} else {
			hitInfo.addElement(hdata);
		}
		return result;
	}

	// 让攻击信息清除
	public void clearHitInfo() {
		// Called for each new segment from setattack.
		hitInfo.removeAllElements();
	}

	// 检查掉落信息
	public boolean checkdroppositioninfo(byte index) {
		// True while bit index is still clear; indexes 0 to 15 fit the short.
		return (droppositioninfo & 1 << index) == 0;
	}

	// 设置掉落信息
	public void setdroppositioninfo(byte index) {
		droppositioninfo |= 1 << index;
	}

	// 设置展示的面部
	public void showface(byte index) {
		// Facing left uses the mirrored face set at index + 8, and the face is drawn 35 px out on
		// the facing side for 10 ticks.
		faceindex = index;
		showfacetime = 10;
		faceframeindex = 0;
		facedelay = 0;
		this.showfacex = spritex;
		if (faceto == -1) {
			faceindex += 8;
			showfacex -= 35;
		} else {
			showfacex += 35;
		}

		showfacey = (short) (spritez - roleh + 10);
	}

	// 绘制脸
	public void drawface() {
		if (showfacetime > 0) {
			canvas.rolem.drawface(faceindex, faceframeindex, showfacex, showfacey);
			facedelay++;
			// faceactions rows hold {frame, delay} pairs; after the last pair the index steps back
			// so the last frame stays up.
			if (facedelay == canvas.faceactions[faceindex][faceframeindex * 2 + 1]) {
				facedelay = 0;
				faceframeindex++;
				if (faceframeindex * 2 == canvas.faceactions[faceindex].length) {
					faceframeindex--;
				}
			}
			showfacetime--;
		}
	}

	// 增加被打计数，连续被打过多时短暂无敌
	public void addbehitcounter() {
		// Each hit within 30 ticks of the last one adds to the combo; at 10 it stays capped and
		// gives 30 ticks of invincibility, and process clears it after 30 quiet ticks.
		behitcounter++;
		if (behitcounter > 9) {
			behitcounter = 10;
			wuditime = 30;
		}
		behitdelay = 30;
	}

}
