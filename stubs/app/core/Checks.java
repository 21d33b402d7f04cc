// Stand-in for the Google Mobile Ads SDK (not served here): its argument checks.
package app.core;

public final class Checks {
    private Checks() {
    }

    /** Returns value, or throws NullPointerException with message when it is null. */
    public static <T> T notNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }
}
