/*
 * Wraps the cause of a failed exchange as a checked exception.
 */
package com.rendabex.sdk;

/**
 * 网络请求失败(读写或解析应答出错)
 */
public class MessageException extends Exception {

	public MessageException(Throwable cause) {
		super(cause);
	}
}
