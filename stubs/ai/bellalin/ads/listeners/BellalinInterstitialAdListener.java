// Stand-in for the Bellalin ads SDK (an ad service): an interstitial's callbacks.
package ai.bellalin.ads.listeners;

import ai.bellalin.ads.BellalinAdData;
import ai.bellalin.ads.BellalinAdRequestStatus;
import ai.bellalin.ads.BellalinInterstitial;

import java.util.HashMap;
import java.util.Map;

public interface BellalinInterstitialAdListener {
    void onAdLoadSucceeded(BellalinInterstitial interstitialAd);

    void onAdLoadFailed(BellalinInterstitial interstitialAd, BellalinAdRequestStatus status);

    void onAdDisplayed(BellalinInterstitial interstitialAd);

    void onAdDisplayFailed(BellalinInterstitial interstitialAd);

    void onAdImpression(BellalinInterstitial interstitialAd, BellalinAdData adData);

    void onAdClicked(BellalinInterstitial interstitialAd, HashMap<String, Object> macroMap);

    void onUserLeftApplication(BellalinInterstitial interstitialAd);

    void onRewardsUnlocked(BellalinInterstitial interstitialAd, Map<Object, ?> rewards);

    void onAdDismissed(BellalinInterstitial interstitialAd);
}
