// Stand-in for the J2ME-on-Android porting layer's Displayable: what Display can show (here only Canvas).
package javax.microedition.lcdui;

public abstract class Displayable {
}
