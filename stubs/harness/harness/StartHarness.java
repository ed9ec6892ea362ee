// Start harness: stands in for a phone. It starts the hall's server stand-in and points the
// setting at it, runs the app under Robolectric from its launcher activity, follows a script of
// steps (see the README) and the activities the app starts.
package harness;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import com.norvavel.rendabex.MsgPushInfoService;
import com.norvavel.rendabex.apis.Apis;

import javax.microedition.lcdui.CwaActivity;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartHarness {

	/** one game frame, as GameCanvas ticks */
	static final long FRAME = 80;

	final List<ActivityController<? extends Activity>> stack = new ArrayList<>();
	final Map<String, ServiceController<? extends Service>> services = new HashMap<>();
	final Set<Notification> notified = Collections.newSetFromMap(new IdentityHashMap<>());
	/** the app's background tasks (AsyncTasks) still running */
	final AtomicInteger pending = new AtomicInteger();
	HallServer server;
	int toasts;
	int startIds;

	@Test
	public void run() throws Exception {
		String steps = System.getProperty("steps", "");
		if (new File(steps).isFile()) {
			steps = new String(Files.readAllBytes(Paths.get(steps)), "UTF-8");
		}
		server = new HallServer().start();
		shadowOf((TelephonyManager) org.robolectric.RuntimeEnvironment.getApplication()
				.getSystemService(android.content.Context.TELEPHONY_SERVICE))
				.setSimState(TelephonyManager.SIM_STATE_ABSENT);
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ExecutorService pool = Executors.newCachedThreadPool();
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			pending.incrementAndGet();
			pool.execute(() -> {
				try {
					task.run();
				} finally {
					pending.decrementAndGet();
				}
			});
		});
		launch();
		follow();
		for (String step : steps.split("[;\n]")) {
			step = step.trim();
			if (step.isEmpty() || step.startsWith("#")) {
				continue;
			}
			System.out.println("> " + step);
			String cmd = step.split(" ", 2)[0];
			String arg = step.contains(" ") ? step.split(" ", 2)[1].trim() : "";
			step(cmd, arg);
			follow();
		}
		server.stop();
	}

	/** starts the launcher activity; the game's login at start-up ends before the next step */
	void launch() throws Exception {
		stack.add(Robolectric.buildActivity(CwaActivity.class).setup());
		java.lang.reflect.Field f = Display.getCurrentCanvas().getClass().getDeclaredField("hallinit");
		f.setAccessible(true);
		((Thread) f.get(Display.getCurrentCanvas())).join();
		idle(1);
	}

	Activity current() {
		return stack.get(stack.size() - 1).get();
	}

	/** runs the game's frames; after each, the app's background tasks finish and post their results */
	void idle(int frames) throws InterruptedException {
		for (int i = 0; i < frames; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(FRAME));
			do {
				while (pending.get() > 0) {
					Thread.sleep(5);
				}
				shadowOf(Looper.getMainLooper()).idle();
			} while (pending.get() > 0);
		}
	}

	void step(String cmd, String arg) throws Exception {
		switch (cmd) {
		case "wait":
			idle(Integer.parseInt(arg));
			break;
		case "sleep":
			Thread.sleep(Integer.parseInt(arg) * 1000L);
			idle(1);
			break;
		case "press":
			key(KeyEvent.ACTION_DOWN, arg);
			idle(1);
			key(KeyEvent.ACTION_UP, arg);
			idle(1);
			break;
		case "hold":
			key(KeyEvent.ACTION_DOWN, arg);
			break;
		case "release":
			key(KeyEvent.ACTION_UP, arg);
			break;
		case "back":
			key(KeyEvent.ACTION_DOWN, "BACK");
			key(KeyEvent.ACTION_UP, "BACK");
			idle(1);
			break;
		case "click":
			View v = find(root(), arg);
			if (v == null) {
				System.out.println("no view shows " + arg);
			} else {
				while (!v.isClickable() && v.getParent() instanceof View && !(v.getParent() instanceof AdapterView)) {
					v = (View) v.getParent();
				}
				if (v.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) v.getParent();
					list.performItemClick(v, list.getPositionForView(v), 0);
				} else {
					v.performClick();
				}
			}
			idle(1);
			break;
		case "dialog":
			AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
			for (int which : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE,
					AlertDialog.BUTTON_NEUTRAL }) {
				Button b = d == null ? null : d.getButton(which);
				if (b != null && arg.contentEquals(b.getText())) {
					b.performClick();
				}
			}
			idle(1);
			break;
		case "text":
			System.out.println(current().getClass().getSimpleName() + ": " + texts());
			break;
		case "shot":
			File f = new File(arg);
			if (f.getParentFile() != null) {
				f.getParentFile().mkdirs();
			}
			try (FileOutputStream out = new FileOutputStream(f)) {
				screen().compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("saved " + f);
			break;
		case "message":
			server.queueMessage(arg);
			break;
		case "rival":
			String rival = server.addPlayer(arg.split(" ")[0]);
			server.postScore(server.sendChallenge(rival, "", Apis.MYSELF.userId), rival, Integer.parseInt(arg.split(" ")[1]));
			break;
		case "notification":
			List<Notification> posted = notifications();
			if (posted.isEmpty()) {
				System.out.println("no notification");
			} else {
				posted.get(posted.size() - 1).contentIntent.send();
			}
			break;
		case "update":
			server.forceUpdate = true;
			server.updateMessage = arg;
			break;
		case "state":
			Object canvas = Display.getCurrentCanvas();
			java.lang.reflect.Field fs = canvas.getClass().getDeclaredField("gamestate");
			fs.setAccessible(true);
			System.out.println("gamestate " + fs.get(canvas));
			break;
		case "restart":
			// the app's process ends, its game loop with it; the files it saved stay
			Object game = Display.getCurrentCanvas();
			java.lang.reflect.Field fh = game.getClass().getDeclaredField("mHandler");
			fh.setAccessible(true);
			((android.os.Handler) fh.get(game)).removeCallbacksAndMessages(null);
			while (!stack.isEmpty()) {
				stack.remove(stack.size() - 1).pause().stop().destroy();
			}
			for (ServiceController<? extends Service> s : services.values()) {
				if (s.get() instanceof MsgPushInfoService) {
					((MsgPushInfoService) s.get()).timer.cancel();
				}
				s.destroy();
			}
			services.clear();
			launch();
			break;
		default:
			System.out.println("unknown step " + cmd);
		}
	}

	void key(int action, String name) {
		int code;
		switch (name) {
		case "UP": code = KeyEvent.KEYCODE_DPAD_UP; break;
		case "DOWN": code = KeyEvent.KEYCODE_DPAD_DOWN; break;
		case "LEFT": code = KeyEvent.KEYCODE_DPAD_LEFT; break;
		case "RIGHT": code = KeyEvent.KEYCODE_DPAD_RIGHT; break;
		case "FIRE": code = KeyEvent.KEYCODE_DPAD_CENTER; break;
		case "SOFT_LEFT": code = KeyEvent.KEYCODE_SOFT_LEFT; break;
		case "SOFT_RIGHT": code = KeyEvent.KEYCODE_SOFT_RIGHT; break;
		case "STAR": code = KeyEvent.KEYCODE_STAR; break;
		case "POUND": code = KeyEvent.KEYCODE_POUND; break;
		case "BACK": code = KeyEvent.KEYCODE_BACK; break;
		default: code = KeyEvent.KEYCODE_0 + Integer.parseInt(name);
		}
		current().dispatchKeyEvent(new KeyEvent(action, code));
	}

	/**
	 * starts an activity the current one asked for and the services the app asked for; prints the
	 * notifications posted; drops an activity that finished
	 */
	void follow() throws InterruptedException {
		Intent start;
		while ((start = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedService()) != null) {
			ServiceController<? extends Service> s = services.get(start.getComponent().getClassName());
			if (s == null) {
				try {
					s = Robolectric.buildService(Class.forName(start.getComponent().getClassName()).asSubclass(Service.class), start).create();
				} catch (ClassNotFoundException e) {
					System.out.println("not a service of the app: " + start);
					continue;
				}
				services.put(start.getComponent().getClassName(), s);
				System.out.println("started service " + s.get().getClass().getSimpleName());
			}
			s.withIntent(start).startCommand(0, ++startIds);
			idle(1);
		}
		for (Notification n : notifications()) {
			if (notified.add(n)) {
				System.out.println("notification " + n.extras.getCharSequence(Notification.EXTRA_TITLE) + ": " + n.extras.getCharSequence(Notification.EXTRA_TEXT));
			}
		}
		Intent next = shadowOf(current()).getNextStartedActivity();
		if (next != null && next.getComponent() != null) {
			try {
				Class<? extends Activity> c = Class.forName(next.getComponent().getClassName())
						.asSubclass(Activity.class);
				if (c != current().getClass()) {
					stack.add(Robolectric.buildActivity(c, next).setup());
					System.out.println("started " + c.getSimpleName());
					idle(1);
				}
			} catch (ClassNotFoundException e) {
				System.out.println("not an activity of the app: " + next);
			}
		} else if (next != null) {
			System.out.println("started " + next);
		}
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("toast " + ShadowToast.getTextOfLatestToast());
		}
		while (stack.size() > 1 && current().isFinishing()) {
			stack.remove(stack.size() - 1).pause().stop().destroy();
			System.out.println("back to " + current().getClass().getSimpleName());
			idle(1);
		}
		if (current().isFinishing()) {
			System.out.println("the app finished");
		}
	}

	List<Notification> notifications() {
		return shadowOf((NotificationManager) current().getSystemService(Service.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	View root() {
		android.app.Dialog d = ShadowDialog.getLatestDialog();
		if (d != null && d.isShowing()) {
			return d.getWindow().getDecorView();
		}
		return current().getWindow().getDecorView();
	}

	View find(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText()) && v.isShown() && acts(v)) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), text);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	/** whether a click on v reaches a clickable view or a list row, so a plain title is passed over */
	static boolean acts(View v) {
		for (; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
			if (v.isClickable() || v.getParent() instanceof AdapterView) {
				return true;
			}
		}
		return false;
	}

	String texts() {
		if (current() instanceof CwaActivity && root() == current().getWindow().getDecorView()) {
			// outlined text is drawn five times: each string once
			return String.join(" | ", new java.util.LinkedHashSet<>(Graphics.drawnStrings()));
		}
		List<String> out = new ArrayList<>();
		collect(root(), out);
		return String.join(" | ", out);
	}

	void collect(View v, List<String> out) {
		if (v instanceof TextView && v.isShown() && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	Bitmap screen() {
		if (current() instanceof CwaActivity) {
			return Display.getCurrentCanvas().getBitmap();
		}
		View v = root();
		Bitmap b = Bitmap.createBitmap(Math.max(1, v.getWidth()), Math.max(1, v.getHeight()),
				Bitmap.Config.ARGB_8888);
		v.draw(new Canvas(b));
		return b;
	}
}
