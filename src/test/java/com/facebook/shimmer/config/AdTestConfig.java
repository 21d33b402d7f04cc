/*
 * Static helpers that put the library's shared ad settings into a known starting state and build a
 * themed Robolectric activity. reset writes the static fields ADS_SplashActivity keeps and drops
 * AdManager's instance, so a test calls it before touching ads. themedActivity and themedScreen
 * share one build path, and themedScreen hands back the controller so a test can later pause or
 * destroy the screen.
 */
package com.facebook.shimmer.config;

import androidx.appcompat.app.AppCompatActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** The ad configuration the tests start from: one network in the first slots, no caps. */
public final class AdTestConfig {
    private AdTestConfig() {
    }

    public static void reset(String network) {
        // Clearing AdManager.instance keeps an object built under an earlier test's settings out
        // of this one.
        AdManager.instance = null;
        ADS_SplashActivity.adFirst = network;
        ADS_SplashActivity.adSecond = "None";
        ADS_SplashActivity.adThird = "None";
        ADS_SplashActivity.adFourth = "None";
        ADS_SplashActivity.backAdFirst = network;
        ADS_SplashActivity.backAdSecond = "None";
        ADS_SplashActivity.backAdThird = "None";
        ADS_SplashActivity.backAdFourth = "None";
        ADS_SplashActivity.interClick = 0;
        ADS_SplashActivity.interClickIndex = 0;
        ADS_SplashActivity.backInterClick = 0;
        ADS_SplashActivity.backInterClickIndex = 0;
        ADS_SplashActivity.backAdEnabled = true;
        ADS_SplashActivity.appOpenEnabled = false;
        ADS_SplashActivity.oneToOne = false;
        ADS_SplashActivity.interToAppOpen = false;
        ADS_SplashActivity.exitNativeEnabled = true;
        ADS_SplashActivity.nativeType = 0;
    }

    /** An activity with the app's theme, as the library's placements run on. */
    public static AppCompatActivity themedActivity() {
        return themedScreen().get();
    }

    /** The same, with its controller, for a test that takes the screen away. */
    public static ActivityController<AppCompatActivity> themedScreen() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set on the unstarted activity, before setup runs create, start and resume,
        // so views built during creation already use it.
        controller.get().setTheme(com.hk.hkrtc.R.style.AppTheme);
        return controller.setup();
    }
}
