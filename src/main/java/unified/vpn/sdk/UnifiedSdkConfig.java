/*
 * Holds only the callback mode, which UnifiedSdkConcrete uses to choose executors. Instances are
 * built through UnifiedSdkConfigBuilder.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

public class UnifiedSdkConfig {

    public enum CallbackMode {
        UI,
        BINDER,
        BACKGROUND
    }

    @NonNull
    @SerializedName("mode")
    private final CallbackMode mode;

    /**
     * The mode is copied when the object is built, so later changes to the builder do not affect
     * this config.
     */
    public UnifiedSdkConfig(UnifiedSdkConfigBuilder builder) {
        mode = builder.callbackMode;
    }

    public static UnifiedSdkConfigBuilder newBuilder() {
        return new UnifiedSdkConfigBuilder();
    }

    public CallbackMode getMode() {
        return mode;
    }
}
