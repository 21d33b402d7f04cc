package com.facebook.shimmer.config;

import app.core.AdEventListener;
import app.core.AdLoadError;
import app.core.StringBuilders;

/**
 * Listener para sa mga AdMob load failure.
 */
public final class AdmobLoadLoggerAlt extends AdEventListener {

    public AdmobLoadLoggerAlt(){

    }

    /**
     * Builds the error message when an AdMob ad fails to load.
     *
     * @param error The {@link AdLoadError} object representing the error.
     */
    @Override
    public final void onLoadFailed(AdLoadError error) {
        // Only the failure message is handled here. Every other AdEventListener callback keeps its
        // inherited behavior.
        StringBuilders.of("load_admob: ").append(error.message);
    }
}
