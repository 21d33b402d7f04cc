// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) traffic listener.
package unified.vpn.sdk;

public interface TrafficListener {
    /**
     * Bytes received and sent through the tunnel since the previous update.
     */
    void onTrafficUpdate(long downloadTraffic, long uploadTraffic);
}
