// Stand-in for the Google Mobile Ads SDK (not served here): the full-screen content callback under
// the name AdManager uses.
package app.core;

public abstract class AdmobContentCallback extends FullScreenContentCallback {
}
