/*
 * Opens ChallengeDetailPage through the owning page for the Battle stored as the clicked title
 * area's tag. Views without a tag are ignored.
 */
package com.rendabex.sdk;

import android.view.View;

final class ChallengeItemClickListener implements View.OnClickListener {
	
	private ReceivedChallengesPage page;
	
	ChallengeItemClickListener(ReceivedChallengesPage page) {
		this.page = page;
	}

	public final void onClick(View parent) {
		if (parent.getTag() != null) {
			Battle b = (Battle) parent.getTag();

			if (b == null) {
	    		page.showMessage("获取战书详情失败，请重试!");
			} else {
				page.showPage(ChallengeDetailPage.class, true, b);
			}
		}
	}
}
