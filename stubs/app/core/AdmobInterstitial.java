// Stand-in for the Google Mobile Ads SDK (not served here): the interstitial ad.
package app.core;

import android.content.Context;

public class AdmobInterstitial extends FullScreenAd {
    AdmobInterstitial(String adUnitId, AdmobNativeAdImpl creative) {
        super(adUnitId, creative);
    }

    /** Loads an interstitial; callback gets an AdmobInterstitial or the load error, on the main looper. */
    public static void load(Context context, String adUnitId, AdmobRequest request, AdmobInterstitialCallback callback) {
        Checks.notNull(context, "Context cannot be null.");
        Checks.notNull(request, "AdRequest cannot be null.");
        // request is only null-checked, unlike the SDK, which sends it.
        request(adUnitId, callback, creative -> new AdmobInterstitial(adUnitId, creative));
    }
}
