// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader builder. The
// loader it builds answers each request through the listeners set here: a fill reaches the native
// listener with the ad, "no fill" reaches the ad listener's onLoadFailed.
package app.core;

import android.os.RemoteException;

public final class LoaderBuilderProxy {
    public final String adUnitId;
    public final AdapterCreator adapterCreator;
    public NativeListenerWrapper nativeListener;
    public AdListenerWrapper adListener;
    public NativeOptionsWrapper nativeOptions;

    LoaderBuilderProxy(String adUnitId, AdapterCreator adapterCreator) {
        this.adUnitId = adUnitId;
        this.adapterCreator = adapterCreator;
    }

    public void setNativeListener(NativeListenerWrapper listener) throws RemoteException {
        nativeListener = listener;
    }

    public void setAdListener(AdListenerWrapper listener) throws RemoteException {
        adListener = listener;
    }

    public void setNativeOptions(NativeOptionsWrapper options) throws RemoteException {
        nativeOptions = options;
    }

    public AdmobNativeLoader.Service build() throws RemoteException {
        NativeListenerWrapper onLoaded = nativeListener;
        AdListenerWrapper events = adListener;
        return request -> AdmobClient.serve(adUnitId,
                creative -> {
                    if (onLoaded != null) {
                        onLoaded.listener.onLoaded(creative);
                    }
                },
                error -> {
                    if (events != null) {
                        events.listener.onLoadFailed(error);
                    }
                });
    }
}
