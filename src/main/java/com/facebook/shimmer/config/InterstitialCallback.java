package com.facebook.shimmer.config;

import android.app.Activity;

import app.core.AdmobAppOpen;

/**
 * Load callback of the front app-open ad that showInterAdmob loads on demand. It carries the
 * manager and the activity that InterstitialDismissHandler reads.
 */
public abstract class InterstitialCallback extends AdmobAppOpen.LoadCallback {
    public final AdManager adManager;
    public final Activity activity;

    public InterstitialCallback(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }
}
