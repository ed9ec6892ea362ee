/*
 * Checks the hall's main page and its navigation. The setup starts a HallServer with an
 * announcement, logs in, has the rival send one challenge and opens the hall with AsyncTasks run
 * inline, so the counts are loaded before a test reads the screen. `text` and `list` are static
 * helpers that ChallengeFlowTest and PrizeZoneTest also use. `text` flattens the view tree into
 * "|"-separated texts in screen order; `list` finds the first ListView.
 */
package com.rendabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import harness.HallServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowPausedAsyncTask;

/** The hall page, its menu and Back, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class HallPageTest {
	HallServer server;
	String rival;
	RendaBex hall;

	@Before
	public void open() throws Exception {
		server = new HallServer().start();
		server.announcement = "新版上线";
		Apis.getInstance().init(RuntimeEnvironment.getApplication(), 0, "2", "13", "04", "key");
		rival = server.addPlayer("对手");
		server.sendChallenge(rival, "来战", Apis.MYSELF.userId);
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		hall = Robolectric.buildActivity(RendaBex.class).setup().get();
		idle();
	}

	@After
	public void stop() {
		server.stop();
	}

	void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Each TextView adds its text plus "|", so a check can match a run of adjacent labels, such as
	 * "我要应战|(1封战书)|" for a label followed by its count.
	 */
	static String text(View v) {
		if (v instanceof TextView) {
			return ((TextView) v).getText() + "|";
		}
		String s = "";
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			s += text(((ViewGroup) v).getChildAt(i));
		}
		return s;
	}

	/**
	 * The search is depth-first with children in order, and it stops descending once `v` is a
	 * ListView. The first ListView found wins, and null comes back when there is none.
	 */
	static ListView list(View v) {
		for (int i = 0; !(v instanceof ListView) && v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			ListView l = list(((ViewGroup) v).getChildAt(i));
			if (l != null) {
				return l;
			}
		}
		return v instanceof ListView ? (ListView) v : null;
	}

	String screen() {
		return text(hall.getWindow().getDecorView());
	}

	@Test
	public void hallShowsTheServersCounts() {
		String s = screen();
		assertTrue(s, s.contains("对战大厅|新版上线|tom豆:    |0|查取tom豆|"));
		assertTrue(s, s.contains("我要应战|(1封战书)|"));
		assertTrue(s, s.contains("下战书|(2个玩家)|"));
		RoboMenu menu = new RoboMenu(hall);
		hall.onPrepareOptionsMenu(menu);
		// On the hall page the options menu stays empty; once the current page's class is
		// ReplayView, the second item reads 取消.
		assertEquals(0, menu.size());
		RendaBex.currentPage().pageClass = ReplayView.class;
		hall.onPrepareOptionsMenu(menu);
		assertEquals("取消", menu.getItem(1).getTitle());
	}

	@Test
	public void menuOpensAPageAndBackReturnsToTheRefreshedHall() {
		ListView menu = list(hall.getWindow().getDecorView());
		menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
		idle();
		// Back from a page rebuilds the hall from the server, so the challenge sent meanwhile
		// raises the count to 2. Back on the hall itself finishes the activity.
		assertTrue(screen(), screen().contains("我要应战|收到的战书(1封)|来战|对手|应战|"));
		server.sendChallenge(rival, "再战", Apis.MYSELF.userId);
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		idle();
		assertTrue(screen(), screen().contains("我要应战|(2封战书)|"));
		hall.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(hall.isFinishing());
	}
}
