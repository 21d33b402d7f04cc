package defpackage;

/**
 * What AdManager.showAd reports to. The screens override both methods and call these first; the
 * base methods have nothing of their own to do.
 */
public class AdCallback {
    /** The interstitial flow has ended: an ad was closed, or none was shown. */
    public void onAdClosed() {
    }

    /** No ad could be shown. */
    public void onAdFailed() {
    }
}
