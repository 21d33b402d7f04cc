// Stand-in for the Google Mobile Ads SDK (not served here): runs one native ad request off the
// calling thread.
package app.core;

import android.os.RemoteException;

public final class LoadRunnable implements Runnable {
    public final AdmobNativeLoader loader;
    public final RequestData requestData;

    public LoadRunnable(AdmobNativeLoader loader, RequestData requestData) {
        this.loader = loader;
        this.requestData = requestData;
    }

    @Override
    public void run() {
        try {
            loader.service.loadAd(loader.requestMapper.map(loader.context, requestData));
        } catch (RemoteException e) {
            AdmobLog.instance.warn("Failed to load ad: " + e);
        }
    }
}
