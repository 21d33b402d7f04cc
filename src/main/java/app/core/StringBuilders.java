package app.core;

/**
 * The library's log-message builder: callers start a message with a prefix and append its details.
 */
public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder of(String prefix) {
        return new StringBuilder(prefix);
    }
}
