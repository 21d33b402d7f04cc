// Stand-in for the Google Mobile Ads SDK (not served here): the SDK's flags and their set-up.
package app.core;

import android.content.Context;

public final class Flags {
    /** Whether a native ad load runs on AdmobExecutors.background (with Toggles.backgroundLoading). */
    public static final ConfigFlag backgroundLoad = new ConfigFlag("gads:native:background_load", false);

    private Flags() {
    }

    /** Puts each flag's default into FlagClient where it holds no value yet. */
    public static void init(Context context) {
        Checks.notNull(context, "context cannot be null");
        FlagClient.instance.flags.putIfAbsent(backgroundLoad, backgroundLoad.defaultValue);
        FlagClient.instance.flags.putIfAbsent(Toggles.backgroundLoading, Toggles.backgroundLoading.defaultValue);
    }
}
