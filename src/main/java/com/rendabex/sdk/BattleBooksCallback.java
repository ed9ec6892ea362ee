/*
 * Handles the challenge-list result: a missing or empty battles list shows a retry message,
 * otherwise ReceivedChallengesPage opens with the whole BattleBookList.
 */
package com.rendabex.sdk;

final class BattleBooksCallback implements PageResultCallback {

	private BattleHall hall;

	BattleBooksCallback(BattleHall hall) {
		this.hall = hall;
	}

	@Override
	public final void onResult(Object o) {
		BattleBookList list = (BattleBookList) o;
		if (list.battles == null || list.battles.size() == 0) {
			hall.showMessage("获取战书信息失败, 请重试!");
			return;
		}
		hall.showPage(ReceivedChallengesPage.class, true, list);
	}
}
