/*
 * Builds the profile screen as a new page on the shared ViewFlipper and flips to it. A single
 * instance is kept, and getInstance points it at the caller's game and flipper before use.
 */
package com.rendabex.sdk;

import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * The player's profile: nickname, user id, phone, tom豆 and gold.
 */
public class ProfilePage extends BasePage {

	private static ProfilePage instance = new ProfilePage();

	private ProfilePage() {
	}

	/**
	 * Each call overwrites game and flipper on the shared instance, so the last caller's are used.
	 */
	public static synchronized ProfilePage getInstance(RendaBex game, ViewFlipper flipper) {
		instance.game = game;
		instance.flipper = flipper;
		return instance;
	}

	public final void showProfile(PlayerInfo info) {
		LinearLayout layout = createPageLayout(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT, LinearLayout.VERTICAL);
		layout.addView(createTitleView("个人资料"));
		layout.addView(createLabel("昵称: " + info.nickname));
		layout.addView(createLabel("用户ID: " + info.userId));
		layout.addView(createLabel("手机号: " + info.phone));
		layout.addView(createLabel("tom豆: " + info.tomBeans));
		layout.addView(createLabel("金牌: " + info.gold));
		flipper.addView(layout);
		flipper.showNext();
	}
}
