package com.rendabex.sdk;

/**
 * 后台工作结果处理回调
 */
interface ResultCallback {
	/** 处理结果 */
	void onResult(Object result);
}
