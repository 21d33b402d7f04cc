// Stand-in for com.facebook.ads.NativeAdListener of the Facebook Audience Network SDK (not served
// here): adds the report that a native ad's media is ready.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
