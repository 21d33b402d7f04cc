// Stand-in for the Google Mobile Ads SDK (not served here): the ad request under the name
// AppOpenManager uses.
package app.core;

public class AdRequest extends AdmobRequest {
    public AdRequest(Builder builder) {
        super(builder);
    }

    public static class Builder extends AdmobRequest.Builder {
    }
}
