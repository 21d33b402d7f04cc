// Stand-in for the Google Mobile Ads SDK (not served here): carries the native options to the ad
// loader builder.
package app.core;

public final class NativeOptionsWrapper {
    public final NativeOptions options;

    public NativeOptionsWrapper(NativeOptions options) {
        this.options = options;
    }
}
