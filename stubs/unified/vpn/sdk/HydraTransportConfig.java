// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) Hydra transport registration.
package unified.vpn.sdk;

public class HydraTransportConfig extends TransportConfig {
    private HydraTransportConfig() {
        super("hydra");
    }

    public static HydraTransportConfig create() {
        return new HydraTransportConfig();
    }
}
