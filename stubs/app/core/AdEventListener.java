// Stand-in for the Google Mobile Ads SDK (not served here): the listener an ad view or ad loader
// reports its events to. A failed load arrives at onLoadFailed, which hands it on to onFailedToLoad
// unless overridden; the other events do nothing unless overridden.
package app.core;

public abstract class AdEventListener {
    public void onLoadFailed(AdLoadError error) {
        onFailedToLoad(error);
    }

    public void onFailedToLoad(AdmobError error) {
    }

    public void onLoaded() {
    }

    public void onOpened() {
    }

    public void onClicked() {
    }

    public void onClosed() {
    }
}
