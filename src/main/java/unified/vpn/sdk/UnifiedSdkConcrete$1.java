package unified.vpn.sdk;

import androidx.annotation.NonNull;

import app.core.h31;

/**
 * Created for one StateSwitchEvent. It compares that event's previous state (first) with the state
 * passed to success().
 */
class UnifiedSdkConcrete$1 implements Callback<VpnState>
{
    public final UnifiedSdkConcrete sdk;
    public final StateSwitchEvent stateSwitchEvent;

    public UnifiedSdkConcrete$1(final UnifiedSdkConcrete sdk, final StateSwitchEvent stateSwitchEvent) {
        this.sdk = sdk;
        this.stateSwitchEvent = stateSwitchEvent;
    }

    @Override
    public void success(@NonNull final VpnState state) {
        final VpnState lastState = this.stateSwitchEvent.getState().first;
        // Connection dropped from connected to idle: restart with the last session config
        if (lastState == VpnState.CONNECTED && state == VpnState.IDLE) {
            UnifiedSdkGlobal.getInstance().configSource.loadLastStart().d(task -> startWithLastConfig(task));
        }
    }
    
    /**
     * A null stored config means there is nothing to restart. Otherwise the reason is set to
     * "a_network" before starting, and the start result is discarded.
     */
    private Object startWithLastConfig(final h31 t) throws Exception {
        final SessionConfig sessionConfig = (SessionConfig)t.l();
        if (sessionConfig != null) {
            sessionConfig.updateReason("a_network");
            this.sdk.vpn.start(sessionConfig, CompletableCallback.EMPTY);
        }
        return null;
    }
    
    /**
     * Failures are ignored, so no restart happens.
     */
    @Override
    public void failure(@NonNull final VpnException e) {
    }
}
