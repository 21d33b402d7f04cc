package app.core;

import android.content.Context;

import com.facebook.ads.AudienceNetworkAds;

/**
 * Starts the Facebook Audience Network SDK, whose ads the library's waterfalls load. The SDK
 * starts once; a later call finds it started and does nothing.
 */
public final class AppInitializer {
    private AppInitializer() {
    }

    public static void initialize(Context context) {
        if (!AudienceNetworkAds.isInitialized(context)) {
            AudienceNetworkAds.initialize(context);
        }
    }
}
