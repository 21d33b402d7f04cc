// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) DNS traffic rule.
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TrafficRule {
    private final String action;
    private final List<String> domains;

    private TrafficRule(String action, List<String> domains) {
        this.action = action;
        this.domains = Collections.unmodifiableList(new ArrayList<>(domains));
    }

    @Override
    public String toString() {
        return action + " " + domains;
    }

    public static class Builder {
        private final String action;

        private Builder(String action) {
            this.action = action;
        }

        /**
         * Names resolved outside the tunnel.
         */
        public static Builder bypass() {
            return new Builder("bypass");
        }

        public TrafficRule fromDomains(List<String> domains) {
            return new TrafficRule(action, domains);
        }
    }
}
