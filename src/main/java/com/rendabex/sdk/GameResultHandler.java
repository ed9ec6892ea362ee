/*
 * Callback run after a score upload. On a successful result with at least one battle, it
 * summarises the first battle: the winner and medals won, then each player's score or in-progress
 * status. The summary is shown in a dialog whose single button returns to the hall. In any other
 * case it shows the result's message as a short toast.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.norvavel.rendabex.apis.Apis;

import java.util.List;

final class GameResultHandler implements ResultCallback {

	private final Activity activity;

	GameResultHandler(ScoreSubmitter sender, Activity activity) {
		this.activity = activity;
	}

	@Override
	public final void onResult(Object response) {
		// The response must be a PaymentRequest; any other type throws ClassCastException.
		final PaymentRequest result = (PaymentRequest) response;
		if (result.isSuccess() && result.battles != null && result.battles.size() != 0) {
			Battle battle = (Battle) result.battles.get(0);
			StringBuffer temp = new StringBuffer();
			if (battle.winnerId != null && battle.winnerId.trim().length() > 0) {
				// Compares the winner with the logged-in player's id; this needs Apis.MYSELF to be
				// set, otherwise it throws.
				if (battle.winnerId.equals(Apis.MYSELF.userId)) {
					temp.append("您赢了！获得金牌").append(battle.winTokens).append("块！").append("\n");
				} else {
					temp.append(battle.winnerName).append("赢了！获得金牌").append(battle.winTokens).append("块！").append("\n");
				}
			}
			if (battle.scores != null && battle.scores.size() > 0) {
				boolean hasUnfinished = false;
				for (PlayerScore battleScore : (List<PlayerScore>) battle.scores) {
					if (battleScore.finished) {
						temp.append(battleScore.userName).append(":").append(battleScore.score + " 分").append("\n");
					} else {
						temp.append(battleScore.userName).append(":").append(" 正在游戏中").append("\n");
						hasUnfinished = true;
					}
				}
				// One unfinished player is enough to add the follow-up note once, after the whole
				// score list.
				if (hasUnfinished) {
					temp.append("战书结果请到对战大厅“我的战功”中查看").append("\n");
				}
			}
			temp.append("继续下战书PK其他玩家, 赢取金牌抽大奖!");
			AlertDialog dialog = new AlertDialog.Builder(activity).setTitle("游戏结束").setMessage(temp.toString()).create();
			dialog.setButton("回到大厅", new StartGameOnClickListener(this, dialog, activity));
			dialog.show();
		} else {
			// Failure and success with no battles both end here.
			Toast.makeText(activity, result.getMessage(), Toast.LENGTH_SHORT).show();
		}
	}
}
