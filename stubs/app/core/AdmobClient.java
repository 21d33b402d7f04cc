// Stand-in for the Google Mobile Ads SDK (not served here): the SDK's client, started once by the
// app, and the ad server every load of the stand-in asks.
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Consumer;

public final class AdmobClient {
    public static final AdmobClient instance = new AdmobClient();

    /**
     * The creative the ad server serves for each ad unit id. It starts empty, so every request is
     * answered "no fill"; only a test's own call to stock() makes the loads of one ad unit fill.
     */
    private static final Map<String, AdmobNativeAdImpl> inventory = new ConcurrentHashMap<>();

    public static void stock(String adUnitId, AdmobNativeAdImpl creative) {
        inventory.put(adUnitId, creative);
    }

    public static void clear() {
        inventory.clear();
    }

    public final ClientFactory factory = new ClientFactory();

    /** The application context, once init has run. */
    public Context context;

    public interface InitListener {
        void onInitialized(AdmobClient client);
    }

    /** Starts the SDK: keeps the application context and loads the flags; listener may be null. */
    public void init(Context context, InitListener listener) {
        this.context = context.getApplicationContext();
        Flags.init(this.context);
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onInitialized(this));
        }
    }

    /**
     * Answers one ad request for adUnitId. Like the SDK, the answer comes later on the main looper:
     * onFill with the creative stocked for adUnitId when the request was made, or onNoFill with
     * "no fill".
     */
    static void serve(String adUnitId, Consumer<AdmobNativeAdImpl> onFill, Consumer<AdLoadError> onNoFill) {
        Checks.notNull(adUnitId, "Ad unit id cannot be null.");
        AdmobNativeAdImpl answer = inventory.get(adUnitId);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (answer != null) {
                onFill.accept(answer);
            } else {
                onNoFill.accept(new AdLoadError(AdLoadError.NO_FILL));
            }
        });
    }
}
