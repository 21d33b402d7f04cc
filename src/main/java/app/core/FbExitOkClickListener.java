package app.core;

import android.app.Activity;
import android.view.View;

import com.facebook.shimmer.config.AdManager;

/**
 * OK on the exit dialog of the Facebook branch: closes the dialog and leaves the app.
 */
public final class FbExitOkClickListener implements View.OnClickListener {
    public final AdManager adManager;
    public final Activity activity;

    public FbExitOkClickListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        adManager.exitDialog.dismiss();
        activity.finishAffinity();
    }
}
