package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * 对话框空点击监听
 */
final class EmptyPositiveListener implements DialogInterface.OnClickListener {
	/** 点击监听的所有者 */
	EmptyPositiveListener(final ShowTermsOnClickListener owner) {
	}
	
	/** 处理点击事件 */
	@Override
	public final void onClick(final DialogInterface dialog, final int which) {
	}
}
