// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) result callback.
package unified.vpn.sdk;

public interface Callback<T> {
    void success(T result);

    void failure(VpnException e);
}
