// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) entry point UnifiedSdk: the static
// calls the library makes, and one in-memory backend and tunnel per client carrier.
package unified.vpn.sdk;

import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class UnifiedSdk {
    private static final String TAG = "UnifiedSDK";
    private static final Map<String, UnifiedSdk> instances = new HashMap<>();
    private static final List<TransportConfig> transports = new ArrayList<>();
    private static final List<TrafficListener> trafficListeners = new CopyOnWriteArrayList<>();
    private static UnifiedSdk current;
    private static int logLevel = Log.INFO;

    private final Backend backend;
    private final Vpn vpn;

    private UnifiedSdk(ClientInfo clientInfo) {
        backend = new Backend(clientInfo);
        vpn = new Vpn(backend);
    }

    /**
     * Drops the instances made so far (their sessions end, their logins are gone).
     */
    public static void clearInstances() {
        for (UnifiedSdk sdk : instances.values()) {
            sdk.vpn.clear();
        }
        instances.clear();
        current = null;
    }

    /**
     * Registers the transports sessions may use, replacing the earlier ones.
     */
    public static void update(List<TransportConfig> configs, CompletableCallback callback) {
        transports.clear();
        transports.addAll(configs);
        callback.complete();
    }

    /**
     * The SDK for the client's carrier; it becomes the one getInstance() returns.
     */
    public static UnifiedSdk getInstance(ClientInfo clientInfo) {
        UnifiedSdk sdk = instances.get(clientInfo.getCarrierId());
        if (sdk == null) {
            sdk = new UnifiedSdk(clientInfo);
            instances.put(clientInfo.getCarrierId(), sdk);
        }
        current = sdk;
        return sdk;
    }

    public static UnifiedSdk getInstance() {
        if (current == null) {
            throw new IllegalStateException("No UnifiedSdk instance: call getInstance(ClientInfo) first");
        }
        return current;
    }

    public static void setLoggingLevel(int level) {
        logLevel = level;
    }

    public static void getVpnState(Callback<VpnState> callback) {
        callback.success(current == null ? VpnState.IDLE : current.vpn.getState());
    }

    public static void addTrafficListener(TrafficListener listener) {
        trafficListeners.add(listener);
    }

    /**
     * No tunnel runs here, so there is no ongoing notification to apply it to; it is logged.
     */
    public static void update(SdkNotificationConfig config) {
        log("notification \"" + config.getTitle() + "\" on channel " + config.getChannelId());
    }

    public Backend getBackend() {
        return backend;
    }

    public Vpn getVpn() {
        return vpn;
    }

    /**
     * The session's transport, else the first of its fallbacks, that update() registered; null if none.
     */
    static String registeredTransport(SessionConfig session) {
        List<String> wanted = new ArrayList<>();
        wanted.add(session.getTransport());
        wanted.addAll(session.getTransportFallback());
        for (String name : wanted) {
            for (TransportConfig config : transports) {
                if (config.getName().equals(name)) {
                    return name;
                }
            }
        }
        return null;
    }

    static void notifyTraffic(long download, long upload) {
        for (TrafficListener listener : trafficListeners) {
            listener.onTrafficUpdate(download, upload);
        }
    }

    static void log(String message) {
        if (logLevel <= Log.DEBUG) {
            Log.d(TAG, message);
        }
    }
}
