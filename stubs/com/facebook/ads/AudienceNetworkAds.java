// Stand-in for com.facebook.ads.AudienceNetworkAds of the Facebook Audience Network SDK (not served
// here): the SDK's start, which the application runs. It keeps the application the SDK runs in; the
// SDK counts as started for that application.
package com.facebook.ads;

import android.content.Context;

public final class AudienceNetworkAds {
    private static Context application;

    private AudienceNetworkAds() {
    }

    public static void initialize(Context context) {
        // This stub counts the SDK as started at once, whereas the Audience Network SDK finishes
        // its start asynchronously.
        application = applicationOf(context);
    }

    public static boolean isInitialized(Context context) {
        return application != null && application == applicationOf(context);
    }

    /**
     * From Application.attachBaseContext the application context is not set yet; the context given
     * is then the application itself.
     */
    private static Context applicationOf(Context context) {
        Context applicationContext = context.getApplicationContext();
        return applicationContext != null ? applicationContext : context;
    }
}
