package com.facebook.shimmer.config;

import android.app.Activity;

import app.core.AdmobInterstitialCallback;

/**
 * Load callback of the back interstitial that showBackInterAdmob loads on demand (one id). It
 * carries the manager and the activity that RewardDismissHandlerB reads.
 */
public abstract class RewardAdCallbackB extends AdmobInterstitialCallback {
    public final AdManager adManager;
    public final Activity activity;

    public RewardAdCallbackB(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }
}
