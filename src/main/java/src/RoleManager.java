package src;

import javax.microedition.lcdui.Image;

/**
 * Holds shared role, enemy, effect and map object state. Every field except result is
 * package-private, so any class in package src may change it directly.
 */
public class RoleManager implements GameData {  
    private int[] result;  
    int[] currentKeyList;  
    /**
     * Each blank final field like this one must be assigned exactly once in every constructor.
     * Only the array reference is fixed; its elements stay writable.
     */
    final int[][] keyList;  
    final byte[][] actionsequnceList;  
    final short[] skilldata;  
    final byte[][] roledisdata;  
    final short[][] effpos;  
    final byte[] effactionsequnce;  
    final byte[][][] imgdata;  
    final byte[][] roleactionsequnce;  
    final byte[][][] aidata;  
    final short[][][] aiattackdata;  
    final int[] xtcolor;  
    final int[] xtheight;  
    final byte[][] RPGimgdata;  
    final byte[][] RPGNpcbasedata;  
    final byte[] RPGroleactionsequnce;  
    byte[] currentrolenames;  
    Image[][] currentroleimages;  
    short[][] currentrolemodules;  
    short[][] currentroleattdata;  
    short[][] currentrolebeattdata;  
    short[][][] currentroleframes;  
    byte[][][] currentroleactions;  
    int batterNum;  
    int dx;  
    int dy;  
    int dz;  
    /**
     * As a byte, this cap can be at most 127.
     */
    final byte ENEMYMAXNUM;  
    byte currentenemynum;  
    byte[] currentenemylist;  
    byte[] currentbosslist;  
    byte currentstonestate;  
    byte[] mapenemylistindex;  
    byte[] mapstonestate;  
    short[] feizhuapos;  
    short[] zhuangpuoposx;  
    byte zhaunframe;  
      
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
    byte droppositionindex;  
    byte showstate;  
    byte jianpuname;  
    /**
     * These byte counters wrap from 127 to -128 if incremented past range, so each must be reset
     * or bounded before then.
     */
    byte upKeyChickCounter;  
    byte leftKeyChickCounter;  
    byte rightKeyChickCounter;  
    byte downKeyChickCounter;  
    byte chickTime;  
    byte zhuanframeindex;  
    byte shuziframe;  
    RPGNPC[] RPGnpcbox;  
    RPGRole RPGplayerbox;  
    Image[] playerimages;  
    Image[] weaponimages;  
    byte[][] flushlist;  
    byte[] currentflushlist;  
    byte actionsequncelevel;  
    byte actionsequnceindex;  
    /**
     * Short timers hold at most 32767 before wrapping negative.
     */
    short flushtime;  
    short flushtotal;  
    boolean isflushEnemy;  
    final String[] rolename;  
    final short[] statetime;  
    byte poptime;  
    byte createcurrentindex;  
    byte showtime;  
    byte wushangstate;  
    byte keyframedelay;  
    byte keyactionindex;  
    byte keyactionframeindex;  
    int showbosslifeindex;  
    byte jianpushowtime;  
    boolean isdoorlocked;  
    int attack_zarea;  
      
    boolean isshowcommand;  
    boolean isshowjianpu;  
    boolean isshowKeyinfight;  
  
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
  
    byte[][][][] allroleattDatas;  
    byte[][][][] allroleeffDatas;  
    final byte BOSSNUM;  
    final byte ENEMYNUM;  
    final byte EFFNUM;  
    final byte ITEMNUM;  
    /**
     * Nothing from java.util is imported, so Vector resolves to a type in package src.
     */
    Vector vec_spritebox;  
}
