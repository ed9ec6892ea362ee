/*
 * Builds the "more games" page and pushes it onto the host's ViewFlipper. One shared instance is
 * rebound to a host and flipper by getInstance before use. showGameList flattens every category's
 * games into one list. buildGameItems then turns each game into a row with an icon, name, download
 * count and a download button. The row's icon loads asynchronously, and the button carries its
 * GameInfo as a tag so DownloadClickListener can start the download dialog.
 */
package com.rendabex.sdk;

import android.graphics.Color;
import android.text.TextUtils.TruncateAt;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

/**
 * 游戏页面
 */
public class GameListPage extends BasePage {
	/**
	 * 游戏全部列表数据
	 */
	private List otherCategory;

	/**
	 * 所有分类下的游戏
	 */
	private List allGames;

	/**
	 * 游戏对象
	 */
	private static GameListPage instance = new GameListPage();

	/**
	 * 空的点击事件
	 */
	private OnClickListener emptyClickListener = new NoOpClickListener(this);

	/**
	 * 下载事件
	 */
	private OnClickListener downloadClickListener = new DownloadClickListener(this);

	/**
	 * Private, so the eagerly created instance above is the only one and is reached through
	 * getInstance.
	 */
	private GameListPage() {
	}

	/**
	 * 得到当前对象
	 * 
	 * @param pk
	 *            PK游戏的对象
	 * @param vf
	 *            与Activity关联的ViewFlipper
	 */
	public static synchronized GameListPage getInstance(RendaBex pk, ViewFlipper vf) {
		// Each call overwrites host and flipper on the shared instance, so later page builds use
		// the pair passed last.
		instance.game = pk;
		instance.flipper = vf;
		return instance;
	}

	/**
	 * 构建游戏Item
	 * 
	 * @param list
	 *            游戏列表
	 */
	private List buildGameItems(List list) {
		GameInfo gi = null;
		// Returns one row per GameInfo in input order; a null list yields an empty Vector.
		List items = new Vector();
		if (list != null) {
			for (Iterator it = list.iterator(); it.hasNext();) {
				gi = (GameInfo) it.next();
				LinearLayout itemLayout = new LinearLayout(game);
				itemLayout.setLayoutParams(new AbsListView.LayoutParams(
						LayoutParams.FILL_PARENT, UiConstants.ROW_HEIGHT));
				itemLayout.setOrientation(LinearLayout.HORIZONTAL);
				itemLayout.setGravity(Gravity.CENTER_VERTICAL);
				itemLayout.setPadding(UiConstants.ROW_PADDING, 0,
						UiConstants.ROW_PADDING, 0);

				// 描述区域
				LinearLayout descLayout = new LinearLayout(game);
				// Weight 1 lets the description area take the width left over by the icon and the
				// two controls on the right.
				descLayout.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						1.0f));
				descLayout.setOrientation(LinearLayout.HORIZONTAL);
				// Setting a listener makes the area clickable, so taps on the text are consumed
				// and do nothing.
				descLayout.setOnClickListener(emptyClickListener);

				// 图标
				LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				iconParams.setMargins(0, 0, UiConstants.SPACING / 2, 0);
				ImageView image = new ImageView(game);
				// The placeholder stays until the ImageLoadTask started below succeeds; if loading
				// fails it remains.
				image.setImageDrawable(UiConstants.PLACEHOLDER_IMAGE);
				image.setLayoutParams(iconParams);
				image.setClickable(false); // this makes the ImageView pass
				// message
				new ImageLoadTask(this, gi.iconUrl, image).execute(new String[0]);

				// 文本部分
				LinearLayout textDescLayout = new LinearLayout(game);
				LinearLayout.LayoutParams layoutparam = new LinearLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,
						1.0f);
				textDescLayout.setLayoutParams(layoutparam);
				textDescLayout.setOrientation(LinearLayout.VERTICAL);
				textDescLayout.setPadding(UiConstants.SPACING / 2,
						UiConstants.SPACING / 4, UiConstants.SPACING,
						UiConstants.SPACING / 4);

				// 游戏名称文本
				TextView gameName = new TextView(game);
				gameName.setText(gi.name);
				gameName.setTextSize(18);
				gameName.setSingleLine();
				gameName.setEllipsize(TruncateAt.END);
				gameName.getPaint().setFakeBoldText(true);
				// 里面是两行，3:2的比例
				gameName.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						3f));

				// 下载次数文本
				TextView downTimes = new TextView(game);
				downTimes.setText("下载次数: " + gi.downloadCount);
				downTimes.setLayoutParams(new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						2f));

				// 将游戏的信息加到文本描述中去
				textDescLayout.addView(gameName);
				textDescLayout.addView(downTimes);

				// 浏览按钮
				LinearLayout.LayoutParams browserParams = new LinearLayout.LayoutParams(
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
				browserParams.setMargins(UiConstants.SPACING, 0,
						UiConstants.SPACING * 2, 0);
				ImageView browserie = new ImageView(game);
				browserie.setImageDrawable(UiConstants.DOWNLOAD_ICON);
				browserie.setLayoutParams(browserParams);
				// Like the icon, this image does not take clicks itself.
				browserie.setClickable(false); // this makes the ImageView pass

				// 下载按钮
				TextView download = new TextView(game);
				download.setGravity(Gravity.CENTER);
				download.setText("下载");
				download.setTextColor(Color.WHITE);
				download.setTextSize(18);
				download.setBackgroundDrawable(UiConstants.DOWNLOAD_BUTTON_BG);
				// The tag is the only link from the button to its game; DownloadClickListener
				// casts it back to GameInfo.
				download.setTag(gi);
				// One listener instance is shared by every row.
				download.setOnClickListener(downloadClickListener);

				// 文本区加到描述区去
				descLayout.addView(textDescLayout);
				// The order of these addView calls fixes the left-to-right order: icon, text,
				// download icon, button.
				itemLayout.addView(image);
				itemLayout.addView(descLayout);
				itemLayout.addView(browserie);
				itemLayout.addView(download);
				items.add(itemLayout);
			}
		}
		return items;
	}

	/**
	 * 显示游戏列表
	 */
	public final void showGameList(GameList gl) {
		// gl must be non-null; a null or empty category list leads to the "no data" text below.
		otherCategory = gl.categories;
		// 创建页面
		LinearLayout mainLayout = createPageLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1);
		// 创建标题
		View header = createTitleView("更多游戏");
		mainLayout.addView(header);
		// 构建游戏列表，将之放入一个List中
		if (otherCategory != null && otherCategory.size() > 0) {
			// Categories that are null or have a null or empty game list are skipped. For example,
			// categories holding 3 and 4 games give 7 entries and the label "共有游戏(7款)". If every
			// category is empty, the list branch still runs and shows 0.
			allGames = new ArrayList();
			for (Iterator it = otherCategory.iterator(); it.hasNext();) {
				GameCategory gc = (GameCategory) it.next();
				if (gc != null && gc.games != null && gc.games.size() > 0) {
					for (Iterator itor = gc.games.iterator(); itor.hasNext();) {
						GameInfo gi = (GameInfo) itor.next();
						allGames.add(gi);
					}
				}
			}
			String MOREGAME_LABLE = "共有游戏(%d款)";
			View label = createLabel(String.format(MOREGAME_LABLE, allGames.size()));
			// 列表
			ListView list = createListView();
			list.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			// All row views are built up front, not on demand while scrolling.
			List list_adapter = buildGameItems(allGames);
			list.setAdapter(new BattleListAdapter(list_adapter));
			// 分割线
			list.setDivider(UiConstants.DIVIDER);
			list.setDividerHeight(2);
			list.setScrollingCacheEnabled(false);
			mainLayout.addView(label);
			mainLayout.addView(list);
		} else {
			// Placeholder used only when there are no categories at all.
			TextView tv = new TextView(game);
			tv.setText("数据暂无!");
			tv.setTextSize(18);
			tv.setGravity(Gravity.CENTER);
			tv.setLayoutParams(new RelativeLayout.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			tv.setPadding(UiConstants.SPACING, UiConstants.SPACING, 0,
					UiConstants.SPACING);
			mainLayout.addView(tv);
		}
		// 跳转
		flipper.addView(mainLayout);
		// Each call adds a new page to the flipper and moves to it; earlier pages remain in the
		// flipper.
		flipper.showNext();
	}
}
