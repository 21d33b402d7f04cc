// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) login method.
package unified.vpn.sdk;

public class AuthMethod {
    private final String type;

    private AuthMethod(String type) {
        this.type = type;
    }

    public static AuthMethod anonymous() {
        return new AuthMethod("anonymous");
    }

    public String getType() {
        return type;
    }
}
