package app.core;

import android.app.Activity;
import android.view.ViewGroup;

import com.facebook.shimmer.config.AdManager;

/**
 * Loaded listener of showNativeAdmob (one or several native ids): renders the ad into the
 * container, then starts a preload for the next display.
 */
public final class NativeShowListener implements AdmobNativeAd.OnLoadedListener {
    public final AdManager adManager;
    public final Activity activity;
    public final ViewGroup frameLayout;

    public NativeShowListener(AdManager adManager, Activity activity, ViewGroup frameLayout) {
        this.adManager = adManager;
        this.activity = activity;
        this.frameLayout = frameLayout;
    }

    @Override
    public final void onLoaded(AdmobNativeAd nativeAd) {
        adManager.inflateAdmobNativeAd(activity, nativeAd, frameLayout);
        adManager.loadNativeAdmob(activity);
    }
}
