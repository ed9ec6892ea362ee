/*
 * Checks fling gestures to tell horizontal ones apart but takes no action on them. It always
 * returns the default onFling result.
 */
package com.rendabex.sdk;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.norvavel.rendabex.RendaBex;

public final class GestureFlingListener extends GestureDetector.SimpleOnGestureListener {
	
	public GestureFlingListener(RendaBex game) {
	}	
		
	@Override
	public final boolean onFling(MotionEvent from, MotionEvent to,
			float xSpeed, float ySpeed) {
		
		float xDiff = Math.abs((from.getX() - to.getX()));
		float yDiff = Math.abs((from.getY() - to.getY()));
		
		// A fling counts as horizontal when it covers at least a tenth of screenSize sideways and
		// yDiff/xDiff is below 0.577. For example, 120 across and 60 down gives 0.5. The xDiff
		// check also avoids dividing by zero.
		if (xDiff != 0 && xDiff >= UiConstants.screenSize / 10) {
			float ratio = (float)(yDiff / xDiff);
			if (ratio < 0.577) {
				// horizontal fling: the direction is read but not acted upon
				from.getX();
				to.getX();
			}
		}

		return super.onFling(from, to, xSpeed, ySpeed);
	}
}
