// Stand-in for the Google Mobile Ads SDK (not served here): the SDK's store of flag values.
package app.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class FlagClient {
    public static final FlagClient instance = new FlagClient();

    public final Map<ConfigFlag, Object> flags = new ConcurrentHashMap<>();
}
