package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.norvavel.rendabex.RendaBex;

/**
 * 点击监听器
 * 启动游戏
 */
final class StartGameOnClickListener implements DialogInterface.OnClickListener {
	/** 对话框 */
	private final AlertDialog dialog;
	
	/** 活动 */
	private final Activity activity;
	
	/**
	 * 构造方法
	 * @param owner 所有者
	 * @param dialog 对话框
	 * @param activity 活动
	 */
	StartGameOnClickListener(final GameResultHandler owner, final AlertDialog dialog, final Activity activity) {
		this.dialog = dialog;
		this.activity = activity;
	}

	/** 点击处理 */
	@Override
	public final void onClick(final DialogInterface dialogInterface, final int i) {
		// 撤销对话框
		this.dialog.cancel();
			
		// 启动游戏
		Intent intent = new Intent(this.activity, RendaBex.class);
		this.activity.startActivity(intent);
	}
}
