/*
 * Builds the "my battles" screen from a MeritInfo and pushes it onto the flipper, after
 * getInstance has rebound the shared instance. showMyBattles shows a headline formatted from
 * playerName and winCount, then two lists for received and sent battles. The rows of both lists
 * come from buildBattleItems, and each row is tagged with its Battle. The two lists share one
 * BattleListItemClickListener, which reads that tag to load the battle's details. Each list sits
 * inside a ScrollView and gets a fixed height that fits all its rows.
 */
package com.rendabex.sdk;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

import java.util.Iterator;
import java.util.List;
import java.util.Vector;

public class MyBattlesPage extends BasePage {
	
	private static MyBattlesPage instance = new MyBattlesPage();
	
	/**
	 * One listener serves both lists. It holds this page, so detail lookups report back here.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new BattleListItemClickListener(this);
	
	private MyBattlesPage() {
	}
	
	public static synchronized MyBattlesPage getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	/**
	 * Returns one row view per record, in order, each tagged with its Battle. A null list yields
	 * an empty list. Received rows name the creator, while sent rows are numbered from 1, so the
	 * second sent battle is labelled 2.
	 */
	private List buildBattleItems(List records, boolean sent) {
		List emptyList = new Vector();
		if (records != null) {
			Iterator iter = records.iterator();
			int index = 1;
			while (iter.hasNext()) {
				LinearLayout layout = createRow(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, UiConstants.rowHeight), LinearLayout.HORIZONTAL);
				layout.setGravity(Gravity.CENTER_VERTICAL);
				layout.setPadding(UiConstants.padding, 0, UiConstants.padding, 0);

				Battle b = (Battle) iter.next();

				layout.setTag(b);

				TextView nameTextView = new TextView(game);
				nameTextView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));
				String status = "进行中";
				
				// The status defaults to "in progress" and switches to "ended" for finished
				// battles.
				if(b.ended) {
					status = "已结束";
				}
								
				if (!sent) {
					nameTextView.setText(b.creatorName + "  ( " + b.playerCount + "人 )" + " - " + status);
				} else {
					nameTextView.setText("战书 " + index + "  ( " + b.playerCount + "人 )" + " - " + status);
				}
				nameTextView.setTextSize(16);
				nameTextView.setSingleLine();
				nameTextView.setEllipsize(TextUtils.TruncateAt.END);
				
				ImageView arrow = new ImageView(game);
				arrow.setImageDrawable(UiConstants.arrowSmall);				
				
				layout.addView(nameTextView);
				layout.addView(arrow);

				emptyList.add(layout);
				index++;
			}
		}
		return emptyList;
	}
	
	public final void showMyBattles(MeritInfo mi) {
		LinearLayout layout = createPageLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, Gravity.CENTER_HORIZONTAL);
		View title = createTitleView("我的战功");
		
		int fixedViewHeight = UiConstants.titleHeight;
		ScrollView scrollView = createScrollView(); 
		
		LinearLayout view = new LinearLayout(game);
		view.setOrientation(LinearLayout.VERTICAL);
		view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT,
						LayoutParams.FILL_PARENT));
		view.setPadding(0, 0, 0, 0);
		
		TextView fixedView = new TextView(game);
		fixedView.setHeight(fixedViewHeight);
		fixedView.setTextSize(24);
		fixedView.setGravity(Gravity.CENTER_VERTICAL);
		fixedView.setPadding(UiConstants.padding, 0, 0, 0);
		fixedView.setText(String.format("%s战%s胜", mi.playerName + "", mi.winCount));

		// The top of the visible display frame is the space above the window content. It is
		// subtracted below as titleHeight.
		Rect rectangle= new Rect();
		Window window= game.getWindow();
		window.getDecorView().getWindowVisibleDisplayFrame(rectangle);
		int titleHeight= rectangle.top;
		
		// Half of the height left after the title bar, the frame top, two footers and the
		// headline. For example, 800, 50, 25, footers of 40 and a headline of 60 give
		// (800-50-25-80-60)/2 = 292.
		int tabListViewHeight = (UiConstants.screenSize 
				- UiConstants.titleBarHeight - titleHeight 
				- (UiConstants.footerHeight * 2) - fixedViewHeight) / 2;
		View receivedTitle = createTitleView("我接收的战书", 18);
		ListView receivedCallenges = createListView();
		// A null or empty list gets the fallback height. Otherwise the list is tall enough for
		// every row plus a divider, so 3 battles with rowHeight 60 and a 2-pixel divider need 186.
		if(mi.receivedBattles != null) {
			if(mi.receivedBattles.size() == 0) {
				receivedCallenges.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
								tabListViewHeight));
			} else {
				receivedCallenges.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
						(UiConstants.rowHeight + UiConstants.divider.getMinimumHeight()) * mi.receivedBattles.size()));	
			}
		} else {
			receivedCallenges.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
					tabListViewHeight));
		}
		receivedCallenges.setAdapter(new BattleListAdapter(buildBattleItems(mi.receivedBattles, false)));
		receivedCallenges.setOnItemClickListener(itemClickListener);
		receivedCallenges.setDivider(UiConstants.divider);
		receivedCallenges.setScrollingCacheEnabled(false);
		
		View sendChallTitle = createTitleView("我下过的战书", 18);
		ListView sendCallenges = createListView();
		// The sent list is sized by the same rules as the received list.
		if(mi.sentBattles != null) {
			if(mi.sentBattles.size() == 0) {
				sendCallenges.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT,
						tabListViewHeight));
			} else {
				sendCallenges.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, 
						(UiConstants.rowHeight + UiConstants.divider.getMinimumHeight()) * mi.sentBattles.size()));
			}
		} else {
			sendCallenges.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.FILL_PARENT, 
					tabListViewHeight));
		}
		// Sent rows are numbered instead of named, and the same listener handles their clicks.
		sendCallenges.setAdapter(new BattleListAdapter(buildBattleItems(mi.sentBattles, true)));
		sendCallenges.setOnItemClickListener(itemClickListener);
		sendCallenges.setDivider(UiConstants.divider);
		sendCallenges.setScrollingCacheEnabled(false);
		
		view.addView(fixedView);
		view.addView(receivedTitle);
		view.addView(receivedCallenges);
		view.addView(sendChallTitle);
		view.addView(sendCallenges);
		
		scrollView.addView(view);
		
	    layout.addView(title);
	    layout.addView(scrollView);
	    
        // The page is appended to the flipper and brought into view with showNext.
        flipper.addView(layout);						 
		flipper.showNext();
	}
}
