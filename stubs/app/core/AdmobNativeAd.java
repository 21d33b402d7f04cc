// Stand-in for the Google Mobile Ads SDK (not served here): a loaded native ad and its assets.
package app.core;

import android.graphics.drawable.Drawable;

/**
 * Unlike the SDK's NativeAd, there is no getIcon(); getMediaContent() returns an Image.
 */
public abstract class AdmobNativeAd {
    public abstract String getHeadline();

    public abstract String getBody();

    public abstract String getCallToAction();

    public abstract String getPrice();

    public abstract String getStore();

    public abstract Double getStarRating();

    public abstract String getAdvertiser();

    /** The main image, shown by a MediaView. */
    public abstract Image getMediaContent();

    public interface OnLoadedListener {
        void onLoaded(AdmobNativeAd nativeAd);
    }

    /** An image asset. */
    public static final class Image {
        public final Drawable drawable;

        public Image(Drawable drawable) {
            this.drawable = drawable;
        }
    }
}
