// Stand-in for the Google Mobile Ads SDK (not served here): the parameters of an ad request.
package app.core;

import java.util.ArrayList;
import java.util.List;

public final class RequestParams {
    public final List<String> testDevices = new ArrayList<>();
}
