package src;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The game's screen and main loop. Each frame is a message on the main looper's mHandler: it
 * updates the keys, runs the current state's logic and paints.
 */
public class GameCanvas extends Canvas implements GameData {

	/** milliseconds per frame */
	static final int FRAMETIME = 80;

	GameMidlet midlet;

	Graphics g;

	int publiccounter;

	byte gamestate;

	Logo logo;

	Handler mHandler = new Handler(Looper.getMainLooper()) {
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				gameLoop();
				sendEmptyMessageDelayed(0, FRAMETIME);
			}
		}
	};

	public GameCanvas(GameMidlet midlet) {
		this.midlet = midlet;
		setFullScreenMode(true);
		Control.clear();
		logo = new Logo(this);
		changeGameState(GAMESTATE_LOGO);
		mHandler.sendEmptyMessage(0);
	}

	void gameLoop() {
		Control.update();
		publiccounter++;
		switch (gamestate) {
		case GAMESTATE_LOGO:
			logo.logoProcess();
			break;
		}
		repaint();
		serviceRepaints();
	}

	public void paint(Graphics g) {
		this.g = g;
		switch (gamestate) {
		case GAMESTATE_LOGO:
			logo.drawLogo();
			break;
		}
	}

	public void changeGameState(int state) {
		gamestate = (byte) state;
	}

	protected void keyPressed(int keyCode) {
		Control.keyPressed(keyCode);
	}

	protected void keyReleased(int keyCode) {
		Control.keyReleased(keyCode);
	}

	public void drawImage(Image img, int x, int y, int anchor, int trans) {
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), trans, x, y, anchor);
	}
}
