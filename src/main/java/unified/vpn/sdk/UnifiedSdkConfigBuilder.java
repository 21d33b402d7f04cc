/*
 * Mutable builder whose callback mode stays UI unless runCallbacksOn changes it.
 */
package unified.vpn.sdk;

import androidx.annotation.NonNull;

public class UnifiedSdkConfigBuilder {
    @NonNull
    public UnifiedSdkConfig.CallbackMode callbackMode = UnifiedSdkConfig.CallbackMode.UI;

    public UnifiedSdkConfig build() {
        return new UnifiedSdkConfig(this);
    }

    @NonNull
    public UnifiedSdkConfigBuilder runCallbacksOn(@NonNull UnifiedSdkConfig.CallbackMode callbackMode) {
        this.callbackMode = callbackMode;
        return this;
    }
}
