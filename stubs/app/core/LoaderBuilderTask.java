// Stand-in for the Google Mobile Ads SDK (not served here): the task that creates a native ad
// loader builder for one ad unit through the client's factory.
package app.core;

import android.content.Context;

public final class LoaderBuilderTask {
    public final ClientFactory factory;
    public final Context context;
    public final String adUnitId;
    public final AdapterCreator adapterCreator;

    public LoaderBuilderTask(ClientFactory factory, Context context, String adUnitId, AdapterCreator adapterCreator) {
        this.factory = factory;
        this.context = context;
        this.adUnitId = adUnitId;
        this.adapterCreator = adapterCreator;
    }

    /**
     * Creates the builder, a LoaderBuilderProxy. The stand-in has no remote ad service, so the
     * builder is always made in this process, whatever remote asks for.
     */
    public Object create(Context context, boolean remote) {
        return factory.newLoaderBuilder(context, adUnitId, adapterCreator);
    }
}
