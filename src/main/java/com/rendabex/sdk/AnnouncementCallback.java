/*
 * Receives the prize-zone result and opens the lottery page with it, pushing the current page for
 * Back, or shows a retry toast.
 */
package com.rendabex.sdk;

final class AnnouncementCallback implements PageResultCallback {

	private BattleHall hall;

	AnnouncementCallback(BattleHall hall) {
		this.hall = hall;
	}

	@Override
	public final void onResult(Object o) {
		LotteryInfo info = (LotteryInfo) o;
		// A missing result and a result without a parsed response both count as a failed fetch.
		if (info == null || info.response == null) {
			hall.showMessage("获取奖品信息失败, 请重试!");
			return;
		}
		hall.showPage(LotteryPage.class, true, info);
	}
}
