package com.rendabex.sdk;

/**
 * 结束回调
 */
public interface FinishCallback {
	/** 结束 */
	void onFinish();
}
