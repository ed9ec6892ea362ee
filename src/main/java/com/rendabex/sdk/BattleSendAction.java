/*
 * Handles the challenge-sending result: on success it restarts the battle under the new book's id,
 * otherwise shows a notice.
 */
package com.rendabex.sdk;

import android.app.Activity;

import java.util.List;

/**
 * 发送战书结果处理: 成功后开始游戏, 结束时上传本局分数到新战书
 */
final class BattleSendAction implements ResultCallback {
	private final GameHallImpl impl;
	private final Activity activity;
	private final FinishCallback callback;

	BattleSendAction(final GameHallImpl impl, final Activity activity, final String name, final List players, final FinishCallback callback) {
		this.impl = impl;
		this.activity = activity;
		this.callback = callback;
	}

	@Override
	public final void onResult(final Object result) {
		final ChallengeResult r = (ChallengeResult) result;
		if (r != null && r.success) {
			// data holds the new book id; String.valueOf turns it into text, so a null data gives
			// the string "null".
			GameHallImpl.restartBattle(this.impl, this.activity, String.valueOf(r.data), this.callback);
		} else {
			// A null result means no reply arrived, so a fixed message replaces the server's.
			GameHallImpl.showNotice(this.impl, this.activity, "注意", r == null ? "发送战书失败" : r.message);
		}
	}
}
