// Stand-in for the Bellalin ads SDK (an ad service): a banner that shows a plain solid placeholder
// of its AdSize and answers a load as a network would, later, on the main looper. A blank ad unit
// id fails; any other loads.
package ai.bellalin.ads;

import ai.bellalin.ads.listeners.BellalinBannerAdListener;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import java.util.HashMap;

public class BellalinBanner extends View {
    private final String mAdUnitId;
    private BellalinBannerAdListener mListener;
    private AdSize mSize;
    private BellalinAdData mAdData;

    public BellalinBanner(Context context, String adUnitId) {
        super(context);
        mAdUnitId = adUnitId;
        setBackgroundColor(Color.rgb(255, 160, 0));
        setOnClickListener(v -> {
            if (mAdData == null) {
                return;
            }
            HashMap<String, Object> macros = new HashMap<>();
            macros.put("adUnitId", mAdUnitId);
            mListener.onAdClicked(this, macros);
            mListener.onUserLeftApplication(this);
        });
    }

    public void setAdListener(BellalinBannerAdListener listener) {
        mListener = listener;
    }

    public void setBannerSize(AdSize size) {
        mSize = size;
    }

    public void load() {
        // View.post runs once the banner is attached to a window and laid out.
        post(() -> {
            if (mAdUnitId == null || mAdUnitId.trim().isEmpty()) {
                mListener.onAdLoadFailed(this, new BellalinAdRequestStatus("Blank ad unit id"));
                return;
            }
            mAdData = new BellalinAdData(mAdUnitId);
            mListener.onAdLoadSucceeded(this);
            mListener.onAdImpression(this, mAdData);
        });
    }

    public BellalinAdData getBellalinAdData() {
        return mAdData;
    }

    public void destroy() {
        mAdData = null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(mSize.width * density), Math.round(mSize.height * density));
    }
}
