// Stand-in for the Google Mobile Ads SDK (not served here): the banner view. A load that fills puts
// the creative's headline in the view at the banner's size and reports onLoaded; "no fill" reaches
// the listener's onLoadFailed. Both arrive on the main looper, to the listener set by then.
package app.core;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public class AdmobBannerView extends FrameLayout {
    public AdmobBannerSize adSize;
    public String adUnitId;
    public AdEventListener adListener;

    public AdmobBannerView(Context context) {
        super(context);
    }

    public void setAdSize(AdmobBannerSize adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdEventListener listener) {
        this.adListener = listener;
    }

    /**
     * Apart from the checks, request is ignored, unlike the SDK's AdView, which sends it to the ad
     * server; only adUnitId decides the answer.
     */
    public void loadAd(AdmobRequest request) {
        if (adSize == null || adUnitId == null) {
            throw new IllegalStateException("The ad size and ad unit ID must be set before loadAd is called.");
        }
        AdmobClient.serve(adUnitId, creative -> {
            removeAllViews();
            TextView content = new TextView(getContext());
            content.setGravity(Gravity.CENTER);
            content.setText(creative.getHeadline());
            AdmobUtil util = AdmobEnvironment.instance;
            addView(content, new LayoutParams(util.dpToPx(getContext(), adSize.width),
                    util.dpToPx(getContext(), adSize.height), Gravity.CENTER));
            if (adListener != null) {
                adListener.onLoaded();
            }
        }, error -> {
            if (adListener != null) {
                adListener.onLoadFailed(error);
            }
        });
    }
}
