// Stand-in for the Google Mobile Ads SDK (not served here): the SDK's client-side switches.
package app.core;

public final class Toggles {
    /** Whether native ad loads may run off the calling thread at all. */
    public static final ConfigFlag backgroundLoading = new ConfigFlag("gads:background_loading:enabled", false);

    private Toggles() {
    }
}
