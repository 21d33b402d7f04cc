// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) tunnel states.
package unified.vpn.sdk;

public enum VpnState {
    IDLE,
    CONNECTING_CREDENTIALS,
    CONNECTED,
    PAUSED
}
