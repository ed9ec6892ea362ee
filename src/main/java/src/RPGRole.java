/*
 * Moves a player-controlled role across a tile map. setRPGRole loads its sprite data and walk
 * speeds, setAction picks a state (0 idle, 1 walking, 6), and process calls walk only in state 1.
 * Each step asks the map about the body's leading corners. When blocked with isxunlu or mapm.isrun
 * set, the role sidesteps along the wall; unblocked steps go through move(byte, byte), which
 * undoes them unless both rolem collision checks pass. drawRPGshadow shifts the coordinates that
 * drawRPGRole draws with and then restores, so the two must be called as a pair; showface starts
 * an emotion bubble that drawface plays.
 */
package src;

import javax.microedition.lcdui.Image;

public class RPGRole extends Sprite implements GameData{

	//不同状态的身体速度指针
	byte walkxspeed;
	byte walkzspeed;

	/* 当人物碰撞到对象移动时记录当前速度 */
	short currentxspeed;
	short currentzspeed;
	
	/**
	 * When true (setRPGRole sets it), a blocked step may sidestep along the wall; mapm.isrun
	 * allows the same sidestepping whatever this flag holds.
	 */
	boolean isxunlu;
	
	/**
	 * Facing as the code assigns it: 0 up, 1 down, 2 left, 3 right.
	 */
	byte roleface;
	/**
	 * Box size from setsize, reported by getBodyRect; the map probes in the move methods use
	 * playerw and playerh instead.
	 */
	short spritew;
	short spriteh;
	
	//显示情绪坐标,时间
	short showfacex;
	short showfacey;
	/**
	 * Remaining drawface calls for the current emotion; showface sets it to 10.
	 */
	byte showfacetime;
	byte faceindex,faceframeindex;
	byte facedelay;
	
	public RPGRole(GameCanvas canvas) {
		super(canvas);
	}

	public void setRPGRole(byte type, byte name, int index, Image[] img,short[] mod, 
			short[] att,short[] beatt, short[][] fra, byte[][] act,
			byte walkxspeed, byte walkzspeed) {
		setSprite(type, name, index, img, mod, att, beatt, fra, act, null, null);
		this.walkxspeed = walkxspeed;
		this.walkzspeed = walkzspeed;
		layerid = 0;
		isxunlu = true;
	}

	/**
	 * State 0 also notifies rolem.RPGKeyHold. State 1 turns the role toward the input with
	 * horizontal input winning (h -1 with v 1 faces left) and loads the walk speeds. Any other
	 * value only resets the frame counters below. roleface is set before setActionindex so the
	 * walking animation matches the new direction.
	 */
	public void setAction(byte actstate, byte hDirection, byte vDirection) {
		switch (actstate) {
		case 0:
			actionstate = 0;
			setMove(hDirection, vDirection);
			setActionindex();
			canvas.rolem.RPGKeyHold(this);
			break;
		case 1:
			setMove(hDirection, vDirection);
			actionstate = 1;
			if (hDirection == -1) {
				setRoleFace((byte) 2);// 当前人物面向左
			} else if (hDirection == 1) {
				setRoleFace((byte) 3);// 当前人物面向右
			} else if (vDirection == -1) {
				setRoleFace((byte) 0);// 当前人物面向上
			} else if (vDirection == 1) {
				setRoleFace((byte) 1);// 当前人物面向下
			}
			setActionindex();
			setMoveSpeed(walkxspeed, 0, 0, 0, walkzspeed, 0);
			break;
		// setActionindex has no entry for state 6, so actionIndex keeps its previous value.
		case 6:
			setMove(hDirection, vDirection);
			actionstate = 6;
			setActionindex();
			break;
		}
		// Every call restarts the chosen animation from its first frame.
		actionFrameindex = 0;
		frameDelay = 0;
		isactionover = false;
	}

	/**
	 * Maps actionstate and roleface to an animation: idle uses 0 up, 1 down, 2 sideways; walking
	 * uses 3, 4, 5. Left and right share one action and differ only by the setFaceto value (-1 or
	 * 1). Any other state or facing leaves actionIndex and the facing unchanged.
	 */
	public void setActionindex() {
		switch (actionstate) {
		case 0:
			switch (roleface) {
			case 0:
				actionIndex = 0;
				setFaceto((byte) -1);
				break;
			case 1:
				actionIndex = 1;
				setFaceto((byte) -1);
				break;
			case 2:
				actionIndex = 2;
				setFaceto((byte) -1);
				break;
			case 3:
				actionIndex = 2;
				setFaceto((byte) 1);
				break;
			}
			break;
		case 1:
			switch (roleface) {
			case 0:
				actionIndex = 3;
				setFaceto((byte) -1);
				break;
			case 1:
				actionIndex = 4;
				setFaceto((byte) -1);
				break;
			case 2:
				actionIndex = 5;
				setFaceto((byte) -1);
				break;
			case 3:
				actionIndex = 5;
				setFaceto((byte) 1);
				break;
			}
			break;
		}
	}

	/**
	 * Idles facing face with an explicit animation; setActionindex is still called for its
	 * setFaceto effect before actindex overwrites the index it chose.
	 */
	public void setAction(byte face, byte actindex) {
		actionstate = 0;
		setRoleFace(face);
		setActionindex();
		actionIndex = actindex;
		actionFrameindex = 0;
		frameDelay = 0;
		isactionover = false;
	}

	public void setRoleFace(byte roleface) {
		this.roleface = roleface;
	}

	/**
	 * Only the walking state does work here; other states do nothing.
	 */
	public void process() {
		switch (actionstate) {
		case 1:
			walk();
			break;
		}
	}

	/**
	 * Keeps walking while a map event plays, mapm.isrun is set, or a direction key is held with a
	 * nonzero direction; otherwise drops to idle with no direction.
	 */
	public void walk() {
		if (canvas.mapm.isRPGEventPlaying || canvas.mapm.isrun
				|| (Control.IsKeyHold(KeyUp | KeyDown | KeyLeft | KeyRight) && (hdirection != 0 || vdirection != 0))) {
			move();
		} else {
			setAction((byte) 0, (byte) 0, (byte) 0);
		}
	}

	/** 移动动作 */
	public void move() {
		switch (hdirection) {
		case -1:
			moveLeft(xspeed);
			break;
		case 1:
			moveRight(xspeed);
			break;
		}
		switch (vdirection) {
		case -1:
			moveUp(zspeed);
			break;
		case 1:
			moveDown(zspeed);
			break;
		}
		// After the ground move, spritey follows yspeed and yspeed grows by ayspeed, with no wall
		// checks.
		spritey+=yspeed;
		yspeed+=ayspeed;
	}

	/** 左移动方法 */
	public void moveLeft(short xspeed) {
		// Probes the left edge one step ahead (new x + 1) at the body's top (z + 1) and bottom (z
		// + playerh), passing 8 as the direction flag. With tilesize 16 and playerh 12, z 0 gives
		// rows 1/16 and 12/16, both 0, so one probe suffices; z 10 gives rows 0 and 1, and each
		// corner is probed.
		short tempx = spritex;
		short tempz = spritez;
		tempx-= xspeed;
		int sx1 = tempx + 1;
		int sy1 = tempz + 1;
		int sy2 = tempz + playerh;
		short size = canvas.mapm.tilesize;
		setFaceto((byte) -1);
		setActionindex();
		// One tile row: when blocked, step down if the tile below and its left neighbour are open,
		// else try up. The step is zspeed pixels through move(byte, byte), not a whole tile.
		if (( sy1 / size) == (sy2 / size)) {
			if (!canvas.mapm.isCanMove(sx1, sy1, (byte) 8)) {
				// Back to the current left edge, so the sidestep probes start where the role
				// stands.
				sx1 = (short) (tempx + xspeed) + 1;
				if (isxunlu || canvas.mapm.isrun) {
					// 当下方可走时,向下走一层格子
					if (canvas.mapm.isCanMove(sx1, sy2 + size, (byte) 1)
							&& canvas.mapm.isCanMove(sx1 - size, sy2 + size,
									(byte) 8)) {
						move((byte) 0, (byte) 1);
					}
					// 当上方可走时,向上走一层格子
					else if (canvas.mapm.isCanMove(sx1, sy1 - size,
							(byte) 2)
							&& canvas.mapm.isCanMove(sx1 - size, sy1 - size,
									(byte) 8)) {
						move((byte) 0, (byte) -1);
					}
				}
			} else {
				move((byte) -1, (byte) 0);
			}
		} else {
			if (!canvas.mapm.isCanMove(sx1, sy1, (byte) 8)) {
				sx1 = (short) (tempx + xspeed) + 1;
				// 当下方可走时,向下走一层格子
				if (isxunlu || canvas.mapm.isrun) {
					if (canvas.mapm.isCanMove(sx1, sy1 + size, (byte) 1)
							&& canvas.mapm.isCanMove(sx1 - size, sy1 + size,
									(byte) 8)) {
						move((byte) 0, (byte) 1);
					}
				}
			} else if (!canvas.mapm.isCanMove(sx1, sy2, (byte) 8)) {
				sx1 = (short) (tempx + xspeed) + 1;
				// 当上方可走时,向上走一层格子
				if (isxunlu || canvas.mapm.isrun) {
					if (canvas.mapm.isCanMove(sx1, sy2 - size, (byte) 2)
							&& canvas.mapm.isCanMove(sx1 - size, sy2 - size,
									(byte) 8)) {
						move((byte) 0, (byte) -1);
					}
				}
			} else {
				move((byte) -1, (byte) 0);
			}
		}
	}

	/** 右移动方法 */
	public void moveRight(short xspeed) {
		// Mirrors moveLeft with the probe at new x + playerw and flag 4, except that the one-row
		// case tries up before down.
		short tempx = spritex;
		short tempz = spritez;
		tempx+=xspeed;
		int sx = tempx + playerw;
		int sy1 = tempz + 1;
		int sy2 = tempz + playerh;
		short size = canvas.mapm.tilesize;
		setFaceto((byte) 1);
		setActionindex();
		if ((sy1/size)==(sy2/size)) {
			if (!canvas.mapm.isCanMove(sx, sy1, (byte) 4)) {
				sx = (short) (tempx - xspeed) + playerw + 1;
				if (isxunlu || canvas.mapm.isrun) {
					// 当上方可走时,向上走一层格子
					if (canvas.mapm.isCanMove(sx, sy1 - size, (byte) 2)
							&& canvas.mapm.isCanMove(sx + size, sy1 - size,
									(byte) 4)) {
						move((byte) 0, (byte) -1);
					}
					// 当下方可走时,向下走一层格子
					else if (canvas.mapm.isCanMove(sx, sy2 + size,
							(byte) 1)
							&& canvas.mapm.isCanMove(sx + size, sy2 + size,
									(byte) 4)) {
						move((byte) 0, (byte) 1);
					}
				}
			} else {
				move((byte) 1, (byte) 0);
			}
		} else {
			if (!canvas.mapm.isCanMove(sx, sy1, (byte) 4)) {
				sx = (short) (tempx - xspeed) + playerw + 1;
				// 当下方可走时,向下走一层格子
				if (isxunlu || canvas.mapm.isrun) {
					if (canvas.mapm.isCanMove(sx, sy1 + size, (byte) 1)
							&& canvas.mapm.isCanMove(sx + size, sy1 + size,
									(byte) 4)) {
						move((byte) 0, (byte) 1);
					}
				}
			} else if (!canvas.mapm.isCanMove(sx, sy2, (byte) 4)) {
				sx = (short) (tempx - xspeed) + playerw + 1;
				// 当上方可走时,向上走一层格子
				if (isxunlu || canvas.mapm.isrun) {
					if (canvas.mapm.isCanMove(sx, sy2 - size, (byte) 2)
							&& canvas.mapm.isCanMove(sx + size, sy2 - size,
									(byte) 4)) {
						move((byte) 0, (byte) -1);
					}
				}
			} else {
				move((byte) 1, (byte) 0);
			}
		}

	}

	/** 上移动方法 */
	public void moveUp(short zspeed) {
		// Probes the new top edge (new z + 1) at the left (x + 1) and right (x + playerw) columns
		// with flag 2. Within one column only the right corner is probed, and a blocked step tries
		// left before right.
		short tempx = spritex;
		short tempz = spritez;
		tempz-=zspeed;
		int sx1 = tempx + 1;
		int sx2 = tempx + playerw;
		int sy1 = tempz + 1;
		short size = canvas.mapm.tilesize;
		setFaceto((byte) -1);
		setActionindex();
		if ((sx1/size)==(sx2/size)) {
			if (!canvas.mapm.isCanMove(sx2, sy1, (byte) 2)) {
				sy1 = (short) (tempz + zspeed) + 1;
				if (isxunlu || canvas.mapm.isrun) {
					// 当左侧可走时向左移动一层格子,否则右侧可走时向右移动一层格子
					if (canvas.mapm.isCanMove(sx1 - size, sy1, (byte) 8)
							&& canvas.mapm.isCanMove(sx1 - size, sy1 - size,
									(byte) 2)) {
						move((byte) -1, (byte) 0);
					} else if (canvas.mapm.isCanMove(sx1 + size, sy1,
							(byte) 4)
							&& canvas.mapm.isCanMove(sx1 + size, sy1 - size,
									(byte) 2)) {
						move((byte) 1, (byte) 0);
					}
				}
			} else {
				move((byte) 0, (byte) -1);
			}
		} else {
			if (!canvas.mapm.isCanMove(sx1, sy1, (byte) 2)) {
				sy1 = (short) (tempz + zspeed) + 1;
				// 当右侧可走时向右移动一层格子
				if (isxunlu || canvas.mapm.isrun) {
					if (canvas.mapm.isCanMove(sx1 + size, sy1, (byte) 4)
							&& canvas.mapm.isCanMove(sx1 + size, sy1 - size,
									(byte) 2)) {
						move((byte) 1, (byte) 0);
					}
				}
			} else if (!canvas.mapm.isCanMove(sx2, sy1, (byte) 2)) {
				sy1 = (short) (tempz + zspeed) + 1;
				// 当左侧可走时向左移动一层格子
				if (isxunlu || canvas.mapm.isrun) {
					if (canvas.mapm.isCanMove(sx2 - size, sy1, (byte) 8)
							&& canvas.mapm.isCanMove(sx2 - size, sy1 - size,
									(byte) 2)) {
						move((byte) -1, (byte) 0);
					}
				}
			} else {
				move((byte) 0, (byte) -1);
			}
		}
	}

	/** 下移动方法 */
	public void moveDown(short zspeed) {
		// Mirrors moveUp at the new bottom edge (new z + playerh) with flag 1, trying right before
		// left in the one-column case.
		short tempx = spritex;
		short tempz = spritez;
		tempz+=zspeed;
		int sx1 = tempx + 1;
		int sx2 = tempx + playerw;
		int sy2 = tempz + playerh;
		short size = canvas.mapm.tilesize;
		setFaceto((byte) 1);
		setActionindex();
		if ((sx1/size)==(sx2/size)) {
			if (!canvas.mapm.isCanMove(sx2, sy2, (byte) 1)) {
				sy2 = (short) (tempz - zspeed) + playerh + 1;
				if (isxunlu || canvas.mapm.isrun) {
					// 当右侧可走时向右移动一层格子
					if (canvas.mapm.isCanMove(sx1 + size, sy2, (byte) 4)
							&& canvas.mapm.isCanMove(sx1 + size, sy2 + size,
									(byte) 1)) {
						move((byte) 1, (byte) 0);
					}
					// 当左侧可走时向左移动一层格子
					else if (canvas.mapm.isCanMove(sx1 - size, sy2,
							(byte) 8)
							&& canvas.mapm.isCanMove(sx1 - size, sy2 + size,
									(byte) 1)) {
						move((byte) -1, (byte) 0);
					}
				}
			} else {
				move((byte) 0, (byte) 1);
			}
		} else {
			if (!canvas.mapm.isCanMove(sx1, sy2, (byte) 1)) {
				sy2 = (short) (tempz - zspeed) + playerh + 1;
				// 当右侧可走时向右移动一层格子
				if (isxunlu || canvas.mapm.isrun) {
					if (canvas.mapm.isCanMove(sx1 + size, sy2, (byte) 4)
							&& canvas.mapm.isCanMove(sx1 + size, sy2 + size,
									(byte) 1)) {
						move((byte) 1, (byte) 0);
					}
				}
			}
			else if (!canvas.mapm.isCanMove(sx2, sy2, (byte) 1)) {
				sy2 = (short) (tempz - zspeed) + playerh + 1;
				if (isxunlu || canvas.mapm.isrun) {
					// 当左侧可走时向左移动一层格子
					if (canvas.mapm.isCanMove(sx2 - size, sy2, (byte) 8)
							&& canvas.mapm.isCanMove(sx2 - size, sy2 + size,
									(byte) 1)) {
						move((byte) -1, (byte) 0);
					}
				}
			} else {
				move((byte) 0, (byte) 1);
			}
		}
	}

	/** 按方向移动,碰到NPC或宝箱时退回 */
	public void move(byte hDirection, byte vDirection) {
		// Applies the step and keeps it only if both rolem checks return true; otherwise it moves
		// back by the same amount. A kept step also adds axspeed or azspeed, so the next step can
		// differ. Facing and animation change even when the step is undone, and with both
		// directions set the vertical facing wins.
		switch (hDirection) {
		case -1:
			spritex -= xspeed;
			if (canvas.rolem.isCheckNpcCollide() && canvas.rolem.isCheckChestCollide()) {
				currentxspeed = xspeed;
				xspeed += axspeed;
				setFaceto(hDirection);
			} else {
				spritex += xspeed;
			}
			setRoleFace((byte) 2);// 当前人物面向左
			setActionindex();
			break;
		case 1:
			spritex += xspeed;
			if (canvas.rolem.isCheckNpcCollide() && canvas.rolem.isCheckChestCollide()) {
				currentxspeed = xspeed;
				xspeed += axspeed;
				setFaceto(hDirection);
			} else {
				spritex -= xspeed;
			}
			setRoleFace((byte) 3);// 当前人物面向右
			setActionindex();
			break;
		}
		switch (vDirection) {
		case -1:
			spritez -=  zspeed;
			if (canvas.rolem.isCheckNpcCollide() && canvas.rolem.isCheckChestCollide()) {
				currentzspeed = zspeed;
				zspeed += azspeed;
			} else {
				spritez += zspeed;
			}
			setRoleFace((byte) 0);// 当前人物面向上
			setActionindex();
			break;
		case 1:
			spritez += zspeed;
			if (canvas.rolem.isCheckNpcCollide() && canvas.rolem.isCheckChestCollide()) {
				currentzspeed = zspeed;
				zspeed += azspeed;
			} else {
				spritez -=zspeed;
			}
			setRoleFace((byte) 1);// 当前人物面向下
			setActionindex();
			break;
		}
	}

	/**
	 * Leaves the position shifted half a tile right and one tile down for drawRPGRole. With
	 * tilesize 16, x 100 and z 50 become 108 and 66, giving an ellipse spanning x 96 to 120 and z
	 * 46 to 62.
	 */
	public void drawRPGshadow() {
		spritex += canvas.mapm.halftilesize;
		spritez += canvas.mapm.tilesize;
		canvas.fillArc(SHADOWCOLOR, spritex - 12, spritez - 20, 24, 16, 0, 360);
	}

	public void drawRPGRole() {
		drawSprite();
		// Calling this without drawRPGshadow first would move the role half a tile left and a tile
		// up on each call.
		spritex -= canvas.mapm.halftilesize;
		spritez -= canvas.mapm.tilesize;// 注意这里把坐标复原了
	}

	/**
	 * 设置人物碰撞的宽高
	 */
	public void setsize(byte w, byte h) {
		spritew = w;
		spriteh = h;
	}

	/**
	 * RPG事件碰撞返回参数0为x坐标,参数1为Y坐标,参数2为宽,参数3为高
	 * 
	 * @return short[]
	 */
	public short[] getBodyRect() {
		// A fresh array each call, in x, z, width, height order.
		short[] collidearea = { spritex, spritez, spritew, spriteh};

		return collidearea;
	}
	
	/**
	 * 显示情绪
	 * 
	 * @param index
	 */
	public void showface(byte index) {
		faceindex=index;
		showfacetime=10;
		faceframeindex=0;
		facedelay=0;
		// The bubble sits one tile beside the role on the side it faces, and facing left uses the
		// emotion 8 higher. With tilesize 16 and x 100 it lands at 92 facing left and 124
		// otherwise, one tile above z.
		showfacex = (short) (spritex + canvas.mapm.halftilesize);
		if (roleface == 2) {
			faceindex+=8;
			showfacex -= canvas.mapm.tilesize;
		} else {
			showfacex += canvas.mapm.tilesize;
		}
		showfacey = (short) (spritez - canvas.mapm.tilesize);
	}
	
	/**
	 * faceactions[faceindex] holds pairs whose second entry is a frame's delay; after the last
	 * pair the index steps back so the final frame holds. Example: with row length 4, the index
	 * moves from 1 to 2, and since 2*2 equals 4 it returns to 1 until showfacetime reaches 0.
	 */
	public void drawface() {
		if (showfacetime>0) {
			canvas.rolem.drawface(faceindex,faceframeindex,showfacex,showfacey);
			if (++facedelay==canvas.faceactions[faceindex][faceframeindex*2+1]) {
				facedelay=0;
				faceframeindex++;
				if (faceframeindex*2==canvas.faceactions[faceindex].length) {
					faceframeindex--;
				}
			}
			showfacetime--;
		}
	}

}
