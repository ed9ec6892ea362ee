package src;

/**
 * Key state of the game. The canvas feeds the MIDP key codes in through keyPressed/keyReleased and
 * calls update once at the start of every frame; the Is* tests then see that frame's keys as
 * GameData key bits.
 */
public class Control implements GameData {

	/** keys held now */
	static int keystate;
	/** keys that went down / up since the last frame */
	static int pressedkeys, releasedkeys;
	/** keys that went down / up this frame */
	static int downkeys, upkeys;
	/** frames each key bit has been held, by bit index */
	static int[] holdtime = new int[32];

	/**
	 * The MIDP key code as a key bit: the digits, * and # by their character, the soft keys and the
	 * directions by the negative codes the platform gives them.
	 */
	static int getKeyMask(int keyCode) {
		if (keyCode >= '0' && keyCode <= '9') {
			return 1 << (keyCode - '0');
		}
		switch (keyCode) {
		case '*':
			return GAME_KEY_STAR;
		case '#':
			return GAME_KEY_POUND;
		case -1:
			return GAME_KEY_UP;
		case -2:
			return GAME_KEY_DOWN;
		case -3:
			return GAME_KEY_LEFT;
		case -4:
			return GAME_KEY_RIGHT;
		case -5:
			return GAME_KEY_C;
		case -6:
			return GAME_KEY_A;
		case -7:
			return GAME_KEY_B;
		}
		return 0;
	}

	public static void keyPressed(int keyCode) {
		int mask = getKeyMask(keyCode);
		keystate |= mask;
		pressedkeys |= mask;
	}

	public static void keyReleased(int keyCode) {
		int mask = getKeyMask(keyCode);
		keystate &= ~mask;
		releasedkeys |= mask;
	}

	/**
	 * Starts a frame: the keys pressed and released since the last one become this frame's, and
	 * every held key counts one more frame.
	 */
	public static void update() {
		downkeys = pressedkeys;
		upkeys = releasedkeys;
		pressedkeys = 0;
		releasedkeys = 0;
		for (int i = 0; i < holdtime.length; i++) {
			holdtime[i] = (keystate & (1 << i)) != 0 ? holdtime[i] + 1 : 0;
		}
	}

	public static void clear() {
		keystate = pressedkeys = releasedkeys = downkeys = upkeys = 0;
		holdtime = new int[32];
	}

	/** a key of mask went down this frame; -1 matches any key */
	public static boolean IsKeyDown(int mask) {
		return (downkeys & mask) != 0;
	}

	/** a key of mask is held */
	public static boolean IsKeyHold(int mask) {
		return (keystate & mask) != 0;
	}

	/** a key of mask has been held for at least frames frames */
	public static boolean IsKeyHold(int mask, int frames) {
		for (int i = 0; i < holdtime.length; i++) {
			if ((mask & (1 << i)) != 0 && holdtime[i] >= frames) {
				return true;
			}
		}
		return false;
	}

	/** a key of mask was released this frame */
	public static boolean IsKeyUp(int mask) {
		return (upkeys & mask) != 0;
	}
}
