/*
 * Click handler for a dialog button: it dismisses the static loading dialog held by
 * ADS_SplashActivity, then calls finishAffinity on the stored activity.
 */
package core;

import android.app.Activity;
import android.view.View;

import com.facebook.shimmer.config.ADS_SplashActivity;

/**
 * Turn off on initmain's developer-mode dialog: closes the dialog and the app's activities.
 */
public final class ExitClickListener implements View.OnClickListener {
    public final Activity activity;

    public ExitClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ADS_SplashActivity.loadingDialog.dismiss();
        // finishAffinity finishes this activity and every activity below it in the task that
        // shares its affinity, not only the current one.
        activity.finishAffinity();
    }
}
