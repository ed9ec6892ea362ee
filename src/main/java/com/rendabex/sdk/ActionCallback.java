package com.rendabex.sdk;

/**
 * 动作完成回调
 */
public interface ActionCallback {
	/** 执行 */
	void execute();
}
