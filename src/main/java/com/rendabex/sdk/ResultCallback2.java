package com.rendabex.sdk;

/**
 * 页面后台任务结果处理回调
 */
interface ResultCallback2 {
	/** 处理结果 */
	void onResult(Object result);
}
