// Stand-in for the Google Mobile Ads SDK (not served here): the client's factory of ad loader
// builders.
package app.core;

import android.content.Context;

public final class ClientFactory {
    public LoaderBuilderProxy newLoaderBuilder(Context context, String adUnitId, AdapterCreator adapterCreator) {
        Checks.notNull(context, "context cannot be null");
        return new LoaderBuilderProxy(Checks.notNull(adUnitId, "adUnitID cannot be null"), adapterCreator);
    }
}
