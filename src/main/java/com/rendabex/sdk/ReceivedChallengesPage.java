/*
 * Builds the received challenges screen from a BattleBookList and pushes it onto the flipper.
 * After getInstance rebinds the shared instance, showReceived shows a header, a label with the
 * number of challenges and a list whose rows come from buildItems. Each row has two click targets,
 * and both hold the row's Battle as a tag. The title area opens the challenge's detail page
 * through ChallengeItemClickListener. The accept button opens the battle start dialog through
 * ChallengeAcceptClickListener.
 */
package com.rendabex.sdk;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class ReceivedChallengesPage extends BasePage {
	
	private static ReceivedChallengesPage instance = new ReceivedChallengesPage();
	
	/**
	 * Both listeners are shared by every row and hold this page, so they see the game and flipper
	 * set by the latest getInstance.
	 */
	private View.OnClickListener itemClickListener = new ChallengeItemClickListener(this);
	private View.OnClickListener buttonClickListener = new ChallengeAcceptClickListener(this);
	
	private ReceivedChallengesPage() {
	}
	public static synchronized ReceivedChallengesPage getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	/**
	 * Builds one row per challenge in list order. A null list gives an empty list.
	 */
	private List buildItems(List challenges) {
		List emptyList = new Vector();

		if (challenges != null) {
			Iterator iter = challenges.iterator();

			while (iter.hasNext()) {
				LinearLayout layout = new LinearLayout(game);

				AbsListView.LayoutParams listItemLayout = new AbsListView.LayoutParams(
						LayoutParams.FILL_PARENT, UiConstants.itemHeight);

				layout.setLayoutParams(listItemLayout);
				layout.setOrientation(LinearLayout.HORIZONTAL);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.setPadding(UiConstants.padding, 0, UiConstants.padding, 0);

				Battle challenge = (Battle) iter.next();

				LinearLayout titleLayout = new LinearLayout(game);
				titleLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, 1));
				titleLayout.setOrientation(LinearLayout.VERTICAL);
				// The title area, not the whole row, carries the tag that
				// ChallengeItemClickListener reads.
				titleLayout.setTag(challenge);
				titleLayout.setOnClickListener(itemClickListener);

				TextView nameTextView = new TextView(game);
				// A null title or creatorName leaves that text view empty.
				if (challenge.title != null) {
					nameTextView.setText(challenge.title);
				}
				nameTextView.setTextSize(17);
				nameTextView.getPaint().setFakeBoldText(true);
				nameTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT, 1));
				nameTextView.setSingleLine();
				nameTextView.setEllipsize(TextUtils.TruncateAt.END);
				
				TextView scoreTextView = new TextView(game);
				if (challenge.creatorName != null) {
					scoreTextView.setText(challenge.creatorName);
				}
				scoreTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
				scoreTextView.setSingleLine();
				scoreTextView.setEllipsize(TextUtils.TruncateAt.END);
										
				titleLayout.addView(nameTextView);
				titleLayout.addView(scoreTextView);
				
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				       LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				// Margins put space on both sides of the arrow, with double the padding before the
				// button.
				layoutParams.setMargins(UiConstants.padding, 0, UiConstants.padding * 2, 0);
				
				ImageView imageView = new ImageView(game);
				imageView.setImageDrawable(UiConstants.arrow);
				imageView.setLayoutParams(layoutParams);
				
				TextView challengeButton = new TextView(game);
				challengeButton.setGravity(Gravity.CENTER);
				challengeButton.setText("应战");
				challengeButton.setTextColor(0xffffffff);
				challengeButton.setTextSize(16);
				challengeButton.setBackgroundDrawable(UiConstants.buttonBackground2);
				// The button gets its own tag so the accept listener can read the Battle from the
				// clicked view.
				challengeButton.setTag(challenge);
				challengeButton.setOnClickListener(buttonClickListener);
				
				layout.addView(titleLayout);
				layout.addView(imageView);
				layout.addView(challengeButton);

				emptyList.add(layout);
			}
		}
		return emptyList;
	}
	
	public final void showReceived(BattleBookList psr) {
		List challenges = psr.battles;
		LinearLayout parentLayout = createPageLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER_HORIZONTAL);
		View header = createTitleView("我要应战");
		
		// psr and its battles must be non-null here because size() is called. With 3 challenges
		// the label shows 3.
		String text = String.format("收到的战书(%d封)", challenges.size());
		View subHeader = createLabel(text);
		
		ListView listView = createListView();
		listView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
		listView.setAdapter(new BattleListAdapter(buildItems(challenges)));
		listView.setDivider(UiConstants.divider);
		listView.setScrollingCacheEnabled(false);
		
		parentLayout.addView(header);
		parentLayout.addView(subHeader);
		parentLayout.addView(listView);
		
		// The page is appended to the flipper and shown with showNext.
		flipper.addView(parentLayout);
		flipper.showNext();
	}
}
