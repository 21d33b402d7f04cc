// Part of the stand-in for the Facebook Audience Network SDK (not served here), with no
// counterpart in it: the ads the stand-in network holds. It starts empty, so every load answers
// "no fill"; a test's own call to stock() makes the loads of one placement id fill.
package com.facebook.ads;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public final class AdInventory {

    /** What a filled ad carries: the texts a native ad binds, shown too by banners and interstitials. */
    public static final class Creative {
        public final String advertiserName;
        public final String body;
        public final String socialContext;
        public final String callToAction;
        public final String sponsoredTranslation;

        public Creative(String advertiserName, String body, String socialContext, String callToAction,
                        String sponsoredTranslation) {
            this.advertiserName = advertiserName;
            this.body = body;
            this.socialContext = socialContext;
            this.callToAction = callToAction;
            this.sponsoredTranslation = sponsoredTranslation;
        }
    }

    /** The answer to one load: the creative, or null for "no fill". */
    interface Answer {
        void answer(Creative creative);
    }

    private static final Map<String, Creative> stock = new HashMap<>();

    private AdInventory() {
    }

    public static void stock(String placementId, Creative creative) {
        stock.put(placementId, creative);
    }

    public static void clear() {
        stock.clear();
    }

    /** Answers a load asynchronously on the main looper, as the network's reply would arrive. */
    static void request(String placementId, Answer answer) {
        final Creative creative = stock.get(placementId);
        new Handler(Looper.getMainLooper()).post(() -> answer.answer(creative));
    }
}
