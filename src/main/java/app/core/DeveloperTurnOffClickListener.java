package app.core;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

import com.facebook.shimmer.config.AdManager;

/**
 * Turn off on AdManager's developer-mode dialog: opens the system's developer options, where the
 * user switches them off. The dialog stays up until Recheck finds them off.
 */
public final class DeveloperTurnOffClickListener implements View.OnClickListener {
    public final AdManager adManager;
    public final Activity activity;

    public DeveloperTurnOffClickListener(AdManager adManager, Activity activity) {
        this.adManager = adManager;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DEVELOPMENT_SETTINGS));
    }
}
