// Stand-in for the Google Mobile Ads SDK (not served here): an ad error, as the SDK hands it to a
// failure callback.
package app.core;

public class AdError {
    public final String message;

    public AdError(String message) {
        this.message = message;
    }
}
