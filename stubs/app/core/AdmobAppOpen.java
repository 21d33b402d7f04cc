// Stand-in for the Google Mobile Ads SDK (not served here): the app-open ad under the name
// AdManager uses.
package app.core;

import android.content.Context;

public class AdmobAppOpen extends FullScreenAd {
    AdmobAppOpen(String adUnitId, AdmobNativeAdImpl creative) {
        super(adUnitId, creative);
    }

    /** Loads an app-open ad; callback gets an AdmobAppOpen or the load error, on the main looper. */
    public static void load(Context context, String adUnitId, AdmobRequest request, FullScreenAd.LoadCallback callback) {
        Checks.notNull(context, "Context cannot be null.");
        Checks.notNull(request, "AdRequest cannot be null.");
        // request is only null-checked, unlike the SDK, which sends it with the load.
        request(adUnitId, callback, creative -> new AdmobAppOpen(adUnitId, creative));
    }

    public abstract static class LoadCallback extends FullScreenAd.LoadCallback {
        public abstract void onFailed(AdmobError error);

        @Override
        public void onLoadFailed(AdLoadError error) {
            onFailed(error);
        }
    }
}
