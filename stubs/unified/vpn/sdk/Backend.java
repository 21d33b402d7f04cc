// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) backend API: the account of one
// client, kept in memory (no server is called).
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class Backend {
    /**
     * The in-memory accounts carry no traffic plan.
     */
    private static final long NO_LIMIT = 0;

    private final ClientInfo clientInfo;
    private User user;
    private long trafficUsed;

    Backend(ClientInfo clientInfo) {
        this.clientInfo = clientInfo;
    }

    public void isLoggedIn(Callback<Boolean> callback) {
        callback.success(user != null);
    }

    /**
     * Opens a new account for this client; its traffic starts at 0.
     */
    public void login(AuthMethod authMethod, Callback<User> callback) {
        // Any AuthMethod succeeds here, and the access token is a random local UUID prefixed by
        // the auth type, whereas the real SDK's login authenticates with its backend server and
        // can fail.
        user = new User(authMethod.getType() + ":" + UUID.randomUUID());
        trafficUsed = 0;
        UnifiedSdk.log("login " + authMethod.getType() + " carrier " + clientInfo.getCarrierId() + " at " + clientInfo.getUrls());
        callback.success(user);
    }

    public void logout(CompletableCallback callback) {
        if (user == null) {
            callback.error(new VpnException("Not logged in"));
            return;
        }
        user = null;
        UnifiedSdk.log("logout carrier " + clientInfo.getCarrierId());
        callback.complete();
    }

    /**
     * Every ISO country is a virtual location, named by its lower-case code.
     */
    public void countries(Callback<AvailableCountries> callback) {
        if (user == null) {
            callback.failure(new VpnException("Not logged in"));
            return;
        }
        List<Country> countries = new ArrayList<>();
        // The real SDK gets the carrier's server locations from its backend, rather than listing
        // every ISO country.
        for (String code : Locale.getISOCountries()) {
            countries.add(new Country(code.toLowerCase(Locale.ROOT)));
        }
        callback.success(new AvailableCountries(countries));
    }

    public void remainingTraffic(Callback<RemainingTraffic> callback) {
        if (user == null) {
            callback.failure(new VpnException("Not logged in"));
            return;
        }
        callback.success(new RemainingTraffic(trafficUsed, NO_LIMIT));
    }

    boolean isLoggedIn() {
        return user != null;
    }

    boolean hasLocation(String code) {
        for (String iso : Locale.getISOCountries()) {
            if (iso.equalsIgnoreCase(code)) {
                return true;
            }
        }
        return false;
    }

    void addTraffic(long bytes) {
        trafficUsed += bytes;
    }
}
