package com.rendabex.sdk;

/**
 * 后台工作
 */
interface BackgroundJob {
	/** 执行工作，返回结果 */
	Object execute();
}
