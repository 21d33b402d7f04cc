/*
 * Keeps at most one app open ad cached in static fields and shows it each time the whole app
 * process returns to the foreground, unless the current screen is the splash activity. The
 * constructor registers for activity callbacks to track the current activity and for process
 * lifecycle events, then starts the first load. loadAd fills appOpenAd through its callback.
 * onStart shows the cached ad, and dismissal or a failed show clears it and triggers another load.
 * The constructor must run before any loadAd call, because loading uses the stored splashActivity
 * as its context.
 */
package com.priviro.vidcall.ads;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.facebook.shimmer.config.MainInterface;
import com.priviro.vidcall.activity.SplashActivity;

import app.core.AdError;
import app.core.AdRequest;
import app.core.AppLifecycleListener;
import app.core.AppOpenAd;
import app.core.FullScreenContentCallback;

public class AppOpenManager implements Application.ActivityLifecycleCallbacks, AppLifecycleListener {
    /**
     * Set to the last activity started or resumed, and to null when any activity is destroyed, so
     * it can be null when onStart runs.
     */
    public Activity currentActivity;

    public static SplashActivity splashActivity;

    public static AppOpenAd appOpenAd = null;
    public static AppOpenAd.LoadCallback loadCallback;

    /**
     * Becomes true in onShown and false again only in onDismissed.
     */
    public static boolean isShowingAd = false;

    public AppOpenManager(SplashActivity splashActivity) {
        this.splashActivity = splashActivity;
        // Registered on the application, so currentActivity follows every screen of the app, not
        // just the splash activity.
        splashActivity.getApplication().registerActivityLifecycleCallbacks(this);

        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);

        loadAd();
    }

    /**
     * Loading is asynchronous, so appOpenAd stays null until onAdLoaded runs. A failed load leaves
     * it null, and the next foreground start retries through onStart's else branch. Each call that
     * passes the null check replaces loadCallback.
     */
    public static void loadAd() {
        // Do not load an ad if an unused one is already available.
        if (appOpenAd != null) {
            return;
        }

        loadCallback =
                new AppOpenAd.LoadCallback() {
                    /**
                     * Called when an app open ad has loaded.
                     *
                     * @param ad the loaded app open ad.
                     */
                    @Override
                    public void onAdLoaded(AppOpenAd ad) {
                        appOpenAd = ad;
                    }

                    /**
                     * Called when an app open ad has failed to load.
                     *
                     * @param loadAdError the error.
                     */
                    @Override
                    public void onAdFailedToLoad(AdError loadAdError) {
                    }
                };

        // A load is requested only when the first entry of MainInterface.ADMOB_O is not null, and
        // that entry is passed to AppOpenAd.load.
        if(MainInterface.ADMOB_O.get(0) != null){
            AdRequest request = new AdRequest(new AdRequest.Builder());
            AppOpenAd.load(
                    splashActivity, MainInterface.ADMOB_O.get(0), request,
                    loadCallback);
        }

    }

    /**
     * Fires when the process as a whole comes to the foreground, observed through
     * ProcessLifecycleOwner, not on each activity start.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        if(!(currentActivity instanceof SplashActivity)){
            if (!isShowingAd && appOpenAd != null) {
                // The callback is attached before show so the shown and dismissed events update
                // the shared state.
                appOpenAd.setFullScreenContentCallback(
                        new FullScreenContentCallback() {
                            @Override
                            public void onShown() {
                                isShowingAd = true;
                            }

                            @Override
                            public void onDismissed() {
                                // The used ad is dropped, so the next return shows a fresh one.
                                appOpenAd = null;
                                isShowingAd = false;
                                loadAd();
                            }

                            @Override
                            public void onFailedToShow() {
                                // isShowingAd is not changed on this path.
                                appOpenAd = null;
                                loadAd();
                            }
                        });
                appOpenAd.show(currentActivity);
            } else {
                loadAd();
            }
        }

    }

    /** ActivityLifecycleCallback methods. */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        currentActivity = null;
    }
}
