package com.facebook.shimmer.config;

import android.app.Activity;

import app.core.AdmobInterstitialCallback;

/**
 * Load callback of the back interstitial that showBackInterAdmob loads on demand (several ids). It
 * carries the manager and the activity that SplashDismissHandlerB reads.
 */
public abstract class SplashAdCallbackB extends AdmobInterstitialCallback {
    public final AdManager adManager;
    public final Activity activity;

    public SplashAdCallbackB(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }
}
