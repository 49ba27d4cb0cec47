package ai.bellalin.unity;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * Not a test: plays Unity's part and calls the plugin as a game's C# code does, printing Logcat,
 * where the stand-ins write what reaches BellalinManager (tag Unity) and what the SDK was told
 * (tag BellalinSdk). Run with: mvn -q test -Dtest=UnityHostExample
 */
@RunWith(RobolectricTestRunner.class)
public class UnityHostExample {

    @Test
    public void run() {
        ShadowLog.stream = System.out;
        // Unity's own activity sets this to the game's activity.
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();

        BellalinUnityPlugin.initializeSdk("demo-app", "{\"gdpr\":\"1\"}", 2);
        BellalinUnityPlugin.setExtras("{\"level\":3}");
        BellalinUnityPlugin.setPPID("player-42");
        BellalinUnityPlugin.setLocation(48.85, 2.35);
        uiThread();

        BellalinBannerUnityPlugin banner = new BellalinBannerUnityPlugin("banner-1");
        banner.requestBanner(320, 50, 5);
        uiThread();

        BellalinInterstitialUnityPlugin interstitial = new BellalinInterstitialUnityPlugin("interstitial-1");
        interstitial.request();
        uiThread();
        if (interstitial.isReady()) {
            interstitial.show();
            uiThread();
            ShadowDialog.getLatestDialog().dismiss();
            uiThread();
        }

        banner.destroyBanner();
        uiThread();
    }

    // Lets Unity's UI thread run what the plugin posted to it.
    private static void uiThread() {
        shadowOf(getMainLooper()).idle();
    }
}
