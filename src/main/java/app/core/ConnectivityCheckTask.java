package app.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

/* Checks in the background whether the internet answers, and hands the answer to its callback on the main thread. */
public final class ConnectivityCheckTask extends AsyncTask<Context, Void, Boolean> {
    // The address the check tries (property "nointernet.check.url"); it points at this machine unless set.
    public static String checkUrl = System.getProperty("nointernet.check.url", "http://localhost:8080/generate_204");
    private static final int TIMEOUT_MS = 3000;

    public ConnectivityCallback callback;

    @Override
    protected final Boolean doInBackground(Context... contexts) {
        ConnectivityManager cm = (ConnectivityManager) contexts[0].getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork == null || !activeNetwork.isConnected()) {
            return false;
        }

        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(checkUrl).openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setUseCaches(false);
            int code = connection.getResponseCode();
            return code >= 200 && code < 300;
        } catch (IOException e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    @Override
    protected final void onPostExecute(Boolean reachable) {
        if (callback != null) {
            callback.onResult(reachable);
        }
    }
}
