/*
 * Opens the battle start dialog for the Battle tagged on the clicked accept button. It uses the
 * page's game and flipper at click time and ignores views with no tag.
 */
package com.rendabex.sdk;

import android.view.View;

final class ChallengeAcceptClickListener implements View.OnClickListener {
	
	private ReceivedChallengesPage page;
	
	ChallengeAcceptClickListener(ReceivedChallengesPage page) {
		this.page = page;
	}

	public final void onClick(View parent) {
		if (parent.getTag() != null) {
			Battle b = (Battle) parent.getTag();
			BattleStartDialog.getInstance(page.game, page.flipper).showBattleDialog(b);
		}
	}
}
