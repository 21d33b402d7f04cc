// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) error type.
package unified.vpn.sdk;

public class VpnException extends Exception {
    public VpnException(String message) {
        super(message);
    }
}
