/*
 * Immutable pair of the dialog's text and how many seconds it stays.
 */
package com.rendabex.sdk;

/**
 * 自动关闭的对话框: 信息和显示秒数
 */
final class ScoreDialogInfo {
	final String message;
	final int seconds;

	ScoreDialogInfo(final String message, final int seconds) {
		this.message = message;
		this.seconds = seconds;
	}
}
