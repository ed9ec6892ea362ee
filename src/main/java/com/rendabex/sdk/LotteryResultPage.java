/*
 * Builds the lottery results page and pushes it onto the host's ViewFlipper. One shared instance
 * is rebound by getInstance. showLotteryResults lays out a header, an issue title and a scrolling
 * area. In the scrolling area, each issue adds its draw date, gold and standard prize lists, the
 * user's tickets and a summary.
 */
package com.rendabex.sdk;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

import java.util.Collections;
import java.util.Iterator;

public class LotteryResultPage extends BasePage {
	private static LotteryResultPage instance = new LotteryResultPage();

	/**
	 * Private, so the eagerly created instance is the only one.
	 */
	private LotteryResultPage() {
	}

	/**
	 * 得到当前对象
	 * 
	 * @param pk
	 *            PK游戏的对象
	 * @param vf
	 *            与Activity关联的ViewFlipper
	 */
	public static synchronized LotteryResultPage getInstance(RendaBex pk,
			ViewFlipper vf) {
		// Each call overwrites the host and flipper on the shared instance.
		instance.game = pk;
		instance.flipper = vf;
		return instance;
	}

	/**
	 * 显示中奖结果
	 * 
	 * @param lrsp
	 *            中奖后台传回的信息
	 */
	public final void showLotteryResults(LotteryResponse lrsp) {
		// Used only for the description layout that holds every issue's rows.
		LinearLayout.LayoutParams lparam = new LinearLayout.LayoutParams(
				LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		lparam.gravity = Gravity.CENTER_VERTICAL;
		// 标题“中奖名单”
		View header = createTitleView("中奖名单");
		// 标题，显示第几期中奖信息
		TextView title = (TextView) createLabel("第%d期中奖号码如下:");
		// 创建一个竖着的呈线性分布排列的排布方式
		LinearLayout mainLayout = createPageLayout(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT, 1);
		ScrollView sv = createScrollView();
		// 描述域
		LinearLayout descLayout = new LinearLayout(game);
		// 一行一行的显示
		descLayout.setOrientation(LinearLayout.VERTICAL);
		descLayout.setLayoutParams(lparam);
		descLayout.setPadding(0, 0, 0, 0);
		// The label starts as a raw pattern; it becomes "上期..." when there are no issues, and is
		// otherwise overwritten inside the loop.
		if (lrsp.issues == null || lrsp.issues.size() == 0) {
			title.setText("上期中奖号码如下:");
		}
		// 中奖信息，有多期的结果，用循环一期一期的显示
		for (Iterator it = lrsp.issues == null ? Collections.emptyIterator() : lrsp.issues.iterator(); it.hasNext();) {
			// A null issues list is read as an empty iterator, so the page shows only the header,
			// the title and an empty scroll area.
			LotteryIssue li = (LotteryIssue) it.next();
			// Rewritten for each issue, so issues 12 then 13 leave "第13期中奖号码如下:": the last issue
			// iterated wins.
			title.setText(String.format("第%d期中奖号码如下:", li.issueNo));
			// 开奖日期
			TextView date = new TextView(game);
			date.setText("开奖日期: " + li.drawDate);
			// Section labels use the dark background and their values the light one, giving
			// alternating bands.
			date.setBackgroundColor(UiConstants.BG_LIGHT);
			date.setTextSize(18);
			date.setPadding(UiConstants.SPACING, UiConstants.SPACING, 0,
					UiConstants.SPACING);
			// 一等奖及其对应的获奖信息
			TextView first = new TextView(game);
			first.setText("●金牌奖:");
			first.setBackgroundColor(UiConstants.BG_DARK);
			first.setTextSize(18);
			first.setPadding(UiConstants.SPACING, UiConstants.SPACING, 0,
					UiConstants.SPACING);
			// 金牌奖名单
			TextView f_value = new TextView(game);
			StringBuilder value = new StringBuilder();
			// 没有金牌奖信息时给出提示
			if (li.prizes != null && li.prizes.size() != 0) {
				// 一等奖循环，写出中奖信息
				for (Iterator iter = li.prizes.iterator(); iter.hasNext();) {
					LotteryPrize lp = (LotteryPrize) iter.next();
					value.append(lp.name).append(": ").append(lp.value).append(
							"\n");
				}
				// Every prize line ends in a newline, and the substring drops the last one: "A:
				// 1\nB: 2\n" becomes "A: 1\nB: 2". The list is non-empty here, so length is at
				// least 1.
				f_value.setText(value.toString().substring(0,
						value.toString().length() - 1));
			} else {
				f_value.setText("暂无金牌奖信息");
			}
			f_value.setBackgroundColor(UiConstants.BG_LIGHT);
			f_value.setTextSize(18);
			// Values are indented twice as far as their section labels.
			f_value.setPadding(UiConstants.SPACING * 2, UiConstants.SPACING, 0,
					UiConstants.SPACING);
			// ●标准奖
			TextView last = new TextView(game);
			last.setText("●标准奖:");
			last.setBackgroundColor(UiConstants.BG_DARK);
			last.setTextSize(18);
			last.setPadding(UiConstants.SPACING, UiConstants.SPACING, 0,
					UiConstants.SPACING);
			// 标准奖
			TextView l_value = new TextView(game);
			StringBuilder v_value = new StringBuilder();
			if (li.standardPrizes != null && li.standardPrizes.size() != 0) {
				for (Iterator itl = li.standardPrizes.iterator(); itl.hasNext();) {
					LotteryPrize lp = (LotteryPrize) itl.next();
					v_value.append(lp.name).append(": ").append(lp.value)
							.append("\n");
				}
				l_value.setText(v_value.toString().substring(0,
						v_value.toString().length() - 1));
			} else {
				l_value.setText("暂无标准奖信息");
			}
			l_value.setBackgroundColor(UiConstants.BG_LIGHT);
			l_value.setTextSize(18);
			l_value.setPadding(UiConstants.SPACING * 2, UiConstants.SPACING, 0,
					UiConstants.SPACING);
			// ●第＊期我的抽奖券
			TextView e = new TextView(game);
			e.setText(String.format("●第%d期我的抽奖券:", li.issueNo));
			e.setBackgroundColor(UiConstants.BG_DARK);
			e.setTextSize(18);
			e.setPadding(UiConstants.SPACING, UiConstants.SPACING, 0,
					UiConstants.SPACING);
			// 个人抽奖券
			TextView e_value = new TextView(game);
			StringBuilder v_e_value = new StringBuilder();
			if (li.tickets != null && li.tickets.size() != 0) {
				for (Iterator itl = li.tickets.iterator(); itl.hasNext();) {
					LotteryTicket lp = (LotteryTicket) itl.next();
					// Only won == 1 counts as a win. For example, numbers 123, prize 5 and
					// multiplier 2 give "123中了 5X2". Any other value of won gives "123(没中) " with
					// no prize or multiplier.
					v_e_value
							.append(lp.numbers)
							.append(lp.won == 1 ? "中了" : "(没中)")
							.append(" ")
							.append(lp.won == 1 ? lp.prize : "")
							.append(lp.won == 1 ? "X" + lp.multiplier : "")
							.append("\n");
				}
				// Same trailing-newline trim as the prize lists.
				e_value.setText(v_e_value.toString().substring(0,
						v_e_value.toString().length() - 1));
			} else {
				e_value.setText("暂无相关数据");
			}
			e_value.setBackgroundColor(UiConstants.BG_LIGHT);
			e_value.setTextSize(18);
			e_value.setPadding(UiConstants.SPACING * 2, UiConstants.SPACING, 0,
					UiConstants.SPACING);
			TextView summary = new TextView(game);
			summary.setText(li.summary);
			summary.setBackgroundColor(UiConstants.BG_DARK);
			summary.setTextSize(18);
			summary.setPadding(UiConstants.SPACING, UiConstants.SPACING, 0,
					UiConstants.SPACING);
			// 加到描述域去
			descLayout.addView(date);
			descLayout.addView(first);
			descLayout.addView(f_value);
			descLayout.addView(last);
			descLayout.addView(l_value);
			descLayout.addView(e);
			descLayout.addView(e_value);
			descLayout.addView(summary);
		}
		// 加入滚动条
		sv.addView(descLayout);
		// 将描述加到主页面上
		mainLayout.addView(header);
		// Header, title and scroll area are stacked in this order.
		mainLayout.addView(title);
		mainLayout.addView(sv);
		// Each call adds a new page to the flipper and moves to it.
		flipper.addView(mainLayout);
		flipper.showNext();
	}
}
