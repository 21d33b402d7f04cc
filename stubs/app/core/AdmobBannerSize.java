// Stand-in for the Google Mobile Ads SDK (not served here): a banner size in dp.
package app.core;

public final class AdmobBannerSize {
    public static final AdmobBannerSize BANNER = new AdmobBannerSize(320, 50);
    /** The size of no banner; a banner view with it has nothing to show. */
    public static final AdmobBannerSize INVALID = new AdmobBannerSize(0, 0);

    public final int width;
    public final int height;
    /** Set on an adaptive size (its height follows the width). */
    public boolean adaptive;

    public AdmobBannerSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
