/*
 * Positions a viewport over a larger world and produces the shaken, clamped draw origin x and y.
 * Side-scrolling play calls cameraProcess each frame. It eases camerax so camerarole stays a fixed
 * distance from the edge behind it, and ties cameray to the role's depth. RPG play calls
 * RPGcameraProcess, which scrolls only once the role passes the view centre. Both end by applying
 * shake and copying camerax/cameray into x and y, which getX, getY and isinCamera read; setCamera
 * and setCameraRole must run first.
 */
package src;

public class Camera implements GameData {

    GameCanvas canvas;
    /**
     * Horizontal distance in pixels kept between the followed role and the screen edge behind it.
     */
    final byte BASEX = 120;
    short camerax, cameray;
    short cameraw, camerah;
    short worldw, worldh;
    /**
     * Final view origin after shake; callers read these, while camerax/cameray hold the unshaken
     * position.
     */
    int x, y;
    short shakex, shakey;
    byte shakew, shakeh, shaketime, shaketype;
    boolean isShake;
    /**
     * Horizontal speed reported for the followed role this frame; cameraProcess adds it to its
     * step and then zeroes it, so it must be set again every frame.
     */
    short currentrolehmovespeed;
    short currentspeedx, currentspeedy;
    Role camerarole;

    public Camera(GameCanvas canvas) {
        this.canvas = canvas;
    }

    public void setCamera(int x, int y, int w, int h, int ww, int wh) {
        this.camerax = (short) x;
        this.cameray = (short) y;
        this.cameraw = (short) w;
        this.camerah = (short) h;
        this.worldw = (short) ww;
        this.worldh = (short) wh;
    }

    public void setCameraRole(Role role) {
        camerarole = role;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    /**
     * time counts frames, and 0 keeps the shake going until stopShake; all four values are
     * narrowed to byte.
     */
    public void startShakeCamera(int w, int h, int time, int type) {
        shakew = (byte) w;
        shakeh = (byte) h;
        shaketime = (byte) time;
        shaketype = (byte) type;
        isShake = true;
    }

    public void stopShake() {
        isShake = false;
    }

    public void shakeCamera() {
        // Offsets are reset on every call, so frames without shake carry no leftover offset.
        shakex = 0;
        shakey = 0;
        if (isShake) {
            switch (shaketype) {
                case 0:
                    if (shakew > 0) {
                        shakex = (short) Util.getBRandomInt(shakew);
                    }
                    if (shakeh > 0) {
                        shakey = (short) Util.getBRandomInt(shakeh);
                    }
                    break;
                case 1:
                    // Type 1 bobs vertically: offset shakeh on even counter frames and 0 on odd
                    // ones.
                    if (canvas.publiccounter % 2 == 0) {
                        shakey = shakeh;
                    }
                    break;
                default:
                    break;
            }
            // The countdown runs only for positive times; reaching zero ends the shake after this
            // frame's offset is applied.
            if (shaketime > 0) {
                if (--shaketime == 0) {
                    isShake = false;
                }
            }
        }
    }

    public void cameraProcess() {
        // Facing right, the target is spritex == camerax + BASEX. Off target, the camera closes in
        // by the role's speed plus 20 and snaps if it overshoots: camerax 70, spritex 200, speed 4
        // gives 94, the target 214 passes 200, so camerax becomes 80. On target it just moves with
        // the role.
        if (camerarole.faceto == 1) {
            if (camerarole.spritex > camerax + BASEX) {
                moveCamera((byte) 1, (short) (currentrolehmovespeed + 20));
                if (camerarole.spritex < camerax + BASEX) {
                    camerax = (short) (camerarole.spritex - BASEX);
                }
            } else if (camerarole.spritex < camerax + BASEX) {
                moveCamera((byte) -1, (short) (currentrolehmovespeed + 20));
                if (camerarole.spritex > camerax + BASEX) {
                    camerax = (short) (camerarole.spritex - BASEX);
                }
            } else {
                moveCamera((byte) 1, currentrolehmovespeed);
                if (camerarole.spritex < camerax + BASEX) {
                    camerax = (short) (camerarole.spritex - BASEX);
                }
            }
        } else if (camerarole.faceto == -1) {
            if (camerarole.spritex < camerax + cameraw - BASEX) {
                moveCamera((byte) -1, (short) (currentrolehmovespeed + 20));
                if (camerarole.spritex > camerax + cameraw - BASEX) {
                    camerax = (short) (camerarole.spritex - (cameraw - BASEX));
                }
            } else if (camerarole.spritex > camerax + cameraw - BASEX) {
                moveCamera((byte) 1, (short) (currentrolehmovespeed + 20));
                if (camerarole.spritex < camerax + cameraw - BASEX) {
                    camerax = (short) (camerarole.spritex - (cameraw - BASEX));
                }
            } else {
                moveCamera((byte) -1, currentrolehmovespeed);
                if (camerarole.spritex > camerax + cameraw - BASEX) {
                    camerax = (short) (camerarole.spritex - (cameraw - BASEX));
                }
            }
        }
        // The view top sits 160 above the role's depth, clamped to zero and then to the world's
        // bottom.
        cameray = (short) (camerarole.spritez - 160);
        cameray = cameray < 0 ? 0 : cameray;
        cameray = cameray > worldh - camerah ? (short) (worldh - camerah)
                : cameray;
        shakeCamera();
        setCameraPos();
        currentrolehmovespeed = 0;
    }

    /**
     * Steps camerax by dir * speed, then clamps it into 0..worldw - cameraw; the compound
     * assignment narrows the sum back to short.
     */
    private void moveCamera(byte dir, short speed) {
        camerax += (dir * (int) speed);
        camerax = camerax < 0 ? 0 : camerax;
        camerax = (short) (camerax > worldw - cameraw ? worldw - cameraw
                : camerax);
    }

    public void setCameraPos() {
        x = camerax + shakex;
        x = x < 0 ? 0 : x;
        y = cameray + shakey;
        y = y < 0 ? 0 : y;
    }

    /**
     * Speeds from any role other than camerarole are ignored, matched by spriteType and
     * spriteboxindex, so other sprites cannot drive the camera.
     */
    public void setCurrentRoleHmoveSpeed(Role role, short hsp) {
        if (role.spriteType == camerarole.spriteType
                && role.spriteboxindex == camerarole.spriteboxindex) {
            currentrolehmovespeed = hsp;
        }
    }

    /**
     * Overlap test between rectangle centres using the shaken origin, where touching edges count
     * as visible. With cameraw 240 at x 0 (centre 120) and an object at 300 of width 40 (centre
     * 320), dx 200 exceeds (240+40)>>1 = 140, so it returns false.
     */
    public boolean isinCamera(int otherx, int othery, int otherw, int otherh) {
        int dx = Math.abs(x + (cameraw >> 1) - (otherx + ((otherw >> 1))));
        int dy = Math.abs(y + (camerah >> 1) - (othery + ((otherh >> 1))));
        if (dx <= ((cameraw + otherw) >> 1) && dy <= ((camerah + otherh) >> 1)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * roleface 0 to 3 means up, down, left, right. The view scrolls along that axis by the role's
     * current speed only while the role's centre (position plus halftilesize) lies past the view
     * centre on that side, clamping only the edge it moves toward.
     */
    public void RPGcameraProcess(RPGRole role) {
        switch (role.roleface) {
            case 0:
                if (role.spritez + canvas.mapm.halftilesize < cameray + (camerah >> 1)) {
                    cameray -= role.currentzspeed;
                    if (cameray < 0) {
                        cameray = 0;
                    }
                }
                break;
            case 1:
                if (role.spritez + canvas.mapm.halftilesize > cameray + (camerah >> 1)) {
                    cameray += role.currentzspeed;
                    if (cameray + camerah > worldh) {
                        cameray = (short) (worldh - camerah);
                    }
                }
                break;
            case 2:
                if (role.spritex + canvas.mapm.halftilesize < camerax + (cameraw >> 1)) {
                    camerax -= role.currentxspeed;
                    if (camerax < 0) {
                        camerax = 0;
                    }
                }
                break;
            case 3:
                if (role.spritex + canvas.mapm.halftilesize > camerax + (cameraw >> 1)) {
                    camerax += role.currentxspeed;
                    if (camerax + cameraw > worldw) {
                        camerax = (short) (worldw - cameraw);
                    }
                }
                break;
        }
        shakeCamera();
        setCameraPos();
        // Role speeds are zeroed after use, so the role must set them again each frame.
        role.currentxspeed = 0;
        role.currentzspeed = 0;
        setcurrentspeed();
    }

    public void setcurrentspeed() {
        currentspeedx -= camerax;
        currentspeedy -= cameray;
    }

    /**
     * Snaps straight to the follow position that cameraProcess eases toward, and cancels any
     * shake.
     */
    public void resetCamera() {
        if (camerarole.faceto == 1) {
            camerax = (short) (camerarole.spritex - BASEX);
            camerax = camerax < 0 ? 0 : camerax;
        } else if (camerarole.faceto == -1) {
            camerax = (short) (camerarole.spritex - (cameraw - BASEX));
            camerax = (short) (camerax > worldw - cameraw ? worldw - cameraw
                    : camerax);
        }
        cameray = (short) (camerarole.spritez - 160);
        cameray = cameray < 0 ? 0 : cameray;
        cameray = cameray > worldh - camerah ? (short) (worldh - camerah)
                : cameray;
        setCameraPos();
        stopShake();
    }

    public void resetRPGCamera(RPGRole player) {
        // Centres the view on the player; the upper clamp runs before the lower one, so a world
        // narrower than the view yields 0.
        camerax = (short) (player.spritex - (cameraw >> 1));
        if (camerax > worldw - cameraw) {
            camerax = (short) (worldw - cameraw);
        }
        if (camerax < 0) {
            camerax = 0;
        }
        cameray = (short) (player.spritez - (camerah >> 1));

        if (cameray > worldh - camerah) {
            cameray = (short) (worldh - camerah);
        }
        if (cameray < 0) {
            cameray = 0;
        }
        setCameraPos();
        stopShake();
    }

    public void eventCameraProcess() {
        if (canvas.mapm.iseventAutoCamera) {
            cameraProcess();
        }
    }

    /**
     * Direction codes match RPG roleface (2 left, 3 right, 0 up, 1 down); no clamping is done, and
     * x/y stay stale until setCameraPos runs.
     */
    public void RPGmoveCamera(byte hdir, short hspeed, byte vdir, short vspeed) {
        switch (hdir) {
            case 2:
                camerax -= hspeed;
                break;
            case 3:
                camerax += hspeed;
                break;
        }
        switch (vdir) {
            case 0:
                cameray -= vspeed;
                break;
            case 1:
                cameray += vspeed;
                break;
        }
    }
}
