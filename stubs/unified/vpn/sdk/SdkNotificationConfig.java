// Stand-in for the VPN SDK's (unified.vpn.sdk, not served here) notification settings.
package unified.vpn.sdk;

public class SdkNotificationConfig {
    private final String title;
    private final String channelId;

    private SdkNotificationConfig(Builder builder) {
        title = builder.title;
        channelId = builder.channelId;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public String getTitle() {
        return title;
    }

    public String getChannelId() {
        return channelId;
    }

    public static class Builder {
        private String title;
        private String channelId;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder channelId(String channelId) {
            this.channelId = channelId;
            return this;
        }

        public SdkNotificationConfig build() {
            return new SdkNotificationConfig(this);
        }
    }
}
