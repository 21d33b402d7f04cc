package com.facebook.shimmer.config;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.shimmer.R;

import app.core.AdEventListener;
import app.core.AdLoadError;
import app.core.StringBuilders;

/**
 * Only a load failure is handled here. It switches the exit dialog to a two-button layout with no
 * ad area.
 */
public final class AdmobExitDialogListener extends AdEventListener {

    /**
     * Reference sa dialog na naglalaman ng mga UI element para sa exit ad.
     */
    public final Dialog dialog;

    /**
     * Reference sa activity na pinagkukunan ng resources at ginagamit sa pagpapakita ng interstitial ad.
     */
    public final Activity activity;

    /**
     * Constructor na nagtatakda ng {@link Dialog} at {@link Activity}.
     *
     * @param dialog    Ang dialog na nagpapakita ng exit ad.
     * @param activity  Ang Activity na gagamitin para sa resources at sa interstitial ad.
     */
    public AdmobExitDialogListener(Dialog dialog, Activity activity)
    {
        this.dialog = dialog;
        this.activity = activity;
    }

    /**
     * Tinatawag kapag hindi na-load ang AdMob ad; inaayos ang exit dialog para sa fallback na layout.
     *
     * @param error  Ang detalye ng pagkabigo sa pag-load ng ad.
     */
    @Override
    public final void onLoadFailed(AdLoadError error)
    {
        // Binubuo ang mensahe ng error mula sa AdMob.
        StringBuilders.of("showNativeAdmob_exit: ").append(error.message);

        // Hanapin ang mga view sa dialog layout.
        FrameLayout llNative = dialog.findViewById(R.id.ll_native);
        // Every view below is looked up by id in the dialog's layout and used directly, so each id
        // must exist there.
        View tvOk = dialog.findViewById(R.id.tv_Ok);
        TextView tvNativeText = dialog.findViewById(R.id.tv_nativetext);
        ImageView img_close = dialog.findViewById(R.id.img_close);
        LinearLayout ll_bottom = dialog.findViewById(R.id.ll_bottom);
        RelativeLayout main_view = dialog.findViewById(R.id.main_view);
        RelativeLayout rl_ad = dialog.findViewById(R.id.rl_ad);

        // Ipakita ang native text button at itago ang close button, main view at ad container.
        tvNativeText.setVisibility(View.VISIBLE);
        img_close.setVisibility(View.GONE);
        main_view.setVisibility(View.GONE);
        rl_ad.setVisibility(View.GONE);

        // Ipakita ang native container at ayusin ang laki at margin ng mga button.
        llNative.setVisibility(View.VISIBLE);
        // This is the height of both buttons. Margin and padding both come from _5sdp.
        int smallSize = activity.getResources().getDimensionPixelSize(R.dimen._35sdp);
        int layoutMargin = activity.getResources().getDimensionPixelSize(R.dimen._5sdp);
        int layoutpadding = activity.getResources().getDimensionPixelSize(R.dimen._5sdp);
        // A sum of 2 with weight 1 per button gives OK and "No" equal halves of the row. Width 0
        // lets weight decide the width.
        ll_bottom.setWeightSum(2);

        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(0,smallSize);
        linearParams.weight = 1;
        linearParams.leftMargin = layoutMargin;
        linearParams.rightMargin = layoutMargin;
        linearParams.topMargin = layoutpadding;
        linearParams.bottomMargin = layoutpadding;

        tvOk.setLayoutParams(linearParams);

        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(0,smallSize);
        linearParams2.weight = 1;
        linearParams2.leftMargin = layoutMargin;
        linearParams2.rightMargin = layoutMargin;
        linearParams2.topMargin = layoutpadding;
        linearParams2.bottomMargin = layoutpadding;
        // This shares linearParams with OK, so both buttons keep the same height, weight and
        // margins.
        tvNativeText.setLayoutParams(linearParams);
        tvNativeText.setText("No");

        // Kapag pinindot, ipakita ang interstitial ad.
        tvNativeText.setOnClickListener(new View.OnClickListener() {
            // The dialog is only dismissed once the interstitial reports it closed. Until then the
            // dialog stays up behind the ad.
            @Override
            public final void onClick(View v) {
                 // Kunin ang instance upang ipakita ang interstitial.
                 AdManager adManager = AdManager.getInstance(activity);

                 // Ipakita ang interstitial ad; tatawagin ang callback kapag naisara na.
                 adManager.showInterstitial(activity, new MainInterface.InterAdListener() {
                     @Override
                     public final void onAdClosed() {
                         // Kapag isinara na ang ad, isara rin ang dialog.
                         dialog.dismiss();
                     }
                 });
            }
        });
    }
}
