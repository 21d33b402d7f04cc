/*
 * Routes full-screen ad events back to the AdManager held by a RewardAdCallback for the back-ad
 * flow. Dismissal clears the back app-open ad and starts loading a new one before closing the
 * loading dialog and calling the back listener. Retry counts one more back-ad attempt and shows
 * the back ad again.
 */
package com.facebook.shimmer.config;

import app.core.FullScreenAdCallback;

public final class RewardDismissHandler extends FullScreenAdCallback {

    public final RewardAdCallback callback;

    public RewardDismissHandler(RewardAdCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdDismissed() {

            callback.adManager.backAppOpenAd = null;
            callback.adManager.loadBackAppOpen(callback.activity);
            callback.adManager.dismissLoadingDialog();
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
