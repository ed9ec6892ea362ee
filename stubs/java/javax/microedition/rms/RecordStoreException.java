// Stand-in for MIDP's RecordStoreException as the J2ME-on-Android porting layer gives it.
package javax.microedition.rms;

public class RecordStoreException extends Exception {

	public RecordStoreException(String message) {
		super(message);
	}
}
