// Stand-in for the Google Mobile Ads SDK (not served here): the ad error under the name the
// library's Google callbacks use.
package app.core;

public class AdmobError extends AdError {
    public AdmobError(String message) {
        super(message);
    }
}
