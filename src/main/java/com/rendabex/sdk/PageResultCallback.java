package com.rendabex.sdk;

/**
 * 页面后台任务结果处理回调
 */
interface PageResultCallback {
	/** 处理结果 */
	void onResult(Object result);
}
