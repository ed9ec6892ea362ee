/*
 * Keeps one MIDI player: musicPlay builds a track path and, if nothing is playing and volume is
 * positive, replaces the player, applies volume and loops it endlessly; pauseMusic stops it,
 * closeMusic releases it.
 */
package src;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

public class Sound{
	Player music = null;
	public VolumeControl vc =null;
	/** 音频数值 */
	public int volume;

	public void createMusic(String filename) {
		closeMusic();
		try {
			// Realize and prefetch up front, because playMusic starts only a PREFETCHED player;
			// failures are only printed.
			music = Manager.createPlayer(filename, "audio/midi");
			if (music != null && music.getState() != Player.CLOSED) {
				music.realize();
				music.prefetch();
			}
			setVolume();
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}

	/**
	 * 设置音量
	 */
	public void setVolume() {
		if (music != null) {
			vc = (VolumeControl) music.getControl("VolumeControl");
			// Level is volume times 25, so volume 4 gives 100, the top of the VolumeControl scale.
			vc.setLevel(volume * 25);
		}
	}

	/** 开始播放 */
	public void playMusic() {
		if (volume <= 0) {
			// A volume of zero or less releases the player rather than pausing it.
			closeMusic();
		} else
			try {
				if (music != null && music.getState() == music.PREFETCHED) {
					// A loop count of -1 repeats indefinitely.
					music.setLoopCount(-1);
					music.start();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
	}
	/** 暂停播放 */
	public void pauseMusic(){
		try {
			if (music != null && music.getState() == music.STARTED) {
				music.stop();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} 
	}
	/** 关闭音乐 */
	public void closeMusic() {
		if (music != null) {
			music.close();
			music = null;
		}
	}
	
	public void musicPlay(int index){
		// Does nothing when the current player is already playing.
		if ((music==null)||music.getState()!=music.STARTED) {
			if ((volume>0)) {
				// Index 3 loads /data/3.m.
				createMusic("/data/"+index+".m");
				setVolume();
				playMusic();
			}
		}
	}
}
