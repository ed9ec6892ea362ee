// Stand-in for JSR-135's VolumeControl as the J2ME-on-Android porting layer gives it.
package javax.microedition.media.control;

import javax.microedition.media.Control;

public interface VolumeControl extends Control {

	/** sets the level, 0 to 100, and returns the level set */
	int setLevel(int level);
}
