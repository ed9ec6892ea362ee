/*
 * Holds one floating pop-up, either a text string or a number of up to five digits drawn from the
 * canvas's digit images. A caller primes it with setStringPopUp or callNumber, then calls
 * drawHeadPopUp once per frame. Each draw renders the pop-up, moves it by popax and popay, and
 * decrements poptime, which this class never checks itself.
 */
package src;

class HeadPopUp implements GameData {

	/**
	 * Digits are stored least-significant first: index 0 holds the ones.
	 */
	byte[] hurtnumberindex = new byte[5];
	byte poptime, frameindex;
	String popstring;
	byte poptype;
	short popx, popy;
	byte popax, popay;
	byte numberbit;
	boolean showpopnumimage;
	int modindex;

	GameCanvas canvas;

	/**
	 * creates a pop-up drawn on the given canvas
	 * 
	 * @param canvas
	 */
	public HeadPopUp(GameCanvas canvas) {
		this.canvas = canvas;
	}

	void setStringPopUp(String str, int poptime, int ax, int ay, int x, int y) {
		popstring = str;
		poptype = 0;
		setPopUpMoveState((byte) poptime, (byte) ax, (byte) ay, x, y);
	}

	void callNumber(int number, int poptime, int ax, int ay, int x, int y, boolean showpopnumimage) {
		this.popstring = null;
		this.showpopnumimage = showpopnumimage;
		this.numberbit = 1;
		// Clamping keeps the value within five digits; for example, 123456 becomes 99999.
		if (number > 99999)
			number = 99999;
		number %= 100000;
		hurtnumberindex[4] = (byte) (number / 10000);
		hurtnumberindex[3] = (byte) (number % 10000 / 1000);
		hurtnumberindex[2] = (byte) (number % 1000 / 100);
		hurtnumberindex[1] = (byte) (number % 100 / 10);
		hurtnumberindex[0] = (byte) (number % 10);
		// numberbit ends one past the index of the highest nonzero digit, and is at least 1. For
		// 305 the digits are [5,0,3,0,0], so numberbit is 3; for 0, a single zero is drawn.
		for (byte i = 0; i < hurtnumberindex.length; i++) {
			if (hurtnumberindex[i] > 0)
				numberbit = (byte) (i + 1);
		}
		setPopUpMoveState((byte) poptime, (byte) ax, (byte) ay, x, y);
		poptype = 1;
		frameindex = 0;
	}

	void setPopUpMoveState(byte poptime, byte popax, byte popay, int x, int y) {

		popx = (short) x;
		popy = (short) y;
		this.popax = popax;
		this.popay = popay;
		this.poptime = poptime;
	}

	public void drawHeadPopUp() {
		switch (poptype) {
		case 0:
			canvas.drawcolorstring(popstring, popx, popy, HB, 16732240, 16777215);
			break;

		case 1:
			if (showpopnumimage) {
				if (frameindex < 1) {
					for (byte i = 0; i < numberbit; i++) {
						// popnummodules holds five values per entry. Digit d uses entry d for
						// plain numbers, or entry d+20 on the first frame and d+10 afterwards when
						// showpopnumimage is set.
						modindex = (hurtnumberindex[i] + 20) * 5;
						// Digits are placed right to left: digit i moves left by i steps of the
						// offset-3 value, and (numberbit-1) half-steps shift the whole run right.
						// With 3 digits and a step of 8, the ones digit sits at popx+8, the tens
						// at popx and the hundreds at popx-8.
						canvas.drawImage(canvas.popnumimgs,
								popx + (numberbit - 1) * (canvas.popnummodules[modindex + 3] >> 1)
										- canvas.popnummodules[modindex + 3] * i,
								popy, HB, 0, canvas.popnummodules[modindex], canvas.popnummodules[modindex + 1],
								canvas.popnummodules[modindex + 2], canvas.popnummodules[modindex + 3],
								canvas.popnummodules[modindex + 4]);
					}
				} else {
					for (byte i = 0; i < numberbit; i++) {
						modindex = (hurtnumberindex[i] + 10) * 5;
						canvas.drawImage(canvas.popnumimgs,
								popx + (numberbit - 1) * (canvas.popnummodules[modindex + 3] >> 1)
										- canvas.popnummodules[modindex + 3] * i,
								popy, HB, 0, canvas.popnummodules[modindex], canvas.popnummodules[modindex + 1],
								canvas.popnummodules[modindex + 2], canvas.popnummodules[modindex + 3],
								canvas.popnummodules[modindex + 4]);
					}
				}
				frameindex++;
			} else {
				for (byte i = 0; i < numberbit; i++) {
					modindex = hurtnumberindex[i] * 5;
					canvas.drawImage(canvas.popnumimgs,
							popx + (numberbit - 1) * (canvas.popnummodules[modindex + 3] >> 1)
									- canvas.popnummodules[modindex + 3] * i,
							popy, HB, 0, canvas.popnummodules[modindex], canvas.popnummodules[modindex + 1],
							canvas.popnummodules[modindex + 2], canvas.popnummodules[modindex + 3],
							canvas.popnummodules[modindex + 4]);
				}
			}
			break;

		default:
			break;
		}
		// Movement is applied after drawing, so the first frame appears at the x and y that were
		// passed in.
		poptime--;
		popx += popax;
		popy += popay;
	}
}
