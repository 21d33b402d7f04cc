// Stand-in for the Google Mobile Ads SDK (not served here): carries the ad listener to the ad
// loader builder.
package app.core;

public final class AdListenerWrapper {
    public final AdEventListener listener;

    public AdListenerWrapper(AdEventListener listener) {
        this.listener = listener;
    }
}
