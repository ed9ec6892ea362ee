package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * 空对话框撤销监听器
 */
final class EmptyDismissListener implements DialogInterface.OnClickListener {
	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 */
	EmptyDismissListener(final GameHallImpl sdk) {
	}

	/** 点击处理 */
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int which) {
	}
}
