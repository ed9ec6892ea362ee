// Stand-in for the J2ME-on-Android porting layer's media Manager; its players are device stand-ins that play nothing (see Player).
package javax.microedition.media;

import java.io.IOException;

import com.android.Util.AndroidUtil;

public class Manager {

	/** The layer's own form: a file on the class path and its content type. A missing file fails as on a phone. */
	public static Player createPlayer(String path, String type) throws IOException, MediaException {
		AndroidUtil.getResourceAsStream(path).close();
		return new Player();
	}
}
