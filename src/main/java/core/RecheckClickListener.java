/*
 * Click handler for a dialog button that dismisses the static loading dialog held by
 * ADS_SplashActivity, then calls MainInterface.initmain again with the activity and LoadData it
 * was built with.
 */
package core;

import android.app.Activity;
import android.view.View;

import com.facebook.shimmer.config.ADS_SplashActivity;
import com.facebook.shimmer.config.MainInterface;

/**
 * Recheck on initmain's developer-mode dialog: closes the dialog and runs the start-up checks
 * again with the same callbacks, so the dialog comes back while developer mode is still on.
 */
public final class RecheckClickListener implements View.OnClickListener {
    public final Activity activity;
    public final MainInterface.LoadData loadData;

    public RecheckClickListener(Activity activity, MainInterface.LoadData loadData) {
        this.activity = activity;
        this.loadData = loadData;
    }

    @Override
    public final void onClick(View v) {
        ADS_SplashActivity.loadingDialog.dismiss();
        // Reusing the stored loadData means the rerun reports to the same callbacks the first run
        // used.
        MainInterface.initmain(activity, loadData);
    }
}
