package com.rendabex.sdk;

/**
 * The tag of a page's root view: which page it is, what Back does on returning to it, and what
 * the options menu's 删除 does.
 */
public class PageTag {

	/** A page's answer to the options menu's 删除. */
	public interface DismissListener {
		void onDismiss();
	}

	public Class pageClass;

	public DismissListener listener;

	/** Called when Back returns to the page. */
	public PageCompleteCallback completeCallback;
}
