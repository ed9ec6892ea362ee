/*
 * Collects the game's shared compile-time constants: screen and portrait sizes, key bit masks,
 * Sprite transform and Graphics anchor codes, and numeric codes for states, attack types, items,
 * weapons and achievements. It declares no methods. Classes implement it, as HeadPopUp and Logo
 * do, so they can use the constants unqualified. Every field is implicitly public static final, so
 * readers compile the values in directly. Within the Chinese-named groups many values repeat under
 * different names, so a value only means something alongside the code that reads it.
 */
package src;

import javax.microedition.lcdui.game.Sprite;

public interface GameData {

	/** screen width */
	static final short WIDTH = 320;
	/**
	 * screen height
	 */
	static final short HEIGHT = 240;

	/**
	 * Each direction mask ORs a GAME_KEY direction bit with a digit bit, so ANDing with either bit
	 * gives nonzero: KeyUp 4100 = 4096 | GAME_KEY_2 (4); KeyLeft 16400 = 16384 | GAME_KEY_4 (16);
	 * KeyDown 8448 = 8192 | GAME_KEY_8 (256); KeyRight 32832 = 32768 | GAME_KEY_6 (64).
	 */
	static final int KeyUp = 4100;
	static final int KeyLeft = 16400;
	static final int KeyDown = 8448;
	static final int KeyRight = 32832;
	/**
	 * KeyOK has the same value as GAME_KEY_A, and KeyCancel has the same value as GAME_KEY_B.
	 */
	static final int KeyOK = 65536;
	/**
	 * KeyFire 262176 = GAME_KEY_C (262144) | GAME_KEY_5 (32).
	 */
	static final int KeyFire = 262176;
	static final int KeyCancel = 131072;
	/**
	 * The pause masks reuse the OK and Cancel values, so a test on KeyPause1 also matches KeyOK.
	 */
	static final int KeyPause1 = 65536;
	static final int KeyPause2 = 131072;

	/**
	 * the width of the portrait
	 */

	static final short TOUXIANGW = 45;

	/**
	 * the height of the portrait
	 */
	static final short TOUXIANGH = 32;

	static final byte playerw = 22;
	static final byte playerh = 22;

	/**
	 * In two's complement, -1 has every bit set, so ANDing it with any nonzero key mask gives
	 * nonzero.
	 */
	static final int GAME_KEY_ANY = -1;
	/**
	 * The direction, star, pound and soft-key codes are separate single bits, so they can be ORed
	 * into one mask and tested one at a time.
	 */
	static final int GAME_KEY_UP = 4096;
	static final int GAME_KEY_RIGHT = 32768;
	static final int GAME_KEY_DOWN = 8192;
	static final int GAME_KEY_LEFT = 16384;
	static final int GAME_KEY_STAR = 2048;
	static final int GAME_KEY_POUND = 1024;
	/**
	 * GAME_KEY_SHARP is an alias of GAME_KEY_POUND; both are 1024.
	 */
	static final int GAME_KEY_SHARP = 1024;
	static final int GAME_KEY_A = 65536;
	static final int GAME_KEY_B = 131072;
	static final int GAME_KEY_SEND = 524288;

	/**
	 * The leading zeros make these octal literals, each a single bit: 01 = 1, 010 = 8, 0100 = 64,
	 * 01000 = 512, and GAME_KEY_C 01000000 = 262144. Rewriting them as decimal without converting
	 * would change the masks.
	 */
	static final int GAME_KEY_0 = 01;
	static final int GAME_KEY_1 = 02;
	static final int GAME_KEY_2 = 04;
	static final int GAME_KEY_3 = 010;
	static final int GAME_KEY_4 = 020;
	static final int GAME_KEY_5 = 040;
	static final int GAME_KEY_6 = 0100;
	static final int GAME_KEY_7 = 0200;
	static final int GAME_KEY_8 = 0400;
	static final int GAME_KEY_9 = 01000;
	static final int GAME_KEY_C = 01000000;

	/**
	 * The int Sprite constants can be assigned to byte without a cast only because each is a
	 * compile-time constant that fits in a byte.
	 */
	static final byte TRANS_NONE = Sprite.TRANS_NONE;
	static final byte TRANS_ROT90 = Sprite.TRANS_ROT90;
	static final byte TRANS_ROT180 = Sprite.TRANS_ROT180;
	static final byte TRANS_ROT270 = Sprite.TRANS_ROT270;
	static final byte TRANS_MIRROR = Sprite.TRANS_MIRROR;

	static final byte TRANS_MIRROR_ROT180 = Sprite.TRANS_MIRROR_ROT180;
	static final byte TRANS_MIRROR_ROT270 = Sprite.TRANS_MIRROR_ROT270;
	static final byte TRANS_MIRROR_ROT90 = Sprite.TRANS_MIRROR_ROT90;

	/**
	 * These are combinations of the Graphics anchor bits LEFT 4, HCENTER 1, RIGHT 8, VCENTER 2,
	 * TOP 16 and BOTTOM 32. For example, HB = HCENTER | BOTTOM = 33 and RT = RIGHT | TOP = 24.
	 */
	public static final int LV = 6, LT = 20, LB = 36, HV = 3, HT = 17, HB = 33, RV = 10, RT = 24, RB = 40;

	/**
	 * justicetype 水平出屏消失
	 */
	public static final byte 水平出屏消失 = 0;
	/**
	 * justicetype 竖直出屏消失
	 */
	public static final byte 纵向到边界消失 = 1;
	/**
	 * justicetype 随机
	 */
	public static final byte 屏幕内随机 = 1;

	/**
	 * Monster state
	 */
	public static final byte 正常 = 8;
	/**
	 * Monster state
	 */
	public static final byte 减速 = 1;

	// 属性
	public static final byte ACTS_CLOSED = 8, ACTS_OPENED = 9, ALIVESTATE_LIVE = 1;

	/**
	 * the alive state of Character
	 */
	public static final byte ALIVESTATE_DEAD = 0;

	/**
	 * other livestate of character
	 */
	public static final byte 同伴 = 10;

	public static final byte NPC = 6;

	/**
	 * the short value's max
	 */
	public static final short SHENGMINGMAX = 30000, GONGJIMAX = 30000, FALIMAX = 30000;
	/**
	 * the BOSS life bar size
	 */
	public static final short BOSSLIFEW = 120, BOSSLIFEH = 12;

	/**
	 * facing directions
	 */
	public static final byte FACE_UP = 0, FACE_DOWN = 1, FACE_LEFT = 2, FACE_RIGHT = 3;

	/**
	 * The cast is needed because short arithmetic yields int. LIFERECTW stays tied to the
	 * portrait: 45 - 10 = 35.
	 */
	public static final short LIFERECTW = (short) (TOUXIANGW - 10), LIFERECTH = 5;
	public static final int SHADOWCOLOR = 0x3D3D3D;
	/**
	 * the width of a Chinese character
	 */
	static final int FONTW_CHT = 16;

	/**
	 * the height of a Chinese character
	 */
	static final int FONTH_CHT = 22;

	/**
	 * hurt states
	 */
	public static final byte HURTSTATE_HURT = 4, HURTSTATE_FLY = 5, HURTSTATE_DOWN = 6, HURTSTATE_DIE = 7,
			HURTSTATE_CATCH = 8, HURTSTATE_CATCHFLY = 9;

	/**
	 * attack types
	 */
	public static final byte ATTACKTYPE_HITBACK = 0, ATTACKTYPE_FLY = 1, ATTACKTYPE_LONGFLY = 2, ATTACKTYPE_NEARFLY = 3,
			ATTACKTYPE_HIGHFLY = 4, ATTACKTYPE_LOWFLY = 5, ATTACKTYPE_DOWN = 6, ATTACKTYPE_HITUP = 7,
			ATTACKTYPE_FLYUP = 8, ATTACKTYPE_FLYBACK = 9, ATTACKTYPE_HITLONGBACK = 10, ATTACKTYPE_BIGLONGFLY = 11;

	/**
	 * action states
	 */
	public static final byte ACTS_STAND = 0, ACTS_WALK = 1, ACTS_DEFENCE = 2, ACTS_BEHURT = 3, ACTS_DEATH = 4,
			ACTS_ATTACK = 5, ACTS_OUT = 6, ACTS_IN = 7;

	/**
	 * 层类
	 */
	public static final byte EFFTYPE_EFFECT = 0, EFFTYPE_FLYOBJ = 1;

	/**
	 * game states
	 */
	public static final byte GAMESTATE_LOGO = 0, GAMESTATE_MENU = 1, GAMESTATE_VILLAGE = 2, GAMESTATE_FIGHT = 3,
			GAMESTATE_PAUSE = 4, GAMESTATE_LOADING = 5, GAMESTATE_TALK = 6, GAMESTATE_UI = 7, GAMESTATE_MINIMAP = 8,
			GAMESTATE_MUSIC = 9, GAMESTATE_CALL = 10, GAMESTATE_ASIDE = 11, GAMESTATE_WHOLEMAP = 12,
			GAMESTATE_MINIGAME0 = 13, GAMESTATE_MINIGAME1 = 14, GAMESTATE_MINIGAME2 = 15, GAMESTATE_BOSSDEATH = 16,
			GAMESTATE_SMS = 17, GAMESTATE_QQ = 18;

	/**
	 * The COLLIDE_ direction values are distinct bits, so they can be ORed into one mask. The
	 * COLLIDETYPE_ codes reuse 0 and 1 as a separate set of codes.
	 */
	public static final byte COLLIDETYPE_ATTACK = 0, COLLIDETYPE_BEATTACK = 1,
			COLLIDE_UP = 1, COLLIDE_DOWN = 2, COLLIDE_LEFT = 4, COLLIDE_RIGHT = 8;

	/**
	 * move directions
	 */
	public static final byte DIR_NOMOVE = 0, DIR_LEFT = -1, DIR_RIGHT = 1, DIR_UP = -1, DIR_DOWN = 1;

	// 道具使用状态
	public static final byte W攻 = 0, W防 = 1, W暴 = 2, W生命 = 3, W内力 = 4, W致命 = 5, W普攻 = 6, W特攻 = 7, W中毒 = 8, W击晕 = 9,
			W减速 = 10, W强攻 = 11, W吸血 = 12, W吸收内力 = 13, W财富 = 14, W幸运 = 15, W移动加速 = 16, W内力无限 = 17;

	// 武器\铸造武器类型
	public static final byte 武器 = 3, 铸造秘籍 = 1, 锻造武器 = 0;

	// 道具种类
	public static final byte 道具 = 7;

	// 成就种类
	public static final byte 达成成就 = 2, 效果 = 0x18, 武器秘籍 = 0x08, 武器收集 = 0x09;

	// 按键状态
	public static final byte 圆盘 = 12, 方向键 = 13;
	/**
	 * Within this group, 攻击强化 and 攻击按下 are both 0x0b, and 无敌 and 按下 are both 9.
	 */
	public static final byte 圆盘上按下 = 14, 圆盘下按下 = 15, 圆盘左按下 = 16, 圆盘右按下 = 17, 攻击强化 = 0x0b, 防御强化 = 0x0C,
			攻击正常 = 0x0a, 攻击按下 = 0x0b, 无敌 = 0x09, 按下 = 9, 攻击特效1 = 18, 攻击特效2 = 19, 对话1 = 20, 对话2 = 21,
			圆环 = 22;

	// 武器代表名指针
	public static final byte 龙渊 = 0x04, 绕背 = 0x0C, 大剑 = 0x01, 胜鲁智深 = 0x0C, 大富豪 = 0x0C, 胜陆谦 = 0x0E, 胜蔡京 = 0x10,
			胜李应 = 0x0f, 胜林冲 = 0x0b, 胜蔡香 = 0x0d, 淬毒隋刃 = 0x0c, 林冲 = 8, 陆谦 = 11, 蔡京 = 12, 鲁智深 = 7, 白虎牙 = 0x0b,
			青龙湛卢 = 0x0f, 朱雀虹 = 0x0a, 野猪 = 13, 扫地僧 = 13, 藏剑者 = 9, 蔡香 = 9, 千人斩 = 0x0f,
			百人斩 = 0x0e, 李应 = 10, 虎啸 = 5, 赤炎 = 6, 天朝威武 = 7, 青龙吟 = 9, 鬼神白虎牙 = 18, 真武巨阙 = 19;

	// 游戏状态
	public static final byte 游戏时间 = 0;
	/**
	 * Hex and decimal literals are mixed here. For example, 中陆谦 = 50 is 0x32, which falls between
	 * 高李应 0x31 and 高陆谦 0x33.
	 */
	public static final byte 杀敌数 = 0x0a, 专家 = 0x08, 初宋兵车 = 0x10, 宋兵 = 1, 中宋兵 = 14, 中宋兵车 = 17, 高宋兵 = 0x0f,
			高宋兵车 = 0x12, 宋兵车头 = 19, 小有名气 = 1, 初山贼车 = 0x16, 山贼 = 2, 中山贼 = 0x14, 中山贼车 = 0x17, 高山贼 = 0x15,
			高山贼车 = 0x18, 山贼头 = 25, 小兵 = 2, 初爆弹车 = 0x1c, 爆弹兵 = 3, 中爆弹兵 = 0x1a, 中爆弹车 = 0x1d, 高爆弹兵 = 0x1b,
			高爆弹车 = 0x1e, 初菜农车 = 0x21, 菜农 = 4, 中菜农 = 0x1f, 中菜农车 = 0x22, 高菜农 = 0x20, 高菜农车 = 0x23, 重甲兵 = 5,
			重甲兵头 = 38, 中重甲兵 = 0x24, 高重甲兵 = 0x25, 女忍者 = 6, 中女忍者 = 0x27, 高女忍者 = 0x28, 女忍者头 = 41,
			高鲁智深 = 0x2b, 中鲁智深 = 0x2a, 中林冲 = 0x2c, 高林冲 = 0x2d, 中李应 = 0x30, 高李应 = 0x31, 中陆谦 = 50, 高陆谦 = 0x33,
			中蔡香 = 0x2e, 高蔡香 = 0x2f, 高蔡京 = 0x35, 中蔡京 = 0x34, 中野猪 = 0x36, 高野猪 = 0x37;

	// 动作
	public static final byte 静止 = 7, 横先靠近 = 0x08, 横先远离 = 0x0a, 纵先靠近 = 0x09, 纵先远离 = 0x0b, 标志 = 5;

	// 道具
	public static final byte 云南白药 = 0, 华佗仙丹 = 5, 过期华佗仙丹 = 2, 御用华佗仙丹 = 8, 天山雪莲 = 6, 过期天山雪莲 = 3,
			御用天山雪莲 = 9, 千年人参 = 7, 过期千年人参 = 4, 御用千年人参 = 10, 信封 = 40, 剑谱 = 34, 剑谱红 = 39, 剑谱绿 = 35,
			剑谱蓝 = 36, 剑谱紫 = 37, 剑谱橙 = 38, 元宝 = 33, 元宝1 = 41, 元宝2 = 42, 元宝3 = 43, 元宝4 = 44, 元宝5 = 45, 元宝6 = 46;

	// 成就人物
	public static final byte 剑客 = 3, 剑师 = 4, 剑帝 = 5, 剑宗达人 = 6, 万人之上 = 0x10, 喝酒等级 = 0x13, 小有积蓄 = 0x0a, 富可敌国 = 0x0d,
			勇者 = 18, 钻石 = 0x18, 玉石 = 0x16, 珍珠 = 0x15, 白金 = 0x14, 黑龙 = 20, 灭黑龙 = 21, 动作达人 = 0x18,
			水浒无双 = 2, 无双 = 0, 最大生命 = 3, 小康水平 = 11, 最大防御 = 6, 最大攻击 = 5, 尊贵玩家 = 0x16,
			宅神 = 0x17, 龙无双 = 0x17, 朱雀赤霄 = 0x10, 战神 = 0x13, 赌神 = 0x1b, 酒神 = 0x1a, 菜神 = 0x19,
			霸王之血 = 0x1f, 朱雀之羽 = 0x1d, 玄武护符 = 0x1a, 青龙玉佩 = 0x1c, 昊天黄龙 = 0x16, 白虎之怒 = 0x1b, 战士 = 0x11,
			英雄诞生 = 0x1d, 武斗等级 = 0x15, 渐入佳境 = 0x14, 感谢支持 = 0x15, 武斗牌 = 0x20,
			黄金扫地僧 = 14, 高速移动 = 13, 邪念 = 0x11, 狡诈之心 = 0x1e, 天下无敌 = 0x1c,
			真龙无双 = 0x18, 赌博等级 = 0x14, 破铁 = 0, 眩晕 = 2,
			玄铁 = 2, 玄武破 = 8, 神仙酒 = 1, 中毒 = 0, 铜 = 15, 铁 = 16, 钢 = 17, 银 = 18, 金 = 19, 水晶 = 23, 陨星 = 25,
			新手上路 = 0, 最大内力 = 4, 最大暴击 = 7, 无限内力 = 14, 最高金钱 = 17, 偷菜等级 = 18;

	/**
	 * Most of these names share the values 0 to 9 (原地 is 23), so the field name chosen at each use
	 * is what tells them apart.
	 */
	public static final byte 主人 = 0, 玩家 = 0, 头目 = 1, 属性 = 0, 初始 = 0, 作用者位置 = 0, 作用者 = 1, 玩家位置 = 2,
			任务 = 1, 主线任务 = 1, 支线任务 = 2, 完成支线 = 3, 地图 = 2, 反向 = 3, 巨岩 = 3, 宠物 = 4, 封技 = 4, 系统 = 4,
			攻击1 = 1, 攻击2 = 2, 攻击3 = 3, 攻击4 = 4, 攻击5 = 5, 攻击6 = 6, 攻升 = 5, 防升 = 6, 特效 = 5, 攻击图标 = 6,
			对话图标 = 7, 加速 = 7, 很多 = 7, 内力 = 8, 箱子 = 8, 出口 = 9, 反击 = 13, 原地 = 23;
}
