/*
 * Opens ProfilePage with the fetched PlayerInfo, or shows a retry message when the profile fetch
 * returned null.
 */
package com.rendabex.sdk;

final class ProfileCallback implements PageResultCallback {

	private BattleHall hall;

	ProfileCallback(BattleHall hall) {
		this.hall = hall;
	}

	@Override
	public final void onResult(Object o) {
		PlayerInfo info = (PlayerInfo) o;

		if (info == null) {
			hall.showMessage("获取个人资料失败, 请重试!");
		} else {
			hall.showPage(ProfilePage.class, true, info);
		}
	}
}
