/*
 * Builds and connects the SDK's components for one carrier: backend, VPN, CNL and remote config.
 * It takes their dependencies from DepsLocator and hands them out through the UnifiedSdk getters.
 * The constructor also subscribes to the event bus and acts only on events for this instance's
 * carrier. A login event reloads the remote config. A state switch queries the current VPN state,
 * and StateSwitchCallback restarts the VPN from the last saved start config when the connection
 * fell from CONNECTED to IDLE. clear() releases the subscription, the VPN and the CNL thread.
 */
package unified.vpn.sdk;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import app.core.JsonCodec;
import app.core.Task;
import app.core.t4;

class UnifiedSdkConcrete implements UnifiedSdk {

    @NonNull
    private final Backend backend;
    @NonNull
    private final ClientInfo clientInfo;
    @NonNull
    final CarrierVpn vpn;
    @NonNull
    private final CarrierCnl cnl;
    /** The CNL's own thread, shut down by clear(). */
    @NonNull
    private final ExecutorService cnlExecutor;

    @NonNull
    private final DeviceIDProvider deviceIDProvider;
    @NonNull
    private final RemoteConfig remoteConfig;
    @NonNull
    private final EventBus eventBus;
    @NonNull
    private final EventBus.BusSubscription busSubscription;

    /**
     * The backend, the VPN and the CNL each receive the executor that UnifiedSdkDeps picks for
     * config.getMode(), so the callback mode decides where their callbacks run.
     */
    public UnifiedSdkConcrete(
            @NonNull ClientInfo clientInfo,
            @NonNull UnifiedSdkConfig config) {
        this.clientInfo = clientInfo;

        KeyValueStorage keyValueStorage = DepsLocator.instance().provide(KeyValueStorage.class);
        UnifiedSdkConfigSource configSource = DepsLocator.instance().provide(UnifiedSdkConfigSource.class);
        SwitcherParametersReader switcherParametersReader = DepsLocator.instance().provide(SwitcherParametersReader.class);
        deviceIDProvider = DepsLocator.instance().provide(DeviceIDProvider.class);
        eventBus = DepsLocator.instance().provide(EventBus.class);

        @NonNull final Context context = UnifiedSdkGlobal.getContext();
        @NonNull String deviceID = t4.a(UnifiedSdkGlobal.getContext());

        RemoteVpnBolts bolts = DepsLocator.instance().provide(RemoteVpnBolts.class);
        // The backend is created first because the VPN wraps it in BackendBolts and the remote
        // config loader receives it under the "backend" key.
        backend = CarrierFactory.createBackend(context, clientInfo, "4.1.0", deviceID,
                new RouterProvider(configSource, "client", bolts),
                UnifiedSdkDeps.executor(config.getMode())
        );
        vpn = new CarrierVpn(
                UnifiedSdkGlobal.getContext(),
                bolts,
                new BackendBolts(backend),
                clientInfo,
                configSource,
                eventBus,
                switcherParametersReader,
                UnifiedSdkDeps.executor(config.getMode())
        );

        JsonCodec gson = DepsLocator.instance().provide(JsonCodec.class);
        // A single-thread executor runs CNL work one task at a time in submission order.
        cnlExecutor = Executors.newSingleThreadExecutor();
        cnl = new CarrierCnl(gson,
                keyValueStorage,
                clientInfo.getCarrierId(),
                eventBus,
                cnlExecutor,
                UnifiedSdkDeps.executor(config.getMode())
        );

        FireshieldConfig fireshieldConfig = new FireshieldConfig.Builder()
                .addService("ip")
                .addCategory(FireshieldCategory.Builder.block("test"))
                .addCategoryRule(FireshieldCategoryRule.Builder.fromFile("test", "1"))
                .build();

        Logger imp = Logger.create("GSON");
        final String json = gson.i(fireshieldConfig);
        imp.debug(json);

        // The loader's dependencies are passed by name, so the keys "client" and "backend" must
        // match what the provided RemoteConfigLoader reads.
        HashMap<String, Object> dependencies = new HashMap<>();
        dependencies.put("client", clientInfo);
        dependencies.put("backend", backend);
        final RemoteConfigLoader configLoader = DepsLocator.instance().provide(RemoteConfigLoader.class,
                dependencies);
        RemoteConfigAccess access = DepsLocator.instance().provide(RemoteConfigAccess.class);
        final RemoteConfigRepository repository = new RemoteConfigRepository(gson,
                access,
                clientInfo.getCarrierId());
        remoteConfig = new CarrierRemoteConfig(repository, configLoader);

        // Each branch compares carrier ids, so events that belong to other carriers are ignored.
        busSubscription = eventBus.register(event -> {
            if (event instanceof CarrierLoginEvent) {
                CarrierLoginEvent carrierLoginEvent = (CarrierLoginEvent) event;
                if (carrierLoginEvent.getCarrier().equals(clientInfo.getCarrierId())) {
                    configLoader.loadConfig(0L);
                }
            }
            if (event instanceof StateSwitchEvent) {
                StateSwitchEvent stateSwitchEvent = (StateSwitchEvent) event;
                // The state pair's second element holds the session's carrier id. Its first
                // element is the previous VPN state, which StateSwitchCallback compares against.
                if (!stateSwitchEvent.getState().second.getCarrierId().equals(clientInfo.getCarrierId())) {
                    return;
                }
                // The current state is queried instead of being taken from the event, and the
                // callback receives the event so it can compare the previous state with the state
                // that is live now.
                UnifiedSdk.getVpnState(new StateSwitchCallback(this, stateSwitchEvent));
            }
        });
    }

    @Override
    public void clear() {
        // The subscription is cancelled before the VPN is cleared, so a late state switch event
        // cannot start the VPN again during teardown.
        busSubscription.cancel();
        vpn.clear();
        cnlExecutor.shutdown();
    }

    @NonNull
    @Override
    public Backend getBackend() {
        return backend;
    }

    @Override
    public String getCarrierId() {
        return clientInfo.getCarrierId();
    }

    @NonNull
    @Override
    public Cnl getCnl() {
        return cnl;
    }

    @Override
    public void getInfo(@NonNull Callback<SdkInfo> callback) {
        // The callback always gets success, never failure. When the device data has no "device_id"
        // entry, SdkInfo receives an empty string.
        Task.c(() -> {
            Map<String, ?> deviceData = DeviceInfo.from(
                    UnifiedSdkGlobal.getContext(),
                    deviceIDProvider
            ).asMap(getCarrierId());

            // The cast expects the "device_id" value to be a String.
            String deviceId = (String) deviceData.get("device_id");
            if (deviceId != null) {
                callback.success(new SdkInfo(deviceId));
            } else {
                callback.success(new SdkInfo(""));
            }
            return null;
        });
    }

    @Override
    public RemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    @Override
    public Vpn getVpn() {
        return vpn;
    }

    static class StateSwitchCallback implements Callback<VpnState>
    {
        public final UnifiedSdkConcrete sdk;
        public final StateSwitchEvent stateSwitchEvent;

        public StateSwitchCallback(final UnifiedSdkConcrete sdk, final StateSwitchEvent stateSwitchEvent) {
            this.sdk = sdk;
            this.stateSwitchEvent = stateSwitchEvent;
        }

        @Override
        public void success(@NonNull final VpnState state) {
            // For example, a previous state of CONNECTED followed by a current state of IDLE
            // triggers a restart. IDLE to IDLE, or CONNECTED to CONNECTED, does nothing.
            final VpnState lastState = this.stateSwitchEvent.getState().first;
            // Connection dropped from connected to idle: restart with the last session config
            if (lastState == VpnState.CONNECTED && state == VpnState.IDLE) {
                UnifiedSdkGlobal.getInstance().configSource.loadLastStart().d(task -> startWithLastConfig(task));
            }
        }

        /**
         * If no last start config was stored, the result is null and nothing starts. Otherwise the
         * session is tagged with reason "a_network" and started with CompletableCallback.EMPTY, so
         * the outcome of the restart is not reported anywhere.
         */
        private Object startWithLastConfig(final Task t) throws Exception {
            final SessionConfig sessionConfig = (SessionConfig)t.getResult();
            if (sessionConfig != null) {
                sessionConfig.updateReason("a_network");
                this.sdk.vpn.start(sessionConfig, CompletableCallback.EMPTY);
            }
            return null;
        }

        /**
         * If the state query fails, the failure is dropped and no restart is attempted.
         */
        @Override
        public void failure(@NonNull final VpnException e) {
        }
    }
}
