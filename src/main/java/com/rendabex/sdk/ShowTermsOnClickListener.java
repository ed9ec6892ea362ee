package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

/**
 * 点击监听器
 * 用于点击完成注册后的服务条款超链接
 */
final class ShowTermsOnClickListener implements View.OnClickListener {
	/** 活动 */
	private final Activity activity;
	
	/** 提交积分返回结果 */
	private final SubmitResult result;

	/**
	 * 构造器
	 * @param owner 所有者
	 * @param activity 活动
	 * @param result 提交积分返回结果
	 */
	ShowTermsOnClickListener(final ScoreResultHandler owner, final Activity activity, final SubmitResult result) {
		this.activity = activity;
		this.result = result;
	}

	/** 点击事件处理器 */
	@Override
	public final void onClick(final View view) {
		// 构造并显示对话框
		new AlertDialog.Builder(this.activity)
			// 设置标题
			.setTitle("服务条款")
			// 设置条款信息
			.setMessage(this.result.ruleText)
			// 设置按钮点击事件监听
			.setPositiveButton("确定", new EmptyPositiveListener(this))
			// 创建并显示对话框
			.create().show();
	}
}
