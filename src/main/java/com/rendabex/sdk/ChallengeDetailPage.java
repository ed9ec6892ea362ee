/*
 * Builds the detail screen for one received challenge and pushes it onto the flipper. The shared
 * instance is rebound by getInstance, and showDetail reads game and flipper from it, so
 * getInstance must come first. The screen shows the creator's name, the icon, the challenge title
 * and an accept button wired to a ChallengeButtonClickListener. Below these come a divider and a
 * text block with the player count, prize tokens, the charge amount and the weekly prize
 * information fetched from the services.
 */
package com.rendabex.sdk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

public class ChallengeDetailPage extends BasePage {
	
	private static ChallengeDetailPage instance = new ChallengeDetailPage();
	
	private ChallengeDetailPage() {
	}
	
	public static synchronized ChallengeDetailPage getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}
		
	public final void showDetail(Battle challenge) {
		new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
				LayoutParams.WRAP_CONTENT).setMargins(0, 8, 0, 0);
		
		LinearLayout layout = createPageLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER_HORIZONTAL);
		// The outer vertical container goes into the flipper. It holds the title and the scroll
		// view, and layout becomes the scrolled content.
		LinearLayout view = new LinearLayout(game);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));
		view.setPadding(0, 0, 0, 0);

		ScrollView scrollView = createScrollView();
		View title = createTitleView("战书详情");
		
		LinearLayout paddingPanel = new LinearLayout(game);
		paddingPanel.setOrientation(LinearLayout.VERTICAL);
		paddingPanel.setLayoutParams(new ViewGroup.LayoutParams(
		        ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		paddingPanel.setPadding(UiConstants.padding, UiConstants.padding, UiConstants.padding, 0);
		
		TextView nameLabel = new TextView(game);
		nameLabel.setText(challenge.creatorName + " :");
		nameLabel.setTextSize(18);
		nameLabel.getPaint().setFakeBoldText(true);
		
		ImageView icon = new ImageView(game);
		LinearLayout.LayoutParams gameIconLayout = new LinearLayout.LayoutParams(
				  							           LayoutParams.WRAP_CONTENT,
											           LayoutParams.WRAP_CONTENT);
		// Margins of 20 on the left and 8 on top, in pixels, offset the icon from the name above
		// it.
		gameIconLayout.setMargins(20, 8, 0, 0);
		// 3 is the value of Gravity.LEFT, which keeps the icon at the left of the vertical panel.
		gameIconLayout.gravity = 3;
		icon.setLayoutParams(gameIconLayout);
		
		icon.setBackgroundDrawable(UiConstants.iconDrawable);
		
		TextView tView = new TextView(game);
		tView.setPadding(UiConstants.smallPadding, UiConstants.smallPadding, UiConstants.smallPadding, UiConstants.smallPadding);
		// An opaque grey ARGB background sets the title apart from the page.
		tView.setBackgroundColor(0xffd3d3d3);
		tView.setText(challenge.title);
		tView.setTextSize(18);
		
		TextView challengeBtn = new TextView(game);
		LinearLayout.LayoutParams btnLayout = new LinearLayout.LayoutParams(
		           LayoutParams.WRAP_CONTENT,
		           LayoutParams.WRAP_CONTENT);
		
		// Right gravity inside the vertical paddingPanel puts the button at the right edge. Its
		// top margin is twice the small padding.
		btnLayout.gravity = Gravity.RIGHT;
		btnLayout.setMargins(0, UiConstants.smallPadding * 2, 0, 0);
		
		challengeBtn.setGravity(Gravity.CENTER);
		challengeBtn.setLayoutParams(btnLayout);
		challengeBtn.setText("马上应战");
		challengeBtn.setTextSize(18);
		challengeBtn.setTextColor(0xffffffff);
		challengeBtn.setBackgroundDrawable(UiConstants.buttonBackground);
				
		// The listener keeps this page and this challenge, so a click opens the start dialog for
		// exactly this challenge.
		challengeBtn.setOnClickListener(new ChallengeButtonClickListener(this, challenge));
		
		LinearLayout panel = new LinearLayout(game);
		panel.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		panel.setOrientation(LinearLayout.VERTICAL);
		panel.setPadding(UiConstants.padding * 2, UiConstants.padding, UiConstants.padding, UiConstants.padding);
		
		// A full-width image 2 pixels high serves as a divider line at the top of panel.
		ImageView splitView = new ImageView(game);
		LinearLayout.LayoutParams splitLayoutParams = new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 2);
		splitView.setLayoutParams(splitLayoutParams);
		splitView.setImageDrawable(UiConstants.divider);
		panel.addView(splitView);
		
		paddingPanel.addView(nameLabel);
		paddingPanel.addView(icon);
		paddingPanel.addView(tView);
		paddingPanel.addView(challengeBtn);
		paddingPanel.addView(panel);
		
		layout.addView(paddingPanel);
		
		LinearLayout detailLayout = new LinearLayout(game);
		detailLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		detailLayout.setOrientation(LinearLayout.VERTICAL);
		detailLayout.setPadding(UiConstants.padding * 2, UiConstants.padding, UiConstants.padding, UiConstants.padding);
		
		TextView detailView = new TextView(game);
		String detailText = "";
		detailView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));		
		detailView.setTextColor(0xff000000);
		detailView.setTextSize(18);
		if (challenge != null) {
			detailText += "本战书共有玩家 " + challenge.playerCount + " 名, " + 
						"胜者可获得 " + challenge.winTokens +"块金牌\n\n";
			
			// The accept cost comes from the charge service's getAmount for 7. It is fetched again
			// each time the page is built.
			int charges = Apis.getInstance().getChargeService().getAmount(7);
			detailText += "\n应战需要消耗 " + charges + " 豆." + "\n\n";			
					
			detailText += "本周金牌大奖: \n\n";
			// A null prize text leaves the weekly prize heading with nothing under it.
			String detailStr = Apis.getInstance().getGamehallService().getWeeklyPrizeInfo();
			if(detailStr != null)
				detailText += detailStr;
		} else {
			detailText += "该战局目前已经结束...";
		}
		
		detailView.setText(detailText);
		detailLayout.addView(detailView);
		layout.addView(detailLayout);
		// A ScrollView takes a single direct child, so layout, which holds the padded panel and
		// the details, is that child.
		scrollView.addView(layout);
		
		view.addView(title);
		view.addView(scrollView);
		// The flipper holds view, so it carries the page tag.
		view.setTag(layout.getTag());
		
		// The page is appended to the flipper and shown with showNext, like the other pages.
		flipper.addView(view);						 
		flipper.showNext();
	}
}
