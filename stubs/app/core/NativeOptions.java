// Stand-in for the Google Mobile Ads SDK (not served here): native ad options, built from their
// Builder. The library sets none, so they carry the Builder's defaults (media shown as served).
package app.core;

public final class NativeOptions {
    public final Builder builder;

    public NativeOptions(Builder builder) {
        this.builder = builder;
    }

    public static final class Builder {
    }
}
