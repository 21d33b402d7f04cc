// Stand-in for the Google Mobile Ads SDK (not served here): the full-screen content callback under
// the names the library's dismiss handlers (onAdDismissed, onRetry, onNoop) and its start-up
// callback (onShown, onDismissed, onShowFailed) give its events.
package app.core;

public abstract class FullScreenAdCallback extends FullScreenContentCallback {
    @Override
    public void onShown() {
        onNoop();
    }

    @Override
    public void onDismissed() {
        onAdDismissed();
    }

    @Override
    public void onFailedToShow() {
        onShowFailed();
    }

    /** The ad could not be shown; by default the caller tries its next ad (onRetry). */
    public void onShowFailed() {
        onRetry();
    }

    /** The user closed the ad. Does nothing unless overridden. */
    public void onAdDismissed() {
    }

    /** The ad could not be shown. Does nothing unless overridden. */
    public void onRetry() {
    }

    /** The ad is on screen. Does nothing unless overridden. */
    public void onNoop() {
    }
}
