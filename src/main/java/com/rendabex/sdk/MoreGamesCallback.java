/*
 * Opens GameListPage with the fetched GameList; a null result shows a retry message instead and
 * opens nothing.
 */
package com.rendabex.sdk;

final class MoreGamesCallback implements PageResultCallback {

	private BattleHall hall;
	
	MoreGamesCallback(BattleHall hall) {
		this.hall = hall;
	}
	
	@Override
	public final void onResult(Object o) {
		GameList gl = (GameList) o;
		
		if (gl == null) {
			hall.showMessage("获取更多游戏失败, 请重试!");
			return;
		}
		hall.showPage(GameListPage.class, true, gl);
	}
}
