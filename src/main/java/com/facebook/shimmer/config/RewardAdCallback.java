package com.facebook.shimmer.config;

import android.app.Activity;

import app.core.AdmobAppOpen;

/**
 * Load callback of the back app-open ad that showBackInterAdmob loads on demand. It carries the
 * manager and the activity that RewardDismissHandler reads.
 */
public abstract class RewardAdCallback extends AdmobAppOpen.LoadCallback {
    public final AdManager adManager;
    public final Activity activity;

    public RewardAdCallback(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }
}
