/*
 * Routes a full-screen ad's dismiss and retry events back to the AdManager held by an
 * InterstitialCallback; the no-op event does nothing.
 */
package com.facebook.shimmer.config;

import app.core.FullScreenAdCallback;

public final class InterstitialDismissHandler extends FullScreenAdCallback {

    public final InterstitialCallback callback;

    public InterstitialDismissHandler(InterstitialCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onAdDismissed() {

            // Drops the spent app-open ad, closes the loading dialog and notifies the listener,
            // all before a new app-open ad is requested.
            callback.adManager.appOpenAd = null;
            callback.adManager.dismissLoadingDialog();
            callback.adManager.interAdListener.onAdClosed();
            callback.adManager.loadAppOpen(callback.activity);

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
