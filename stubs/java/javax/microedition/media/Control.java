// Stand-in for JSR-135's Control as the J2ME-on-Android porting layer gives it.
package javax.microedition.media;

public interface Control {
}
