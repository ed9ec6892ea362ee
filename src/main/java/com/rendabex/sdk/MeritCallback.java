/*
 * Opens MyBattlesPage with the MeritInfo result, or shows a retry message when the fetch returned
 * null.
 */
package com.rendabex.sdk;

final class MeritCallback implements PageResultCallback {

	private BattleHall hall;

	MeritCallback(BattleHall hall) {
		this.hall = hall;
	}

	@Override
	public final void onResult(Object o) {
		MeritInfo list = (MeritInfo) o;
		if (list == null) {
			hall.showMessage("获取战功信息失败, 请重试!");
			return;
		}
		hall.showPage(MyBattlesPage.class, true, list);
	}
}
