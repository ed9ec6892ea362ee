/*
 * Shows text wrapped into a clipped box, either fixed or scrolled by speedy pixels per drawscroll
 * call, and restarts scrolling once the text has passed the box; close stops all drawing.
 */
package src;

public class Scroll implements GameData {

	GameCanvas canvas;
	String[] scrollWord;
	/** 滚动条显示区域位置 */
	short x,y;
	short w,h;
	/** 文字显示位置 */
	short wordx,wordy;
	//初始y坐标
	short basey;
	//字符开始行数
	byte startline;
	/** 滚动条显示行数 */
	byte showlinenum;
	byte state;
	byte speedy;
	int anchor;
	
	public Scroll(GameCanvas gameCanvas) {
		canvas=gameCanvas;
	}
	/**
	 * 初始化滚动条数据
	 */
	public void setscroll(String str,int scrollx,int scrolly,int startx,int starty,int scrollw,int scrollh,int speedy,int state,int anchor){
		scrollWord=canvas.formatword(str, scrollw, 0);
		x=(short)scrollx;
		y=(short)scrolly;
		wordx=(short)startx;
		wordy=(short)starty;
		basey=wordy;
		w=(short)scrollw;
		h=(short)scrollh;
		this.speedy=(byte)speedy;	
		this.state=(byte)state;
		// Rows are 22 pixels high; startline counts the rows the text top sits above the box (y
		// 100 and starty 34 give 3) and is clamped to 0.
		startline=(byte)((y-wordy)/22);
		startline = 
		startline < 0 ? 0 : startline;
		showlinenum=(byte)(h/22);
		// Text that fits needs no scrolling, so it is pinned to the box top.
		if (this.state==1&&scrollWord.length<=showlinenum) {
			this.state=0;
			wordy=this.y;			
		}
		this.anchor=anchor;
	}
	public void close (){
		scrollWord=null;
	}
	/**
	 * 滚动条显示
	 */
	public void drawscroll(){
		if (scrollWord!=null) {
			canvas.g.setClip(x, y, w, h);
			canvas.drawStringArray(scrollWord,wordx,wordy, anchor, 0, scrollWord.length, 0);
			// Restores the full-screen clip so later drawing is not confined to the box.
			canvas.g.setClip(0, 0, WIDTH, HEIGHT);
			move();
		}
	}
	/**
	 * 滚动条移动
	 */
	private void move(){
		switch (state) {
		// 静态显示 不变
		case 0:
			break;
		case 1:
			// The reset comes on the call after startline passes the last line; with 5 lines and y
			// 100, that happens once wordy reaches -10 with a negative speedy.
			if (startline>scrollWord.length-1) {
				startline=0;
				wordy=basey;
			}else {
				wordy+=speedy;
				startline=(byte)((y-wordy)/22);
			}
			break;
		}
	}
}
