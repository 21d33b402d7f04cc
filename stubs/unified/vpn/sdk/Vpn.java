// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) tunnel control. The session is kept
// in memory: no tunnel is opened; while connected it reports the device's traffic counters.
package unified.vpn.sdk;

import android.net.TrafficStats;
import android.os.Handler;
import android.os.Looper;

public class Vpn {
    private static final long TRAFFIC_PERIOD_MS = 1000;

    private final Backend backend;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable connectStep = this::connect;
    private final Runnable trafficStep = this::countTraffic;
    private VpnState state = VpnState.IDLE;
    private SessionConfig session;
    private CompletableCallback pendingStart;
    private long lastRx;
    private long lastTx;

    Vpn(Backend backend) {
        this.backend = backend;
    }

    /**
     * Goes to CONNECTING_CREDENTIALS at once; the credentials for the session's virtual location
     * are checked on the main looper, then the session is CONNECTED and the callback completes.
     */
    public void start(SessionConfig sessionConfig, CompletableCallback callback) {
        if (state != VpnState.IDLE) {
            callback.error(new VpnException("VPN is already " + state));
            return;
        }
        session = sessionConfig;
        pendingStart = callback;
        state = VpnState.CONNECTING_CREDENTIALS;
        UnifiedSdk.log("start " + sessionConfig.getVirtualLocation() + " reason " + sessionConfig.getReason());
        handler.post(connectStep);
    }

    public void stop(String reason, CompletableCallback callback) {
        if (state == VpnState.IDLE) {
            callback.error(new VpnException("VPN is not running"));
            return;
        }
        CompletableCallback cancelledStart = pendingStart;
        clear();
        UnifiedSdk.log("stop reason " + reason);
        if (cancelledStart != null) {
            cancelledStart.error(new VpnException("Start cancelled: " + reason));
        }
        callback.complete();
    }

    VpnState getState() {
        return state;
    }

    void clear() {
        handler.removeCallbacks(connectStep);
        handler.removeCallbacks(trafficStep);
        state = VpnState.IDLE;
        session = null;
        pendingStart = null;
    }

    private void connect() {
        CompletableCallback callback = pendingStart;
        pendingStart = null;
        String transport = UnifiedSdk.registeredTransport(session);
        VpnException error = null;
        if (!backend.isLoggedIn()) {
            error = new VpnException("Not logged in");
        } else if (!backend.hasLocation(session.getVirtualLocation())) {
            error = new VpnException("Unknown virtual location: " + session.getVirtualLocation());
        } else if (transport == null) {
            error = new VpnException("No registered transport for " + session.getTransport());
        }
        if (error != null) {
            state = VpnState.IDLE;
            session = null;
            callback.error(error);
            return;
        }
        state = VpnState.CONNECTED;
        lastRx = counter(TrafficStats.getTotalRxBytes());
        lastTx = counter(TrafficStats.getTotalTxBytes());
        handler.postDelayed(trafficStep, TRAFFIC_PERIOD_MS);
        UnifiedSdk.log("connected " + session.getVirtualLocation() + " over " + transport + ", DNS rules " + session.getDnsRules());
        callback.complete();
    }

    /**
     * Each period hands the traffic listeners the bytes received and sent since the last one, and
     * counts them on the account.
     */
    private void countTraffic() {
        // These counters are TrafficStats totals for the whole device, so listeners get all device
        // traffic, unlike the real SDK, whose updates count tunnel traffic.
        long rx = counter(TrafficStats.getTotalRxBytes());
        long tx = counter(TrafficStats.getTotalTxBytes());
        long download = Math.max(0, rx - lastRx);
        long upload = Math.max(0, tx - lastTx);
        lastRx = rx;
        lastTx = tx;
        backend.addTraffic(download + upload);
        handler.postDelayed(trafficStep, TRAFFIC_PERIOD_MS);
        UnifiedSdk.notifyTraffic(download, upload);
    }

    /**
     * TrafficStats.UNSUPPORTED (-1) counts as nothing.
     */
    private static long counter(long value) {
        return Math.max(0, value);
    }
}
