// Stand-in for com.facebook.ads.AdSize of the Facebook Audience Network SDK (not served here): a
// banner's height in dp.
package com.facebook.ads;

public final class AdSize {
    public static final AdSize BANNER_HEIGHT_50 = new AdSize(50);

    private final int height;

    private AdSize(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }
}
