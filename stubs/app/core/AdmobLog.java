// Stand-in for the Google Mobile Ads SDK (not served here): holds the SDK's logger.
package app.core;

public final class AdmobLog {
    public static final AdmobLogger instance = new AdmobLogger();

    private AdmobLog() {
    }
}
