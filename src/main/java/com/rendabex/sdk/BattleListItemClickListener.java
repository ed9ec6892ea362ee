/*
 * Starts a detail lookup when a battle row is tapped, handing page.runTask a fetcher for the row's
 * Battle and a callback bound to this listener.
 */
package com.rendabex.sdk;

import android.view.View;
import android.widget.AdapterView;

final class BattleListItemClickListener implements
		AdapterView.OnItemClickListener {

	/**
	 * Package-visible because BattleDetailCallback reaches the page through this field.
	 */
	MyBattlesPage page;

	BattleListItemClickListener(MyBattlesPage page) {
		this.page = page;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Rows without a Battle tag are ignored, so nothing is fetched for them.
		if (view != null && view.getTag() != null) {
			Battle b = (Battle) view.getTag();
			page.runTask("正在获取战绩详情", new BattleDetailFetcher(this, b), new BattleDetailCallback(this));
		}
	}
}
