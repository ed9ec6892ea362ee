/*
 * Runs the in-game shop screen, where some items are paid for by sending a text message and others
 * are free gifts unlocked by total spend. smsstate picks between the item list (0) and one item's
 * paged detail text (1), and sendstate picks the result popup. smsKeyProcess moves between these
 * states on each key press, and drawSms draws whichever state is current. Confirming a paid item
 * checks the SIM, sends the text and calls sendsucceed, which grants the reward and saves.
 * Activation, spend and sendnum are saved in the SMS record store, and the three gift flags are
 * saved in record 8 of the game store.
 */
package src;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.telephony.gsm.SmsManager;
import android.widget.Toast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.lcdui.CwaActivity;

//短信 充值页面
public class GameSms implements GameData{
	/**
	 * Spend thresholds in yuan that xiaofei must reach before the matching gift can be claimed;
	 * they are also written into the gift descriptions.
	 */
	final byte XIAOFEI1 = 12;
	final byte XIAOFEI2 = 22;
	final byte XIAOFEI3 = 30;

	/**
	 * Set to 1 by sendsucceed once the gift is claimed, after which the list shows an
	 * already-claimed notice; saved by savedata rather than with the SMS data.
	 */
	byte mianfeilibao1;					//免费领取 第一次
	byte mianfeilibao2;					//免费领取 第二次
	byte mianfeilibao3;					//免费领取 第三次

	byte smsstate;						//短信模块状态
	byte lastgamestate;					//进入短信模块之前的游戏状态
	/**
	 * Chooses where smsreturn0 and smsreturn1 send control on cancel; with 0, cancelling the
	 * detail page returns to the item list instead of leaving the shop.
	 */
	byte smsreturnstate;				//短信返回状态
	byte zhengbanjihuo;					//正版激活，1 已激活
	/**
	 * Spend in yuan, raised by smsprice on each success and clamped to 101 so it stays within a
	 * byte.
	 */
	byte xiaofei;						//总消费

	GameCanvas canvas;
	Scroll scroll;

	/**
	 * One byte per item index; when it is zero, confirming goes straight to sending (sendstate 1),
	 * otherwise to the confirm popup (sendstate 0).
	 */
	byte[] sendnum = new byte[7];		//短信模块各个短信序号

	/**
	 * Item indices shared by menu, menuinfopu, smsprice, smsreward and sendnum.
	 */
	final byte 超值大礼包 	= 0;
	final byte 购买元宝 		= 1;
	final byte 原地复活 		= 2;
	final byte 开启剧情 		= 3;
	final byte 消费满12元	= 4;
	final byte 消费满22元	= 5;
	final byte 消费满30元	= 6;

	String[] menu = new String[]{"超值大礼包","购买元宝", "无敌复活", "开启英雄之路", "免费领取 超值赠品", "免费领取 精美赠品", "免费领取 超级赠品",};

	/**
	 * Price in yuan per item; the gifts cost 0, so claiming them adds nothing to xiaofei.
	 */
	byte smsprice[] = {2, 2, 2, 2, 0, 0, 0};

	String[] menuinfopu = new String[]{
			"$7立即获得武斗牌40枚，|白金、陨星各20个，|玄武护符2个，青龙玉佩2个，|白虎之怒2个，朱雀之羽2个，|并额外赠您10万元宝。",
			"$7立即获得5万元宝，道具材料任你买。",
			"$7英雄岂能就此倒下？立即原地满血满蓝复活吧！额外赠您3分钟无敌时间对敌人不再畏惧。",
			"$7无双即将踏上征程，传家兵器谱等待您的补充，数十种武器等待您的锻造，与林冲、鲁智深一起冒险。神秘的美女究竟是谁？请开始英雄之旅吧！",
			"$7感谢您对本游戏的支持，只要消费" + XIAOFEI1 + "元就可免费获得：|金x20、玉石x20、|玄武护符x2、青龙玉佩x2、|白虎之怒x2、朱雀之羽x2，|祝您游戏愉快。|$5只能领取一次。",
			"$7感谢您对本游戏的支持，只要消费" + XIAOFEI2 + "元就可免费获得：|白金x20、钻石x20、|玄武护符x5、青龙玉佩x5、|白虎之怒x5、朱雀之羽x5、|狡诈之心x5，|祝您游戏愉快。|$5只能领取一次。",
			"$7感谢您对本游戏的支持，只要消费" + XIAOFEI3 + "元就可免费获得：|白金x20、陨星x20、|玄武护符x10、青龙玉佩x10、|白虎之怒x10、朱雀之羽x10、|狡诈之心x10、霸王之血x10，|祝您游戏愉快。|$5只能领取一次。",
	};

	/**
	 * Order of rows in the shop list; the selected row's value becomes sendindex, so 原地复活 and 开启剧情
	 * are reached only through changeUi.
	 */
	final byte[] menudata = new byte[]{购买元宝, 超值大礼包, 消费满12元, 消费满22元, 消费满30元};
	
	/**
	 * Rows indexed by sendindex and passed whole to checkbox and getcurrentreward; rows are empty
	 * for the items whose reward is granted directly in sendsucceed.
	 */
	final byte[][] smsreward = new byte[][]{
			/***超值大礼包*/
			{32, 40, 20, 20, 25, 20, 26, 2, 28, 2, 27, 2, 29, 2},
			/***购买元宝*/
			new byte[0],
			/***原地复活*/
			new byte[0],
			/***开启剧情*/
			new byte[0],
			/***免费领取	第一次	消费满12元*/
			{19, 20, 22, 20, 26, 2, 28, 2, 27, 2, 29, 2},
			/***免费领取	第二次	消费满22元*/
			{20, 20, 24, 20, 26, 5, 28, 5, 27, 5, 29, 5, 30, 5},
			/***免费领取	第三次	消费满30元*/  
			{20, 20, 25, 20, 26, 10, 28, 10, 27, 10, 29, 10, 30, 10, 31, 10},
	};

	int menuselectedindex;				//选中的菜单
	String menuinfo[];						//选中菜单的介绍
	/**
	 * startLine and showline form the paging window over menuinfo; setmenuinfo resets them to 0
	 * and 6.
	 */
	byte startLine;						//开始行
	byte showline;						//显示行数
	String[] currentsendword;				//发送状况信息字
	byte sendindex;						//传过来的短信的下标
	/**
	 * 0 confirm, 1 sending, 2 bought, 3 send failed, 4 bag full, 5 gift claimed, 6 spend too low;
	 * this picks the popup text and its buttons.
	 */
	byte sendstate;						//发送短信过程中的状态
	byte[] numb = new byte[]{4, 3, 2, 1};
	/**
	 * True while a notice covers the list; the next OK or cancel only dismisses it.
	 */
	boolean iscommand;               //功能指令状态码
	/**
	 * True while a result popup covers the detail page; paging is blocked until cancel clears it.
	 */
	boolean issending;               //发送中状态码
	/**
	 * Counts grants since the last cancel key; sendfeesms grants only while it is 0.
	 */
	int times;                      //发送短信次数

	public GameSms(GameCanvas canvas){
		this.canvas = canvas;
		scroll = new Scroll(canvas);
	}

	/***重置免费礼包领取状态*/
	public void initdata(){
		mianfeilibao1 = 0;
		mianfeilibao2 = 0;
		mianfeilibao3 = 0;
	}

	/**
	 * Remembers the current game state so cancel can restore it, then opens the shop on the item
	 * list.
	 */
	public void changeSmsstate(int state){
		smsstate = 0;
		lastgamestate = canvas.gamestate;	//记录进入短信模块之前的游戏状态
		canvas.gamestate = GAMESTATE_SMS;		//切换到短信模块
		smsreturnstate = (byte) state;
	}

	/**
	 * Opens one item's detail page directly. lastgamestate is not set here, so cancel restores
	 * whatever the last changeSmsstate recorded.
	 */
	public void changeUi(int index){
		sendindex = (byte)index;				//传过来的短信的下标
		sendstate = 0;
		smsstate = 1;
		setmenuinfo();
		jifeiString();						//计费提示
	}

	/**
	 * Handles one key per call, in the priority OK, up, down, cancel.
	 */
	public void smsKeyProcess(){
		if(Control.IsKeyDown(KeyOK)){				//确定
			switch(smsstate){
			case 0:
				if(iscommand){								//功能指令状态码
					iscommand = false;
					return;
				}

				// A gift that has already been claimed raises a notice instead of opening its
				// page.
				sendindex = menudata[menuselectedindex];
				switch (sendindex) {
				case 消费满12元:
					if (mianfeilibao1 == 1) {
						iscommand = true;
						setcommandword("已领取该礼包。");
					}
					break;
				case 消费满22元:
					if (mianfeilibao2 == 1) {
						iscommand = true;
						setcommandword("已领取该礼包。");
					}
					break;

				case 消费满30元:
					if (mianfeilibao3 == 1) {
						iscommand = true;
						setcommandword("已领取该礼包。");
					}
					break;

				default:
					break;
				}
				if(!iscommand){
					sendstate = 0;
					smsstate = 1;
					setmenuinfo();
					jifeiString();						//计费提示
				}
				break;
			case 1:
				if(!issending){
					// temp is the last valid startLine. For 14 lines shown 6 at a time, temp is 8,
					// so OK pages 0, 6, 8 and the next OK acts.
					byte temp = (byte) (menuinfo.length - showline);
					if(temp < 0){
						temp = 0;
					}

					if(startLine != temp){
						startLine += showline;
						if(startLine > temp){
							startLine = temp;
						}
					}else{
						// On the last page, OK starts the purchase or claim.
						issending = true;
						if(sendnum[sendindex] == 0)			//礼包领取下标
							sendstate = 1;						//发送中...
						else
							sendstate = 0;						//确认
						switch(sendindex){
						case 超值大礼包:
							// The large pack checks bag space before any text is sent.
							if(!canvas.logic.checkbox(smsreward[sendindex])){
								sendstate = 4;		//道具包位不足
							}
							break;
						case 原地复活:
							break;

						// Gifts send no text: spend is checked, then bag space, then sendsucceed
						// grants the gift and sets sendstate to 5, so the send step below is
						// skipped.
						case 消费满12元:
							if (xiaofei < XIAOFEI1) {
								sendstate = 6; //未达到消费金额，无法领取
							} else {
								if (canvas.logic.checkbox(smsreward[sendindex])) {
									sendsucceed(); //物品添加到道具列表
								} else {
									sendstate = 4;		//道具包位不足
								}
							}
							break;

						case 消费满22元:
							if (xiaofei < XIAOFEI2) {
								sendstate = 6; //未达到消费金额，无法领取
							} else {
								if (canvas.logic.checkbox(smsreward[sendindex])) {
									sendsucceed(); //物品添加到道具列表
								} else {
									sendstate = 4;		//道具包位不足
								}
							}
							break;

						case 消费满30元:
							if (xiaofei < XIAOFEI3) {
								sendstate = 6; //未达到消费金额，无法领取
							} else {
								if (canvas.logic.checkbox(smsreward[sendindex])) {
									sendsucceed(); //物品添加到道具列表
								} else {
									sendstate = 4;		//道具包位不足
								}
							}
							break;

						default:
							break;
						}
						// Only state 1 sends; confirm (0), bag full (4), claimed (5) and spend too
						// low (6) do not.
						if(sendstate == 1){
							sendfeesms();
						}
					}
				}setsendword();
				break;
			}
		}else if(Control.IsKeyDown(KeyUp) || Control.IsKeyHold(KeyUp, 10)){		//上
			switch(smsstate){
			case 0:
				if(menuselectedindex > 0){
					menuselectedindex -- ;
				}else{
					// The selection wraps from the first row to the last.
					menuselectedindex = (byte) (menudata.length - 1);
				}
				break;
			case 1:
				if(!issending){
					startLine -= showline;
					if(startLine < 0){
						startLine = 0;
					}
				}
				break;
			}
		}else if(Control.IsKeyDown(KeyDown) || Control.IsKeyHold(KeyDown, 10)){		//下
			switch(smsstate){
			case 0:
				if(menuselectedindex < (menudata.length - 1)){
					menuselectedindex ++ ;
				}else{
					menuselectedindex = 0;
				}
				break;
			case 1:
				if(!issending){
					byte temp = (byte) (menuinfo.length - showline);
					if(temp < 0){
						temp = 0;
					}
					startLine += showline;
					if(startLine > temp){
						startLine = temp;
					}
				}
				break;
			}
		}else if(Control.IsKeyDown(KeyCancel)){		//返回
			switch(smsstate){
			case 0:
				if(iscommand){								//功能指令状态码
					iscommand = false;
					break;
				}else{
					canvas.gamestate = lastgamestate;
				}
				break;
			case 1:
				if(issending){
					// Closes the popup. After a purchase (2), smsreturn0 may also leave the shop;
					// after a claim (5), the list is shown again.
					switch(sendstate){
					case 0:
						issending = false;
						break;
					case 2:
						issending = false;
						smsreturn0();
						break;

					case 3:
					case 4:
						issending = false;
						break;
					case 5:
						issending = false;
						smsstate = 0;
						break;
					case 6:
						issending = false;
						break;
					}
				}else{
					smsreturn1();
				}
				break;
			}times=0;
		}
	}

	public void setmenuinfo(){
		startLine = 0;
		showline = 6;
	}

	/**
	 * Builds the popup text for sendstate, wrapped to width 220; state 0 yields empty text. Index
	 * 3 gets its own success message.
	 */
	public void setsendword(){					//设置发送的进度提示字符串
		currentsendword = null;
		StringBuffer text = new StringBuffer();
		switch(sendstate){
		case 1:		//发送中...
			text.append("发送中……");
			break;
		case 2:		//发送成功
			if(sendindex == 3){
				text.append("购买成功，重新开始游戏，此功能不再要求付费。");
			}else{
				text.append("购买成功，请及时保存，以免购买内容丢失。");
			}
			break;
		case 3:		//发送失败
			text.append("发送失败。");
			break;
		case 4:		//道具包位不足
			text.append("道具包位不足。");
			break;
		case 5:		//领取成功
			text.append("领取成功。");
			break;
		case 6:		//未到消费金额
			text.append("未达到消费金额，不能领取。");
			break;
		}
		currentsendword = canvas.formatword(text.toString(), 220, 0);
	}

	public void setcommandword(String word){	// 设置功能提示字符串
		currentsendword = canvas.formatword(word, 220, 0);
	}

	public void drawUIbackground() {
		// Full-screen fill with 30-pixel bars at the top and bottom, holding the title and the
		// soft-key labels.
		canvas.fillRect(0xdece8c, 0, 0, WIDTH, HEIGHT);
		canvas.fillRect(0x65483a, 0, 0, WIDTH, 30);
		canvas.fillRect(0x65483a, 0, 210, WIDTH, 30);
	}

	/*
	 * 绘制整个短信界面
	 */
	public void drawSms(){
		drawUIbackground();				//绘制背景
		canvas.logic.drawMoney();		//绘制金钱
		switch(smsstate){
		case 0:
			canvas.drawcolorstring("高级商城", 160, 2, HT, 0x00FFFFFF, 0);
			canvas.drawcolorstring("确定", 5, 238, LB, 0x00FFFFFF, 0);
			canvas.drawcolorstring("返回", 315, 238, RB, 0x00FFFFFF, 0);
			// The highlight follows the selection; rows are 27 pixels apart, starting at y 45.
			canvas.drawUiFrame(31, 160, 45 + menuselectedindex * 27, LT);
			for(int i = 0; i < menudata.length; i ++){
				canvas.drawcolorstring(menu[menudata[i]], 160, 45 + i * 27, HT, 0x00FFFFFF, 0);
			}
			//设置消费字符串~~
			if (xiaofei > 100) {
				canvas.drawString("已消费>100元", 160, 208,
						HB, 0x000000);
			} else {
				canvas.drawString("已消费" + xiaofei + "元", 160, 208,
						HB, 0x000000);
			}
			if(iscommand){								//功能指令状态码
				canvas.drawCommandFrame();				//画功能提示框
				if(currentsendword != null)
					canvas.drawStringArray(currentsendword, 160, 80, HT, 0, currentsendword.length, 0);
			}
			break;
		case 1:
			canvas.drawcolorstring(menu[sendindex], 160, 2, HT, 0x00FFFFFF, 0);
			canvas.drawStringArray(menuinfo, 10, 45, LT, startLine, showline, 0);
			// The arrows show only when there are lines above or below the current window.
			if(startLine != 0){
				canvas.drawjiantou(0, 160, 40, HB);
			}
			if(startLine < menuinfo.length - showline){
				canvas.drawjiantou(1, 160, 200, HT);
			}drawsendword();
			break;
		}
	}

	/**
	 * Draws the popup and its buttons for sendstate. Without a popup, the left key reads 下一页 until
	 * the last page and 确定 on it.
	 */
	private void drawsendword(){
		if(issending){
			canvas.drawCommandFrame();				//画功能提示框
			switch(sendstate){
			case 0:
				if(currentsendword != null)
					canvas.drawStringArray(currentsendword, 160, 80, HT, 0, currentsendword.length, 0);
				canvas.drawcolorstring("确定", 5, 238, LB, 0x00FFFFFF, 0);
				canvas.drawcolorstring("返回", 315, 238, RB, 0x00FFFFFF, 0);
				break;
			case 1:
				if(currentsendword != null)
					canvas.drawStringArray(currentsendword, 160, 80, HT, 0, currentsendword.length, 0);
				break;
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
				if(currentsendword != null)
					canvas.drawStringArray(currentsendword, 160, 80, HT, 0, currentsendword.length, 0);
				canvas.drawcolorstring("返回", 315, 238, RB, 0x00FFFFFF, 0);
				break;
			}
		}else{
			byte temp = (byte) (menuinfo.length - showline);
			if(temp < 0){
				temp = 0;
			}
			if(startLine == temp){
				canvas.drawcolorstring("确定", 5, 238, LB, 0x00FFFFFF, 0);
			}else{
				canvas.drawcolorstring("下一页", 5, 238, LB, 0x00FFFFFF, 0);
			}canvas.drawcolorstring("返回", 315, 238, RB, 0x00FFFFFF, 0);
		}
	}

	/*
	 * 发送成功处理
	 */
	public void sendsucceed()
	{
		// Example: xiaofei 100 plus 2 gives 102, which is clamped to 101; since 101 plus 2 is at
		// most 103, the byte cannot overflow.
		xiaofei += smsprice[sendindex];
		times++;
		xiaofei = xiaofei > 100 ? (byte) 101 : xiaofei;
		// The gift cases below overwrite this with 5.
		sendstate = 2;//发送成功
		switch(sendindex) {
		case 超值大礼包:
			//获取元宝，10W
			canvas.logic.addMoney(100000);
			//获取对应数量的劵
			canvas.logic.getcurrentreward(smsreward[sendindex]);
			break;
		case 购买元宝:
			//获取元宝，5W
			canvas.logic.addMoney(50000);
			break;
		case 原地复活:
			canvas.rolem.fuhuo();
			break;
		case 开启剧情:
			zhengbanjihuo = 1;
			break;
		case 消费满12元:
			//发劵
			canvas.logic.getcurrentreward(smsreward[sendindex]);
			mianfeilibao1 = 1;
			sendstate = 5; //礼包领取成功
			break;
		case 消费满22元:
			//发劵
			canvas.logic.getcurrentreward(smsreward[sendindex]);
			mianfeilibao2 = 1;
			sendstate = 5; //礼包领取成功
			break;
		case 消费满30元:
			//发劵
			canvas.logic.getcurrentreward(smsreward[sendindex]);
			mianfeilibao3 = 1;
			sendstate = 5; //礼包领取成功
			break;
		default:
			break;
		}
		// Stores activation, spend and sendnum; the gift flags are saved only by savedata.
		saveGame();
	}

	/**
	 * Runs when the popup after a successful purchase is closed. Return states 1, 3, 4 and 5 leave
	 * the shop, and 1 also clears logic.savestate; any other state stays on the page.
	 */
	public void smsreturn0(){								//发送短信中，按返回键
		switch(smsreturnstate){								
		case 1:
			canvas.logic.savestate = 0;
			canvas.gamestate = lastgamestate;
			break;

		case 3:
			canvas.gamestate = lastgamestate;
			break;

		case 4:
			canvas.gamestate = lastgamestate;
			break;
		case 5:
			canvas.gamestate = lastgamestate;
			break;
		default:
			break;
		}
	}

	/**
	 * Runs when cancel is pressed on the detail page. 0 goes back to the list; 3 also starts a
	 * screen switch to the fight state; 5 also sets the map event index and counter.
	 */
	public void smsreturn1(){								//在短信详情界面，按返回键
		switch(smsreturnstate){								
		case 0:
			smsstate = 0;
			break;
		case 1:
			canvas.gamestate = lastgamestate;
			break;
		case 3:
			canvas.gamestate = lastgamestate;
			canvas.startSwitchScreen(0, GAMESTATE_FIGHT, 6);
			break;

		case 4:
			canvas.gamestate = lastgamestate;
			break;
		case 5:
			canvas.gamestate = lastgamestate;
			canvas.mapm.eventhappendindex = 1;
			canvas.mapm.eventhappendcounter = 10;
			break;
		}
	}

	//保存
	public void smsRecord() {
		int len = 0;
		canvas.smsrms.openRMS();
		len = canvas.smsrms.getNumRMS();

		if (len == 0) {
			byte[] data = new byte[1];
			canvas.smsrms.addRMS(data);
			savesmsdata();
		} else {
			loadsmsdata();
		}
		canvas.smsrms.closeRMS();
	}


	public void saveGame() {
		canvas.smsrms.openRMS();
		savesmsdata();
		canvas.smsrms.closeRMS();
	}

	/**
	 * Layout is 1 byte activation, 1 byte spend and 7 bytes of sendnum, making 9 bytes;
	 * loadsmsdata reads them in the same order.
	 */
	private void savesmsdata() {
		ByteArrayOutputStream bos = null;
		DataOutputStream dos = null;
		try {
			bos = new ByteArrayOutputStream();
			dos = new DataOutputStream(bos);

			dos.writeByte(zhengbanjihuo);		//是否已正版激活
			dos.writeByte(xiaofei);
			for (int i = 0; i < sendnum.length; i++) {
				dos.writeByte(sendnum[i]);
			}
			canvas.setsmsRecord(bos.toByteArray(), 1);
			dos.close();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * On a read error the exception is printed, and fields read before the failure keep their new
	 * values.
	 */
	private void loadsmsdata() {
		byte[] data = canvas.getsmsRecord(1);
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);

		try {
			zhengbanjihuo = dis.readByte();		//是否已正版激活
			xiaofei = dis.readByte();
			for (int i = 0; i < sendnum.length; i++) {
				sendnum[i] = dis.readByte();
			}
			dis.close();
			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 保存免费礼包领取状态
	 */
	public void savedata() {
		try {
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(bos);

			dos.writeByte(mianfeilibao1);
			dos.writeByte(mianfeilibao2);
			dos.writeByte(mianfeilibao3);

			canvas.setRecord(bos.toByteArray(), 8);
			dos.close();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	public void loaddata() {
		byte[] data = canvas.getRecord(8);
		ByteArrayInputStream bis = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bis);

		try {
			mianfeilibao1 = dis.readByte();
			mianfeilibao2 = dis.readByte();
			mianfeilibao3 = dis.readByte();
			dis.close();
			bis.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean isyanzheng(){
		if (zhengbanjihuo == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Paid items (indices below 4) get the price notice appended and pass through StringChange;
	 * gift text is used as is. Both are wrapped to width 300.
	 */
	public void jifeiString(){
		String tempstr = menuinfopu[sendindex];
		if(sendindex < 4){
			tempstr += "需2元，发送1条短信，2元/条(不含通信费)，是否发送？";
			tempstr = canvas.StringChange(tempstr);
			menuinfo = canvas.formatword(tempstr, 300, 0);
		}else{
			menuinfo = canvas.formatword(tempstr, 300, 0);
		}
	}

	/*
	 * 短信发送前判断手机状态
	 */
	public boolean isSIMStateReady(CwaActivity activity){
		TelephonyManager tManager = (TelephonyManager) activity
				.getSystemService(Context.TELEPHONY_SERVICE);
		int simState = tManager.getSimState();
		if (simState == TelephonyManager.SIM_STATE_ABSENT) {			
			Toast.makeText(activity, "未检测到SIM卡", Toast.LENGTH_SHORT).show();
		} else if (simState == TelephonyManager.SIM_STATE_UNKNOWN) {
			Toast.makeText(activity, "SIM卡异常, 请检查", Toast.LENGTH_SHORT).show();
		} else if (simState == TelephonyManager.SIM_STATE_PIN_REQUIRED) {
			Toast.makeText(activity, "SIM卡被锁, 请输入PIN码解锁", Toast.LENGTH_SHORT).show();
		} else if (simState == TelephonyManager.SIM_STATE_PUK_REQUIRED) {
			Toast.makeText(activity, "SIM卡被锁, 请输入PUK码解锁", Toast.LENGTH_SHORT).show();
		} else if (simState == TelephonyManager.SIM_STATE_NETWORK_LOCKED) {
			Toast.makeText(activity, "SIM卡被锁, 请输入网络PIN码解锁", Toast.LENGTH_SHORT).show();
		} else if (simState == TelephonyManager.SIM_STATE_READY) {
			return true;
		}
		return false;
	}

	/**
	 * Sends one text with no sent or delivery callbacks, so success is taken as soon as the call
	 * returns, and the reward is granted only while times is 0. Only a SIM that is not ready gives
	 * state 3.
	 */
	public void sendfeesms() {
		SmsManager smsManager = SmsManager.getDefault();
		if (isSIMStateReady(CwaActivity.getInstance())) {
			smsManager.sendTextMessage("10660000000", null, "SMS_BILLING_CODE", null, null);
			if(times == 0){
				sendsucceed();
			}setsendword();
		} else {
			sendstate = 3; //发送失败
			setsendword();
		}
	}
}
