package app.core;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.facebook.shimmer.R;
import com.facebook.shimmer.config.AdManager;

/**
 * Loaded listener of the exit dialog's AdMob native ad (one or several native ids): shows the
 * call-to-action text and fills the dialog with the ad.
 */
public final class ExitNativeListener implements AdmobNativeAd.OnLoadedListener {
    public final AdManager adManager;
    public final Dialog dialog;

    public ExitNativeListener(AdManager adManager, Dialog dialog) {
        this.adManager = adManager;
        this.dialog = dialog;
    }

    @Override
    public final void onLoaded(AdmobNativeAd nativeAd) {
        TextView textNative = dialog.findViewById(R.id.tv_nativetext);
        textNative.setVisibility(View.VISIBLE);
        adManager.populateAdmobNativeDialog(dialog, nativeAd);
    }
}
