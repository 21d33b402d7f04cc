/*
 * Builds the carrier Backend by wiring shared services from DepsLocator into a partner API client.
 * KeyValueStorage, EventBus, DeviceIDProvider, UrlRotatorFactory and RetryService are required
 * lookups, while HttpClientConfigurer is looked up as optional. Credential and token storage are
 * created fresh for the carrier id in the client info. The finished CarrierBackend combines the
 * partner API, storage, retry service and event bus.
 */
package unified.vpn.sdk;

import android.content.Context;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

class CarrierFactory {
    public CarrierFactory() {
    }

    public static Backend createBackend(
            Context context,
            final ClientInfo clientInfo,
            String sdkVersion,
            String appVersion,
            RouterProvider routerProvider,
            Executor callbackExecutor) {

        final KeyValueStorage storage = DepsLocator.instance().provide(KeyValueStorage.class);
        final EventBus eventBus = DepsLocator.instance().provide(EventBus.class);
        // Both repositories share one KeyValueStorage but are keyed by the carrier id, so each
        // carrier keeps its own credentials and tokens.
        final CredentialsStorage credentialsRepository = new CredentialsStorage(storage, clientInfo.getCarrierId());
        final AccessTokenRepository tokenRepository = new AccessTokenRepository(storage, clientInfo.getCarrierId());
        final DeviceIDProvider deviceIDProvider = DepsLocator.instance().provide(DeviceIDProvider.class);

        final UrlRotatorFactory urlRotatorFactory = DepsLocator.instance().provide(UrlRotatorFactory.class);
        // Unlike the other lookups this uses optional, so the configurer may be absent; it only
        // affects how the network layer builds its HTTP client.
        final HttpClientConfigurer httpClientConfigurer = DepsLocator.instance().optional(HttpClientConfigurer.class);
        // The same rotator instance goes to the partner API and to the backend, so both see the
        // same URL rotation state.
        final UrlRotator rotator = urlRotatorFactory.create(context, clientInfo);
        final INetworkLayer networkLayer = new SdkNetworkLayerSource(context, routerProvider, httpClientConfigurer)
                .create();
        final IPartnerApi partnerApi = new PartnerApiBuilder()
                .credentialsRepository(credentialsRepository)
                .tokenRepository(tokenRepository)
                .clientInfo(clientInfo)
                .setDeviceIDProvider(deviceIDProvider)
                .setContext(context)
                .sdkVersion(sdkVersion)
                .appVersion(appVersion)
                .networkLayer(networkLayer)
                .urlRotator(rotator)
                .setPartnerCelpher(new PartnerCelpher(context)).build();
        final RetryService retryService = DepsLocator.instance().provide(RetryService.class);
        // Every call creates a new single-thread executor for the backend, so backends built by
        // separate calls do not share a background thread.
        return new CarrierBackend(partnerApi, storage, clientInfo, retryService, eventBus, rotator, callbackExecutor,
                Executors.newSingleThreadExecutor());
    }
}
