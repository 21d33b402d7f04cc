// Stand-in for the Google Mobile Ads SDK (not served here): holds the SDK's display helper.
package app.core;

public final class AdmobEnvironment {
    public static final AdmobUtil instance = new AdmobUtil();

    private AdmobEnvironment() {
    }
}
