/*
 * Handler for the return-home button of the bean-cost dialog; it only cancels that dialog and
 * starts nothing.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * 撤销对话框监听器
 */
final class DismissDialogListener implements DialogInterface.OnClickListener {
	/**
	 * 构造方法
	 * @param owner 分数结果处理器
	 */
	DismissDialogListener(final ScoreResultHandler owner) {
	}

	/** 点击处理 */
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		dialogInterface.cancel();
	}
}
