/*
 * Opens MatchPlayersPage with the BattleBookList when its players list is non-empty; a null or
 * empty list shows a retry message.
 */
package com.rendabex.sdk;

final class MatchPlayersCallback implements PageResultCallback {

	private BattleHall hall;

	MatchPlayersCallback(BattleHall hall) {
		this.hall = hall;
	}

	@Override
	public final void onResult(Object o) {
		BattleBookList list = (BattleBookList) o;
		if (list.players == null || list.players.size() == 0) {
			hall.showMessage("获取信息失败, 请重试!");
			return;
		}
		hall.showPage(MatchPlayersPage.class, true, list);
	}
}
