/*
 * Routes full-screen ad events back to the AdManager held by a SplashAdCallback; retry steps
 * through the ADS_SplashActivity interstitial id list before a new attempt starts.
 */
package com.facebook.shimmer.config;

import app.core.FullScreenAdCallback;

public final class SplashDismissHandler extends FullScreenAdCallback {

    public final SplashAdCallback callback;

    public SplashDismissHandler(SplashAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdDismissed() {

            callback.adManager.interAdmob = null;
            callback.adManager.interAdListener.onAdClosed();
            callback.adManager.loadInterAdmob(callback.activity);

    }

    @Override
    public final void onRetry() {

            // When the index is at the last id, reset it and move on; otherwise try the next id
            if (ADS_SplashActivity.interstitialAdIds.size() == callback.adManager.interAdmobIndex + 1) {
                // With three ids, index 0 or 1 moves on to the next id and retries AdMob; index 2
                // plus one equals the size, so the index wraps to 0 and a new attempt is counted.
                callback.adManager.interAdmobIndex = 0;
                callback.adManager.interAttempts++;
                callback.adManager.showInterAd(callback.activity);
            } else {
                callback.adManager.interAdmobIndex = callback.adManager.interAdmobIndex + 1;
                callback.adManager.showInterAdmob(callback.activity);
            }

    }

    @Override
    public final void onNoop() {

            // Do nothing
        
    }
}
