/*
 * Routes a full-screen ad's dismiss and retry events back to the AdManager held by an
 * InterstitialCallbackB, working on its AdMob interstitial slot.
 */
package com.facebook.shimmer.config;

import app.core.FullScreenAdCallback;

public final class InterstitialDismissHandlerB extends FullScreenAdCallback {

    public final InterstitialCallbackB callback;

    public InterstitialDismissHandlerB(InterstitialCallbackB callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdDismissed() {

            // The spent interstitial is cleared and the listener told before another AdMob
            // interstitial is loaded into the same slot.
            callback.adManager.interAdmob = null;
            callback.adManager.interAdListener.onAdClosed();
            callback.adManager.loadInterAdmob(callback.activity);

    }

    @Override
    public final void onRetry() {

            callback.adManager.interAttempts++;
            callback.adManager.showInterAd(callback.activity);

    }

    @Override
    public final void onNoop() {

            // Do nothing
        
    }
}
