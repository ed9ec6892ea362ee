/*
 * OK button of the tom豆 query notice; it dismisses whichever dialog was clicked.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {

	
	DismissClickListener(QueryResultCallback back){
		
	}
	
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}

}
