// Stand-in for the Google Mobile Ads SDK (not served here): the stub behind an ad loader that
// could not be built; it drops each request and logs that it did.
package app.core;

public final class EmptyLoaderStub {
    public void loadAd(AdmobRequest request) {
        AdmobLog.instance.warn("The ad loader was not built; its ad request is dropped.");
    }
}
