/*
 * Applies a fetched HallInfoHolder to the hall. It notifies the header's completion callback,
 * fills the war book and player counts and the prize banner, and may offer an update dialog. It
 * then shows tom豆 for a player with an 11-character phone and marks the hall loaded in launch mode
 * 0; a null holder changes nothing.
 */
package com.rendabex.sdk;

import android.app.AlertDialog;
import android.view.View;

import com.norvavel.rendabex.apis.Apis;

final class HallInfoCallback implements PageResultCallback{
	
	private BattleHall hall;
	
	HallInfoCallback(BattleHall hall) {
		this.hall = hall;
	}
	
	@Override
	public final void onResult(Object o) {
		HallInfoHolder holder = (HallInfoHolder)o;
		if (holder != null) {

			// notify the title bar's callback.
			PageCompleteCallback callback = (PageCompleteCallback) hall.headerView.getTag();
			if (callback != null) {
				callback.onComplete();
			}
			

			if (holder.info != null) {
				// For example, a warBookCount of 3 becomes "(3封战书)", and a null or whitespace-only
				// announcement falls back to the default banner text.
				hall.warBookCountView.setText(String.format("(%d封战书)",
						holder.info.warBookCount));
				hall.playerCountView.setText(String.format("(%d个玩家)",
						holder.info.playerCount));
				if (holder.info.announcement == null || 
						holder.info.announcement.trim().length() <= 0) {
					hall.prizeListView.setText("中奖名单火热出炉! 点击查看");
				} else {
					hall.prizeListView
							.setText(holder.info.announcement);
				}

			}
			// offer the update when the server asks for it.
			if (holder.info != null && holder.info.forceUpdate
					&& !BasePage.processing
					&& !BattleHall.dialogShown) {
				// Shown only when forceUpdate is set, BasePage.processing is false and no update
				// dialog has been shown yet.
				AlertDialog alert = new AlertDialog.Builder(hall.game)
						.setTitle("提示")
						.setMessage(holder.info.message).create();
				alert.setButton("更新",
						new UpdateClickListener(hall, holder.info));
				alert.setButton2("取消", new CancelClickListener(hall, alert));
				alert.setCancelable(false);
				alert.setOnKeyListener(new BackKeyListener(hall));
				alert.show();
				BattleHall.dialogShown = true;

			}

			// This is the same 11-character test that decided whether show created the query
			// button, so the button is hidden once a phone qualifies.
			if (Apis.MYSELF != null && Apis.MYSELF.phone != null
					&& Apis.MYSELF.phone.trim().length() == 11) {

				if (hall.tomCountView != null) {
					hall.tomCountView.setText(Apis.MYSELF.tomBeans + "");
				}

				if (hall.queryButton != null) {
					hall.queryButton.setVisibility(View.GONE);
				}

			}

			if(hall.launchMode == 0){
				hall.loaded = true;
			}

		}
	}
}
