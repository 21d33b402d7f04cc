// Stand-in for the Google Mobile Ads SDK (not served here): an ad request's data, from its parameters.
package app.core;

public final class RequestData {
    public final RequestParams params;

    public RequestData(RequestParams params) {
        this.params = params;
    }
}
