/*
 * Plain holder for a challenge reply's status, code, message, payload and count.
 */
package com.rendabex.sdk;

/**
 * 下战书结果
 */
final class ChallengeResult {
	boolean success;
	int code;
	String message;
	/** 新战书的编号 */
	Object data;
	int count;
}
