// Stand-in for the J2ME-on-Android porting layer's Player: a device stand-in that keeps the JSR-135 state machine and plays nothing.
package javax.microedition.media;

import javax.microedition.media.control.VolumeControl;

public class Player {

	public static final int CLOSED = 0, UNREALIZED = 100, REALIZED = 200, PREFETCHED = 300, STARTED = 400;

	private int state = UNREALIZED;

	private final VolumeControl volume = new VolumeControl() {
		public int setLevel(int l) {
			return Math.max(0, Math.min(100, l));
		}
	};

	Player() {
	}

	public int getState() {
		return state;
	}

	public void realize() throws MediaException {
		if (state == CLOSED) {
			throw new IllegalStateException("closed");
		}
		if (state == UNREALIZED) {
			state = REALIZED;
		}
	}

	public void prefetch() throws MediaException {
		realize();
		if (state == REALIZED) {
			state = PREFETCHED;
		}
	}

	/** Plays nothing, so it stays STARTED until stop or close. */
	public void start() throws MediaException {
		prefetch();
		state = STARTED;
	}

	public void stop() throws MediaException {
		if (state == STARTED) {
			state = PREFETCHED;
		}
	}

	public void close() {
		state = CLOSED;
	}

	/** Nothing plays, so there is nothing to repeat. */
	public void setLoopCount(int count) {
	}

	public Control getControl(String name) {
		return name.equals("VolumeControl") ? volume : null;
	}
}
