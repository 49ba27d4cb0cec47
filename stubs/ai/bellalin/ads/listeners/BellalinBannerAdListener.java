// Stand-in for the Bellalin ads SDK (an ad service): a banner's callbacks, each empty until
// overridden.
package ai.bellalin.ads.listeners;

import ai.bellalin.ads.BellalinAdData;
import ai.bellalin.ads.BellalinAdRequestStatus;
import ai.bellalin.ads.BellalinBanner;

import java.util.HashMap;

public abstract class BellalinBannerAdListener {
    public void onAdLoadSucceeded(BellalinBanner bannerAd) {
    }

    public void onAdLoadFailed(BellalinBanner bannerAd, BellalinAdRequestStatus status) {
    }

    public void onAdExpanded(BellalinBanner bannerAd) {
    }

    public void onAdCollapsed(BellalinBanner bannerAd) {
    }

    public void onAdClicked(BellalinBanner bannerAd, HashMap<String, Object> macroMap) {
    }

    public void onAdImpression(BellalinBanner bannerAd, BellalinAdData adData) {
    }

    public void onUserLeftApplication(BellalinBanner bannerAd) {
    }
}
