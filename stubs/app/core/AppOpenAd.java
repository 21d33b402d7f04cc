// Stand-in for the Google Mobile Ads SDK (not served here): the app-open ad under the name and
// with the callbacks AppOpenManager uses.
package app.core;

import android.content.Context;

public class AppOpenAd extends FullScreenAd {
    AppOpenAd(String adUnitId, AdmobNativeAdImpl creative) {
        super(adUnitId, creative);
    }

    /** Loads an app-open ad; callback gets an AppOpenAd or the load error, on the main looper. */
    public static void load(Context context, String adUnitId, AdRequest request, LoadCallback callback) {
        Checks.notNull(context, "Context cannot be null.");
        Checks.notNull(request, "AdRequest cannot be null.");
        // request is only null-checked and never reaches the ad server, unlike the SDK's
        // AppOpenAd.load.
        request(adUnitId, callback, creative -> new AppOpenAd(adUnitId, creative));
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        setContentCallback(callback);
    }

    public abstract static class LoadCallback extends FullScreenAd.LoadCallback {
        public abstract void onAdLoaded(AppOpenAd ad);

        public abstract void onAdFailedToLoad(AdError error);

        @Override
        public final void onLoaded(Object ad) {
            onAdLoaded((AppOpenAd) ad);
        }

        @Override
        public final void onLoadFailed(AdLoadError error) {
            onAdFailedToLoad(error);
        }
    }
}
