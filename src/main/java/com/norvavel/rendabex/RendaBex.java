/*
 * Single activity that hosts the SDK's pages inside one ViewFlipper and keeps its own back stack.
 * The child at index 0 is treated as the current page. pushCurrentPage saves it onto pageStack
 * before another page takes its place. popPage, which Back also calls, puts the last saved page
 * back, fires its completion callbacks, or finishes the activity when nothing is saved. The
 * options menu reads the current PageTag to offer actions only on the replay page.
 */
package com.norvavel.rendabex;

import android.app.Activity;
import android.os.Bundle;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.rendabex.sdk.BasePage;
import com.rendabex.sdk.UiConstants;
import com.rendabex.sdk.PageTag;
import com.rendabex.sdk.ReplayView;
import com.rendabex.sdk.BattleHall;
import com.rendabex.sdk.GestureFlingListener;
import com.rendabex.sdk.PageCompleteCallback;
import com.rendabex.sdk.PageFlipper;

import java.util.ArrayList;

public class RendaBex extends Activity {

	/**
	 * Static so currentPage and clearFlipper work without an activity reference; each onCreate
	 * replaces it.
	 */
	private static ViewFlipper viewFlipper;

	private ArrayList pageStack = new ArrayList();

	public GestureDetector gestureDetector;

	@Override
	protected void onStop() {
		super.onStop();
	}

	/**
	 * Returns null unless the flipper exists, has a first child, and that child's tag is a
	 * PageTag.
	 */
	public static PageTag currentPage() {
		if (viewFlipper == null || viewFlipper.getChildCount() <= 0 || viewFlipper.getChildAt(0) == null || viewFlipper.getChildAt(0).getTag() == null || !(viewFlipper.getChildAt(0).getTag() instanceof PageTag)) {
			return null;
		}

		PageTag tag = (PageTag) viewFlipper.getChildAt(0).getTag();
		return tag;
	}

	public static void clearFlipper() {
		if (viewFlipper != null) {
			viewFlipper.removeAllViews();
		}
	}

	/**
	 * Records the view at index 0 without removing it from the flipper; an empty flipper records
	 * nothing.
	 */
	public final void pushCurrentPage() {
		if (viewFlipper.getChildCount() > 0) {
			pageStack.add((ViewGroup) viewFlipper.getChildAt(0));
		}
	}

	public final void popPage() {
		if (pageStack.size() > 0) {
			if (viewFlipper != null) {
				viewFlipper.removeAllViews();
				ViewGroup page = (ViewGroup) pageStack.get(pageStack.size() - 1);
				page.setVisibility(View.VISIBLE);
				viewFlipper.addView(page);
				pageStack.remove(pageStack.size() - 1);
				viewFlipper.showPrevious();
				// After the page is shown, a PageCompleteCallback tag on its first child and a PageTag
				// on the page itself each get onComplete.
				View view = page.getChildAt(0);
				if (view != null) {
					if (view.getTag() != null) {
						if (view.getTag() instanceof PageCompleteCallback) {
							((PageCompleteCallback) view.getTag()).onComplete();
						}
					}
				}
				PageTag tag = (PageTag) page.getTag();
				if (tag != null && tag.completeCallback != null) {
					tag.completeCallback.onComplete();
				}
			}
		} else {
			// With no saved pages, Back leaves the activity.
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Static flags shared with SDK pages; onResume sets destroyed back to false.
		BasePage.destroyed = true;
		BattleHall.dialogShown = false;
	}

	@Override
	protected void onResume() {
		super.onResume();
		BasePage.destroyed = false;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		this.setTheme(android.R.style.Theme_Light_NoTitleBar);
		super.onCreate(savedInstanceState);
		UiConstants.setup(this);
		gestureDetector = new GestureDetector(new GestureFlingListener(this));

		viewFlipper = new PageFlipper(this, this);
		viewFlipper.setInAnimation(this, android.R.anim.slide_in_left);
		viewFlipper.setOutAnimation(this, android.R.anim.slide_out_right);
		viewFlipper.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));

		this.setContentView(viewFlipper);

		// A launch with the extra isFromNotify set to true opens the battle hall with 1 instead of
		// 0.
		if (getIntent().getBooleanExtra("isFromNotify", false)) {
			BattleHall.getInstance(this, viewFlipper).show(1);
		} else {
			BattleHall.getInstance(this, viewFlipper).show(0);
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back is always consumed here so popPage, not the system, decides whether the activity
		// finishes.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			RendaBex.this.popPage();
			return true;
		}

		return super.onKeyDown(keyCode, event);

	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		menu.clear();
		// The menu is cleared on every preparation; both items appear only while ReplayView is the
		// current page, and only the first has id 1.
		if (currentPage() != null && currentPage().pageClass == ReplayView.class) {
			menu.add(0, 1, 0, "删除");
			menu.add("取消");
		}

		return super.onPrepareOptionsMenu(menu);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case 1:
				// Id 1 forwards to the current page's listener if there is one; the second replay
				// item has no id of its own and falls to default.
				if (RendaBex.currentPage() != null && RendaBex.currentPage().listener != null) {
					RendaBex.currentPage().listener.onDismiss();
				}
				break;

			default:
				break;
		}

		return super.onOptionsItemSelected(item);
	}

}
