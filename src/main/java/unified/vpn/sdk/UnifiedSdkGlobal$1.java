package unified.vpn.sdk;

import java.util.HashMap;

import app.core.Task;

/**
 * Supplies probes with connection info derived from the last VPN credentials.
 */
class UnifiedSdkGlobal$1 implements ConnectionStatusProvider {

    /**
     * stored outer instance
     */
    public final UnifiedSdkGlobal unifiedSdkGlobal;

    /**
     * Returns null when there are no last credentials. The "user" extra is null when the session
     * has no "probe_user" extra.
     */
    private SdkConnectionInfo resolveConnectionInfo(Task<VpnServiceCredentials> task) throws Exception {
        VpnServiceCredentials result = task.getResult();
        if (result != null) {
            SwitcherParametersReader reader = new SwitcherParametersReader(SwitchableCredentialsSource.getGson());
            SwitcherStartConfig startConfig = reader.startConfigFromResponse(result.customParams);
            String targetCountry =
                    this.unifiedSdkGlobal.getTargetCountry(reader, result.customParams);
            HashMap<String, String> extras = new HashMap<>();
            extras.put("user",
                    startConfig.getSessionConfig().getExtras().get("probe_user"));
            return new SdkConnectionInfo(
                    startConfig.getSessionConfig().getCountry(),
                    startConfig.getSessionConfig().getTransport(),
                    targetCountry,
                    startConfig.getClientInfo().getCarrierId(),
                    extras
            );
        }
        return null;
    }

    public UnifiedSdkGlobal$1(UnifiedSdkGlobal unifiedSdkGlobal) {
        this.unifiedSdkGlobal = unifiedSdkGlobal;
    }

    @Override
    public Task<SdkConnectionInfo> getConnectionInfo() {
        // resolveConnectionInfo runs only when fetching the last credentials succeeds.
        return unifiedSdkGlobal.remoteVpn.getLastCredentials()
                .onSuccess(task -> resolveConnectionInfo(task));

    }

    @Override
    public Task<ConnectionStatus> getConnectionStatus() {
        return unifiedSdkGlobal.remoteVpn.getConnectionStatus();
    }
}
