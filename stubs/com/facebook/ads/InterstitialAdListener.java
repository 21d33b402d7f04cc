// Stand-in for com.facebook.ads.InterstitialAdListener of the Facebook Audience Network SDK (not
// served here): adds the shown and closed reports of a full-screen ad.
package com.facebook.ads;

public interface InterstitialAdListener extends AdListener {
    void onInterstitialDisplayed(Ad ad);

    void onInterstitialDismissed(Ad ad);
}
