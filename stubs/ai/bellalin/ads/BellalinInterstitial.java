// Stand-in for the Bellalin ads SDK (an ad service): an interstitial that loads by the banner's
// rule and shows full screen as a dialog holding a plain solid placeholder.
package ai.bellalin.ads;

import ai.bellalin.ads.listeners.BellalinInterstitialAdListener;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.HashMap;

public class BellalinInterstitial {
    private final Activity mActivity;
    private final String mAdUnitId;
    private BellalinInterstitialAdListener mListener;
    private BellalinAdData mAdData;
    private boolean mReady;
    private Dialog mDialog;

    public BellalinInterstitial(Activity activity, String adUnitId) {
        mActivity = activity;
        mAdUnitId = adUnitId;
    }

    public void setAdListener(BellalinInterstitialAdListener listener) {
        mListener = listener;
    }

    public void load() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (mAdUnitId == null || mAdUnitId.trim().isEmpty()) {
                mListener.onAdLoadFailed(this, new BellalinAdRequestStatus("Blank ad unit id"));
                return;
            }
            mAdData = new BellalinAdData(mAdUnitId);
            mReady = true;
            mListener.onAdLoadSucceeded(this);
        });
    }

    public boolean isAdReady() {
        return mReady;
    }

    public void show() {
        if (!mReady) {
            mListener.onAdDisplayFailed(this);
            return;
        }
        mReady = false;
        View placeholder = new View(mActivity);
        placeholder.setBackgroundColor(Color.rgb(30, 100, 220));
        placeholder.setOnClickListener(v -> {
            HashMap<String, Object> macros = new HashMap<>();
            macros.put("adUnitId", mAdUnitId);
            mListener.onAdClicked(this, macros);
            mListener.onUserLeftApplication(this);
        });
        mDialog = new Dialog(mActivity, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mDialog.setContentView(placeholder);
        mDialog.setOnDismissListener(dialog -> {
            // No reward map is configured for this ad.
            mListener.onRewardsUnlocked(this, null);
            mListener.onAdDismissed(this);
        });
        mDialog.show();
        mListener.onAdDisplayed(this);
        mListener.onAdImpression(this, mAdData);
    }

    public BellalinAdData getBellalinAdData() {
        return mAdData;
    }

    public void destroy() {
        mReady = false;
        mAdData = null;
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }
}
