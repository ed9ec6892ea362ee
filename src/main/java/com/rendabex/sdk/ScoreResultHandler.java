/*
 * Turns the combined result of a score submission into one of three outcomes. A positive
 * charge.beanCost shows a dialog about the bean cost, a successful score response shows a success
 * dialog, and anything else shows a failure notice. The charge check comes first because
 * ScoreSubmitTask returns before uploading when beans are needed. The buttons' listeners hold this
 * handler, so they can reach sdk, score and gameData for a later upload or replay.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.Html;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.norvavel.rendabex.apis.Apis;

/**
 * 分数结果处理器
 */
final class ScoreResultHandler implements ResultCallback {
	/** 游戏大厅实现 */
	final GameHallImpl sdk;
	
	/** 活动 */
	private final Activity activity;
	
	/** 分数 */
	private final int score;
	
	/** 游戏自定义结果 */
	private final String gameData;

	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 * @param activity 活动
	 * @param score 分数
	 * @param gameData 游戏自定义结果
	 */
	ScoreResultHandler(final GameHallImpl sdk, final Activity activity, final int score, final String gameData) {
		this.sdk = sdk;
		this.activity = activity;
		this.score = score;
		this.gameData = gameData;
	}

	/** 结果处理 */
	@Override
	public final void onResult(final Object result) {
		// 取出组合结果
		final SubmitResult submitResult = (SubmitResult)result;

		// 记录日志
		Logger.log("本次(单机上传积分)oweg="+submitResult.charge.beanCost+";isSuccess="+submitResult.charge.isSuccess()+";Apis.getInstance().getChargeService().getAmount(0)="+Apis.getInstance().getChargeService().getAmount(0)+";");
		// 如果上传积分需要消耗豆
		if (submitResult.charge.beanCost > 0) {
			final AlertDialog dialog = (new AlertDialog.Builder(this.activity)).create();
			// The title shows the local score passed in, not a value from the server.
			dialog.setTitle("游戏结束  得分: " + this.score);
			String message = "上传积分赢大奖喽!";
			if (submitResult.charge.beanCost > 0) {
				// Example: with beanCost 3, the message adds the per-upload cost, the player's
				// current bean balance from Apis.MYSELF, and a total of 3.
				message += ("\n本次上传积分需消耗" + Apis.getInstance().getChargeService().getAmount(1) + "豆. 您目前游戏豆为" + Apis.MYSELF.tomBeans);
				message += (", 共需要" + submitResult.charge.beanCost + "豆.");
			} else {
				message += "与玩家PK参加价值千元的抽奖活动!";
			}
			dialog.setMessage(message);
			
			// 加入按钮
			dialog.setButton("回到首界面", new DismissDialogListener(this));
			// Only this button leads toward an upload; RechargeOnClickListener decides between
			// uploading now and asking for an SMS recharge.
			dialog.setButton2("上传积分", new RechargeOnClickListener(this, this.activity, submitResult, this.score, this.gameData));
			// Replays through StartSingleGameListener, which reaches sdk through this handler.
			dialog.setButton3("再玩一局", new StartSingleGameListener(this, this.activity));
			
			// 显示对话框
			dialog.show();
		}
		// 如果提交积分成功
		else if (submitResult.score.isSuccess()) {
			// The upload task sets newMember when it cleared the first-submit flag during this
			// run; such members get a richer dialog with a terms link.
			if (submitResult.score.newMember) {
				// 显示注册会员的对话框
				UiConstants.setup(this.activity);
				
				// The views are built in code after UiConstants.setup, whose colour, size and
				// spacing values style every line below.
				final LinearLayout viewGroup = new LinearLayout(this.activity);
				viewGroup.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				viewGroup.setOrientation(LinearLayout.VERTICAL);
				
				TextView memberText;
				memberText = new TextView(this.activity);
				memberText.setText("您已成为我们的会员!");
				
				TextView scoreText = new TextView(this.activity);
				scoreText.setText("游戏得分: " + submitResult.score.gameScore);
				
				TextView ticketText = new TextView(this.activity);
				// The label always says one ticket, and the server's ticketCount value follows the
				// colon.
				ticketText.setText("获得抽奖券" + 1 + "张: " + submitResult.score.ticketCount);
				
				TextView challengeText = new TextView(this.activity);
				challengeText.setText("下战书PK其他玩家, 赢得金牌抽大奖!");
				
				TextView termsText = new TextView(this.activity);
				// Underlined HTML text acts as a link. Its listener shows the ruleText that
				// ScoreSubmitTask fetched into the result.
				termsText.setText(Html.fromHtml("<u>查看服务条款<u>"));
				termsText.setOnClickListener(new ShowTermsOnClickListener(this, this.activity, submitResult));
				
				memberText.setTextColor(UiConstants.textColor);
				memberText.setTextSize(UiConstants.textSize);
				// Body lines get a quarter of the spacing above and below, while the terms line
				// gets half, which sets it apart.
				memberText.setPadding(UiConstants.spacing, UiConstants.spacing / 4, UiConstants.spacing, UiConstants.spacing / 4);
				
				scoreText.setTextColor(UiConstants.textColor);
				scoreText.setTextSize(UiConstants.textSize);
				scoreText.setPadding(UiConstants.spacing, UiConstants.spacing / 4, UiConstants.spacing, UiConstants.spacing / 4);
				
				ticketText.setTextColor(UiConstants.textColor);
				ticketText.setTextSize(UiConstants.textSize);
				ticketText.setPadding(UiConstants.spacing, UiConstants.spacing / 4, UiConstants.spacing, UiConstants.spacing / 4);
				
				challengeText.setTextColor(UiConstants.textColor);
				challengeText.setTextSize(UiConstants.textSize);
				challengeText.setPadding(UiConstants.spacing, UiConstants.spacing / 4, UiConstants.spacing, UiConstants.spacing / 4);
				
				termsText.setTextColor(UiConstants.textColor);
				termsText.setTextSize(UiConstants.textSize);
				termsText.setPadding(UiConstants.spacing, UiConstants.spacing / 2, UiConstants.spacing, UiConstants.spacing / 2);
	
				viewGroup.addView(memberText);
				viewGroup.addView(scoreText);
				viewGroup.addView(ticketText);
				viewGroup.addView(challengeText);
				viewGroup.addView(termsText);
	
				final AlertDialog dialog = (new AlertDialog.Builder(this.activity)).setTitle("上传积分成功!").create();
				dialog.setButton("确认", new RestartGameOnClickListener(this, this.activity));
				// The column is wrapped in a ScrollView so all five lines stay reachable on short
				// screens.
				final ScrollView container = new ScrollView(this.activity);
				container.addView(viewGroup);
				dialog.setView(container);
				// The back key cannot close this dialog, so the user leaves through the confirm
				// button, which starts the game activity.
				dialog.setCancelable(false);
	
				dialog.show();
			} else {
				// 显示上传积分成功对话框: 显示得分
				String message = "游戏得分: " + submitResult.score.gameScore;
	
				// 显示上传积分成功对话框: 显示抽奖券
				message += "\n\n获得抽奖券" + 1 + "张: " + submitResult.score.ticketCount;
	
				// 显示上传积分成功对话框: 显示下战书
				message += "! \n\n下战书PK其他玩家, 赢得金牌抽大奖!";
	
				// 显示对话框
				final AlertDialog dialog = (new AlertDialog.Builder(this.activity)).setTitle("上传积分成功!").setMessage(message).create();
				// Unlike the new-member dialog, this one keeps the default cancelable setting.
				dialog.setButton("确认", new ReturnToGameListener(this, this.activity));
				dialog.show();
			}
		} else { // 提交积分失败
			// Reached when no beans are needed and the score response failed, including when the
			// request threw and the task marked both responses failed.
			String notice = "上传积分失败, 请检查网络功能是否开启, 然后重新进入游戏..";
			GameHallImpl.showNotice(this.sdk, this.activity, "注意", notice);
		}
	}
}
