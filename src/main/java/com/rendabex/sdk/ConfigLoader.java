/*
 * Logs in the push service on a worker thread, storing its user token and session id, then on
 * success schedules a timer task that polls for messages every minute. The login runs in
 * doInBackground; the scheduling runs on the main thread in onPostExecute. Each poll that returns
 * text hands it to the service's handler as message 0.
 */
package com.rendabex.sdk;

import android.content.Context;
import android.os.AsyncTask;

import com.norvavel.rendabex.MsgPushInfoService;
import com.norvavel.rendabex.apis.Apis;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.TimerTask;

/**
 * 推送服务启动时登录, 然后每分钟取一次推送消息, 有消息交给服务的handler
 */
public class ConfigLoader extends AsyncTask<String, Void, Boolean> {
	private static final String URL = "http://service.example/cogame/v04/op.jsp";

	private final MsgPushInfoService service;

	public ConfigLoader(final MsgPushInfoService service) {
		this.service = service;
	}

	@Override
	protected Boolean doInBackground(final String... params) {
		// Started by a broadcast alone, the game has not logged in, and the hall that a
		// notification opens needs the services.
		if (Apis.getInstance().getGamehallService() == null) {
			Apis.getInstance().init(this.service, 0, this.service.cpId, this.service.channelId, this.service.gameId, this.service.version);
		}
		final Message req = new Message("login");
		req.put("cpgameid", this.service.cpId);
		req.put("channelid", this.service.channelId);
		req.put("gameid", this.service.gameId);
		req.put("version", this.service.version);
		try {
			// request blocks until the reply arrives; a network or JSON failure ends the task with
			// FALSE, so no polling starts.
			HttpConnector.getInstance().request(this.service, URL, req);
		} catch (MessageException e) {
			e.printStackTrace();
			return Boolean.FALSE;
		}
		if (req.isSuccess()) {
			final JSONObject data = (JSONObject) req.data;
			this.service.userToken = data.optString("userId");
			this.service.sessionId = data.optString("sid");
			// The user token is saved as uid, which HttpConnector then sends with every later
			// request.
			this.service.getSharedPreferences("rendabex", Context.MODE_PRIVATE).edit().putString("uid", this.service.userToken).commit();
		}
		return Boolean.valueOf(req.isSuccess());
	}

	@Override
	protected void onPostExecute(final Boolean loggedIn) {
		if (!loggedIn.booleanValue()) {
			return;
		}
		final TimerTask poll = new TimerTask() {
			@Override
			public void run() {
				final MessageRequest req = new MessageRequest(service.sessionId);
				try {
					HttpConnector.getInstance().request(service, URL, req);
				} catch (MessageException e) {
					// A failed poll is skipped; the timer tries again on the next period.
					return;
				}
				// Null or empty text means no message, so nothing is posted to the handler.
				if (req.text != null && req.text.length() > 0) {
					service.handler.obtainMessage(0, req.text).sendToTarget();
				}
			}
		};
		// The poll task goes into a fresh pendingTasks list, replacing any list held before.
		this.service.pendingTasks = new ArrayList();
		this.service.pendingTasks.add(poll);
		// The first poll runs at once, then one every 60000 ms, that is each minute.
		this.service.timer.schedule(poll, 0, 60000);
	}
}
