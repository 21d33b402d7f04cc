/*
 * A Volley string request that always uses POST and gives Volley the header and parameter maps
 * passed at construction.
 */
package com.facebook.shimmer.config;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.Map;

/* POST na StringRequest na may sariling headers at params */
public final class PostStringRequest extends StringRequest {
    public final Map headers;
    public final Map params;

    public PostStringRequest(String url, Response.Listener listener, Response.ErrorListener errorListener, Map headers, Map params) {
        super(Request.Method.POST, url, listener, errorListener);
        this.headers = headers;
        this.params = params;
    }

    @Override
    public final Map<String, String> getHeaders() {
        return this.headers;
    }

    @Override
    public final Map<String, String> getParams() {
        // Volley encodes these params as the POST body; the raw Map is returned unchecked as
        // Map<String, String>, so its keys and values must be strings.
        return this.params;
    }
}
