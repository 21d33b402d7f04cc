// Stand-in for the Google Mobile Ads SDK (not served here): one SDK flag, with its key and default.
// Its value is the one FlagClient holds, else the default.
package app.core;

public final class ConfigFlag {
    public final String key;
    public final Object defaultValue;

    public ConfigFlag(String key, Object defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
    }

    public Object get() {
        Object value = FlagClient.instance.flags.get(this);
        return value != null ? value : defaultValue;
    }
}
