/*
 * Tests the push path from end to end. A HallServer is started with one queued message, and the
 * SDK's init logs in. MsgPushInfoService then polls on its timer and posts a notification. The
 * first test checks the notification text and that the same text reaches FeatureFlags.greeting. It
 * also checks that a second poll posts nothing and that the notification's intent opens RendaBex
 * in launch mode 1. The second test sends broadcasts and checks which service and which activity
 * the receivers start.
 */
package com.rendabex.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ViewFlipper;

import com.norvavel.rendabex.MsgPushInfoService;
import com.norvavel.rendabex.Notify2RendaBexReceiver;
import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import harness.HallServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.TimerTask;

/** The push service against the stand-in server, and the receivers. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

	@Test
	public void queuedMessageIsNotifiedOnceAndOpensTheHall() throws Exception {
		HallServer server = new HallServer().start();
		server.queueMessage("有人向你下战书了");
		// the game's init logs in and starts the service
		Apis.getInstance().init(RuntimeEnvironment.getApplication(), 0, "2", "13", "04", "key");
		// Makes AsyncTask bodies run on the calling thread, so work that the service hands to a
		// task finishes inside the polling loop below.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		MsgPushInfoService service = Robolectric.setupService(MsgPushInfoService.class);
		ShadowNotificationManager shown = shadowOf(service.notificationManager);
		// the first poll runs at once on the service's timer thread
		for (int i = 0; i < 100 && shown.size() == 0; i++) {
			// Waits at most 100 × 50 ms, about 5 s, for the timer thread's poll. Idling the main
			// looper lets results posted back to it reach the notification manager.
			Thread.sleep(50);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(1, shown.size());
		Notification n = shown.getAllNotifications().get(0);
		assertEquals("有人向你下战书了", n.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("有人向你下战书了", FeatureFlags.greeting);
		// Clears what was shown, then runs the first pending task again by hand. The message
		// already delivered must not be notified a second time.
		service.notificationManager.cancelAll();
		((TimerTask) service.pendingTasks.get(0)).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(0, shown.size());
		// Stops the service's timer so that its thread polls no more after the test.
		service.timer.cancel();

		// The notification's PendingIntent holds the intent that the hall is opened with. The
		// isFromNotify extra marks the launch as coming from the notification.
		Intent open = shadowOf(n.contentIntent).getSavedIntent();
		assertTrue(open.getBooleanExtra("isFromNotify", false));
		RendaBex hall = Robolectric.buildActivity(RendaBex.class, open).setup().get();
		ViewFlipper flipper = (ViewFlipper) ((ViewGroup) hall.findViewById(android.R.id.content)).getChildAt(0);
		// The hall built from that intent has launchMode 1.
		assertEquals(1, BattleHall.getInstance(hall, flipper).launchMode);
		server.stop();
	}

	@Test
	public void bootStartsTheServiceAndNotifyBringsUpTheLauncher() {
		Application app = RuntimeEnvironment.getApplication();
		// The boot broadcast must start MsgPushInfoService. Idling the looper delivers it.
		app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(MsgPushInfoService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
		// An explicit broadcast to Notify2RendaBexReceiver must bring up the game's launcher
		// activity.
		app.sendBroadcast(new Intent(app, Notify2RendaBexReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("javax.microedition.lcdui.CwaActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());
	}
}
