/*
 * Holds the hall's sizes, colours and drawables in static fields shared by every page. setup must
 * run with the activity before pages read them: until then the drawables are null and the sizes 0,
 * while textSize and the colours keep their initial values. Sizes are dp values scaled by the
 * screen density.
 */
package com.rendabex.sdk;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;

/**
 * Sizes, colours and drawables of the hall's pages, set by setup for the activity's screen. The
 * drawables are plain solid shapes: a list row, a pressed row, a button and a divider each have
 * their own colour.
 */
public class UiConstants {

	public static Drawable pageBackground, normalBackground, pressedBackground, tabBackground;

	public static Drawable divider, dividerDrawable, DIVIDER;

	public static Drawable buttonBackground, buttonBackground2, DOWNLOAD_BUTTON_BG;

	public static Drawable prizeIcon, challengeIcon, battleBookIcon, meritIcon, profileIcon, moreGamesIcon;

	public static Drawable arrow, arrowSmall, iconDrawable, DOWNLOAD_ICON, PLACEHOLDER_IMAGE;

	public static int rowHeight, itemHeight, ROW_HEIGHT;

	public static int padding, paddingSide, ROW_PADDING, paddingUnit, SPACING, spacing, smallPadding;

	/** screenSize is the screen's height. */
	public static int titleHeight, titleBarHeight, footerHeight, screenSize, textSize = 18;

	public static int backgroundColor = 0xFFF5F5F5, BG_LIGHT = 0xFFF5F5F5, headerColor = 0xFFDDE6F0, BG_DARK = 0xFFDDE6F0;

	public static int titleColor = 0xFF3366CC, highlightColor = 0xFFE65C00, textColor = 0xFF808080;

	public static void setup(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		float d = dm.density;
		// screenSize stays in raw pixels, unscaled.
		screenSize = dm.heightPixels;
		// Lengths are dp times density, truncated: at density 1.5, 52 dp gives 78 px and 33 dp
		// gives 49.5, cut to 49.
		rowHeight = itemHeight = ROW_HEIGHT = (int) (52 * d);
		titleHeight = (int) (40 * d);
		titleBarHeight = (int) (33 * d);
		footerHeight = (int) (27 * d);
		padding = paddingSide = ROW_PADDING = paddingUnit = SPACING = spacing = (int) (8 * d);
		smallPadding = (int) (4 * d);

		// Width and height -1 leave the shape without an intrinsic size, so it takes the bounds of
		// the view it backs.
		pageBackground = shape(0xFFFFFFFF, -1, -1);
		normalBackground = shape(0xFFF5F5F5, -1, -1);
		pressedBackground = shape(0xFFFFA500, -1, -1);
		tabBackground = shape(0xFFFFF3C0, -1, -1);
		// The alias fields share one GradientDrawable instance, so changing its state or bounds
		// through one changes all three.
		divider = dividerDrawable = DIVIDER = shape(0xFFC6C4C4, 1, 2);
		buttonBackground = buttonBackground2 = DOWNLOAD_BUTTON_BG = shape(0xFF2E8B57, (int) (64 * d), (int) (32 * d));
		prizeIcon = shape(0xFFD32F2F, (int) (32 * d), (int) (32 * d));
		challengeIcon = shape(0xFF1976D2, (int) (32 * d), (int) (32 * d));
		battleBookIcon = shape(0xFF7B1FA2, (int) (32 * d), (int) (32 * d));
		meritIcon = shape(0xFFFBC02D, (int) (32 * d), (int) (32 * d));
		profileIcon = shape(0xFF00897B, (int) (32 * d), (int) (32 * d));
		moreGamesIcon = shape(0xFF689F38, (int) (32 * d), (int) (32 * d));
		arrow = shape(0xFF9E9E9E, (int) (10 * d), (int) (18 * d));
		arrowSmall = shape(0xFF9E9E9E, (int) (7 * d), (int) (12 * d));
		iconDrawable = shape(0xFF5C6BC0, (int) (48 * d), (int) (48 * d));
		DOWNLOAD_ICON = shape(0xFF43A047, (int) (20 * d), (int) (20 * d));
		PLACEHOLDER_IMAGE = shape(0xFFBDBDBD, (int) (48 * d), (int) (48 * d));
	}

	/**
	 * A solid GradientDrawable of the colour; setSize only sets the intrinsic size reported to
	 * views.
	 */
	private static Drawable shape(int color, int width, int height) {
		GradientDrawable shape = new GradientDrawable();
		shape.setColor(color);
		shape.setSize(width, height);
		return shape;
	}
}
