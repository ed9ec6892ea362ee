/*
 * Finish callback that does nothing: the constructor ignores the page and onFinish is empty.
 */
package com.rendabex.sdk;

final class EmptyFinishCallback implements FinishCallback {

    EmptyFinishCallback(MatchPlayersPage matchplayerspage) {
    }


    @Override
    public final void onFinish() {
    }

}
