package com.facebook.shimmer.config;

import android.app.Activity;

import app.core.AdmobInterstitialCallback;

/**
 * Load callback of the front interstitial that showInterAdmob loads on demand (several ids). It
 * carries the manager and the activity that SplashDismissHandler reads.
 */
public abstract class SplashAdCallback extends AdmobInterstitialCallback {
    public final AdManager adManager;
    public final Activity activity;

    public SplashAdCallback(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }
}
