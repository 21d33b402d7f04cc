package com.facebook.shimmer.config;

import app.core.AdEventListener;
import app.core.AdLoadError;
import app.core.StringBuilders;

/**
 * Only load failures are handled, with the message prefixed by "load_admob: ".
 */
public final class AdmobLoadLogger extends AdEventListener {

    public AdmobLoadLogger() {
    }

    /**
     * Builds the error message when an AdMob ad fails to load.
     *
     * @param error The {@link AdLoadError} object representing the error.
     */
    @Override
    public final void onLoadFailed(AdLoadError error) {
        StringBuilders.of("load_admob: ").append(error.message);
    }
}
