// Stand-in for the Google Mobile Ads SDK (not served here): the ad listener under the name
// AdManager uses.
package app.core;

public abstract class AdmobAdListener extends AdEventListener {
}
