package com.rendabex.sdk;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.RendaBex;

/**
 * The activity's page flipper; touches also go to the activity's gesture detector.
 */
public class PageFlipper extends ViewFlipper {

	private final RendaBex game;

	public PageFlipper(Context context, RendaBex game) {
		super(context);
		this.game = game;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		game.gestureDetector.onTouchEvent(event);
		return super.dispatchTouchEvent(event);
	}
}
