// Stand-in for the Google Mobile Ads SDK (not served here): the native ad the SDK hands out, with
// its assets. The stand-in's ad server serves one as the creative stocked for an ad unit
// (AdmobClient.stock).
package app.core;

public final class AdmobNativeAdImpl extends AdmobNativeAd {
    public final String headline;
    public final String body;
    public final String callToAction;
    public final String price;
    public final String store;
    public final Double starRating;
    public final String advertiser;
    public final Image icon;
    public final Image media;

    public AdmobNativeAdImpl(String headline, String body, String callToAction, String price, String store,
                             Double starRating, String advertiser, Image icon, Image media) {
        this.headline = headline;
        this.body = body;
        this.callToAction = callToAction;
        this.price = price;
        this.store = store;
        this.starRating = starRating;
        this.advertiser = advertiser;
        this.icon = icon;
        this.media = media;
    }

    @Override
    public String getHeadline() {
        return headline;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public String getCallToAction() {
        return callToAction;
    }

    @Override
    public String getPrice() {
        return price;
    }

    @Override
    public String getStore() {
        return store;
    }

    @Override
    public Double getStarRating() {
        return starRating;
    }

    @Override
    public String getAdvertiser() {
        return advertiser;
    }

    @Override
    public Image getMediaContent() {
        return media;
    }
}
