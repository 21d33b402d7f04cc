/*
 * Routes full-screen ad events back to the AdManager held by a SplashAdCallbackB for the back ad:
 * dismissal reloads the back AdMob interstitial, and retry steps through the shared id list.
 */
package com.facebook.shimmer.config;

import app.core.FullScreenAdCallback;

public final class SplashDismissHandlerB extends FullScreenAdCallback {

    public final SplashAdCallbackB callback;

    public SplashDismissHandlerB(SplashAdCallbackB callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdDismissed() {

            callback.adManager.backInterAdmob = null;
            callback.adManager.loadBackInterAdmob(callback.activity);
            callback.adManager.backInterAdListener.onAdClosed();

    }

    @Override
    public final void onRetry() {

            // When the index is at the last id, reset it and move on; otherwise try the next id
            if (ADS_SplashActivity.interstitialAdIds.size() == callback.adManager.interAdmobIndex + 1) {
                // The interAdmobIndex shared with the front interstitial wraps here; with two ids,
                // index 1 reaches the end, so it resets to 0 and the back-ad attempt count goes
                // up.
                callback.adManager.interAdmobIndex = 0;
                callback.adManager.backAdAttempts++;
                callback.adManager.showBackAd(callback.activity);
            } else {
                callback.adManager.interAdmobIndex = callback.adManager.interAdmobIndex + 1;
                callback.adManager.showBackInterAdmob(callback.activity);
            }

    }

    @Override
    public final void onNoop() {

            // Do nothing
        
    }
}
