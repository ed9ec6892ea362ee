/*
 * Reacts to a battle-detail lookup on the owner's page: a null Battle shows a retry message,
 * otherwise BattleResultPage opens with it.
 */
package com.rendabex.sdk;

final class BattleDetailCallback implements PageResultCallback {

	private BattleListItemClickListener owner;
	
	BattleDetailCallback(BattleListItemClickListener l) {
		owner = l;
	}
	
	public final void onResult(Object result) {
		Battle b = (Battle) result;
		if (b == null) {
			// The owner listener holds the page, so the message and the next page both go to the
			// page that started the lookup.
			owner.page.showMessage("获取战功详情失败,请重试!");
		} else {
			owner.page.showPage(BattleResultPage.class, true, b);
		}
	}
}
