// Stand-in for the Google Mobile Ads SDK (not served here): the loader service used when a loader
// could not be built. It has no listeners to answer, so it hands each request to its stub.
package app.core;

public final class EmptyLoaderService implements AdmobNativeLoader.Service {
    public final EmptyLoaderStub stub;

    public EmptyLoaderService(EmptyLoaderStub stub) {
        this.stub = stub;
    }

    @Override
    public void loadAd(AdmobRequest request) {
        stub.loadAd(request);
    }
}
