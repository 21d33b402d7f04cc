// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) transport registration.
package unified.vpn.sdk;

public class TransportConfig {
    private final String name;

    TransportConfig(String name) {
        this.name = name;
    }

    /**
     * The name a session names in withTransport and withTransportFallback.
     */
    public String getName() {
        return name;
    }
}
