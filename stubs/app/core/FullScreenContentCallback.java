// Stand-in for the Google Mobile Ads SDK (not served here): the callback a full-screen ad
// (interstitial, app open) reports its showing and its close through.
package app.core;

public class FullScreenContentCallback {
    /** The ad is on screen. Like the SDK's base callback, it does nothing unless overridden. */
    public void onShown() {
    }

    /** The user closed the ad. Does nothing unless overridden. */
    public void onDismissed() {
    }

    /** The ad could not be shown (already shown, or no activity to show it over). Does nothing unless overridden. */
    public void onFailedToShow() {
    }
}
