// Stand-in for the Google Mobile Ads SDK (not served here): the error a failed ad load reports.
// It is an AdmobError and an AdError, so every failure callback of the SDK can take it.
package app.core;

public class AdLoadError extends AdmobError {
    /** What the stand-in's ad server answers when it has no ad for a request. */
    public static final String NO_FILL = "No fill.";

    public AdLoadError(String message) {
        super(message);
    }
}
