/*
 * Shows each pushed text as a notification on the main looper, and tapping it opens RendaBex. The
 * text is also stored as FeatureFlags.greeting.
 */
package com.rendabex.sdk;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.norvavel.rendabex.MsgPushInfoService;
import com.norvavel.rendabex.RendaBex;

/**
 * 把推送消息显示为通知, 点击通知打开对战大厅
 */
public class MessagePushHandler extends Handler {
	private final MsgPushInfoService service;

	public MessagePushHandler(final MsgPushInfoService service) {
		super(Looper.getMainLooper());
		this.service = service;
	}

	@Override
	public void handleMessage(final android.os.Message msg) {
		// msg.obj must be a String; any other type throws ClassCastException here.
		final String text = (String) msg.obj;
		FeatureFlags.greeting = text;
		// Creating a channel id that already exists keeps the existing channel, so this can run
		// for every message.
		this.service.notificationManager.createNotificationChannel(new NotificationChannel("rendabex", "对战大厅", NotificationManager.IMPORTANCE_DEFAULT));
		final Intent intent = new Intent(this.service, RendaBex.class).putExtra("isFromNotify", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		final Notification notification = new Notification.Builder(this.service, "rendabex")
				.setSmallIcon(android.R.drawable.stat_notify_chat)
				.setContentTitle("对战大厅")
				.setContentText(text)
				.setAutoCancel(true)
				.setContentIntent(PendingIntent.getActivity(this.service, 0, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT))
				.build();
		// The fixed id 1 makes each new push replace the previous notification.
		this.service.notificationManager.notify(1, notification);
	}
}
