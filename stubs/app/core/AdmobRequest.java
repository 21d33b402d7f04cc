// Stand-in for the Google Mobile Ads SDK (not served here): an ad request, built from its Builder.
package app.core;

import java.util.ArrayList;
import java.util.List;

public class AdmobRequest {
    /** Devices that are to get test ads; the native loader's request mapper fills it. */
    public final List<String> testDevices;

    public AdmobRequest(Builder builder) {
        testDevices = new ArrayList<>(builder.testDevices);
    }

    /**
     * No build(), unlike the SDK's AdRequest.Builder.
     */
    public static class Builder {
        final List<String> testDevices = new ArrayList<>();
    }
}
