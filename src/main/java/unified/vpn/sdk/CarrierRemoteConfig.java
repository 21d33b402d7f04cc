/*
 * Implements RemoteConfig over two collaborators. Value reads, defaults and the last fetch time go
 * to the repository, while fetching and change listeners go to the loader.
 */
package unified.vpn.sdk;

import java.util.Map;

import core.TaskCallbacks;

class CarrierRemoteConfig implements RemoteConfig {
    public CarrierRemoteConfig(RemoteConfigRepository remoteConfigRepository, RemoteConfigLoader remoteConfigLoader) {
        this.remoteConfigRepository = remoteConfigRepository;
        this.loader = remoteConfigLoader;
    }

    @Override
    public Object get(String key, Object defaultValue) {
        return remoteConfigRepository.get(key, defaultValue);
    }

    @Override
    public long lastFetchTime() {
        return remoteConfigRepository.lastUpdate();
    }

    @Override
    public ObservableSubscription listen(ObservableListener listener) {
        return loader.addListener(listener);
    }

    @Override
    public void setDefaults(Map<String, Object> defaults) {
        remoteConfigRepository.setDefaults(defaults);
    }

    @Override
    public void update(long ttl, CompletableCallback callback) {
        // The ttl goes straight to the loader, and the callback is attached with continueWith
        // without an executor, unlike CarrierCnl, which delivers its callbacks through continueOn.
        loader.loadConfig(ttl).continueWith(
                TaskCallbacks.forCompletable(callback)
        );
    }

    private RemoteConfigLoader loader;
    private final RemoteConfigRepository remoteConfigRepository;
}
