// Stand-in for the Google Mobile Ads SDK (not served here): a loaded full-screen ad (interstitial or
// app open). show() puts the creative in a full-screen window over the activity; closing the window
// (its Close button or Back) reports the close through the ad's content callback.
package app.core;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.Function;

public abstract class FullScreenAd {
    public final String adUnitId;
    final AdmobNativeAdImpl creative;
    FullScreenContentCallback callback;
    boolean shown;

    FullScreenAd(String adUnitId, AdmobNativeAdImpl creative) {
        this.adUnitId = adUnitId;
        this.creative = creative;
    }

    public void setCallback(FullScreenAdCallback callback) {
        this.callback = callback;
    }

    public void setContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the ad over activity on the main looper, so a callback set just after this call still
     * hears of it. An ad shows once; a second show, or one with no activity or a destroyed one, fails
     * to show. A finishing activity that is not yet destroyed still shows it.
     */
    public void show(Activity activity) {
        new Handler(Looper.getMainLooper()).post(() -> present(activity));
    }

    private void present(Activity activity) {
        if (shown || activity == null || activity.isDestroyed()) {
            if (callback != null) {
                callback.onFailedToShow();
            }
            return;
        }
        shown = true;
        // This stub draws the ad as a Dialog over the given activity, with its own Close button;
        // the Google Mobile Ads SDK shows a full-screen ad in an activity of its own.
        Dialog window = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        LinearLayout content = new LinearLayout(activity);
        content.setOrientation(LinearLayout.VERTICAL);
        Button close = new Button(activity);
        close.setText("Close");
        close.setOnClickListener(v -> window.dismiss());
        content.addView(close);
        TextView headline = new TextView(activity);
        headline.setText(creative.getHeadline());
        content.addView(headline);
        window.setContentView(content);
        window.setOnDismissListener(d -> {
            if (callback != null) {
                callback.onDismissed();
            }
        });
        window.show();
        if (callback != null) {
            callback.onShown();
        }
    }

    /** Requests an ad for adUnitId and hands callback the ad that make builds from the creative, or the load error. */
    static void request(String adUnitId, LoadCallback callback, Function<AdmobNativeAdImpl, FullScreenAd> make) {
        AdmobClient.serve(adUnitId, creative -> callback.onLoaded(make.apply(creative)), callback::onLoadFailed);
    }

    public abstract static class LoadCallback {
        /** ad is the loaded ad, of the class whose load was called. */
        public abstract void onLoaded(Object ad);

        public abstract void onLoadFailed(AdLoadError error);
    }
}
