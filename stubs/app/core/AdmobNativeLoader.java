// Stand-in for the Google Mobile Ads SDK (not served here): the native ad loader: the context, the
// loader service that answers requests, and the mapper that turns request data into the request sent.
package app.core;

import android.content.Context;
import android.os.RemoteException;

public final class AdmobNativeLoader {
    public final Context context;
    public final Service service;
    public final RequestMapper requestMapper = new RequestMapper();

    public AdmobNativeLoader(Context context, Service service) {
        this.context = context;
        this.service = service;
    }

    public interface Service {
        void loadAd(AdmobRequest request) throws RemoteException;
    }

    public static final class RequestMapper {
        public AdmobRequest map(Context context, RequestData data) {
            Checks.notNull(context, "context cannot be null");
            AdmobRequest.Builder builder = new AdmobRequest.Builder();
            builder.testDevices.addAll(data.params.testDevices);
            return new AdmobRequest(builder);
        }
    }
}
