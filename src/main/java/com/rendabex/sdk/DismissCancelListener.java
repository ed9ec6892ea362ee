/*
 * Dialog button handler that cancels its dialog rather than dismissing it, so any OnCancelListener
 * on that dialog also runs.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * 撤销取消监听器
 */
final class DismissCancelListener implements DialogInterface.OnClickListener {
	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 */
	DismissCancelListener(final GameHallImpl sdk) {
	}

	/** 点击处理 */
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		dialogInterface.cancel();
	}
}
