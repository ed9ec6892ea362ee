/*
 * A sprite for projectiles, dropped items and one-shot visual effects. Callers set it up with
 * setEffect, setalivetype and setpos, then start it with setAction. process runs each frame, while
 * hitProcess resolves hits and advances multi-stage attacks. Each stage is a row of attackdata
 * chosen by attackindex and attacklevel, supplying movement, damage factors and a state code that
 * decides when the effect advances or disappears. hitInfo limits how often one target can be hit
 * within a stage.
 */
package src;

import javax.microedition.lcdui.Image;

public class Effect extends Sprite {

    short tempx, tempy, tempz;
    short tempax, tempay, tempaz;
    byte temphdir, tempvdir;
    /**
     * alivetype bits: 0x01 removes the effect 50 pixels past the camera side it travels toward,
     * and 0x02 removes it once it leaves the depth band of collidedata[0]. alivetime counts frames
     * down, with 0 meaning no limit.
     */
    byte alivetype, alivetime;
    short itemalivetime;
    /**
     * Per-axis anchor flags for setpos: 0x01 relative to actonrole, 0x02 random, 0x04 relative to
     * the player; the first set bit wins.
     */
    byte xstate, ystate, zstate;
    byte bombcounter;
    boolean isshowbombcounter;
    short desx, desy, desz;
    int value;
    /**
     * One record per target hit in the current stage: sprite type, box index and hit count.
     */
    Vector hitInfo = new Vector();

    public Effect(GameCanvas canvas) {
        super(canvas);
    }

    public void setEffect(byte type, byte name, int index, Image[] img,
            short[] mod, short[] att, short[] beatt,
            short[][] fra, byte[][] act, byte[][][] attdata,
            byte[][][] effdata) {
        setSprite(type, name, index, img, mod, att, beatt,
                fra, act, attdata, effdata);
        setalivestate(1);
        isshowbombcounter = false;
        attackdelay = 0;
    }

    public void setalivetype(byte type, byte time, byte xs, byte ys, byte zs) {
        alivetype = type;
        alivetime = time;
        xstate = xs;
        ystate = ys;
        zstate = zs;
    }

    public void setpos(short[] data) {
        // The x offset is mirrored by faceto: faceto -1, data[0] 30 and xstate 0x01 with actonrole
        // at spritex 200 give 170.
        int x = faceto * data[0], y = data[1], z = data[2];
        if ((xstate & 0x01) != 0) {
            x += actonrole.spritex;
        } else if ((xstate & 0x02) != 0) {
            // Random x uses Util.getARandomInt bounded by the camera's left and right edges;
            // random y and z use 50 to camerah and the depth band of collidedata[0].
            x = Util.getARandomInt(canvas.camera.camerax, canvas.camera.camerax + canvas.camera.cameraw);
        } else if ((xstate & 0x04) != 0) {
            x += canvas.rolem.playerbox.spritex;
        }
        if ((ystate & 0x01) != 0) {
            y += actonrole.spritey;
        } else if ((ystate & 0x02) != 0) {
            y = Util.getARandomInt(50, canvas.camera.camerah);
        } else if ((ystate & 0x04) != 0) {
            y += canvas.rolem.playerbox.spritey;
        }
        if ((zstate & 0x01) != 0) {
            z += actonrole.spritez;
        } else if ((zstate & 0x02) != 0) {
            z = Util.getARandomInt(canvas.mapm.collidedata[0][1], canvas.mapm.collidedata[0][1] + canvas.mapm.collidedata[0][3]);
        } else if ((zstate & 0x04) != 0) {
            z += canvas.rolem.playerbox.spritez;
        }
        setposition(x, y, z);
    }

    public void setAction(byte action, int actionFrame) {
        // Action 0 plays animation actionFrame as a plain visual, and action 5 starts attack
        // actionFrame at level 0; both restart the animation.
        switch (action) {
            case 0:
                spritePRI = 13;
                actionstate = 0;
                actionIndex = (byte) actionFrame;
                break;
            case 5:
                setattack(actionFrame, 0);
                break;
        }
        actionFrameindex = 0;
        frameDelay = 0;
        isactionover = false;
    }

    public void process() {
        // Returns at once when the lifetime runs out, so nothing else happens on that frame.
        if (alivetime > 0) {
            if (--alivetime == 0) {
                setalivestate(0);
                return;
            }
        }
        switch (actionstate) {
            case 0:
                switch (spriteType) {
                    case 7:
                        spritey += yspeed;
                        yspeed += ayspeed;
                        // On a dropped item's first landing xspeed is still 0. Setting it to 1
                        // marks the bounce and reloads vertical motion from the z speed and
                        // acceleration, so later landings only clamp to the ground.
                        if (spritey < 0) {
                            spritey = 0;
                            if (xspeed == 0) {
                                xspeed = 1;
                                yspeed = zspeed;
                                ayspeed = azspeed;
                            }
                        }
                        // In its last 30 frames the item blinks, hidden on odd counts, and it is
                        // removed at 0.
                        if (--itemalivetime < 30) {
                            if (itemalivetime % 2 == 1) {
                                isdrawsprite = false;
                            } else {
                                isdrawsprite = true;
                            }
                            if (itemalivetime == 0) {
                                setalivestate(0);
                            }
                        }
                        break;
                    case 5:
                        if (isactionover) {
                            setalivestate(0);
                        }
                        break;
                }
                break;
            case 5:
                if (attackdelay == 0) {
                    attackprocess();
                }
                break;
        }
        isactionover = false;
    }

    /**
     * Loads stage attacklevel of attack attackIndex: [1] is the animation, [2]-[7] the x, y and z
     * speeds and accelerations, [8]-[13] hit depth, stage state, attack type, effect type, damage
     * factor and debuff, and [15] the hits allowed per target.
     */
    public void setattack(int attackIndex, int attacklvl) {
        spritePRI = 12;
        actionstate = 5;
        attackindex = (byte) attackIndex;
        attacklevel = (byte) attacklvl;
        actionIndex = attackdata[attackindex][attacklevel][1];
        tempx = attackdata[attackindex][attacklevel][2];
        tempax = attackdata[attackindex][attacklevel][3];
        tempy = attackdata[attackindex][attacklevel][4];
        tempay = attackdata[attackindex][attacklevel][5];
        tempz = attackdata[attackindex][attacklevel][6];
        tempaz = attackdata[attackindex][attacklevel][7];
        // The signs of the x and z speeds become directions and the speeds become magnitudes; x is
        // then mirrored by faceto, so tempx -6 with faceto 1 moves left at 6.
        if (tempx < 0) {
            temphdir = -1;
            tempx *= -1;
        } else if (tempx > 0) {
            temphdir = 1;
        } else {
            temphdir = 0;
        }
        temphdir *= faceto;
        if (tempz < 0) {
            tempvdir = -1;
            tempz *= -1;
        } else if (tempz > 0) {
            tempvdir = 1;
        } else {
            tempvdir = 0;
        }
        setMoveSpeed(tempx, tempax, tempy, tempay, tempz, tempaz);
        setMove(temphdir, tempvdir);
        attackareaz = attackdata[attackindex][attacklevel][8];
        attackstate = attackdata[attackindex][attacklevel][9];
        attacktype = attackdata[attackindex][attacklevel][10];
        attackefftype = attackdata[attackindex][attacklevel][11];//攻击效果的类型
        attackhurtpercent = (short) (attackdata[attackindex][attacklevel][12] * 10);//攻击系数
        attackdebufindex = attackdata[attackindex][attacklevel][13];
        attackhitnum = attackdata[attackindex][attacklevel][15];//攻击的次数；
        hitRoleIndex = -1;
        clearHitInfo();
        // State 16 homes: it starts aimed at enemybox[0] and has no depth direction of its own.
        switch (attackstate) {
            case 16:
                desx = canvas.rolem.enemybox[0].spritex;
                desy = canvas.rolem.enemybox[0].spritey;
                desz = canvas.rolem.enemybox[0].spritez;
                vdirection = 0;
                break;
        }
    }

    private void move() {
        // The lifetime checks run before moving and do not return, so the effect still moves on
        // its removal frame.
        if ((alivetype & 0x01) != 0 && ((hdirection > 0 && spritex > canvas.camera.camerax + canvas.camera.cameraw + 50)
                || (hdirection < 0 && spritex < canvas.camera.camerax - 50))) {
            setalivestate(0);
        }
        if ((alivetype & 0x02) != 0 && ((vdirection > 0 && spritez > canvas.mapm.collidedata[0][1] + canvas.mapm.collidedata[0][3])
                || (vdirection < 0 && spritez < canvas.mapm.collidedata[0][1]))) {
            setalivestate(0);
        }
        if (hdirection != 0) {
            spritex += (hdirection * xspeed);
            xspeed += axspeed;
        }
        if (vdirection != 0) {
            spritez += (vdirection * zspeed);
            zspeed += azspeed;
        }
        spritey += yspeed;
        // A negative x acceleration slows the effect to a stop instead of reversing it.
        if (axspeed < 0) {
            xspeed = xspeed < 0 ? 0 : xspeed;
        }
        yspeed += ayspeed;
        // Falling below height 0 lands the effect and stops vertical motion.
        if (yspeed < 0 && spritey < 0) {
            spritey = 0;
            yspeed = 0;
            ayspeed = 0;
        }
    }

    public void attackprocess() {
        if (isactionover) {
            // When a stage animation ends, state 0 cycles through the levels and wraps to 0, state
            // 1 advances one level whose own state then decides, and -1 removes the effect.
            // Movement runs every frame either way.
            switch (attackstate) {
                case 0:
                    if (attacklevel < attackdata[attackindex].length - 1) {
                        attacklevel++;
                    } else {
                        attacklevel = 0;
                    }
                    attack(attackindex, attacklevel);
                    break;
                case 1:
                    attack(attackindex, attacklevel + 1);
                    break;
                case -1:
                    setalivestate(0);
                    break;
            }
        }
        move();
    }

    public void hitProcess() {
        if (attackdelay == 0 && actionstate == 5) {
            canvas.rolem.hit(this);
            // Column 0 of the stage row indexes effectdata for sub-effects spawned on matching
            // frames.
            getEFC(attackdata[attackindex][attacklevel][0]);
            // Stage states: 9 vanishes on landing or hit, 10 advances on landing or hit, 13
            // advances on landing, 14 vanishes on hit, and 15 vanishes on hit and otherwise
            // advances on landing.
            switch (attackstate) {
                case 9:
                    if (spritey == 0 || hitRoleIndex != -1) {
                        setalivestate(0);
                    }
                    break;
                case 10:
                    if (spritey == 0 || hitRoleIndex != -1) {
                        attack(attackindex, attacklevel + 1);
                    }
                    break;
                case 11:
                    // Landing advances and starts a 49-frame fuse; a state-12 stage counts it down
                    // and advances at 0, while drawbombcounter shows 5 for 49 to 40 down to 1 for
                    // 9 to 0.
                    if (spritey == 0) {
                        attack(attackindex, attacklevel + 1);
                        isshowbombcounter = true;
                        bombcounter = 49;
                    }
                    break;
                case 12:
                    if (--bombcounter == 0) {
                        isshowbombcounter = false;
                        attack(attackindex, attacklevel + 1);
                    }
                    break;
                case 13:
                    if (spritey == 0) {
                        attack(attackindex, attacklevel + 1);
                    }
                    break;
                case 14:
                    if (hitRoleIndex != -1) {
                        setalivestate(0);
                    }
                    break;
                case 15:
                    if (hitRoleIndex != -1) {
                        setalivestate(0);
                        break;
                    }
                    if (spritey == 0) {
                        attack(attackindex, attacklevel + 1);
                    }
                    break;
                case 16:
                    // Once alivetime drops below 91, the target is refreshed from the player every
                    // tenth frame and zhuizong steers the effect on every call.
                    if (alivetime < 91) {
                        if (alivetime % 10 == 0) {
                            desx = canvas.rolem.playerbox.spritex;
                            desy = canvas.rolem.playerbox.spritey;
                            desz = canvas.rolem.playerbox.spritez;
                        }
                        canvas.rolem.zhuizong(this);
                    }
                    if (hitRoleIndex != -1) {
                        setalivestate(0);
                    }
                    break;
            }
        }
    }

    public void getEFC(byte effectIndex) {
        // A negative index means no sub-effects. A row fires when its [2] and [3] equal the
        // current frame index and frame delay, and only rows whose kind in [0] is 0 spawn an
        // effect.
        if (effectIndex > -1) {
            for (byte i = 0; i < effectdata[effectIndex].length; i++) {
                if (effectdata[effectIndex][i][2] == actionFrameindex
                        && effectdata[effectIndex][i][3] == frameDelay) {
                    switch (effectdata[effectIndex][i][0]) {
                        case 0:
                            canvas.rolem.callEffect(this, this, effectdata[effectIndex][i]);
                            break;
                    }
                }
            }
        }
    }

    public void drawEffect() {
        drawSprite();
        drawbombcounter();
    }

    public void drawbombcounter() {
        if (isshowbombcounter) {
            canvas.drawcolorstring("" + (bombcounter / 10 + 1), spritex, spritez - spritey - 20, HB, 0xff5050, 0xffffff);
        }
    }

    public void drawshadow() {
        short[] rect1 = getCollidedArea((byte) 1);
        canvas.fillArc(SHADOWCOLOR, rect1[0], spritez - 4, rect1[2], 8, 0, 360);
    }

    /**
     * Damage is the user's wugong sum scaled by attackhurtpercent, which setattack stores as ten
     * times the table value, plus Util.getBRandomInt(6): wugong 40 and 20 with table value 15 give
     * 60 * 150 / 100 = 90 before the random part. user must be a Role.
     */
    public void getHurtDegree() {
        Role role = (Role) user;
        appendhurt = (short) (role.wugong[0] + role.wugong[1]);
        appendhurt = (short) (appendhurt * attackhurtpercent / 100);
        appendhurt += Util.getBRandomInt(6);
        debuff = canvas.rolem.getrolestate(attackdebufindex);
        if (Util.getARandomInt(100) < (role.baoji[0] + role.baoji[1])) {//暴击
            isheavyhurt = true;
        } else {
            isheavyhurt = false;
        }
    }

    /**
     * Stage changes go through here so the new stage's animation starts from its first frame.
     */
    public void attack(int attackIndex, int attacklvl) {
        setattack(attackIndex, attacklvl);
        actionFrameindex = 0;
        frameDelay = 0;
        isactionover = false;
    }

    /**
     * The first contact with a target is allowed and recorded with a count of 1; later contacts
     * pass while the count is below attackhitnum. With attackhitnum 3 a target can be hit three
     * times per stage, and the fourth is refused.
     */
    public boolean checkHitInfo(Role hitrole) {
        byte[] info = new byte[]{hitrole.spriteType, hitrole.spriteboxindex, 1};
        boolean canHit = false;
        for (int i = 0; i < hitInfo.length; i++) {
            byte[] element = (byte[]) hitInfo.elementAt(i);
            if (info[0] == element[0]
                    && info[1] == element[1]) {
                if (element[2] < attackhitnum) {
                    element[2]++;
                    hitInfo.setElementAt(element, i);
                    canHit = true;
                } else {
                    canHit = false;
                }
                return canHit;
            }
        }
        hitInfo.addElement(info);
        canHit = true;
        return canHit;
    }

    public void clearHitInfo() {
        hitInfo.removeAllElements();
    }
}
