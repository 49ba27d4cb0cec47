package ai.bellalin.unity;

import static ai.bellalin.unity.BellalinUnityPluginTest.unityMessages;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import ai.bellalin.ads.BellalinBanner;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BellalinBannerUnityPluginTest {
    /**
     * The activity's android.R.id.content frame; the banner layout appears as one of its children.
     */
    private ViewGroup content;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        UnityPlayer.currentActivity = activity;
        content = activity.findViewById(android.R.id.content);
    }

    /** The plugin's layout, which requestBanner adds last to the activity's content. */
    private ViewGroup bannerLayout() {
        // With no children the index is -1, and ViewGroup.getChildAt then returns null rather than
        // throwing.
        return (ViewGroup) content.getChildAt(content.getChildCount() - 1);
    }

    private BellalinBannerUnityPlugin request(String adUnitId, int alignment) {
        BellalinBannerUnityPlugin plugin = new BellalinBannerUnityPlugin(adUnitId);
        plugin.requestBanner(320, 50, alignment);
        shadowOf(getMainLooper()).idle();
        return plugin;
    }

    @Test
    public void bannerShowsReportsItsEventsAndGoesAway() {
        // Alignment 5 gives a layout at the bottom, centred horizontally, as the first assertion
        // checks.
        BellalinBannerUnityPlugin plugin = request("banner-1", 5);
        ViewGroup layout = bannerLayout();
        View banner = layout.getChildAt(0);

        assertEquals(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, ((FrameLayout.LayoutParams) layout.getLayoutParams()).gravity);
        assertTrue(plugin.isPluginReady());
        assertEquals("{\"adUnitId\":\"banner-1\"}", plugin.getBellalinAdData());
        banner.performClick();
        assertEquals(List.of(
                "BellalinManager EmitBannerAdLoadedEvent [\"banner-1\",\"320\",\"50\"]",
                "BellalinManager EmitBannerAdImpressionTrackedEvent [\"banner-1\",\"{\\\"adUnitId\\\":\\\"banner-1\\\"}\"]",
                "BellalinManager EmitBannerAdClickedEvent [\"banner-1\",\"{adUnitId\\u003dbanner-1}\"]",
                "BellalinManager EmitBannerAdUserLeftApplicationEvent []"), unityMessages());

        // Destroying empties the layout and hides it but leaves it in the activity's content, so
        // the next request on this plugin gets the same layout back.
        plugin.destroyBanner();
        assertEquals(0, layout.getChildCount());
        assertEquals(View.GONE, layout.getVisibility());
        assertFalse(plugin.isPluginReady());

        // The same layout returns holding a new banner, and it is shown again.
        plugin.requestBanner(320, 50, 5);
        shadowOf(getMainLooper()).idle();
        assertSame(layout, bannerLayout());
        assertNotSame(banner, layout.getChildAt(0));
        assertEquals(View.VISIBLE, layout.getVisibility());

        // A second request without destroyBanner replaces the banner rather than adding one.
        BellalinBanner previous = (BellalinBanner) layout.getChildAt(0);
        plugin.requestBanner(320, 50, 5);
        shadowOf(getMainLooper()).idle();
        assertEquals(1, layout.getChildCount());
        assertNotSame(previous, layout.getChildAt(0));
        // Null ad data shows that the replaced banner was destroyed, not just detached.
        assertNull(previous.getBellalinAdData());
    }

    @Test
    public void blankAdUnitIdReportsTheFailedLoad() {
        request(" ", 5);

        assertEquals(List.of("BellalinManager EmitBannerAdLoadFailedEvent [\" \",\"Blank ad unit id\"]"), unityMessages());
    }

    @Test
    public void destroyBannerBeforeAnyRequestDoesNothing() {
        // Counted first, so the check below shows that destroyBanner added nothing to the content.
        int children = content.getChildCount();
        BellalinBannerUnityPlugin plugin = new BellalinBannerUnityPlugin("banner-1");
        plugin.destroyBanner();
        shadowOf(getMainLooper()).idle();

        assertFalse(plugin.isPluginReady());
        assertEquals(children, content.getChildCount());
        assertEquals(List.of(), unityMessages());
    }

    @Test
    public void alignmentsMapToGravity() {
        // Pairs of alignment and expected gravity; each pass builds a new plugin, and 7 gives
        // gravity 0, which is Gravity.NO_GRAVITY.
        int[][] expected = {{0, Gravity.LEFT | Gravity.TOP}, {3, Gravity.CENTER}, {6, Gravity.RIGHT | Gravity.BOTTOM}, {7, 0}};
        for (int[] alignmentAndGravity : expected) {
            request("banner-1", alignmentAndGravity[0]);
            assertEquals(alignmentAndGravity[1], ((FrameLayout.LayoutParams) bannerLayout().getLayoutParams()).gravity);
        }
    }
}
