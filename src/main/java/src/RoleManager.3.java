package src;

public class RoleManager implements GameData {
	byte upKeyChickCounter;
	byte downKeyChickCounter;
	boolean isKeyFirePressed;
	byte leftKeyChickCounter;
	byte rightKeyChickCounter;
	byte actionsequnceindex;
	byte actionsequncelevel;
	final byte[][] actionsequnceList;
	byte chickTime;

	GameCanvas canvas;
	byte[][][][] allroleeffDatas;
	byte[][][][] allroleattDatas;
	Role playerbox;

	int[][] roleattributedata;
	byte[] weaponskillsdata;
	byte[][] rolebasedata;
	byte[][] flushlist;
	byte[][] dropitemlist;

	public void KeyProcess() {
		if (canvas.mapm.isEventPlaying) {
			return;
		}
		// the double-tap window has run out: forget the counted taps
		if (chickTime > 0) {
			chickTime--;
			if (chickTime == 0) {
				upKeyChickCounter = 0;
				downKeyChickCounter = 0;
				leftKeyChickCounter = 0;
				rightKeyChickCounter = 0;
			}
		}
		// These menu keys form one else-if chain, so at most one opens per call, and it takes
		// priority over every role key.
		if (Control.IsKeyDown(65536)) {
			canvas.logic.changeUi(0);
			canvas.changeGameState(7);
		} else if (Control.IsKeyDown(131072)) {
			// Menus behind this check stay closed until currentmainmissionindex reaches 3. The
			// mission list at key 2 only needs it to differ from -1.
			if (canvas.logic.currentmainmissionindex < 3) {
				canvas.logic.settishi("功能未开启。", -1, 0);
			} else {
				canvas.logic.changeUi(1);
				canvas.changeGameState(7);
			}
		} else if (Control.IsKeyDown(1)) {
			canvas.mapm.showminimap((byte) 3, -1);
			canvas.changeGameState(8);
		} else if (Control.IsKeyDown(2)) {
			if (canvas.logic.currentmainmissionindex == -1) {
				canvas.logic.settishi("功能未开启。", -1, 0);
			} else {
				canvas.logic.missionreturnstate = 2;
				canvas.logic.setmissionlist();
				canvas.logic.showmission();
				canvas.logic.changeUi(4);
				canvas.changeGameState(7);
			}
		} else if (Control.IsKeyDown(8)) {
			if (canvas.logic.currentmainmissionindex < 3) {
				canvas.logic.settishi("功能未开启。", -1, 0);
			} else {
				canvas.logic.changeUi(1);
				canvas.logic.weaponboxreturnstate = 1;
				canvas.logic.rolemenuselectedindex = 1;
				// The selected index must be set first because the two reads below use it together
				// with weaponstartindex as the row of weaponboxdata.
				canvas.logic.setweaponselectedindex();
				canvas.logic.setWeaponinfo(canvas.logic.weaponboxdata[canvas.logic.weaponselectedindex
						+ canvas.logic.weaponstartindex][0]);
				canvas.logic.loadweaponimagetime = 0;
				canvas.logic.loadweaponname = canvas.logic.weaponboxdata[canvas.logic.weaponselectedindex
						+ canvas.logic.weaponstartindex][0];
				canvas.changeGameState(7);
			}
		} else if (!playerbox.isNoLife()) {
			if (Control.IsKeyDown(2048)) {
				canvas.logic.useItem(playerbox, (byte) 0);
			}
			if (Control.IsKeyDown(1024)) {
				canvas.logic.useItem(playerbox, (byte) 1);
			}
			// Item keys are handled before this check, so items can still be used while bit 0x04
			// of rolestate blocks every other action below.
			if ((playerbox.rolestate & 0x04) != 0) {
				return;
			}
			// This is cleared on every call that gets past the guards above. It is only set again
			// by the first attack key in state 0 or 1.
			isKeyFirePressed = false;
			switch (playerbox.actionstate) {
			case 5:
				// while attacking, only count taps for a following double-tap
				if (Control.IsKeyDown(4100)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						downKeyChickCounter++;
						upKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						// Taps made during an attack still count. A second tap after the role
						// returns to state 0 or 1, inside the window, starts the dash at once.
						chickTime = 5;
					} else {
						upKeyChickCounter++;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					}
				} else if (Control.IsKeyDown(8448)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						upKeyChickCounter++;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					} else {
						downKeyChickCounter++;
						upKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					}
				} else if (Control.IsKeyDown(16400)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						rightKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						chickTime = 5;
					} else {
						leftKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					}
				} else if (Control.IsKeyDown(32832)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						leftKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
					} else {
						rightKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						chickTime = 5;
					}
				}
				getKey(playerbox);
				break;
			case 0:
			case 1:
				if (Control.IsKeyDown(262176)) {
					// Slot 0 is used with no check. Slots 1 and 2 are skipped when negative.
					setactionsequnceindex(weaponskillsdata[0]);
					playerbox.setAction((byte) 5,
							(byte) 0, (byte) 0,
							actionsequnceList[actionsequnceindex][actionsequncelevel]);
					isKeyFirePressed = true;
				}
				if (Control.IsKeyDown(128)) {
					if (weaponskillsdata[1] > -1) {
						setactionsequnceindex(weaponskillsdata[1]);
						playerbox.setAction(
								(byte) 5,
								(byte) 0,
								(byte) 0,
								actionsequnceList[actionsequnceindex][actionsequncelevel]);
					}
				}
				if (Control.IsKeyDown(512)) {
					if (weaponskillsdata[2] > -1) {
						setactionsequnceindex(weaponskillsdata[2]);
						playerbox.setAction(
								(byte) 5,
								(byte) 0,
								(byte) 0,
								actionsequnceList[actionsequnceindex][actionsequncelevel]);
					}
				}
				// a second tap within chickTime frames starts a dash attack
				if (Control.IsKeyDown(4100)) {

					// Bit 0x08 of rolestate swaps each key pair: the same key feeds the opposite
					// counter and the opposite step direction. Every branch below keeps this
					// mirroring, so change both sides together.
					if ((playerbox.rolestate & 0x08) != 0) {
						downKeyChickCounter++;
						// A tap on any other direction zeroes the other counters, so only two taps
						// in a row on the same direction reach 2.
						upKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						// Each tap restarts the window at 5, and the decrement runs before the
						// keys are read. A tap on one call must be followed by the second tap
						// within the next 4 calls. On the 5th call the counters are cleared first.
						chickTime = 5;
						if (downKeyChickCounter >= 2) {
							downKeyChickCounter = 0;
							setactionsequnceindex(23);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequnceList[actionsequnceindex][actionsequncelevel]);
						} else {
							playerbox.setAction((byte) 1,
									playerbox.hdirection, (byte) 1, 0);
						}
					} else {

						upKeyChickCounter++;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (upKeyChickCounter >= 2) {
							upKeyChickCounter = 0;
							setactionsequnceindex(22);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequnceList[actionsequnceindex][actionsequncelevel]);
						} else {
							playerbox.setAction((byte) 1,
									playerbox.hdirection, (byte) -1, 0);
						}
					}
				} else if (Control.IsKeyDown(8448)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						upKeyChickCounter++;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (upKeyChickCounter >= 2) {
							upKeyChickCounter = 0;
							setactionsequnceindex(22);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequnceList[actionsequnceindex][actionsequncelevel]);
						} else {
							playerbox.setAction((byte) 1,
									playerbox.hdirection, (byte) -1, 0);
						}
					} else {

						downKeyChickCounter++;
						upKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (downKeyChickCounter >= 2) {
							downKeyChickCounter = 0;
							setactionsequnceindex(23);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequnceList[actionsequnceindex][actionsequncelevel]);
						} else {
							playerbox.setAction((byte) 1,
									playerbox.hdirection, (byte) 1, 0);
						}
					}
				} else if (Control.IsKeyUp(12548)
						&& playerbox.actionstate == 1) {
					playerbox.setMove(playerbox.hdirection, (byte) 0);
				}
				// This is a separate chain from the vertical keys, so one call can set both a
				// vertical and a horizontal step. A horizontal tap still zeroes the vertical
				// counters.
				if (Control.IsKeyDown(16400)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						rightKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						chickTime = 5;
						if (rightKeyChickCounter >= 2) {
							rightKeyChickCounter = 0;
							// The facing is set before the sequence starts so the dash runs in the
							// tapped direction whatever the role faced before.
							playerbox.setFaceto((byte) 1);
							setactionsequnceindex(21);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequnceList[actionsequnceindex][actionsequncelevel]);
						} else {

							playerbox.setAction((byte) 1, (byte) 1,
									playerbox.vdirection, 0);
						}
					} else {
						leftKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (leftKeyChickCounter >= 2) {
							leftKeyChickCounter = 0;
							playerbox.setFaceto((byte) -1);
							setactionsequnceindex(21);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequnceList[actionsequnceindex][actionsequncelevel]);
						} else {

							playerbox.setAction((byte) 1, (byte) -1,
									playerbox.vdirection, 0);
						}
					}
				} else if (Control.IsKeyDown(32832)) {
					if ((playerbox.rolestate & 0x08) != 0) {
						leftKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						rightKeyChickCounter = 0;
						chickTime = 5;
						if (leftKeyChickCounter >= 2) {
							leftKeyChickCounter = 0;
							playerbox.setFaceto((byte) -1);
							setactionsequnceindex(21);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequnceList[actionsequnceindex][actionsequncelevel]);
						} else {
							playerbox.setAction((byte) 1, (byte) -1,
									playerbox.vdirection, 0);
						}
					} else {
						rightKeyChickCounter++;
						upKeyChickCounter = 0;
						downKeyChickCounter = 0;
						leftKeyChickCounter = 0;
						chickTime = 5;
						if (rightKeyChickCounter >= 2) {
							rightKeyChickCounter = 0;
							playerbox.setFaceto((byte) 1);
							setactionsequnceindex(21);
							playerbox
									.setAction(
											(byte) 5,
											(byte) 0,
											(byte) 0,
											actionsequnceList[actionsequnceindex][actionsequncelevel]);
						} else {
							playerbox.setAction((byte) 1, (byte) 1,
									playerbox.vdirection, 0);
						}
					}
				} else if (Control.IsKeyUp(49232)
						&& playerbox.actionstate == 1) {
					playerbox.setMove((byte) 0, playerbox.vdirection);
				}
				break;
			}
		}
	}

	/**
	 * This runs the same actions as KeyProcess for keys held down, with no tap counting and no
	 * stop on release. The guards read playerbox, while the movement is applied to player.
	 */
	public void KeyHold(Role player) {
		if (canvas.mapm.isEventPlaying) {
			return;
		}
		if (playerbox.isNoLife()) {
			return;
		}
		if ((playerbox.rolestate & 0x04) != 0) {
			return;
		}
		switch (playerbox.actionstate) {
		case 0:
		case 1:
			if (Control.IsKeyHold(262176)) {
				setactionsequnceindex(weaponskillsdata[0]);
				playerbox.setAction((byte) 5, (byte) 0,
						(byte) 0,
						actionsequnceList[actionsequnceindex][actionsequncelevel]);
			}
			if (Control.IsKeyHold(128)) {
				if (weaponskillsdata[1] > -1) {
					setactionsequnceindex(weaponskillsdata[1]);
					playerbox.setAction((byte) 5,
							(byte) 0, (byte) 0,
							actionsequnceList[actionsequnceindex][actionsequncelevel]);
				}
			}
			if (Control.IsKeyHold(512)) {
				if (weaponskillsdata[2] > -1) {
					setactionsequnceindex(weaponskillsdata[2]);
					playerbox.setAction((byte) 5,
							(byte) 0, (byte) 0,
							actionsequnceList[actionsequnceindex][actionsequncelevel]);
				}
			}
			if (Control.IsKeyHold(4100)) {
				if ((player.rolestate & 0x08) != 0) {
					player.setAction((byte) 1, player.hdirection, (byte) 1,
							0);
				} else {
					player.setAction((byte) 1, player.hdirection, (byte) -1,
							0);
				}
			} else if (Control.IsKeyHold(8448)) {
				if ((player.rolestate & 0x08) != 0) {
					player.setAction((byte) 1, player.hdirection, (byte) -1,
							0);
				} else {

					player.setAction((byte) 1, player.hdirection, (byte) 1,
							0);
				}
			}
			if (Control.IsKeyHold(16400)) {
				if ((player.rolestate & 0x08) != 0) {
					player.setAction((byte) 1, (byte) 1, player.vdirection,
							0);
				} else {

					player.setAction((byte) 1, (byte) -1, player.vdirection,
							0);
				}
			} else if (Control.IsKeyHold(32832)) {
				if ((player.rolestate & 0x08) != 0) {
					player.setAction((byte) 1, (byte) -1, player.vdirection,
							0);

				} else {

					player.setAction((byte) 1, (byte) 1, player.vdirection,
							0);
				}
			}
			break;
		}
	}

	/**
	 * Each table is taken from Util straight after its own read, before the next read replaces it.
	 * clearXls2DBYTE runs once, after all three byte tables have been taken.
	 */
	public void initdata() {
		Util.readRoleData("/data/role.data");
		allroleeffDatas = Util.effDatas;
		allroleattDatas = Util.attDatas;
		Util.clearRoleData();

		Util.readXls2DINT("/data/roleattribute.data");
		roleattributedata = Util.xls2DINTdata;
		Util.clearXls2DINT();
		// 读取rolebase
		Util.readXls2DBYTE("/data/rolebase.data");
		rolebasedata = Util.xls2DBYTEdata;
		
		//flushlist
		Util.readXls2DBYTE("/data/flushlist.data");
		flushlist = Util.xls2DBYTEdata;
		//dropitemlist
		Util.readXls2DBYTE("/data/dropitemlist.data");
		dropitemlist = Util.xls2DBYTEdata;
		
		Util.clearXls2DBYTE();
	}
}
