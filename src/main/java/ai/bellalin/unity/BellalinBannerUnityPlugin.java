/*
 * Connects Unity C# calls to a single Bellalin banner view. requestBanner builds the banner on the
 * UI thread and maps each listener callback to a UnityEvent message. It then sizes the banner,
 * starts loading it and places it in a RelativeLayout added to the activity content, using a
 * gravity picked from an alignment code. The banner and the layout are fields shared by
 * requestBanner and destroyBanner. The layout is reused across requests and is detached from its
 * old parent before it is added again.
 */
package ai.bellalin.unity;

import ai.bellalin.ads.AdSize;
import ai.bellalin.ads.BellalinAdData;
import ai.bellalin.ads.BellalinAdRequestStatus;
import ai.bellalin.ads.BellalinBanner;
import ai.bellalin.ads.listeners.BellalinBannerAdListener;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.HashMap;

/**
 * BellalinBannerUnityPlugin
 * <p>
 * Responsible for communication from C# and the Bellalin Android banner SDK
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class BellalinBannerUnityPlugin extends BellalinUnityPlugin {

    // Current banner, set inside the UI-thread runnable of requestBanner and cleared by
    // destroyBanner; whether it is non-null is what isPluginReady reports.
    private BellalinBanner mBellalinBanner;
    // Container for the banner, created on the first request and reused by every later one.
    private RelativeLayout mLayout;

    public BellalinBannerUnityPlugin(@NonNull final String adUnitId) {
        super(adUnitId);
    }

    @Override
    public boolean isPluginReady() {
        return null != mBellalinBanner;
    }

    // All work is posted to the UI thread, so the banner object exists only after the runnable has
    // run, not when this method returns.
    public void requestBanner(final float width, final float height, final int alignment) {

        runSafelyOnUiThread(new Runnable() {
            public void run() {

                /**
                 * Attaches our Bellalin banner ad to the screen at the requested alignment
                 */
                // A banner from an earlier request is taken out and destroyed before it is replaced.
                if (alreadyRequested()) {
                    mLayout.removeView(mBellalinBanner);
                    mBellalinBanner.destroy();
                }
                mBellalinBanner = new BellalinBanner(getActivity(), mAdUnitId);
                mBellalinBanner.setAdListener(new BellalinBannerAdListener() {
                    @Override
                    public void onAdLoadSucceeded(@NonNull BellalinBanner bannerAd) {
                        // Reports the banner view's current width and height as strings, not the
                        // size that was requested.
                        UnityEvent.BannerAdLoaded.Emit(mAdUnitId, String.valueOf(mBellalinBanner.getWidth()), String.valueOf(mBellalinBanner.getHeight()));
                    }

                    @Override
                    public void onAdExpanded(@NonNull BellalinBanner bannerAd) {
                        super.onAdExpanded(bannerAd);
                        UnityEvent.BannerAdPresentedScreen.Emit(mAdUnitId);
                    }

                    @Override
                    public void onAdCollapsed(@NonNull BellalinBanner bannerAd) {
                        super.onAdCollapsed(bannerAd);
                        UnityEvent.BannerAdCollapsedScreen.Emit(mAdUnitId);
                    }

                    @Override
                    public void onAdClicked(@NonNull BellalinBanner bannerAd, @NonNull HashMap<String, Object> macroMap) {
                        super.onAdClicked(bannerAd, macroMap);
                        // The click macros are sent as the map's toString text.
                        UnityEvent.BannerAdClicked.Emit(mAdUnitId, macroMap.toString());

                    }

                    @Override
                    public void onAdLoadFailed(@NonNull BellalinBanner bannerAd, @NonNull BellalinAdRequestStatus status) {
                        UnityEvent.BannerAdLoadFailed.Emit(mAdUnitId, status.getMessage());
                    }

                    @Override
                    public void onAdImpression(@NonNull BellalinBanner bannerAd, @Nullable BellalinAdData adData) {
                        UnityEvent.BannerAdImpressionTracked.Emit(mAdUnitId, bellalinAdDataToString(adData));
                    }

                    @Override
                    public void onUserLeftApplication(@NonNull BellalinBanner bannerAd) {
                        UnityEvent.BannerAdUserLeftApplication.Emit();
                    }
                });
                // The float sizes are cast to int, which truncates them, so a width of 320.9
                // becomes 320.
                mBellalinBanner.setBannerSize(new AdSize((int) width, (int) height));

                // Must run before the layout is added below: on a repeat request it detaches the
                // layout from the parent it was given last time, because Android throws when a
                // view that already has a parent is added again.
                prepLayout();

                // Loading starts before the view is attached; results come back through the
                // listener set above.
                mBellalinBanner.load();

                mLayout.addView(mBellalinBanner);
                FrameLayout.LayoutParams parms = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);

                // The same params object is set on the layout and passed to addContentView, so the
                // gravity applies where the layout is attached.
                parms.gravity = getGravity(alignment);
                mLayout.setLayoutParams(parms);

                getActivity().addContentView(mLayout, parms);
                mLayout.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Call this method from C# to destroy the BellalinBanner ad
     */
    public void destroyBanner() {
        // Returns without posting any work when no banner exists or the layout was never created.
        if (!isPluginReady() || mLayout == null) {
            return;
        }
        runSafelyOnUiThread(new Runnable() {
            public void run() {
                // The layout object is kept so a later request can reuse it, and clearing
                // mBellalinBanner makes isPluginReady false.
                mLayout.removeAllViews();
                mLayout.setVisibility(View.GONE);
                mBellalinBanner.destroy();
                mBellalinBanner = null;
            }
        });
    }

    public String getBellalinAdData() {
        return bellalinAdDataToString(mBellalinBanner.getBellalinAdData());
    }

    // region Private helper methods

    // Convert dp to pixels
    private static int convertDpToPx(float dp) {
        // For example, 50 dp at density 2.75 gives 137.5, which rounds to 138 px.
        return Math.round(dp * getScreenDensity());
    }

    // Retrieve the screen's density
    private static float getScreenDensity() {
        final DisplayMetrics metrics = new DisplayMetrics();
        final Activity activity = getActivity();
        if (null != activity) {
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // densityDpi divided by 160 gives the scale, for example 440 dpi gives 2.75; without
            // an activity the scale falls back to 1.
            return metrics.densityDpi / 160f;
        }
        return 1;
    }

    private void prepLayout() {
        if (null == mLayout) {
            mLayout = new RelativeLayout(getActivity());
        } else {
            // The parent is cast to FrameLayout; it is null when the layout has not been attached
            // yet.
            FrameLayout parentView = (FrameLayout) mLayout.getParent();
            if (null != parentView) {
                parentView.removeView(mLayout);
            }
        }
    }

    // Codes 0 to 2 give top left, top center and top right, 3 gives center, and 4 to 6 give the
    // same three positions along the bottom; any other value returns 0, meaning no gravity flags.
    private int getGravity(int alignment) {
        int ret = 0;

        switch (alignment) {
            case 0:
                ret = Gravity.LEFT | Gravity.TOP;
                break;
            case 1:
                ret = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
                break;
            case 2:
                ret = Gravity.RIGHT | Gravity.TOP;
                break;
            case 3:
                ret = Gravity.CENTER;
                break;
            case 4:
                ret = Gravity.LEFT | Gravity.BOTTOM;
                break;
            case 5:
                ret = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
                break;
            case 6:
                ret = Gravity.RIGHT | Gravity.BOTTOM;
                break;
        }
        return ret;
    }

    // Uses the same test as isPluginReady: a non-null banner means an earlier request's view must
    // be removed and destroyed before a new one is made.
    private boolean alreadyRequested() {
        return isPluginReady();
    }
}
