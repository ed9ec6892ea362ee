/*
 * Background service whose work happens once per instance, in onCreate: it builds a
 * MessagePushHandler, reads four identifiers from a properties asset with fallback defaults, and
 * gets the notification manager. It then creates a timer and launches ConfigLoader with an empty
 * argument array. Binding is refused and onStart adds nothing beyond the superclass, so repeated
 * startService calls only reach onCreate again after the service has been destroyed.
 */
package com.norvavel.rendabex;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;

import com.rendabex.sdk.MessagePushHandler;
import com.rendabex.sdk.ConfigLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Properties;
import java.util.Timer;

public class MsgPushInfoService extends Service {

	public Handler handler;
	public NotificationManager notificationManager;
	public Timer timer;
	public String userToken;
	public String sessionId;
	public String cpId;
	public String gameId;
	public String channelId;
	public String version;
	public List pendingTasks;

	@Override
	public IBinder onBind(Intent intent) {
		// Returning null means clients cannot bind; the service is only used through startService.
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		this.handler = new MessagePushHandler(this);

		Properties p = new Properties();
		// A missing or unreadable asset is only logged, so p stays empty and every lookup below
		// falls back to its default value.
		try (InputStream in = this.getAssets().open("tompkgame.properties")) {
			p.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.cpId = p.getProperty("tompkgamecpid", "04");
		this.gameId = p.getProperty("tompkgamegameid", "2");
		this.channelId = p.getProperty("tompkgamechannelid", "13");
		this.version = p.getProperty("tompkgameversion", "3");
		notificationManager = (NotificationManager) this
				.getSystemService(NOTIFICATION_SERVICE);
		timer = new Timer();
		new ConfigLoader(this).execute(new String[0]);
	}

	@Override
	public void onStart(Intent intent, int startId) {
		super.onStart(intent, startId);

	}

}
