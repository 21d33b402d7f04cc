package com.facebook.shimmer.config;

import android.app.Activity;

import app.core.AdmobInterstitialCallback;

/**
 * Load callback of the front interstitial that showInterAdmob loads on demand (one id). It carries
 * the manager and the activity that InterstitialDismissHandlerB reads.
 */
public abstract class InterstitialCallbackB extends AdmobInterstitialCallback {
    public final AdManager adManager;
    public final Activity activity;

    public InterstitialCallbackB(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }
}
