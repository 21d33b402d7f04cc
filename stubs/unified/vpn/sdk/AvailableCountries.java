// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) list of virtual locations.
package unified.vpn.sdk;

import java.util.Collections;
import java.util.List;

public class AvailableCountries {
    private final List<Country> countries;

    AvailableCountries(List<Country> countries) {
        this.countries = Collections.unmodifiableList(countries);
    }

    public List<Country> getCountries() {
        return countries;
    }
}
