// Stand-in for com.facebook.ads.AdError of the Facebook Audience Network SDK (not served here):
// the reason a load failed, handed to the listener's onError.
package com.facebook.ads;

public final class AdError {
    public static final AdError NO_FILL = new AdError("No fill");

    private final String errorMessage;

    public AdError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
