/*
 * Connects Unity C# calls to one Bellalin interstitial. request creates it on the UI thread with a
 * listener that forwards each SDK callback as a UnityEvent, then starts loading it. isReady, show,
 * getBellalinAdData and destroy all act on the instance held in mBellalinInterstitial. show and
 * destroy check isPluginReady before posting to the UI thread, so they do nothing until a
 * request's runnable has created the object.
 */
package ai.bellalin.unity;

import ai.bellalin.ads.BellalinAdData;
import ai.bellalin.ads.BellalinAdRequestStatus;
import ai.bellalin.ads.BellalinInterstitial;
import ai.bellalin.ads.listeners.BellalinInterstitialAdListener;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;
import java.util.Map;

/**
 * BellalinInterstitialUnityPlugin
 * <p>
 * Responsible for communication from C# and the Bellalin Android interstitial SDK
 */
public class BellalinInterstitialUnityPlugin extends BellalinUnityPlugin {

    /**
     * Set only inside the UI-thread runnable of request; each call to request replaces it with a
     * new instance.
     */
    private BellalinInterstitial mBellalinInterstitial;

    public BellalinInterstitialUnityPlugin(@NonNull String adUnitId) {
        super(adUnitId);
    }

    @Override
    public boolean isPluginReady() {
        return null != mBellalinInterstitial;
    }

    /**
     * Call this method from C# to request that an interstitial ad be loaded
     */
    public void request() {
        // Creation is posted, so an isReady call made right after request can still see null and
        // return false.
        runSafelyOnUiThread(new Runnable() {
            public void run() {
                mBellalinInterstitial = new BellalinInterstitial(getActivity(), mAdUnitId);
                mBellalinInterstitial.setAdListener(new BellalinInterstitialAdListener() {
                    public void onAdDisplayed(@NonNull BellalinInterstitial interstitialAd) {
                        UnityEvent.InterstitialAdDisplayed.Emit(mAdUnitId);
                    }

                    public void onAdDisplayFailed(@NonNull BellalinInterstitial interstitialAd) {
                        UnityEvent.InterstitialAdDisplayFailed.Emit(mAdUnitId);
                    }

                    public void onAdDismissed(@NonNull BellalinInterstitial interstitialAd) {
                        UnityEvent.InterstitialAdDismissed.Emit(mAdUnitId);
                    }

                    @Override
                    public void onUserLeftApplication(@NonNull BellalinInterstitial interstitialAd) {
                        UnityEvent.InterstitialAdUserLeftApplication.Emit();
                    }

                    @Override
                    public void onAdLoadSucceeded(@NonNull BellalinInterstitial interstitialAd) {
                        UnityEvent.InterstitialAdLoaded.Emit(mAdUnitId);
                    }

                    @Override
                    public void onAdImpression(@NonNull BellalinInterstitial interstitialAd, @Nullable BellalinAdData adData) {
                        UnityEvent.InterstitialAdImpressionTracked.Emit(mAdUnitId, bellalinAdDataToString(adData));
                    }

                    @Override
                    public void onAdLoadFailed(@NonNull BellalinInterstitial interstitialAd, @NonNull BellalinAdRequestStatus status) {
                        UnityEvent.InterstitialAdLoadFailed.Emit(mAdUnitId, status.getMessage());
                    }

                    @Override
                    public void onAdClicked(@NonNull BellalinInterstitial interstitialAd, @NonNull HashMap<String, Object> macroMap) {
                        // The click macro map is serialized to JSON, and a null map would be sent
                        // as an empty object.
                        UnityEvent.InterstitialAdClicked.Emit(mAdUnitId, hashMapToJsonString(macroMap));
                    }

                    // Rewards are forwarded under the rewarded-video event name, with a null map
                    // sent as "{}".
                    public void onRewardsUnlocked(@NonNull BellalinInterstitial interstitialAd, @Nullable Map<Object, ?> map) {
                        UnityEvent.RewardedVideoAdReceivedRewards.Emit(mAdUnitId, hashMapToJsonString(map));
                    }
                });
                mBellalinInterstitial.load();
            }
        });
    }

    /**
     * Call this method from C# to determine if the requested BellalinInterstitial is ready for display
     *
     * @return a value indicating whether or not the BellalinInterstitial ad is ready for display.
     */
    public boolean isReady() {
        // The check short-circuits, so isAdReady is called only once an instance exists; before
        // the first request this returns false.
        return isPluginReady() && mBellalinInterstitial.isAdReady();
    }

    /**
     * Call this method from C# to show the BellalinInterstitial ad.
     */
    public void show() {
        // Without an instance there is nothing to show, so nothing is posted.
        if (!isPluginReady()) {
            return;
        }
        runSafelyOnUiThread(new Runnable() {
            public void run() {
                // Runs on the UI thread, which the SDK's display call is given here.
                mBellalinInterstitial.show();
            }
        });
    }

    public String getBellalinAdData() {
        return bellalinAdDataToString(mBellalinInterstitial.getBellalinAdData());
    }

    /**
     * Call this method from C# to destroy the BellalinInterstitial ad
     */
    public void destroy() {
        // Returns immediately when request has never created an instance.
        if (!isPluginReady()) {
            return;
        }
        runSafelyOnUiThread(new Runnable() {
            public void run() {
                // The field keeps its reference after this call, so isPluginReady still returns
                // true until the next request replaces the instance.
                mBellalinInterstitial.destroy();
            }
        });
    }
}
