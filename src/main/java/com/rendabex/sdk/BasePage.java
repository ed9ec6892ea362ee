package com.rendabex.sdk;

import android.app.ProgressDialog;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * Base of the hall's pages: the activity and flipper they are shown in, the view builders, and
 * the background tasks and page changes they start.
 */
public abstract class BasePage {

	RendaBex game;

	ViewFlipper flipper;

	/** Set while the activity is destroyed. */
	public static boolean destroyed;

	/** True while a runTask progress dialog shows. */
	static boolean processing;

	/**
	 * The page's root layout; its PageTag names the page's class.
	 */
	LinearLayout createPageLayout(int width, int height, int orientation) {
		LinearLayout layout = new LinearLayout(game);
		layout.setLayoutParams(new LayoutParams(width, height));
		layout.setOrientation(orientation);
		PageTag tag = new PageTag();
		tag.pageClass = getClass();
		layout.setTag(tag);
		return layout;
	}

	LinearLayout createRow(AbsListView.LayoutParams params, int orientation) {
		LinearLayout row = new LinearLayout(game);
		row.setLayoutParams(params);
		row.setOrientation(orientation);
		return row;
	}

	TextView createTitleView(String title) {
		return createTitleView(title, 22);
	}

	TextView createTitleView(String title, int size) {
		TextView view = createLabel(title);
		view.setTextSize(size);
		view.getPaint().setFakeBoldText(true);
		view.setTextColor(Color.WHITE);
		view.setBackgroundColor(UiConstants.titleColor);
		view.setGravity(Gravity.CENTER_VERTICAL);
		view.setPadding(UiConstants.padding, UiConstants.padding / 2, UiConstants.padding, UiConstants.padding / 2);
		return view;
	}

	TextView createLabel(String text) {
		TextView view = new TextView(game);
		view.setText(text);
		view.setTextSize(18);
		view.setPadding(UiConstants.padding, UiConstants.padding / 2, UiConstants.padding, UiConstants.padding / 2);
		return view;
	}

	ListView createListView() {
		ListView list = new ListView(game);
		list.setCacheColorHint(0);
		return list;
	}

	ScrollView createScrollView() {
		ScrollView view = new ScrollView(game);
		view.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, 1));
		return view;
	}

	/**
	 * Runs the job in the background under a progress dialog, then hands its result to the
	 * callback on the main thread.
	 */
	void runTask(String message, BackgroundJob job, PageResultCallback callback) {
		BackgroundTask task = new BackgroundTask(this, job, callback);
		task.dialog = ProgressDialog.show(game, null, message);
		processing = true;
		task.execute();
	}

	/**
	 * Shows the page of the given class with data as its content; with push the current page is
	 * kept for Back.
	 */
	void showPage(Class page, boolean push, Object data) {
		if (push) {
			game.pushCurrentPage();
		}
		RendaBex.clearFlipper();
		if (page == LotteryPage.class) {
			LotteryPage.getInstance(game, flipper).render((LotteryInfo) data);
		} else if (page == ReceivedChallengesPage.class) {
			ReceivedChallengesPage.getInstance(game, flipper).showReceived((BattleBookList) data);
		} else if (page == MatchPlayersPage.class) {
			MatchPlayersPage.getInstance(game, flipper).showPlayers((BattleBookList) data);
		} else if (page == MyBattlesPage.class) {
			MyBattlesPage.getInstance(game, flipper).showMyBattles((MeritInfo) data);
		} else if (page == ProfilePage.class) {
			ProfilePage.getInstance(game, flipper).showProfile((PlayerInfo) data);
		} else if (page == GameListPage.class) {
			GameListPage.getInstance(game, flipper).showGameList((GameList) data);
		} else if (page == LotteryResultPage.class) {
			LotteryResultPage.getInstance(game, flipper).showLotteryResults((LotteryResponse) data);
		} else if (page == ChallengeDetailPage.class) {
			ChallengeDetailPage.getInstance(game, flipper).showDetail((Battle) data);
		} else if (page == BattleResultPage.class) {
			BattleResultPage.getInstance(game, flipper).showResult((Battle) data);
		}
	}

	void showMessage(String message) {
		Toast.makeText(game, message, Toast.LENGTH_SHORT).show();
	}
}
