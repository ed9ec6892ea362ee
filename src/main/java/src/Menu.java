/*
 * Runs the title menu: loads its sprite data and four images, reads whether a saved game exists,
 * then plays a slide-in animation before taking menu input. Each frame, menuProcess moves the
 * drifting clouds, drawMenu paints sky, clouds and the current screen, and menuKeyProcess turns
 * keys into actions. menustate picks the screen: 4 is the slide-in, 0 the option list, and 1 to 3
 * hand drawing and keys to the canvas's settings, help and about screens. initMenu must run before
 * any of the others, since they read the arrays it fills.
 */
package src;

import android.content.Intent;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import javax.microedition.lcdui.CwaActivity;
import javax.microedition.lcdui.Image;

public class Menu implements GameData{
	GameCanvas canvas;
	/**
	 * Actions as pairs of frame id and delay; the menu only reads the even (frame) entries.
	 */
	byte[][] menuactions;
	/**
	 * Option codes in list order; an option's label is drawn as module 13 plus its code.
	 */
	byte[] menudata;
	short[][] menuframes;
	/**
	 * One row per cloud: x, y, speed, then the variant that picks the cloud image.
	 */
	short[][] clouddata;
	Image[] menuimages;
	int menustate;
	int menuindex;
	int menutotal;
	short[] menumodules;
	/**
	 * Vertical offset for the slide-in, also added to every cloud's y so the clouds move with it.
	 */
	short menuy = 160;
	/**
	 * Per-frame y of the title module as it drops in; the last entry is where it rests.
	 */
	short[] posy = new short[] { 24, 80, 90, 86, 90, 86, 90, 88 };
	/**
	 * Per-frame y of the option label as it bounces in; the last entry is its resting y.
	 */
	short[] posy1 = new short[] { 173, 179, 176, 179, 178, 179 };
	byte menutime;
	byte commandstate;
	String[] commandstrs;
	boolean iscommand;
	int rmsnum;
	byte savegamestate;// 记录游戏存储状态信息
	public Menu(GameCanvas canvas) {
		this.canvas = canvas;
	}

	public void initMenu() {
		// Util leaves the parsed data in shared static fields, so they are copied out before
		// clearActdata clears them.
		Util.readActData("/data/menu.data");
		menumodules = Util.modules;
		menuframes = Util.frames;
		menuactions = Util.actions;
		Util.clearActdata();
		menuimages = new Image[4];
		for (int i = 0; i < menuimages.length; i++) {
			menuimages[i] = Util.createImage1("/ui/menu" + i + ".png");
		}
		// The slide-in lowers menuy from 160 to 0, so a menu shown again starts it over.
		menuy = 160;
		initclouddata();
		this.canvas.rms.openRMS();
		rmsnum = this.canvas.rms.getNumRMS();
		// With no stored records, the list starts at code 1 and has six entries; otherwise code 0
		// (continue) is added first, giving seven.
		if (rmsnum == 0) {
			menudata = new byte[] { 1, 2, 3, 4, 5, 6 };
		} else {
			byte tempdata[]=this.canvas.getRecord(6);
			// The first byte of record 6 is kept as the saved game state.
			savegamestate=tempdata[0];
			byte[] data=new byte[7];
			data[1] = 1;
			data[2] = 2;
			data[3] = 3;
			data[4] = 4;
			data[5] = 5;
			data[6] = 6;
			menudata=data;
		}
		this.canvas.rms.closeRMS();
		// menutotal sets the wrap range for the up and down keys.
		menutotal = menudata.length;
		menutime = 0;
		// menutime counts slide-in frames from zero; state 4 starts the animation.
		menustate = 4;
	}

	public void menuProcess() {
		cloudProcess();
		switch (menustate) {
		case 4:
			break;
		case 1:
			break;

		default:
			break;
		}
	}

	public void menuKeyProcess() {
		// Any key during the slide-in skips straight to the option list.
		if (menustate == 4 && Control.IsKeyDown(GAME_KEY_ANY)) {
			menustate = 0;
		} else {
			switch (menustate) {
			case 0:
				if (Control.IsKeyDown(KeyOK | KeyFire)) {
					// While the confirm box is open, OK acts on commandstate instead of on the
					// selected option.
					if (iscommand) {
						switch (commandstate) {
						case 0:	
							canvas.loadGameState(3, 1);
							break;
						case 1:
							
							canvas.quitGame();
							break;
						case 2:
							iscommand = false;
							break;
						}
					} else {
						switch (menudata[menuindex]) {
						case 0:
							// 继续游戏
							canvas.index = 1;
							canvas.mHandler.sendEmptyMessage(1);
							break;
						case 1:
							// 开始新游戏
							canvas.index = 0;
							canvas.mHandler.sendEmptyMessage(1);
							break;
						case 2:
							// 进入PK游戏
							canvas.index = 2;
							Intent intent=new Intent(CwaActivity.getInstance(),RendaBex.class);
							CwaActivity.getInstance().startActivity(intent);
							break;
						case 3:
							// 设置
							menustate = 1;
							
							break;
						case 4:
							// 帮助
							menustate = 2;
							canvas.inithelp();
							break;
						case 5:
							// 关于
							menustate = 3;
							canvas.initabout();
							break;
						case 6:
							// 退出
							iscommand = true;
							commandstate = 1;
							 commandstrs=canvas.formatword("是否退出游戏？", 220, 0);
							break;
						}
					}
				} else if (Control.IsKeyDown(KeyUp)) {
					if (!iscommand) {
						// Up and down wrap around: from index 0, up goes to menutotal - 1, and
						// from the last index, down goes to 0.
						menuindex = --menuindex < 0 ? menutotal - 1 : menuindex;
					}
				} else if (Control.IsKeyDown(KeyDown)) {
					if (!iscommand) {
						menuindex = ++menuindex > menutotal - 1 ? 0 : menuindex;
					}
				}
				else if(Control.IsKeyDown(KeyCancel))
				{
					// Cancel first closes an open confirm box; only with no box open does it leave
					// state 0.
					if(iscommand)
					{
						iscommand=false;
					}
					else
					{
						menustate=6;
					}
				}
				else if(Control.IsKeyDown(GAME_KEY_7))
				{
					// the hall's challenges start a PK round, as from 进入PK游戏
					canvas.index = 2;
					Intent intent=new Intent(CwaActivity.getInstance(),RendaBex.class);
					CwaActivity.getInstance().startActivity(intent);
				}
				break;
			case 1:
				canvas.setGameKeyProcess();
				break;
			case 2:
				canvas.helpKeyProcess();
				break;
			case 3:
				canvas.helpKeyProcess();
				break;
			}

		}
	}

	public void initclouddata() {
		clouddata = new short[15][4];
		for (int i = 0; i < clouddata.length; i++) {
			// Each cloud gets a random x within the 320-pixel width and a variant 0 to 3; its
			// speed is 4 minus the variant, so variant 0 moves 4 pixels per frame and variant 3
			// moves 1.
			clouddata[i][0] = (short) Util.getARandomInt(320);
			clouddata[i][1] = (short) Util.getARandomInt(menuy + 150);
			clouddata[i][3] = (short) Util.getARandomInt(4);
			clouddata[i][2] = (short) (4 - clouddata[i][3]);
		}
	}

	public void cloudProcess() {
		for (int i = 0; i < clouddata.length; i++) {
			clouddata[i][0] -= clouddata[i][2];
			// A cloud past x = -60 is off screen, so it respawns at 350 to 449 with a new height,
			// variant and speed.
			if (clouddata[i][0] < -60) {
				clouddata[i][0] = (short) (320 + 30 + Util.getARandomInt(100));
				clouddata[i][1] = (short) Util.getARandomInt(menuy + 150);
				clouddata[i][3] = (short) Util.getARandomInt(4);
				clouddata[i][2] = (short) (4 - clouddata[i][3]);
			}
		}
	}

	public void drawMenu() {
		canvas.fillRect(0x00b5eff7, 0, 0, WIDTH, HEIGHT);
		drawCloud();
		switch (menustate) {
		case 0:
			// Resting layout: the title module at its final drop height, followed by the same
			// frames the slide-in ends on.
			canvas.drawModule(menuimages, menumodules, 12, 0, 0, HB, TRANS_ROT270, 90,
					posy[posy.length - 1]);
			canvas.drawFrame(
					menuimages,
					menumodules,
					menuframes,
					menuactions[0][2
							* (canvas.publiccounter % (menuactions[0].length >> 1))],
					160, 240, LT);
			canvas
					.drawFrame(menuimages, menumodules, menuframes, 8, 120, 90,
							LT);
			canvas
					.drawFrame(menuimages, menumodules, menuframes, 5, 92, 170,
							LT);
			// The current option's label module is 13 plus its code.
			canvas.drawModule(menuimages, menumodules, menudata[menuindex] + 13,
					0, 0, HB, 0, 78, posy1[posy1.length - 1]);
			canvas.drawjiantou(0, 78, 128, HB);
			canvas.drawjiantou(1, 78, 206, HT);
			if (iscommand) {
				canvas.drawCommandFrame();
				int tempy = 0;
				// A two-line message is drawn 22 pixels higher to keep it centred in the box.
				if (commandstrs.length > 1) {
					tempy = 22;
				}
				canvas.drawStringArray(commandstrs, 160, 102 - tempy, HT, 0,
						commandstrs.length, 0);
				switch (commandstate) {
				case 0:
				case 1:
					canvas.drawcolorstring("是", 18, 152, LB, 16777215, 0);
					canvas.drawcolorstring("否", 302, 152, RB, 16777215, 0);
					break;
				case 2:
					break;
				}
			
			}
			
			drawLayout();
			
			break;
		case 1:
			canvas.drawSetGame();
			break;
		case 2:
			canvas.drawHelp();
			break;
		case 3:
			canvas.drawAbout();
			break;
		case 4:
			// 界面滑入
			if (menutime < 16) {
				canvas
						.drawFrame(
								menuimages,
								menumodules,
								menuframes,
								menuactions[0][2
										* (canvas.publiccounter % (menuactions[0].length >> 1))],
								160, menuy + 240, LT);
				menuy -= 10;
			} else if (menutime - 16 < posy.length) {
				canvas.drawFrame(
						menuimages,
						menumodules,
						menuframes,
						menuactions[0][2
								* (canvas.publiccounter % (menuactions[0].length >> 1))],
						160, 240, LT);
				canvas.drawModule(menuimages, menumodules, 12, 0, 0, HB, TRANS_ROT270, 90,
						posy[menutime - 16]);
			} else if (menutime - 16 - posy.length < 3) {
				canvas.drawFrame(
						menuimages,
						menumodules,
						menuframes,
						menuactions[0][2
								* (canvas.publiccounter % (menuactions[0].length >> 1))],
						160, 240, LT);
				canvas.drawModule(menuimages, menumodules, 12, 0, 0, HB, TRANS_ROT270, 90,
						posy[posy.length - 1]);
				canvas.drawFrame(menuimages, menumodules, menuframes,
						menuactions[2][2 * (menutime - 16 - posy.length)], 120,
						90, LT);
			} else if (menutime - 16 - posy.length - 3 < 2) {
				canvas.drawFrame(
						menuimages,
						menumodules,
						menuframes,
						menuactions[0][2
								* (canvas.publiccounter % (menuactions[0].length >> 1))],
						160, 240, LT);
				canvas.drawModule(menuimages, menumodules, 12, 0, 0, HB, TRANS_ROT270, 90,
						posy[posy.length - 1]);
				canvas
						.drawFrame(menuimages, menumodules, menuframes, 8, 120,
								90, LT);
				canvas
						.drawFrame(
								menuimages,
								menumodules,
								menuframes,
								menuactions[1][2 * (menutime - 16 - posy.length - 3)],
								92, 170, LT);
			} else if (menutime - 16 - posy.length - 3 - 2 < posy1.length) {
				canvas.drawFrame(
						menuimages,
						menumodules,
						menuframes,
						menuactions[0][2
								* (canvas.publiccounter % (menuactions[0].length >> 1))],
						160, 240, LT);
				canvas.drawModule(menuimages, menumodules, 12, 0, 0, HB, TRANS_ROT270, 90,
						posy[posy.length - 1]);
				canvas
						.drawFrame(menuimages, menumodules, menuframes, 8, 120,
								90, LT);
				canvas
						.drawFrame(menuimages, menumodules, menuframes, 5, 92,
								170, LT);
				canvas.drawModule(menuimages, menumodules, menudata[menuindex]
						+ 13, 0, 0, HB, 0, 78,
						posy1[menutime - 16 - posy.length - 3 - 2]);
			}
			// The phases total 16 + 8 + 3 + 2 + 6 = 35 frames, after which the option list takes
			// over.
			if (++menutime == 16 + posy.length + 2 + 3 + posy1.length) {
				menustate = 0;
			}
			break;
		default:
			break;
		}
	}

	public void drawCloud() {
		for (int i = 0; i < clouddata.length; i++) {
			// Cloud modules 1 to 4 match variants 0 to 3.
			canvas.drawModule(menuimages, menumodules, clouddata[i][3] + 1, 0,
					0, HV, 0, clouddata[i][0], clouddata[i][1] + menuy);
		}
	}

	private boolean checkIsSimulate() {
		boolean result1 = Runtime.getRuntime().totalMemory() >= 8000000L ? true : false;
		boolean result2 = true;
		try {
			Class.forName("emulator.Emulator");
			Class.forName("com.sprintpcs.util.System");
		} catch (Exception e) {
			result2 = false;
		}
		return result1 || result2;
	}
	
	private void drawLayout() {
		// 绘制图标与字符串显示
		String[] rendaBexGreet = InterceptString(Apis.getGreet(),6);
		canvas.g.setColor(0xfffffe);
		canvas.g.fillRect(190, 0, 130, 32+22*(rendaBexGreet.length-1));
		try {
			// The icon is loaded on every draw; a failure is caught, so the rest of the menu still
			// draws.
			Image icon = Image.createImage("/rendabex_notify_icon.png");
			canvas.g.drawImage(icon, 190, 0, 0);
			canvas.g.setColor(0x111111);
			for(int i=0; i<rendaBexGreet.length; i++) {
				canvas.g.drawString(rendaBexGreet[i], 190+icon.getWidth(), 22*i, 0);
			}
		} catch (Exception e) {
		}
	}
	
	/**
	 * Splits a string into pieces of the given length, with any remainder as a last, shorter
	 * piece. For 10 characters and length 6, count = 9/6 = 1, giving "first 6" and "last 4"; a
	 * string no longer than length comes back as one piece.
	 */
	public static String[] InterceptString(String rendaBexGreet,int length){
		StringBuffer sb = new StringBuffer();
		// (n - 1) / length full pieces come before the last one, so an exact multiple such as 12
		// gives count 1 and two full pieces of 6.
		int count = (rendaBexGreet.length()-1)/length;
		String[] tempStr = new String[count+1];
		
		if(rendaBexGreet.length()>length){
			for(int j=0;j<count;j++){
				for(int i=0;i<length;i++){
					sb.append(rendaBexGreet.charAt(j*length+i));
					if(i==length-1){
						tempStr[j] = sb.toString();
						sb.delete(0, sb.length());
					}
				}
			}
			
			for(int i=count*length;i<rendaBexGreet.length();i++){
				sb.append(rendaBexGreet.charAt(i));
				if(i==rendaBexGreet.length()-1){
					tempStr[count] = sb.toString();
					sb=null;
				}
			}
			return tempStr;
		}else{
			tempStr[0] = sb.append(rendaBexGreet).toString();
			return tempStr;
		}
	}
}
