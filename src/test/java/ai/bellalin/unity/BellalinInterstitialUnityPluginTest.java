package ai.bellalin.unity;

import static ai.bellalin.unity.BellalinUnityPluginTest.unityMessages;
import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class BellalinInterstitialUnityPluginTest {

    @Before
    public void setUp() {
        // A fresh activity for each test, set where Unity would set the game's activity.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void interstitialLoadsShowsReportsItsEventsAndCloses() {
        BellalinInterstitialUnityPlugin plugin = new BellalinInterstitialUnityPlugin("inter-1");
        plugin.request();
        // Still false here: the load was posted to the main looper and runs only at the idle
        // below.
        assertFalse(plugin.isReady());
        shadowOf(getMainLooper()).idle();
        assertTrue(plugin.isReady());

        plugin.show();
        shadowOf(getMainLooper()).idle();
        // Showing uses up the loaded ad, so readiness drops back to false until another request.
        assertFalse(plugin.isReady());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0).performClick();
        // Dismissing runs the dialog's dismiss listener, which reports the rewards and then the
        // dismissal.
        dialog.dismiss();
        shadowOf(getMainLooper()).idle();

        assertEquals(List.of(
                "BellalinManager EmitInterstitialAdLoadedEvent [\"inter-1\"]",
                "BellalinManager EmitInterstitialAdDisplayedEvent [\"inter-1\"]",
                "BellalinManager EmitInterstitialAdImpressionTrackedEvent [\"inter-1\",\"{\\\"adUnitId\\\":\\\"inter-1\\\"}\"]",
                "BellalinManager EmitInterstitialAdClickedEvent [\"inter-1\",\"{\\\"adUnitId\\\":\\\"inter-1\\\"}\"]",
                "BellalinManager EmitInterstitialAdUserLeftApplicationEvent []",
                "BellalinManager EmitRewardedVideoAdReceivedRewardsEvent [\"inter-1\",\"{}\"]",
                "BellalinManager EmitInterstitialAdDismissedEvent [\"inter-1\"]"), unityMessages());

        // After destroy, the plugin reports no ad data.
        plugin.destroy();
        shadowOf(getMainLooper()).idle();
        assertNull(plugin.getBellalinAdData());
    }

    @Test
    public void blankAdUnitIdFailsAndShowBeforeAnyRequestDoesNothing() {
        // Show before any request: the expected list below holds only the blank plugin's messages,
        // so this call sent nothing, unlike the failed show further down.
        BellalinInterstitialUnityPlugin idle = new BellalinInterstitialUnityPlugin("inter-1");
        idle.show();
        assertFalse(idle.isReady());

        BellalinInterstitialUnityPlugin blank = new BellalinInterstitialUnityPlugin("");
        // An empty id fails the posted load, so the show after it has nothing ready and reports a
        // display failure.
        blank.request();
        shadowOf(getMainLooper()).idle();
        blank.show();
        shadowOf(getMainLooper()).idle();

        // No dialog was opened for either plugin.
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(List.of(
                "BellalinManager EmitInterstitialAdLoadFailedEvent [\"\",\"Blank ad unit id\"]",
                "BellalinManager EmitInterstitialAdDisplayFailedEvent [\"\"]"), unityMessages());
    }
}
