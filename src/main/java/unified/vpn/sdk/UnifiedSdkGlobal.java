/*
 * Holds the SDK's process-wide runtime state in one instance, read through SdkInitProvider.global,
 * while static methods route calls to it through getInstance. The constructor takes its
 * dependencies from DepsLocator, so UnifiedSdkDeps.configure must have run first. It wires VPN
 * events to the listener lists through composite listeners that deliver on CALLBACK_EXECUTOR, then
 * builds extra services depending on whether it runs in the VPN process or the main process.
 * getStatus chains three asynchronous remote VPN queries into one SessionInfo.
 * CredentialsStatusProvider uses the last credentials to describe the current connection for
 * probes.
 */
package unified.vpn.sdk;

import android.content.Context;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import app.core.CallbackAdapters;
import app.core.ConnectionPool;
import app.core.JsonCodec;
import app.core.Spec;
import app.core.Task;

class UnifiedSdkGlobal {

    private static final Logger LOGGER = Logger.create("UnifiedSDK");
    /**
     * One thread shared by the three build steps of getStatus, so their edits to the shared
     * SessionInfo.Builder run one after another on the same thread.
     */
    private static final Executor THREAD_EXECUTOR = Executors.newSingleThreadExecutor();

    /**
     * Throws NullPointerException when no global instance exists yet or when it was built with a
     * null context.
     */
    public static Context getContext() {
        return Objects.requireNonNull(getInstance().context);
    }

    public static void setAnalyticsEnabled(boolean status) {
        getInstance().configSource.setAnalyticsEnabled(status);
    }

    /**
     * Only a HydraLogDelegate accepts a handler; when a custom logger was inflated from the
     * dependency data, the call does nothing.
     */
    public static void setLogHandler(Spec<? extends HydraLogDelegate.LogHandler> handlerSpec) {
        UnifiedLogDelegate delegate = getInstance().logDelegate;
        if (delegate instanceof HydraLogDelegate) {
            ((HydraLogDelegate) delegate).setLogHandler(handlerSpec);
        }
    }

    public static void setLoggingLevel(int logLevel) {
        getInstance().logDelegate.setLogLevel(logLevel);
    }

    public static void setReconnectionEnabled(boolean status) {
        getInstance().configSource.setReconnectionEnabled(status);
    }

    /**
     * The callback runs on CALLBACK_EXECUTOR whether storing the transports succeeded or failed,
     * because onComplete is used here and not onSuccess: complete on success, error on failure.
     */
    public static void update(List<TransportConfig> configs, CompletableCallback completionCallback) {
        getInstance()
                .configSource.storeTransports(configs)
                .onComplete(task -> completeCallback(completionCallback, task), CALLBACK_EXECUTOR);
    }

    /**
     * ConfigUpdatedEvent is posted only when internalConfigure succeeds; a failure reaches no
     * caller, since no callback is involved.
     */
    public static void update(Spec<? extends SdkTrackerDelegate> sdkTracker) {
        getInstance()
                .configSource
                .internalConfigure(sdkTracker)
                .onSuccess(task -> postConfigUpdated(task));
    }

    /**
     * NotificationUpdateEvent is posted only after the notification config has been stored.
     */
    public static void update(SdkNotificationConfig notificationConfig) {
        getInstance()
                .configSource
                .storeNotification(notificationConfig)
                .onSuccess(task -> postNotificationUpdate(task));
    }

    /**
     * Changes the executor that delivers callbacks.
     */
    public static void update(UnifiedSdkConfig.CallbackMode callbackMode) {
        // The composite listeners, getStatus(Callback) and the transport update callback all hold
        // this same ProxyExecutor instance, so the change reaches them without replacing any
        // listener.
        CALLBACK_EXECUTOR.setExecutor(UnifiedSdkDeps.executor(callbackMode));
    }

    /**
     * A faulted task is reported as a VpnException built from the error's message only; the
     * original exception is not attached. null is returned because the continuation must produce a
     * value.
     */
    private static Object completeCallback(CompletableCallback callback, Task task) throws Exception {
        if (task.isFaulted()) {
            callback.error(new VpnException(task.getError().getMessage()));
            return null;
        }
        callback.complete();
        return null;
    }

    private static Object postNotificationUpdate(Task task) throws Exception {
        getInstance().eventBus.post(new NotificationUpdateEvent());
        return null;
    }

    private static Object postConfigUpdated(Task task) throws Exception {
        getInstance().eventBus.post(new ConfigUpdatedEvent());
        return null;
    }

    /**
     * Synchronized on the class; requireNonNull throws if SdkInitProvider.global has not been set
     * yet, so every static entry point here fails before initialization.
     */
    public static synchronized UnifiedSdkGlobal getInstance() {
        UnifiedSdkGlobal instance = SdkInitProvider.global;
        Objects.requireNonNull(instance);
        return instance;
    }

    /**
     * Starts on the UI executor and keeps that target until update(CallbackMode) changes it.
     */
    public static final ProxyExecutor CALLBACK_EXECUTOR = new ProxyExecutor(Task.UI_EXECUTOR);

    public final UnifiedSdkConfigSource configSource;

    public final SwitchableCredentialsSource credentialsSource;

    public final RemoteVpnBolts remoteVpn;

    public final EventBus eventBus;

    /**
     * Copy-on-write lists let the composite listeners iterate a snapshot from callback threads
     * while listeners are added or removed elsewhere, with no locking.
     */
    public final List<VpnStateListener> vpnStateListeners = new CopyOnWriteArrayList<>();
    public final List<VpnCallback> vpnCallbacks = new CopyOnWriteArrayList<>();
    public final List<TrafficListener> trafficCallbacks = new CopyOnWriteArrayList<>();

    private final Context context;
    private final UnifiedLogDelegate logDelegate;
    private final JsonCodec gson;

    /**
     * Everything is looked up from DepsLocator, so a provide call for a type that configure did
     * not register leaves this constructor unable to finish.
     */
    public UnifiedSdkGlobal(Context context) {
        this.context = context;

        KeyValueStorage keyValueStorage = DepsLocator.instance().provide(KeyValueStorage.class);
        configSource = DepsLocator.instance().provide(UnifiedSdkConfigSource.class);
        remoteVpn = DepsLocator.instance().provide(RemoteVpnBolts.class);
        eventBus = DepsLocator.instance().provide(EventBus.class);
        gson = DepsLocator.instance().provide(JsonCodec.class);

        SwitcherParametersReader switcherParametersReader =
                DepsLocator.instance().provide(SwitcherParametersReader.class);

        SwitchableSourceFactory switchableSourceFactory =
                DepsLocator.instance().provide(SwitchableSourceFactory.class);

        CredsSourcePicker picker =
                DepsLocator.instance().provide(CredsSourcePicker.class);

        RemoteFileListener remoteFileListener = createRemoteFileListener(context, keyValueStorage, gson);

        credentialsSource = new SwitchableCredentialsSource(
                gson,
                keyValueStorage,
                configSource,
                switcherParametersReader,
                switchableSourceFactory,
                picker,
                remoteFileListener);

        // Hands the credentials source to the content provider through a static setter, so the
        // provider uses this instance.
        CredentialsContentProvider.setCredentialsSource(credentialsSource);

        // Each composite fans one remote VPN event out to every entry of its list, delivering
        // through CALLBACK_EXECUTOR.
        remoteVpn.delegate.addVpnListener(new CompositeVpnListener(vpnStateListeners, eventBus, LOGGER, CALLBACK_EXECUTOR));
        remoteVpn.delegate.addVpnCallback(new CompositeVpnCallListener(vpnCallbacks, LOGGER, CALLBACK_EXECUTOR));
        remoteVpn.delegate.addTrafficListener(new CompositeTrafficListener(trafficCallbacks, LOGGER, CALLBACK_EXECUTOR));
        RemoteDaemonService remoteDaemonService = DepsLocator.instance().provide(RemoteDaemonService.class);
        UcrTrackerFactory ucrTrackerFactory = DepsLocator.instance().provide(UcrTrackerFactory.class);
        TelemetryDelegateFactory telemetryDelegateFactory = new TelemetryDelegateFactory(context
       );
        Tracker.INSTANCE.setTrackerDelegate(
                new Telemetry(configSource,
                        eventBus,
                        ucrTrackerFactory.create(),
                        telemetryDelegateFactory,
                        Executors.newSingleThreadExecutor()));
        // These services are built only in the VPN process; the main-process branch below can also
        // run if both checks are true.
        if (ProcessUtils.isVpnProcess(context)) {
            createRemoteFileListener(context, keyValueStorage, gson);
            createCnlAndNotifications(context, remoteDaemonService);

            InternalReporting internalReporting = new InternalReporting(
                    configSource,
                    telemetryDelegateFactory,
                    new LatencyCalculator(),
                    ucrTrackerFactory.create("internal"),
                    new InternalTestFrequency(keyValueStorage),
                    gson,
                    eventBus,
                    this::getStatus,
                    Executors.newSingleThreadScheduledExecutor());
        }
        if (ProcessUtils.isMainProcess(context)) {
            OkHttpNetworkLayer networkLayer = new OkHttpNetworkLayer.Builder().build();
            networkLayer.setConnectionPool(new ConnectionPool(0, 1, TimeUnit.NANOSECONDS));

            IpInfoFetcher ipInfoFetcher = new IpInfoFetcher(networkLayer);
            NetworkTypeSourceFactory networkTypeSourceFactory =
                    DepsLocator.instance().provide(NetworkTypeSourceFactory.class);
            ConnectionStatusProvider connectionStatusProvider = new CredentialsStatusProvider(this);
            // The probe config receives 30 and TimeUnit.MINUTES.toSeconds(2), which is 120.
            ConnectionProbeFactory connectionProbeFactory =
                    new ConnectionProbeFactory(
                            new ProbeConfig(
                                    30,
                                    TimeUnit.MINUTES.toSeconds(2)),
                            remoteVpn.delegate,
                            configSource,
                            new SdkConnectionTest(
                                    new SdkConnectionProbe(networkLayer),
                                    new DefaultNetworkProbeFactory()
                                            .createNetworkFullProbe(
                                                    context,
                                                    new VpnRouter() {
                                                        @Override
                                                        public boolean bypassSocket(int fd) {
                                                            return false;
                                                        }

                                                        @Override
                                                        public boolean bypassSocket(ParcelFileDescriptor socket) {
                                                            return false;
                                                        }
                                                    },
                                                    networkTypeSourceFactory.create(Executors.newSingleThreadScheduledExecutor())
                                            ),
                                    connectionStatusProvider),
                            connectionStatusProvider,
                            new ProbeResultsUploader(ipInfoFetcher),
                            Executors.newSingleThreadScheduledExecutor());
            ConnectionProbeService connectionProbeService =
                    new ConnectionProbeService(connectionProbeFactory, eventBus, connectionStatusProvider, ipInfoFetcher);
        }
        // Created last, so setLogHandler and setLoggingLevel act on whichever delegate is chosen
        // here, and Logger's global delegate is replaced with it.
        logDelegate = createLogDelegate(DepsLocator.instance().provide(DepsData.class),
                gson,
                keyValueStorage);
        Logger.setLogDelegate(logDelegate);
    }

    /**
     * continueWith rather than onSuccess keeps the chain moving when the credentials query fails;
     * applyCredentials then sees a null result and writes empty values.
     */
    private Task<SessionInfo.Builder> buildCredsStatus(SessionInfo.Builder bld) {
        return remoteVpn
                .getLastCredentials()
                .continueWith(task -> applyCredentials(bld, task), THREAD_EXECUTOR, null);
    }

    private Task<SessionInfo.Builder> buildConnectionInfo(SessionInfo.Builder bld) {
        return remoteVpn
                .getConnectionStatus()
                .continueWith(task -> applyConnectionStatus(bld, task), THREAD_EXECUTOR, null);
    }

    private Task<SessionInfo.Builder> buildStateTask(SessionInfo.Builder bld) {
        return remoteVpn
                .getState()
                .continueWith(task -> applyState(bld, task), THREAD_EXECUTOR, null);
    }

    /**
     * A null status leaves the builder's status untouched rather than clearing it.
     */
    private static SessionInfo.Builder applyConnectionStatus(SessionInfo.Builder bld, Task<ConnectionStatus> task) throws Exception {
        ConnectionStatus status = task.getResult();
        if (status != null) {
            bld.withStatus(status);
        }
        return bld;
    }

    /**
     * With credentials, the session config, config, client info, carrier, transport and partner
     * credentials are all parsed from customParams. Without credentials, it writes an empty
     * session config, an empty config and transport, and null credentials. A new
     * SwitcherParametersReader is created on each call.
     */
    private SessionInfo.Builder applyCredentials(SessionInfo.Builder bld, Task<VpnServiceCredentials> task) throws Exception {
        SwitcherParametersReader parametersReader = new SwitcherParametersReader(gson);
        VpnServiceCredentials credentials = task.getResult();
        if (credentials != null) {
            SwitcherStartConfig config = parametersReader.startConfigFromResponse(credentials.customParams);
            PartnerApiCredentials partnerApiCredentials = parametersReader.credentialsFromResponse(credentials.customParams);
            ClientInfo clientInfo = parametersReader.clientInfo(credentials.customParams);
            bld
                    .withSessionConfig(config.getSessionConfig())
                    .withConfig(credentials.config)
                    .withClientInfo(clientInfo)
                    .withCarrier(clientInfo.getCarrierId())
                    .withTransport(config.getSessionConfig().getTransport())
                    .withCredentials(partnerApiCredentials);
        } else {
            bld.withSessionConfig(SessionConfig.empty())
                    .withConfig("")
                    .withTransport("")
                    .withCredentials(null);
        }
        return bld;
    }

    /**
     * A null state leaves the builder's state unset, so the built SessionInfo carries whatever
     * default the builder has.
     */
    private static SessionInfo.Builder applyState(SessionInfo.Builder bld, Task<VpnState> task) throws Exception {
        VpnState vpnState = task.getResult();
        if (vpnState != null) {
            bld.withState(vpnState);
        }
        return bld;
    }

    /**
     * The last server with a non-null country wins: servers with countries "US", null and "DE"
     * give "DE". No credentials, or no server with a country, gives "".
     */
    final String getTargetCountry(SwitcherParametersReader parametersReader, Bundle bundle) {
        String country = "";
        PartnerApiCredentials credentials = parametersReader.credentialsFromResponse(bundle);
        if (credentials != null) {
            for (CredentialsServer credentialsServer : credentials.getServers()) {
                if (credentialsServer.getCountry() != null) {
                    country = credentialsServer.getCountry();
                }
            }
        }
        return country;
    }

    /**
     * onComplete delivers both success and failure to the callback, on CALLBACK_EXECUTOR.
     */
    public void getStatus(Callback<SessionInfo> callback) {
        getStatus().onComplete(CallbackAdapters.toContinuation(callback), CALLBACK_EXECUTOR);
    }

    /**
     * The switch handler and notification service each get their own single-thread executor and
     * are not stored in any field.
     */
    private void createCnlAndNotifications(Context context, RemoteDaemonService remoteDaemonService) {
        CnlConfigService cnlConfigService = DepsLocator.instance().provide(CnlConfigService.class);
        ConnectionObserver connectionObserver = DepsLocator.instance().provide(ConnectionObserver.class);
        CnlSwitchHandler cnlSwitchHandler = new CnlSwitchHandler(
                cnlConfigService,
                connectionObserver,
                eventBus,
                configSource,
                Executors.newSingleThreadExecutor());
        UnifiedSDKNotificationService notificationTrackingService = new UnifiedSDKNotificationService(
                context,
                cnlSwitchHandler,
                eventBus,
                configSource,
                remoteDaemonService,
                Executors.newSingleThreadExecutor()
        );
    }

    /**
     * An inflated logger from the dependency data takes precedence; when its spec is absent or
     * inflation throws, safeInflate gives null and HydraLogDelegate is used.
     */
    private UnifiedLogDelegate createLogDelegate(DepsData depsData, JsonCodec gson, KeyValueStorage kvStorage) {
        UnifiedLogDelegate logDelegate = UnifiedSdkDeps.safeInflate(depsData.getLoggerClassSpec());
        if (logDelegate != null) {
            return logDelegate;
        }
        return new HydraLogDelegate(gson, kvStorage);
    }

    /**
     * Each call builds a new listener and handler factory with two new single-thread executors,
     * and shares the credentials source's storage and config source.
     */
    private RemoteFileListener createRemoteFileListener(Context context, KeyValueStorage kvStorage, JsonCodec gson) {
        RemoteConfigAccess remoteConfigAccess = DepsLocator.instance().provide(RemoteConfigAccess.class);
        RetryService retryService = DepsLocator.instance().provide(RetryService.class);
        DefaultRemoteFileHandlerFactory handlerFactory = new DefaultRemoteFileHandlerFactory(kvStorage,
                new FileDownloader(),
                retryService,
                eventBus,
                Executors.newSingleThreadExecutor());
        return new RemoteFileListener(gson, remoteConfigAccess, kvStorage, configSource, handlerFactory, Executors.newSingleThreadExecutor());
    }

    /**
     * Collects the VPN state, the last credentials and the connection status into a {@link SessionInfo}.
     *
     * @return task with the session info
     */
    public Task<SessionInfo> getStatus() {
        // Stages run strictly in the order state, credentials, connection status. Each one
        // receives the same builder from the previous stage and returns it, and requireNonNull
        // throws if a stage yields no builder. The final onSuccess builds the SessionInfo only
        // when the chain before it succeeded.
        return Task.forResult(new SessionInfo.Builder())
                .then(task -> {
                    SessionInfo.Builder bld = task.getResult();
                    Objects.requireNonNull(bld);
                    return buildStateTask(bld);
                })
                .then(task -> {
                    SessionInfo.Builder bld = task.getResult();
                    Objects.requireNonNull(bld);
                    return buildCredsStatus(bld);
                })
                .then(task -> {
                    SessionInfo.Builder bld = task.getResult();
                    Objects.requireNonNull(bld);
                    return buildConnectionInfo(bld);
                })
                .onSuccess(bld -> {
                    SessionInfo.Builder sessionInfoBuilder = bld.getResult();
                    return Objects.requireNonNull(sessionInfoBuilder).build();
                });
    }

    /**
     * @param context    - external client context
     * @param clientInfo - client Info
     * @param config     - sdk config of the client
     */
    public void registered(String context, ClientInfo clientInfo, UnifiedSdkConfig config) {
        // Goes through getInstance() rather than this, so the client is registered on whichever
        // instance is global.
        getInstance().configSource.registerClient(context, clientInfo, config);
    }

    /**
     * @param context external client context
     */
    public void unregister(String context) {
        getInstance().configSource.removeClient(context);
    }

    /**
     * A static nested class, so it keeps the outer instance as an explicit field to reach
     * remoteVpn and getTargetCountry.
     */
    static class CredentialsStatusProvider implements ConnectionStatusProvider {

        /**
         * stored outer instance
         */
        public final UnifiedSdkGlobal unifiedSdkGlobal;

        /**
         * No credentials gives null. Otherwise country, transport and carrier come from the parsed
         * start config, the target country from getTargetCountry, and the "user" extra from the
         * session extra "probe_user", which is null when that extra is absent.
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

        public CredentialsStatusProvider(UnifiedSdkGlobal unifiedSdkGlobal) {
            this.unifiedSdkGlobal = unifiedSdkGlobal;
        }

        @Override
        public Task<SdkConnectionInfo> getConnectionInfo() {
            // onSuccess means resolveConnectionInfo runs only when fetching the last credentials
            // succeeds; a failure propagates as the returned task's fault.
            return unifiedSdkGlobal.remoteVpn.getLastCredentials()
                    .onSuccess(task -> resolveConnectionInfo(task));

        }

        @Override
        public Task<ConnectionStatus> getConnectionStatus() {
            return unifiedSdkGlobal.remoteVpn.getConnectionStatus();
        }
    }
}
