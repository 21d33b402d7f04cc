// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) OpenVPN transport registrations.
package unified.vpn.sdk;

public class OpenVpnTransportConfig extends TransportConfig {
    private OpenVpnTransportConfig(String name) {
        super(name);
    }

    public static OpenVpnTransportConfig tcp() {
        return new OpenVpnTransportConfig("openvpn_tcp");
    }

    public static OpenVpnTransportConfig udp() {
        return new OpenVpnTransportConfig("openvpn_udp");
    }
}
