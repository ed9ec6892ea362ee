package com.rendabex.sdk;

/**
 * 页面完成回调
 */
public interface PageCompleteCallback {
	/** 完成 */
	void onComplete();
}
