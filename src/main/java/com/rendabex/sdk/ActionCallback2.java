package com.rendabex.sdk;

/**
 * 页面完成回调
 */
public interface ActionCallback2 {
	/** 完成 */
	void onComplete();
}
