/*
 * Shows two splash images, counted in logoProcess ticks: logo0 centred on black while logotime is
 * below 20, then logo1 on white. At tick 50 it drops the images and switches the canvas to
 * GAMESTATE_MUSIC.
 */
package src;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class Logo implements GameData {

	GameCanvas canvas;

	/**
	 * logoimage
	 */
	Image[] logoimages;

	byte logotime;

	public Logo(GameCanvas canvas) {
		this.canvas = canvas;
		logoimages = new Image[2];
		logoimages[0] = Util.createImage("/ui/logo0.png");
		logoimages[1] = Util.createImage("/ui/logo1.png");
		logotime = 0;
	}

	public void logoProcess() {

		logotime++;
		if (logotime == 50) {
			logoimages = null;
			canvas.changeGameState(GAMESTATE_MUSIC);
		}
	}

	public void drawLogo() {
		if (logotime < 20) {
			canvas.g.setColor(0x000000);
			canvas.g.fillRect(0, 0, WIDTH, HEIGHT);
			// The point (160, 120) is the centre of the 320 by 240 screen.
			canvas.drawImage(logoimages[0], 160, 120, Graphics.HCENTER | Graphics.VCENTER, 0);
		} else if (logotime < 50) {
			canvas.g.setColor(0xffffff);
			canvas.g.fillRect(0, 0, WIDTH, HEIGHT);
			canvas.drawImage(logoimages[1], 160, 120, Graphics.HCENTER | Graphics.VCENTER, 0);
		}
	}

}
