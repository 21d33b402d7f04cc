// Stand-in for com.facebook.ads.Ad of the Facebook Audience Network SDK (not served here): the
// common face of the stand-in's interstitial, banner and native ads, handed to every listener call.
package com.facebook.ads;

public interface Ad {
    boolean isAdLoaded();
}
