/*
 * Passes a Volley success response on to an AdManager.ResponseCallback as a String.
 */
package com.facebook.shimmer.config;

import com.android.volley.Response;

/* Listener na nagpapasa ng String na sagot sa callback */
public final class StringResponseListener implements Response.Listener {
    public final AdManager.ResponseCallback callback;

    public StringResponseListener(AdManager.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void onResponse(Object response) {
        // The cast throws ClassCastException if the response is not a String.
        String text = (String) response;
        callback.onResponse(text);
    }
}
