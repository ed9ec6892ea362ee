/*
 * Handler for the confirm button of the recharge prompt; it cancels the prompt, so no recharge is
 * started and no score is uploaded.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * 充值的对话框撤销
 */
final class DismissRechargeDialogListener implements DialogInterface.OnClickListener {
	/**
	 * 构造方法
	 * @param owner 充分数点击监听器
	 */
	DismissRechargeDialogListener(final RechargeOnClickListener owner) {
	}

	/** 点击处理 */
	@Override
	public final void onClick(final DialogInterface dialog, final int i) {
		dialog.cancel();
	}
}
