package app.core;

import android.app.Activity;
import android.view.View;

import com.facebook.shimmer.config.AdManager;

/**
 * Recheck on AdManager's developer-mode dialog: the dialog closes once developer mode is off, and
 * stays up while it is still on.
 */
public final class DeveloperRecheckClickListener implements View.OnClickListener {
    public final AdManager adManager;
    public final Activity activity;

    public DeveloperRecheckClickListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        if (!adManager.isDeveloperMode(activity)) {
            adManager.developerDialog.dismiss();
        }
    }
}
