// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) traffic account.
package unified.vpn.sdk;

public class RemainingTraffic {
    private final long trafficUsed;
    private final long trafficLimit;

    RemainingTraffic(long trafficUsed, long trafficLimit) {
        this.trafficUsed = trafficUsed;
        this.trafficLimit = trafficLimit;
    }

    public long getTrafficUsed() {
        return trafficUsed;
    }

    /**
     * 0 when the account has no limit.
     */
    public long getTrafficLimit() {
        return trafficLimit;
    }
}
