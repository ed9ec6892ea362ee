/*
 * Starts MsgPushInfoService whenever any broadcast reaches this receiver, ignoring the intent's
 * action and extras.
 */
package com.norvavel.rendabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class MsgPushInfoReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		Intent msgIntent = new Intent(context, MsgPushInfoService.class);
		context.startService(msgIntent);
	}

}
