// Stand-in for JSR-135's MediaException as the J2ME-on-Android porting layer gives it.
package javax.microedition.media;

public class MediaException extends Exception {

	public MediaException(String reason) {
		super(reason);
	}
}
