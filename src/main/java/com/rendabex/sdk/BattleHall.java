/*
 * Builds and drives the main hall screen. getInstance binds one shared instance to the current
 * game activity and ViewFlipper, then show assembles the title, prize banner, tom豆 row, divider
 * and menu ListView and pushes them onto the flipper. FetchHallInfoTask and HallInfoCallback load
 * hall info in the background, fill the counters and set loaded. Menu taps are ignored until
 * loaded is true; each row's tag holds a page class that onItemClick maps to a fetch task and
 * result callback run through runTask.
 */
package com.rendabex.sdk;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import java.util.List;
import java.util.Vector;

/**
 * The main hall page.
 */
public final class BattleHall extends BasePage implements
		AdapterView.OnItemClickListener, PageCompleteCallback {

	/**
	 * Created eagerly; getInstance overwrites its game and flipper on every call, so they point at
	 * the latest activity passed in.
	 */
	private static BattleHall instance = new BattleHall();
	Button queryButton;
	TextView warBookCountView;
	TextView playerCountView;
	TextView prizeListView;
	TextView tomCountView;
	View headerView;
	/**
	 * Gates onItemClick: show resets it to false, and HallInfoCallback sets it true only when
	 * launchMode is 0.
	 */
	boolean loaded = false;
	/**
	 * HallInfoCallback checks this before building the update dialog and sets it after showing
	 * one, so repeated hall-info results don't stack dialogs.
	 */
	public static boolean dialogShown = false;
	private TextView meritCountView;

	/**
	 * Stored by show; a value of 1 makes the cancel and install paths finish the game activity,
	 * and only 0 lets HallInfoCallback mark the hall loaded.
	 */
	int launchMode;

	private BattleHall() {

	}

	/**
	 * Builds one menu row with the icon, then the label and an optional suffix view, and stores c
	 * as the row's tag so onItemClick can tell rows apart by page class.
	 */
	private View createMenuItem(Drawable icon, String menuItem, View suffix,
			Class c) {

		// Order matters because a StateListDrawable uses the first matching state; the empty state
		// set matches everything, so it must come last or pressed and focused would never show.
		StateListDrawable background = new StateListDrawable();
		background.addState(new int[] { android.R.attr.state_pressed },
				UiConstants.pressedBackground);
		background.addState(new int[] { android.R.attr.state_focused },
				UiConstants.pressedBackground);
		background.addState(new int[] {}, UiConstants.normalBackground);

		// outer container LINEAR
		AbsListView.LayoutParams outerSet = new AbsListView.LayoutParams(
				LayoutParams.FILL_PARENT, UiConstants.itemHeight);
		LinearLayout outerContainer = new LinearLayout(game);
		outerContainer.setOrientation(LinearLayout.HORIZONTAL);
		outerContainer.setLayoutParams(outerSet);
		outerContainer.setPadding(UiConstants.paddingSide, 0,
				UiConstants.paddingSide, 0);
		outerContainer.setTag(c);
		outerContainer.setGravity(Gravity.CENTER_VERTICAL);
		outerContainer.setBackgroundDrawable(background);

		// ImageView
		ImageView imageview = new ImageView(game);
		imageview.setImageDrawable(icon);

		// inner container with relative layout params
		LinearLayout innerContainer = new LinearLayout(game);
		innerContainer.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		innerContainer.setOrientation(LinearLayout.HORIZONTAL);
		innerContainer.setGravity(Gravity.BOTTOM);

		// textview menu label
		TextView i = new TextView(game);
		i.setPadding(UiConstants.paddingUnit, 0, 0, 0);
		i.setText(menuItem);
		i.setTextSize(24);
		innerContainer.addView(i);

		// textview count
		if (suffix != null) {
			innerContainer.addView(suffix);

		}

		outerContainer.addView(imageview);
		outerContainer.addView(innerContainer);

		return outerContainer;
	}

	/**
	 * Count label placed after a menu label; single-line with an end ellipsis so a long count
	 * doesn't wrap inside the fixed-height row.
	 */
	private TextView createCountView() {
		TextView t = new TextView(game);
		t.setSingleLine();
		t.setEllipsize(TextUtils.TruncateAt.END);
		t.setTextSize(18);
		t.setPadding(5, 0, 0, 0);
		t.setTextColor(0xFF808069);
		return t;
	}

	private TextView createLabel(String text, int size) {
		TextView view = new TextView(game);
		view.setText(text);
		view.setTextSize(size);
		return view;
	}

	// bind the single instance to the game and flipper.
	public static synchronized BattleHall getInstance(RendaBex mg,
			ViewFlipper flipper) {
		// Synchronized so two concurrent callers can't leave game and flipper set from different
		// activities.
		instance.game = mg;
		instance.flipper = flipper;
		return instance;
	}

	/**
	 * Runs FetchHallInfoTask and hands its HallInfoHolder to HallInfoCallback; it is called on
	 * first show and again from onComplete.
	 */
	private void fetchHallInfo() {
		new BackgroundTask(this, new FetchHallInfoTask(this), new HallInfoCallback(this)).execute();
	}

	@Override
	public final void onComplete() {
		fetchHallInfo();
	}

	/**
	 * Needs getInstance to have set game and flipper first, since every view is built with game
	 * and the page is added to flipper; each call builds a fresh page.
	 */
	public final void show(int launchMode) {

		this.launchMode = launchMode;
		// create the main page.
		LinearLayout main = createPageLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);

		main.setBackgroundDrawable(UiConstants.pageBackground);

		// The layout's tag is a PageTag, and registering this hall as its completeCallback routes
		// page completion to onComplete, which refetches hall info.
		PageTag tag = (PageTag) main.getTag();
		tag.completeCallback = this;

		headerView = createTitleView("对战大厅");

		ListView menuList = createListView();
		menuList.setLayoutParams(new RelativeLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));

		List entries = new Vector();
		entries.add(createMenuItem(UiConstants.prizeIcon,
				"奖品专区", null, LotteryPage.class));
		warBookCountView = createCountView();
		entries.add(createMenuItem(UiConstants.challengeIcon,
				"我要应战", warBookCountView,
				ReceivedChallengesPage.class));
		playerCountView = createCountView();
		entries.add(createMenuItem(UiConstants.battleBookIcon,
				"下战书", playerCountView,
				MatchPlayersPage.class));
		meritCountView = createCountView();
		entries.add(createMenuItem(UiConstants.meritIcon,
				"我的战功", meritCountView,
				MyBattlesPage.class));
		entries.add(createMenuItem(UiConstants.profileIcon,
				"个人资料", null, ProfilePage.class));
		// The more-games row exists only when FeatureFlags.moreGamesEnabled is set, so the menu
		// has five or six rows.
		if (FeatureFlags.moreGamesEnabled) {
			entries.add(createMenuItem(UiConstants.moreGamesIcon,
					"更多游戏", null, GameListPage.class));
		}

		menuList.setAdapter(new BattleListAdapter(entries));
		menuList.setOnItemClickListener(this);
		menuList.setScrollingCacheEnabled(false);
		menuList.setDivider(UiConstants.dividerDrawable);
		menuList.setDividerHeight(2);

		main.addView(headerView);

		// tom豆 row
		LinearLayout tomLayout = new LinearLayout(game);
		tomLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		// Integer division applies here: with a paddingUnit of 10, the vertical padding is 10 / 4
		// = 2 pixels.
		tomLayout.setPadding(UiConstants.paddingUnit * 2,
				UiConstants.paddingUnit / 4, UiConstants.paddingUnit,
				UiConstants.paddingUnit / 4);
		tomLayout.setOrientation(LinearLayout.HORIZONTAL);

		TextView centerTitle = createLabel("tom豆:    ", 20);
		tomLayout.addView(centerTitle);

		// textview
		tomCountView = createLabel("0", 16);
		// Weight 1 lets the count take the spare width, which pushes the query button to the row's
		// right end.
		tomCountView.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, 1));

		tomLayout.addView(tomCountView);

		// The query button appears only when no player is known or the trimmed phone is not
		// exactly 11 characters; HallInfoCallback hides it once such a phone is present.
		if (Apis.MYSELF == null || Apis.MYSELF.phone == null
				|| Apis.MYSELF.phone.trim().length() != 11) {
			// query button
			queryButton = new Button(game);
			queryButton.setText("查取tom豆");
			queryButton.setTextSize(16);
			queryButton.setLayoutParams(new LinearLayout.LayoutParams(
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
			queryButton.setOnClickListener(new QueryClickListener(this));

			tomLayout.addView(queryButton);
		}

		// prize list banner
		LinearLayout dividerLayout = new LinearLayout(game);
		dividerLayout.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		dividerLayout.setPadding(UiConstants.paddingUnit * 2,
				UiConstants.paddingUnit / 6, 0, UiConstants.paddingUnit / 6);
		dividerLayout.setBackgroundDrawable(UiConstants.tabBackground);
		dividerLayout.setOrientation(LinearLayout.HORIZONTAL);

		prizeListView = createLabel("", 16);
		prizeListView.setTextColor(UiConstants.highlightColor);
		// HallInfoCallback sets the banner text later, and tapping the banner loads the last
		// winner list through PrizeListClickListener.
		prizeListView.setOnClickListener(new PrizeListClickListener(this));
		dividerLayout.addView(prizeListView);
		
		//---------------divider--------------------
		
		ImageView divider = new ImageView(game);
		divider.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, 1));
		divider.setBackgroundColor(0xFFC6C4C4);

		new LinearLayout(game);

		LinearLayout dividerContainer = new LinearLayout(game);
		dividerContainer.setLayoutParams(new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		dividerContainer.setPadding(UiConstants.paddingUnit * 3,
				UiConstants.paddingUnit / 4, UiConstants.paddingUnit * 3,
				UiConstants.paddingUnit / 4);
		dividerContainer.setOrientation(LinearLayout.HORIZONTAL);
		dividerContainer.addView(divider);

		// then add to the main.
		main.addView(dividerLayout);
		// Together with the header added earlier and the banner just above, this fixes the
		// top-to-bottom order: header, prize banner, tom豆 row, divider, then the menu list, which
		// takes the remaining height.
		main.addView(tomLayout);
		main.addView(dividerContainer);
		main.addView(menuList);

		flipper.addView(main);
		
		// show the page, then load the hall info.
		flipper.showNext();
		// Reset before fetching so menu taps are ignored until the new hall info arrives.
		loaded = false;
		fetchHallInfo();
	}

	@Override
	public final void onItemClick(AdapterView adapterview, View view, int i, long l) {
		// Each row's tag is a distinct page class, so at most one branch matches; that branch
		// shows its progress label while its task runs, then its callback opens the page or shows
		// an error.
		if (loaded) {
			// 奖品专区
			if (view.getTag().equals(LotteryPage.class)) {
				this.runTask("正在获取奖品信息",
						new FetchAnnouncementTask(this),
						new AnnouncementCallback(this));
			}
			// 我要应战
			if (view.getTag().equals(ReceivedChallengesPage.class)) {
				this.runTask("正在获取战书列表",
						new FetchBattleBooksTask(this),
						new BattleBooksCallback(this));
			}
			// 下战书
			if (view.getTag().equals(MatchPlayersPage.class)) {
				this.runTask("系统正在给您匹配玩家",
						new FetchMatchPlayersTask(this),
						new MatchPlayersCallback(this));
			}
			 // 我的战功
			if (view.getTag().equals(MyBattlesPage.class)) {
				 this.runTask("正在获取战功信息",
				 new FetchMeritTask(this),
				 new MeritCallback(this));
			}

			// 个人资料
			if (view.getTag().equals(ProfilePage.class)) {
				this.runTask("正在获取个人资料",
						new FetchProfileTask(this),
						new ProfileCallback(this));
			}

			// 更多游戏
			if (view.getTag().equals(GameListPage.class)) {
				this.runTask("正在获取更多游戏",
						new FetchMoreGamesTask(this),
						new MoreGamesCallback(this));
			}
		}
	}
}
