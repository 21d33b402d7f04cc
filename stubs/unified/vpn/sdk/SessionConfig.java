// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) description of a VPN session.
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class SessionConfig {
    private final String reason;
    private final String transport;
    private final List<String> transportFallback;
    private final String virtualLocation;
    private final List<TrafficRule> dnsRules;

    private SessionConfig(Builder builder) {
        reason = builder.reason;
        transport = builder.transport;
        transportFallback = Collections.unmodifiableList(new ArrayList<>(builder.transportFallback));
        virtualLocation = builder.virtualLocation;
        dnsRules = Collections.unmodifiableList(new ArrayList<>(builder.dnsRules));
    }

    public String getReason() {
        return reason;
    }

    public String getTransport() {
        return transport;
    }

    public List<String> getTransportFallback() {
        return transportFallback;
    }

    public String getVirtualLocation() {
        return virtualLocation;
    }

    public List<TrafficRule> getDnsRules() {
        return dnsRules;
    }

    public static class Builder {
        private String reason = "";
        private String transport = "";
        private final List<String> transportFallback = new ArrayList<>();
        private String virtualLocation = "";
        private final List<TrafficRule> dnsRules = new ArrayList<>();

        public Builder withReason(String reason) {
            this.reason = reason;
            return this;
        }

        public Builder withTransport(String transport) {
            this.transport = transport;
            return this;
        }

        public Builder withTransportFallback(List<String> transports) {
            transportFallback.clear();
            transportFallback.addAll(transports);
            return this;
        }

        public Builder withVirtualLocation(String virtualLocation) {
            this.virtualLocation = virtualLocation;
            return this;
        }

        public Builder addDnsRule(TrafficRule rule) {
            dnsRules.add(rule);
            return this;
        }

        public SessionConfig build() {
            return new SessionConfig(this);
        }
    }
}
