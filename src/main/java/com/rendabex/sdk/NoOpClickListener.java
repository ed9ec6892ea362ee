/*
 * Click listener that does nothing; attached views still take the tap.
 */
package com.rendabex.sdk;

import android.view.View;

final class NoOpClickListener implements View.OnClickListener {
    NoOpClickListener(GameListPage page) {
    }
    @Override
    public final void onClick(View view) {
    }
}
