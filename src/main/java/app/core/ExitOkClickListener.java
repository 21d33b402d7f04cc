package app.core;

import android.app.Activity;
import android.view.View;

import com.facebook.shimmer.config.AdManager;

/**
 * OK on the exit dialog (Google and Facebook branches): closes the dialog and leaves the app.
 */
public final class ExitOkClickListener implements View.OnClickListener {
    public final AdManager adManager;
    public final Activity activity;

    public ExitOkClickListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        adManager.exitDialog.dismiss();
        activity.finishAffinity();
    }
}
