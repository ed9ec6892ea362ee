package src;

import javax.microedition.lcdui.Image;

public class Sprite implements GameData {

    
    GameCanvas canvas;            //ÓÎÏ·È«¾Ö½çÃæ

    byte layerid;                    //¾«ÁéËùÊôµÄÑÕÉ«²ã

    Image[] images;                //Í¼Æ¬¼¯
    short[] modules;                //Ä£¿é×é

    byte alivestate;                //ÉúÃü×´Ì¬: 0ÎªÃ»¸ø³ö(»òÕßËÀÍö),1ÎªÉú´æ£¨×îÖÕÒªÈ¡¾öÓÚ¶¯×÷Òª²»Òª»ÖÇ´£©

    short spritex;            //ÑÕÉ«²ã×ø±ê
    short spritey;            //ÑÕÉ«²ã×ø±ê
    short spritez;            //ÑÕÉ«²ã×ø±ê
    byte spritePRI;
    boolean isdrawsprite;                    //¾­¹ý°ÑÊÖ ÓÐ²»Ã»ÈËµÄÇé¿ö
    short xspeed;            //×óÓÒÒÆ¶¯ËÙ¶È
    short axspeed;            //×óÓÒÒÆ¶¯¼ÓËÙ¶È
    short yspeed;            //Ç°ºóÒÆ¶¯ËÙ¶È
    short ayspeed;            //Ç°ºóÒÆ¶¯¼ÓËÙ¶È
    short zspeed;            //ÉÏÏÂÌøÔ¾ËÙ¶È
    short azspeed;            //ÉÏÏÂÌøÔ¾¼ÓËÙ¶È

    short[] attrectdata;                    //ËùÓÐ¹¥»÷¾ØÐÎÇøÓò  x,y,z,width,height
    short[] beattrectdata;                //ËùÓÐ±»»÷¾ØÐÎÇøÓò

    byte actionstate;                        //¶¯×÷×´Ì¬ ÏÂÃæÈý¸ö±äÁ¿¾ÍÊÇÒ»×é±äÁ¿£¬ÏÈÓÃ×Ö·û¸ø³ö **** **** **** **** **** **** **** **** **** **** **** **** **** **** **** ****	
    byte[] actionsequnce;                    //¶¯×÷µÄÐòÁÐ	
    byte[][] actions;                    //¶¯×÷»º³åÂß¼­£¬¼ÇÂ¼ÄÚÈÝ°üÀ¨£ºÖ¡Ë÷ÒýºÍÑÓ³éÖ¡Êý
    //frameindex[] = actions[frameindex*2];  delaytime = actions[frameindex*2+1];

    byte actionIndex;                        //ÕýÔÚ¶Á¶¯×÷Ö¸Ö¸Ê¾µÄÐòÁÐ·ÖÇø
    byte actionFrameindex;                    //¶Á¶¯×÷Ê±µÄÖ¡Ë÷Òý
    byte frameDelay;

    short[][] frames;                    //Ö¸½á¹¹Îª£ºÄ£¿é¸öÊý,[Ä£¿éË÷Òý,ÑÕÉ«²ãÄÚ×ø±ê(x,y,z,width,height)]*N....
    byte frameindex;                    //Ö¡Ë÷Òý
    byte[][][] effectdata;                //ÌØÐ§µÄÊý¾Ý
    byte[][][] attackdata;                //¹¥»÷µÄÊý¾Ý

    byte attackstate;

    byte debuff;                    //·´»÷×´Ì¬£¬0ÎªÎÞ·´»÷£¬1Îª·´»÷ãºÔÚ¶Á¶¯×÷ÐòÁÐ¶ÁÈ¡µ½"!" ºÅÒáÖÃ1£¬·´Ö®Ôò²»ÒáÖÃ
    //Íæ¼Ò¶ÁµÄÖ¡Ö¸Ê¾ºÅÎªÌØÊâÖ¡±àºÅÊ±£¬µ±Ç°ÊÖÓÐ¿ÉÒÔ·´»÷ÃüÁî»òÕß¿ÉÒÔÊÔÍ¼ÒÔTÈë¿Ú£¬·´»÷TÈë¿ÚµÄÊý¾ÝÖ¸Ê¾ÎªÊý¾ÝÆ«ÒÆ

    byte attacktype;                //È¡¹¥»÷ÀàÐÍ£º·ÀÓùÀàÐÍ£¬¹¥»÷ÀàÐÍ£¬¸¡¿ÕÀàÐÍ
    byte attackhitnum;                //ÊÜÁ¬»÷µÄ´ÎÊý que
    byte attacklevel;                //Íæ¼ÒµÄ¹¥»÷µÈ¼¶ °üÀ¨Á¬¼¼Êý£¨ÆÕ¹¥1£¬ÌØ¹¥1£¬Ò»Áú £¬ÁÁ£©´ÎÊýºÍµÃÇ®µÈ¼¶
    //¾öÁËÄÄ¸öÁ¬¼¼Ë÷ÒýÁÐ±í
    byte attackdebufindex;            //»÷°ÜÁ¬¼¼µÄË÷Òý
    boolean isheavyhurt;                //ÊÇ·ñ±»ÐÞÀí£¿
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


    //¿ªÊ¼¹á´®ÒªÓÃµ½µÄ»ù´¡²ÄÁÏ==================================

    public void setSprite(byte sptype, byte spname, int spboxindex, Image[] img, short[] mod, short[] att, short[] beatt,
            short[][] fra, byte[][] act, byte[][][] attata, byte[][][] effdata) {
        // The arrays are stored as given, not copied, so sprites sharing them see each other's
        // changes.
        spriteType = sptype;
        spritename = spname;
        spriteboxindex = (byte) spboxindex;
        images = img;
        modules = mod;
        attrectdata = att;
        beattrectdata = beatt;
        frames = fra;
        actions = act;
        attackdata = attata;
        effectdata = effdata;
    }

    public void clear() {
        // Only the two linked sprites are released; all other state stays.
        user = null;
        actonrole = null;
    }

    //======================================

    //½«¶¯×÷ÐòÁÐ½øÐÐ×°Ö÷
    public void setactionsequnce(byte[] ractionsequnce) {
        actionsequnce = ractionsequnce;
    }

    public void setUser(Sprite user) {
        this.user = user;
    }

    public void setActonrole(Sprite acton) {
        actonrole = acton;
    }

    //»æÖÆ¾«Áé
    public void drawSprite() {
        drawFrame();
        nextFrame();
    }

    int moduleIndex;
    //»æÖÆ¾«ÁéÖ¡
    public void drawFrame() {
        // A hidden sprite draws nothing, but drawSprite still advances its animation.
        if (!isdrawsprite) return;
        // An action row holds pairs of frame index and delay, so the frame index sits at the even
        // slot.
        frameindex = actions[actionsequnce[actionIndex]][actionFrameindex * 2];
        // Each frame entry is 4 shorts: a module number and three placement values. Each module is
        // 5 shorts, and its first short selects the image.
        for (int i = 0; i < frames[frameindex].length; i += 4) {
            moduleIndex = frames[frameindex][i] * 5;
            canvas.drawModule(images[modules[moduleIndex]],
                    frames[frameindex][i + 2], frames[frameindex][i + 3],
                    20, frames[frameindex][i + 1],
                    spritex, spritez - spritey, faceto,
                    modules[moduleIndex], modules[moduleIndex + 1], modules[moduleIndex + 2],
                    modules[moduleIndex + 3], modules[moduleIndex + 4]);
        }
    }

    //½«ÓÎÏ·½Úµã
    public void nextFrame() {
        // The frame is held for its stored delay plus attackdelay ticks. For example, with a row
        // {3,2,5,1}, frame 3 shows for 2 ticks and frame 5 for 1. attackdelay lengthens only the
        // current frame and is then cleared.
        if (++frameDelay == actions[actionsequnce[actionIndex]][actionFrameindex * 2 + 1] + attackdelay) {
            frameDelay = 0;
            attackdelay = 0;
            actionFrameindex++;
            //Íê³Éµ¥¸ö¶¯×÷
            if (actionFrameindex * 2 == actions[actionsequnce[actionIndex]].length) {
                actionFrameindex = 0;
                isactionover = true;
            }
        }
    }

    boolean isactionover;

    //½«ÓÎÏ·×ø±ê½øÐÐ¸³ÖÁ
    public void setposition(int x, int y, int z) {
        // Coordinates are cut to short.
        spritex = (short) x;
        spritey = (short) y;
        spritez = (short) z;
    }

    public void setFaceto(byte facet) {
        // A zero direction keeps the previous facing.
        if (facet != 0) faceto = facet;
    }

    public void setalivestate(int avstate) {
        alivestate = (byte) avstate;
        // Only 0 hides and 1 shows the sprite; other values leave visibility unchanged.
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

    //É趨ÎâÒÝµÄÒÆ¶¯ËÙ¶È ²ÎÊý°´ x,ax,y,ay,z,az
    public void setMoveSpeed(int xs, int axs, int ys, int ays, int zs, int azs) {
        xspeed = (short) xs;
        axspeed = (short) axs;
        yspeed = (short) ys;
        ayspeed = (short) ays;
        zspeed = (short) zs;
        azspeed = (short) azs;
    }

    /**
     * The array needs at least six entries, ordered x, ax, y, ay, z, az.
     */
    public void setMoveSpeed(byte[] Speed) {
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
        // Any failure, including a type other than 0 or 1 leaving data null, prints the action
        // state and returns null.
        try {
            short[] data = null;
            switch (type) {
                case 0:
                    data = attrectdata;
                    break;
                case 1:
                    data = beattrectdata;
                    break;
            }
            // Rectangles are stored 4 shorts per frame, indexed by the current frame number.
            int tempindex = actions[actionsequnce[actionIndex]][actionFrameindex * 2] * 4;
            return getCollidedArea(
                    data[tempindex], data[tempindex + 1],
                    data[tempindex + 2], data[tempindex + 3],
                    faceto, spritex, spritey, spritez);
        } catch (Exception ex) {
            System.out.println("spritetype = " + spriteType);
            System.out.println("spritename = " + spritename);
            System.out.println("actionIndex = " + actionIndex);
            System.out.println("actionsequnce.length = " + (actionsequnce.length));
            System.out.println("actionsequnce[actionIndex] = " + actionsequnce[actionIndex]);
            System.out.println("actionstate = " + actionstate);
            System.out.println("actionFrameindex = " + actionFrameindex);
            ex.printStackTrace();
        }
        return null;
    }

    public short[] getCollidedArea(short x, short y, short w, short h, byte dir, short sx, short sy, short sz) {
        short[] collidearea = new short[]{x, y, w, h, sz};
        // The stored pairs are corners, so they are turned into width and height. For example,
        // corners 10 and 30 give width 20.
        collidearea[2] -= collidearea[0];
        collidearea[3] -= collidearea[1];
        // When facing 1 the box is mirrored about the sprite. For example, x 10 with width 20
        // becomes -30, covering -30 to -10.
        if (dir == 1) {
            collidearea[0] = (short) (-collidearea[0] - collidearea[2]);
            collidearea[1] = collidearea[1];
        }
        collidearea[0] += sx;
        // Screen y is z minus y, the same projection drawFrame uses.
        collidearea[1] += sz - sy;
        return collidearea;
    }

}
