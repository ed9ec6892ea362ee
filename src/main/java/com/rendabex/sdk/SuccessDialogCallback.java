package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * 成功对话框回调
 * 显示激活短信发送成功的对话框，点击确定进入单机游戏
 */
final class SuccessDialogCallback implements ActionCallback {
	/** 游戏大厅实现 */
	final GameHallImpl sdk;
	
	/** 活动 */
	private final Activity activity;
	
	/**
	 * 构造方法
	 * @param sdk 游戏大厅实现
	 * @param activity 活动
	 */
	SuccessDialogCallback(final GameHallImpl sdk, final Activity activity) {
		this.sdk = sdk;
		this.activity = activity;
	}

	/** 回调处理 */
	@Override
	public final void execute() {
		// 构造对话框
		final AlertDialog dialog = (new AlertDialog.Builder(this.activity))
			.setTitle("成功").setMessage("发送激活短信成功!").create();
		
		// 设置点击监听
		dialog.setButton("确定", new ActivatedFlagListener(this, this.activity));
		
		// 显示对话框
		dialog.show();
	}
}
