// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) virtual location entry.
package unified.vpn.sdk;

public class Country {
    private final String country;

    Country(String country) {
        this.country = country;
    }

    /**
     * The code a session names as its virtual location.
     */
    public String getCountry() {
        return country;
    }
}
