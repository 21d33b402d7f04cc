// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) client description.
package unified.vpn.sdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ClientInfo {
    private final List<String> urls;
    private final String carrierId;

    private ClientInfo(Builder builder) {
        urls = Collections.unmodifiableList(new ArrayList<>(builder.urls));
        carrierId = builder.carrierId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public List<String> getUrls() {
        return urls;
    }

    public String getCarrierId() {
        return carrierId;
    }

    public static class Builder {
        private final List<String> urls = new ArrayList<>();
        private String carrierId = "";

        public Builder addUrl(String url) {
            urls.add(url);
            return this;
        }

        public Builder carrierId(String carrierId) {
            this.carrierId = carrierId;
            return this;
        }

        public ClientInfo build() {
            return new ClientInfo(this);
        }
    }
}
