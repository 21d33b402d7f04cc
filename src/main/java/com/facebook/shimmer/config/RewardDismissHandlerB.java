/*
 * Routes full-screen ad events back to the AdManager held by a RewardAdCallbackB for the back
 * AdMob interstitial. Dismissal clears that slot, starts reloading it, then calls the back
 * listener. Retry counts one more back-ad attempt and shows the back ad again.
 */
package com.facebook.shimmer.config;

import app.core.FullScreenAdCallback;

public final class RewardDismissHandlerB extends FullScreenAdCallback {

    public final RewardAdCallbackB callback;

    public RewardDismissHandlerB(RewardAdCallbackB callback) {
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

            callback.adManager.backAdAttempts++;
            callback.adManager.showBackAd(callback.activity);

    }

    @Override
    public final void onNoop() {

            // Do nothing
        
    }
}
