// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) logged-in user.
package unified.vpn.sdk;

public class User {
    private final String accessToken;

    User(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccessToken() {
        return accessToken;
    }
}
