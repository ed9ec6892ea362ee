/*
 * Builds a battle's result screen and pushes it onto the flipper. One shared instance is reused,
 * and getInstance rebinds its game and flipper, so getInstance must be called before showResult.
 * showResult checks each creator, winner and player id against the stored uid to choose between
 * first-person wording and the player's name. It then stacks a header, a winner line, the winner's
 * score, one line for each other player and, when there is no winner, a note to check back later.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

import java.util.List;

public class BattleResultPage extends BasePage {
	
	private static BattleResultPage instance = new BattleResultPage();
	/**
	 * Set while building when the battle has a non-blank winnerId. It gates the winner-score label
	 * and the removal of the winner's duplicate row, and it is reset at the end of showResult.
	 */
	private boolean hasWinner = false;
	
	private BattleResultPage() {
	}
		
	public static synchronized BattleResultPage getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	public final void showResult(Battle battle) {
		// The current user's id, read from the rendabex preferences with an empty default. It is
		// compared with the creator, winner and player ids below.
		String userId = game.getSharedPreferences("rendabex",
				Context.MODE_PRIVATE).getString("uid", "");
		
		LinearLayout.LayoutParams pp = new LinearLayout.LayoutParams(
		        LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		pp.gravity = Gravity.CENTER_VERTICAL;
		
		LinearLayout layout = createPageLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER_HORIZONTAL);
		layout.setBackgroundColor(UiConstants.backgroundColor);
		
		ScrollView scrollView = createScrollView();
		View title = createTitleView("战功详情");

		LinearLayout view = new LinearLayout(game);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(pp);
		view.setPadding(0, 0, 0, 0);
				
		TextView nameLabel = new TextView(game);
		// Without a creatorId the header shows only the generic detail text.
		if(battle.creatorId != null) {			
			nameLabel.setText((battle.creatorId.equals(userId) ? "我"
					: battle.creatorName) + " 的战书详情: ");
		} else {
			nameLabel.setText("战书详情: ");
		}
		
		nameLabel.setBackgroundColor(UiConstants.headerColor);
		nameLabel.setTextSize(18);
		nameLabel.getPaint().setFakeBoldText(true);
		nameLabel.setPadding(UiConstants.padding, UiConstants.padding, 0, UiConstants.padding);
		
		TextView winnerLabel = new TextView(game);
		winnerLabel.setBackgroundColor(UiConstants.backgroundColor);
		winnerLabel.setTextSize(18);
		winnerLabel.getPaint().setFakeBoldText(true);
		winnerLabel.setPadding(UiConstants.padding, UiConstants.padding, 0, UiConstants.padding);
		// A whitespace-only winnerId trims to length 0 and counts as no winner, so the winner
		// label is hidden, e.g. for " ".
		if(battle.winnerId!=null && battle.winnerId.trim().length() > 0){
			if(battle.winnerId.equals(userId)) {
				winnerLabel.setText("您获得了胜利, 赢得" + battle.winTokens + "块金牌.");
			} else {
				winnerLabel.setText(battle.winnerName
						+ "获得了胜利, " + "赢得" + battle.winTokens + "块金牌.");
			}
			hasWinner = true;
		} else {
			winnerLabel.setVisibility(View.GONE);
		}
		
		TextView winnerScoreLabel = new TextView(game);
		winnerScoreLabel.setBackgroundColor(UiConstants.backgroundColor);
		winnerScoreLabel.setTextSize(18);
		winnerScoreLabel.setPadding(UiConstants.padding, UiConstants.padding, 0, UiConstants.padding);
		if(hasWinner) { 
			if(battle.scores != null && battle.scores.size() > 0) {
				// Scans for the winner's entry. If several entries match, the text set last stays.
				// If none match, the label stays visible but empty.
				for(PlayerScore ps : (List<PlayerScore>) battle.scores) {
					if(ps.userId.equals(battle.winnerId)){
						if(battle.winnerId.equals(userId)) {
							winnerScoreLabel.setText("您的游戏得分:" + ps.score);
						} else {
							winnerScoreLabel.setText(battle.winnerName + "的游戏得分:" + ps.score);
						}
					}
				}
			}
		} else {
			winnerScoreLabel.setVisibility(View.GONE);
		}
		
		
		view.addView(nameLabel);		
		view.addView(winnerLabel);
		view.addView(winnerScoreLabel);
		
		// Each entry gets a line. Finished players show a score. Unfinished ones show "not in
		// battle" once the battle has ended, and "playing" while it is still running.
		if(battle.scores != null && battle.scores.size() > 0) {
			for(PlayerScore ps : (List<PlayerScore>) battle.scores) {
				TextView playerScore = new TextView(game);		
				playerScore.setBackgroundColor(UiConstants.backgroundColor);
				playerScore.setTextSize(18);			
				playerScore.setPadding(UiConstants.padding, UiConstants.padding, 0, UiConstants.padding);
				if(ps.finished) {
					if(ps.userId.equals(userId)) {
						playerScore.setText("您的游戏得分:" + ps.score);
					} else {
						playerScore.setText(ps.userName + "的游戏得分:" + ps.score);
					}
				} else {
					playerScore.setText((ps.userId.equals(userId) ? "您: "
							: ps.userName + ": ")
							+ (battle.ended ? "未参战" : "正在游戏中"));
				}
				view.addView(playerScore);

				// The winner's score is already shown above, so the winner's row is added and then
				// removed at once to avoid showing it twice.
				if(hasWinner && ps.userId.equals(battle.winnerId)) {
					view.removeView(playerScore);
				}
			}
		}
		// Only a battle without a winner gets the later-result note.
		if(!hasWinner) {
			TextView remark = new TextView(game);
			remark.setBackgroundColor(UiConstants.backgroundColor);
			remark.setTextSize(18);
			remark.setText("请您稍后查看战局结果!");
			remark.getPaint().setFakeBoldText(true);			
			remark.setPadding(UiConstants.padding, UiConstants.padding, 0, UiConstants.padding);
			view.addView(remark);
		}
		
		scrollView.addView(view);
		
	    layout.addView(title);
	    layout.addView(scrollView);
		
        // The page is appended to the flipper and shown with showNext, which moves to the child
        // after the current one.
        flipper.addView(layout);						 
		flipper.showNext();
	    
		// Cleared so the next call on this shared instance starts with no winner.
		hasWinner = false;
	}
}
