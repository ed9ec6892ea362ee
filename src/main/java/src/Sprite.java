/*
 * Holds one animated game object: shared image, module, frame, action and collision tables set
 * through setSprite, plus position, speeds, facing and its place in an action sequence. drawSprite
 * paints the current frame through the canvas and then advances timing, raising isactionover when
 * the last frame of an action has run its delay. Collision rectangles come from the same frame the
 * animation points at and are moved into the drawing's screen space. setSprite and
 * setactionsequence must both run before drawing or collision lookups, since those index the
 * arrays directly.
 */
package src;

import javax.microedition.lcdui.Image;

public class Sprite implements GameData {

    
    GameCanvas canvas;            //游戏全局界面

    byte layerid;                    //精灵所属的颜色层

    Image[] images;                //图片集
    /**
     * Five shorts per module: an index into images, then four values passed on to drawModule.
     */
    short[] modules;                //模块组

    byte alivestate;                //生命状态: 0为没给出(或者死亡),1为生存（最终要取决于动作要不要恢谴）

    short spritex;            //颜色层坐标
    short spritey;            //颜色层坐标
    short spritez;            //颜色层坐标
    byte spritePRI;
    boolean isdrawsprite;                    //经过把手 有不没人的情况
    short xspeed;            //左右移动速度
    short axspeed;            //左右移动加速度
    short yspeed;            //前后移动速度
    short ayspeed;            //前后移动加速度
    short zspeed;            //上下跳跃速度
    short azspeed;            //上下跳跃加速度

    short[] attrectdata;                    //所有攻击矩形区域  x,y,z,width,height
    short[] beattrectdata;                //所有被击矩形区域

    byte actionstate;                        //动作状态 下面三个变量就是一组变量，先用字符给出 **** **** **** **** **** **** **** **** **** **** **** **** **** **** **** ****	
    byte[] actionsequence;                    //动作的序列	
    byte[][] actions;                    //动作缓冲逻辑，记录内容包括：帧索引和延抽帧数
    //frameindex[] = actions[frameindex*2];  delaytime = actions[frameindex*2+1];

    byte actionIndex;                        //正在读动作指指示的序列分区
    byte actionFrameindex;                    //读动作时的帧索引
    byte frameDelay;

    /**
     * As read by drawFrame, each frame holds groups of four shorts: module number, a value passed
     * right after LT, then x and y offsets.
     */
    short[][] frames;                    //指结构为：模块个数,[模块索引,颜色层内坐标(x,y,z,width,height)]*N....
    byte frameindex;                    //帧索引
    byte[][][] effectdata;                //特效的数据
    byte[][][] attackdata;                //攻击的数据

    byte attackstate;

    byte debuff;                    //反击状态，0为无反击，1为反击愫在读动作序列读取到"!" 号裔置1，反之则不裔置
    //玩家读的帧指示号为特殊帧编号时，当前手有可以反击命令或者可以试图以T入口，反击T入口的数据指示为数据偏移

    byte attacktype;                //取攻击类型：防御类型，攻击类型，浮空类型
    byte attackhitnum;                //受连击的次数 que
    byte attacklevel;                //玩家的攻击等级 包括连技数（普攻1，特攻1，一龙 ，亮）次数和得钱等级
    //决了哪个连技索引列表
    byte attackdebufindex;            //击败连技的索引
    boolean isheavyhurt;                //是否被修理？
    byte hurtstate;
    byte spriteboxindex;
    byte attackindex;
    byte attackdelay;
    byte spriteType;
    byte spritename;
    Sprite user;
    Sprite actonrole;
    byte attackefftype;
    byte attackareaz;
    short attackhurtpercent;
    short appendhurt;
    byte hitRoleType;
    byte hitRoleIndex;
    byte faceto;
    byte hdirection;
    byte vdirection;

    public Sprite(GameCanvas canvas) {
        this.canvas = canvas;
    }


    //开始贯串要用到的基础材料==================================

    public void setSprite(byte sptype, byte spname, int spboxindex, Image[] img, short[] mod, short[] att, short[] beatt,
            short[][] fra, byte[][] act, byte[][][] attdata, byte[][][] effdata) {
        spriteType = sptype;
        spritename = spname;
        spriteboxindex = (byte) spboxindex;
        images = img;
        modules = mod;
        attrectdata = att;
        beattrectdata = beatt;
        frames = fra;
        actions = act;
        attackdata = attdata;
        effectdata = effdata;
    }

    public void clear() {
        // Only the two sprite links are dropped; the tables stay, so the sprite can be reused with
        // the same data.
        user = null;
        actonrole = null;
    }

    //======================================

    //将动作序列进行装主
    public void setactionsequence(byte[] ractionsequence) {
        actionsequence = ractionsequence;
    }

    public void setUser(Sprite user) {
        this.user = user;
    }

    public void setActonrole(Sprite acton) {
        actonrole = acton;
    }

    //绘制精灵
    public void drawSprite() {
        drawFrame();
        nextFrame();
    }

    /**
     * Scratch value for drawFrame, the start of the current module's five-entry record.
     */
    int moduleIndex;
    //绘制精灵帧
    public void drawFrame() {
        if (!isdrawsprite) return;
        // The frame is found through the action. For example, actionsequence[0]=3 with
        // actionFrameindex 2 reads actions[3][4].
        frameindex = actions[actionsequence[actionIndex]][actionFrameindex * 2];
        for (int i = 0; i < frames[frameindex].length; i += 4) {
            moduleIndex = frames[frameindex][i] * 5;
            // The vertical position is spritez minus spritey, so a larger spritey draws higher.
            // faceto goes to the canvas for flipping.
            canvas.drawModule(images[modules[moduleIndex]],
                    frames[frameindex][i + 2], frames[frameindex][i + 3],
                    LT, frames[frameindex][i + 1],
                    spritex, spritez - spritey, faceto,
                    modules[moduleIndex], modules[moduleIndex + 1], modules[moduleIndex + 2],
                    modules[moduleIndex + 3], modules[moduleIndex + 4]);
        }
    }

    //将游戏节点
    public void nextFrame() {
        // attackdelay stretches only the current frame. A delay of 3 plus attackdelay 2 holds it
        // for 5 calls, then both reset.
        if (++frameDelay == actions[actionsequence[actionIndex]][actionFrameindex * 2 + 1] + attackdelay) {
            frameDelay = 0;
            attackdelay = 0;
            actionFrameindex++;
            //完成单个动作
            if (actionFrameindex * 2 == actions[actionsequence[actionIndex]].length) {
                actionFrameindex = 0;
                isactionover = true;
            }
        }
    }

    /**
     * Set when an action row wraps; nothing here clears it.
     */
    boolean isactionover;

    //将游戏坐标进行赋至
    public void setposition(int x, int y, int z) {
        spritex = (short) x;
        spritey = (short) y;
        spritez = (short) z;
    }

    public void setFaceto(byte facet) {
        // Zero means no new direction, so the previous facing is kept.
        if (facet != 0) faceto = facet;
    }

    public void setalivestate(int avstate) {
        alivestate = (byte) avstate;
        // Only 0 and 1 change visibility; any other state leaves isdrawsprite as it was.
        switch (alivestate) {
            case 0:
                isdrawsprite = false;
                break;
            case 1:
                isdrawsprite = true;
                break;
            default:
                break;
        }
    }

    //设定吴逸的移动速度 参数按 x,ax,y,ay,z,az
    public void setMoveSpeed(int xs, int axs, int ys, int ays, int zs, int azs) {
        xspeed = (short) xs;
        axspeed = (short) axs;
        yspeed = (short) ys;
        ayspeed = (short) ays;
        zspeed = (short) zs;
        azspeed = (short) azs;
    }

    public void setMoveSpeed(byte[] Speed) {
        // Needs at least six entries, in the same x, ax, y, ay, z, az order as the other overload.
        xspeed = Speed[0];
        axspeed = Speed[1];
        yspeed = Speed[2];
        ayspeed = Speed[3];
        zspeed = Speed[4];
        azspeed = Speed[5];
    }

    public void setMove(byte hdir, byte vdir) {
        hdirection = hdir;
        vdirection = vdir;
    }

    // type 0 selects the attack rectangles, 1 the hit rectangles
    public short[] getCollidedArea(byte type) {
        try {
            short[] data = null;
            // Any type other than 0 or 1 leaves data null, so the read throws into the catch,
            // which logs the animation state and returns null.
            switch (type) {
                case 0:
                    data = attrectdata;
                    break;
                case 1:
                    data = beattrectdata;
                    break;
            }
            // Each rectangle table has four shorts per frame, indexed by the frame drawFrame uses.
            // Once drawSprite has advanced, this is the next frame.
            int tempindex = actions[actionsequence[actionIndex]][actionFrameindex * 2] * 4;
            return getCollidedArea(
                    data[tempindex], data[tempindex + 1],
                    data[tempindex + 2], data[tempindex + 3],
                    faceto, spritex, spritey, spritez);
        } catch (Exception ex) {
            System.out.println("spritetype = " + spriteType);
            System.out.println("spritename = " + spritename);
            System.out.println("actionIndex = " + actionIndex);
            System.out.println("actionsequence.length = " + (actionsequence.length));
            System.out.println("actionsequence[actionIndex] = " + actionsequence[actionIndex]);
            System.out.println("actionstate = " + actionstate);
            System.out.println("actionFrameindex = " + actionFrameindex);
            ex.printStackTrace();
        }
        return null;
    }

    public short[] getCollidedArea(short x, short y, short w, short h, byte dir, short sx, short sy, short sz) {
        short[] collidearea = new short[]{x, y, w, h, sz};
        // The table holds two corners, and subtracting yields width and height. Corners (-10,-40)
        // and (10,0) give width 20 and height 40.
        collidearea[2] -= collidearea[0];
        collidearea[3] -= collidearea[1];
        if (dir == 1) {
            // Mirrors about the sprite's x, so a box spanning 2 to 12 becomes -12 to -2.
            collidearea[0] = (short) (-collidearea[0] - collidearea[2]);
            collidearea[1] = collidearea[1];
        }
        collidearea[0] += sx;
        // Matches drawFrame's screen space; the fifth entry keeps the raw spritez.
        collidearea[1] += sz - sy;
        return collidearea;
    }

}
