package com.facebook.shimmer.config;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.NativeAdListener;

import app.core.StringBuilders;

/**
 * Listener para sa Native Ad ng Facebook
 */
public final class FbNativeLoadErrorLoggerB implements NativeAdListener {
    @Override
    public final void onAdClicked(Ad ad) {
        // Walang aksyon sa loob.
    }

    @Override
    public final void onAdLoaded(Ad ad) {
        // Walang aksyon sa loob.
    }

    /**
     * The message gets the prefix "loadFBNative: ". No other callback here does anything.
     */
    @Override
    public final void onError(Ad ad, AdError adError) {
        // Binubuo ang mensahe ng error sa pag-load
        StringBuilders.of("loadFBNative: ").append(adError.getErrorMessage());
    }

    @Override
    public final void onLoggingImpression(Ad ad) {
        // Walang aksyon sa loob.
    }

    @Override
    public final void onMediaDownloaded(Ad ad) {
        // Walang aksyon sa loob.
    }
}
