// Stand-in for the Google Mobile Ads SDK (not served here): the interstitial's load callback.
package app.core;

public abstract class AdmobInterstitialCallback extends FullScreenAd.LoadCallback {
    public abstract void onFailed(AdmobError error);

    @Override
    public void onLoadFailed(AdLoadError error) {
        onFailed(error);
    }
}
