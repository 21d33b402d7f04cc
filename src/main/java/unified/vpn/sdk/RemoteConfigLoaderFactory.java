/*
 * Builds a RemoteConfigLoader from the dependency map that DepsLocator passes in. The map must
 * hold a ClientInfo under "client" and may hold a Backend under "backend". If no backend is given,
 * one is built from the stored context and config source, routed through a RouterProvider tagged
 * "remote-config". The client's carrier id is given both to the loader and to its
 * RemoteConfigRepository, so both work on the same carrier's config.
 */
package unified.vpn.sdk;

import android.content.Context;

import java.util.Map;
import java.util.concurrent.Executors;

import app.core.JsonCodec;
import app.core.t4;

class RemoteConfigLoaderFactory implements DepsLocator.DepsFactory<RemoteConfigLoader> {

    private UnifiedSdkConfigSource configSource;

    /**
     * Application context.
     */
    private final Context context;
    /**
     * JSON object mapper.
     */
    private final JsonCodec gson;
    /**
     * Settings storage.
     */
    private final KeyValueStorage keyValueStorage;
    /**
     * Event bus to send and receive events.
     */
    private final EventBus eventBus;



    public RemoteConfigLoaderFactory(Context context,
                                     UnifiedSdkConfigSource configSource,
                                     JsonCodec gson,
                                     KeyValueStorage keyValueStorage,
                                     EventBus eventBus) {
        this.context = context;
        this.configSource = configSource;
        this.gson = gson;
        this.keyValueStorage = keyValueStorage;
        this.eventBus = eventBus;
    }

    @Override
    public RemoteConfigLoader create(Map<String, Object> deps) {
        // A missing map or a missing client makes create return null instead of throwing, so
        // callers must handle a null loader.
        if (deps == null) {
            return null;
        }

        // The cast throws ClassCastException if the "client" entry holds some other type.
        ClientInfo clientInfo = (ClientInfo) deps.get("client");

        if (clientInfo == null){
            return null;
        }

        Backend backend = (Backend) deps.get("backend");

        if(backend == null){

            // RemoteVpnBolts is looked up from the global locator only when no backend is
            // supplied.
            RemoteVpnBolts vpnBolts = DepsLocator.instance().provide(RemoteVpnBolts.class);
            // Each call without a supplied backend builds a new backend, which gets its own new
            // single-thread executor.
            backend = CarrierFactory.createBackend(
                    context,
                    clientInfo,
                    "4.1.0",
                    t4.a(context),
                    new RouterProvider(configSource, "remote-config", vpnBolts),
                    Executors.newSingleThreadExecutor()
            );
        }

        // The repository takes the locator's RemoteConfigAccess together with the client's carrier
        // id.
        RemoteConfigAccess remoteConfigAccess = DepsLocator.instance().provide(RemoteConfigAccess.class);
        return new RemoteConfigLoader(keyValueStorage,
                                      new BackendBolts(backend),
                                      clientInfo.getCarrierId(),
                                      new RemoteConfigRepository(gson, remoteConfigAccess, clientInfo.getCarrierId()),
                                      eventBus);
    }
}
