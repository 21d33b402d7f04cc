/*
 * Builds the SDK's dependency graph at startup and registers each service in the process-wide
 * DepsLocator, so later code such as the UnifiedSdkGlobal constructor can look it up by type.
 * configure reads external dependency data from resources and resolves key-value storage first,
 * because many services are built on it. It then creates the remaining services, each after the
 * objects it takes. Pluggable pieces (storage, HTTP configurer, URL rotator factory) come from
 * class specs through safeInflate and are registered together with a built-in fallback. executor
 * maps a callback mode to the executor that callbacks should run on.
 */
package unified.vpn.sdk;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.core.ClassInflater;
import app.core.JsonCodec;
import app.core.Spec;
import app.core.Task;

class UnifiedSdkDeps {

    /**
     * Maps the callback mode to an executor: BACKGROUND gives the shared background executor,
     * BINDER a new DirectExecutor, and every other mode the UI executor; a null mode makes the
     * switch throw NullPointerException.
     */
    public static Executor executor(UnifiedSdkConfig.CallbackMode callbackMode) {
        switch (callbackMode) {
            case BACKGROUND:
                return Task.BACKGROUND_EXECUTOR;
            case BINDER:
                return new DirectExecutor();
            default:
                return Task.UI_EXECUTOR;
        }
    }

    /**
     * Instantiates a class from its spec but never fails. A null spec and any Throwable thrown
     * during inflation, Errors included, both give null, so every caller must supply its own
     * fallback.
     */
    public static <T> T safeInflate(Spec<T> spec) {
        if (spec == null) return null;
        try {
            return ClassInflater.DEFAULT.inflate(spec);
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * The default KeyValueStorageImpl is built before inflation is tried, so it exists even when a
     * custom storage class is configured; the inflated instance (or null) and that default both go
     * to registerSingletonOr, and its return value is what the rest of configure shares.
     */
    private static KeyValueStorage getKeyValueStorage(Context context, DepsData data) {
        KeyValueStorageImpl defaultStorage = new KeyValueStorageImpl(context);
        KeyValueStorage keyValueStorage = safeInflate(data.getKeyValueStorageClassSpec());
        return DepsLocator.instance().registerSingletonOr(KeyValueStorage.class, keyValueStorage, defaultStorage);
    }

    /**
     * Must run before UnifiedSdkGlobal is constructed, since that constructor fetches
     * KeyValueStorage, UnifiedSdkConfigSource, RemoteVpnBolts, EventBus, JsonCodec and more from
     * DepsLocator; one ResourceReader and one JsonCodec are shared by the services built here.
     */
    public static void configure(Context context) {
        ResourceReader resourceReader = new ResourceReader(context);

        JsonCodec gson = SwitchableCredentialsSource.getGson();

        // Dependency data is read first because the storage, HTTP configurer, rotator factory and
        // logger specs all come from it.
        DepsData data = new ExternalDepsProvider(resourceReader, gson).read();

        // RemoteConfigAccess, ReportUrlPrefs, both CNL repositories, DeviceIdStorage and the
        // remote config loader factory are all built on this one storage instance.
        KeyValueStorage keyValueStorage = getKeyValueStorage(context, data);

        DepsLocator.instance().registerSingleton(DepsData.class, data);
        DepsLocator.instance().registerSingleton(ServerIpsRotator.class, new RoundRobinIpsRotator());

        DepsLocator.instance().registerSingletonOr(HttpClientConfigurer.class,
                safeInflate(data.getOkHttpConfigurer()),
                HttpClientConfigurer.EMPTY);

        RemoteConfigAccess remoteConfigAccess = new RemoteConfigAccess(keyValueStorage);
        DepsLocator.instance().registerSingleton(RemoteConfigAccess.class, remoteConfigAccess);
        DepsLocator.instance().registerSingleton(JsonCodec.class, gson);
        EventBus eventBus = new EventBus(context);
        DepsLocator.instance().registerSingleton(EventBus.class, eventBus);

        // The config source gets its own single-thread executor, so its work queues on a dedicated
        // thread rather than on the caller's.
        UnifiedSdkConfigSource configSource =
                new UnifiedSdkConfigSource(Executors.newSingleThreadExecutor(), resourceReader);

        ReportUrlPrefs reportUrlPrefs = new ReportUrlPrefs(keyValueStorage);
        DepsLocator.instance().registerSingleton(ReportUrlPrefs.class, reportUrlPrefs);
        // The default rotator factory is constructed eagerly, even when a custom factory from the
        // dependency data inflates.
        DepsLocator.instance().registerSingletonOr(
                UrlRotatorFactory.class,
                safeInflate(data.getRotatorFactoryClassSpec()),
                new DefaultUrlRotatorFactory(reportUrlPrefs, gson, remoteConfigAccess, resourceReader, configSource)
        );

        RetryService retryService = new RetryService(Executors.newSingleThreadExecutor());
        DepsLocator.instance().registerSingleton(RetryService.class,
                retryService);
        // RemoteVpn runs its callbacks in background mode here, whatever callback mode the SDK
        // itself is set to.
        RemoteVpnBolts remoteVpn = new RemoteVpnBolts(new RemoteVpn.Builder(context)
                .runCallbacksOn(RemoteVpn.Builder.CallbackMode.BACKGROUND)
                .build());
        DepsLocator.instance().registerSingleton(RemoteVpnBolts.class, remoteVpn);
        DepsLocator.instance().registerSingleton(UnifiedSdkConfigSource.class, configSource);
        DepsLocator.instance().registerSingleton(ResourceReader.class, resourceReader);
        DepsLocator.instance().registerSingleton(ReconnectTransportConfigReader.class, new ReconnectTransportConfigReader(
                resourceReader
        ));
        ConnectionObserverFactory connectionObserverFactory = ConnectionObserverFactory.DEFAULT;
        ConnectionObserver connectionObserver = connectionObserverFactory.create(context, Executors.newSingleThreadScheduledExecutor());
        DepsLocator.instance().registerSingleton(ConnectionObserver.class, connectionObserver);

        // The local repository is added before the remote one, and CombinedCnlRepository receives
        // them in this list order.
        List<CnlRepository> repositories = new ArrayList<>();
        repositories.add(new CnlLocalRepository(gson, keyValueStorage));
        repositories.add(new CnlRemoteRepository(resourceReader, keyValueStorage));

        CombinedCnlRepository combinedCnlRepository = new CombinedCnlRepository(repositories);
        BaseNetworkStatusProvider baseNetworkStatusProvider = BaseNetworkStatusProvider.create(context, eventBus, connectionObserver);
        CnlConfigService service = new CnlConfigService(baseNetworkStatusProvider, combinedCnlRepository);
        DepsLocator.instance().registerSingleton(CnlConfigService.class, service);
        SwitcherParametersReader switcherParametersReader = new SwitcherParametersReader(gson);
        DepsLocator.instance().registerSingleton(SwitcherParametersReader.class, switcherParametersReader);
        DepsLocator.instance().registerSingleton(TransportFallbackHandler.class, new TransportFallbackHandler(switcherParametersReader));
        DepsLocator.instance().registerSingleton(CaptivePortalReconnectionHandler.class, new CaptivePortalReconnectionHandler(3));
        DepsLocator.instance().registerSingleton(SdkConfigRotatorExceptionHandler.class, new SdkConfigRotatorExceptionHandler(3));

        NetworkTypeSourceFactory networkTypeSourceFactory = new NetworkTypeSourceFactory(context,
                new ManagerProvider(context), connectionObserverFactory);

        DepsLocator.instance().registerSingleton(NetworkTypeSourceFactory.class, networkTypeSourceFactory);

        DeviceIdStorage deviceIdStorage = new DeviceIdStorage(keyValueStorage);

        DeviceIDProvider deviceIDProvider = new DeviceIDProvider(context, deviceIdStorage);

        SwitchableSourceFactory switchableSourceFactory = new SwitchableSourceFactory(
                context,
                networkTypeSourceFactory
        );

        DepsLocator.instance().registerSingleton(SwitchableSourceFactory.class, switchableSourceFactory);

        DepsLocator.instance().registerSingleton(DeviceIDProvider.class, deviceIDProvider);

        CredsSourcePicker picker = new CredsSourcePicker(
                configSource,
                Executors.newSingleThreadExecutor(), switchableSourceFactory, remoteVpn);

        DepsLocator.instance().registerSingleton(CredsSourcePicker.class, picker);

        // Registered through registerFactory, unlike the other services here, which are each
        // registered as a single instance.
        DepsLocator.instance().registerFactory(RemoteConfigLoader.class,
                new RemoteConfigLoaderFactory(context, configSource, gson, keyValueStorage, eventBus));

        RemoteDaemonService remoteDaemonService = new RemoteDaemonService(context);

        UcrTrackerFactory ucrTrackerFactory = new UcrTrackerFactory(context,
                remoteDaemonService);

        DepsLocator.instance().registerSingleton(
                RemoteDaemonService.class,
                remoteDaemonService
        );

        DepsLocator.instance().registerSingleton(
                UcrTrackerFactory.class,
                ucrTrackerFactory
        );

        RouterProvider routerProvider = new RouterProvider(configSource, "raw", remoteVpn);
        SdkNetworkLayerSource sdkNetworkLayerSource = new SdkNetworkLayerSource(context, routerProvider,
                HttpClientConfigurer.EMPTY);
        // The network layer is created from the source here, and the created layer, not the
        // source, is registered under INetworkLayer.
        DepsLocator.instance().registerSingleton(INetworkLayer.class, sdkNetworkLayerSource.create());
    }
}
