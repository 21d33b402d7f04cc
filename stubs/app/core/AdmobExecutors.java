// Stand-in for the Google Mobile Ads SDK (not served here): the SDK's executors.
package app.core;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class AdmobExecutors {
    /** One daemon thread that runs background ad loads in order. */
    public static final Executor background = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "ads-background");
        thread.setDaemon(true);
        return thread;
    });

    private AdmobExecutors() {
    }
}
