// Stand-in for the Google Mobile Ads SDK (not served here): carries the native-ad loaded listener
// to the ad loader builder.
package app.core;

public final class NativeListenerWrapper {
    public final AdmobNativeAd.OnLoadedListener listener;

    public NativeListenerWrapper(AdmobNativeAd.OnLoadedListener listener) {
        this.listener = listener;
    }
}
