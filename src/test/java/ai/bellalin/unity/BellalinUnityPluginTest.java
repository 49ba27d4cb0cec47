package ai.bellalin.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import ai.bellalin.common.sdk.BaseBellalinInit.LogLevel;

import android.app.Activity;

import com.unity3d.player.UnityPlayer;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BellalinUnityPluginTest {

    /** What reached Unity's GameObjects, in order, as "gameObject method message". */
    static List<String> unityMessages() {
        return logs("Unity");
    }

    static List<String> logs(String tag) {
        // Only each entry's message text is kept, in logging order; the level and tag are dropped.
        return ShadowLog.getLogsForTag(tag).stream().map(item -> item.msg).collect(Collectors.toList());
    }

    @Before
    public void setUp() {
        UnityPlayer.currentActivity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void initializeSdkStartsTheSdkWithTheApplicationContextAndTellsUnity() {
        BellalinUnityPlugin.initializeSdk("my-app", "{\"gdpr\":\"1\"}", 2);

        // Robolectric created the app's Application as BellalinWrapperApplication, and its
        // onCreate stored that same object as the context.
        assertTrue(RuntimeEnvironment.getApplication() instanceof BellalinWrapperApplication);
        assertSame(RuntimeEnvironment.getApplication(), BellalinWrapperApplication.getContext());
        assertTrue(logs("BellalinSdk").contains(
                "initialize app my-app with BellalinWrapperApplication, consent {\"gdpr\":\"1\"}"));
        assertTrue(BellalinUnityPlugin.isSdkInitialized());
        // The event echoes the app id and the log level argument, both as strings.
        assertEquals(List.of("BellalinManager EmitSdkInitializedEvent [\"my-app\",\"2\"]"), unityMessages());
    }

    @Test
    public void initializeSdkSendsNothingWhenConsentIsMalformedOrInitializationFails() {
        // First consent that is not JSON, then an app id that is only a space.
        BellalinUnityPlugin.initializeSdk("my-app", "not json", 2);
        BellalinUnityPlugin.initializeSdk(" ", "{}", 2);

        assertFalse(String.join("\n", logs("BellalinSdk")).contains("initialize app"));
        assertEquals(List.of(), unityMessages());
    }

    @Test
    public void logLevelsMapOneToErrorTwoToDebugAndElseToNone() {
        // Only 1 and 2 are mapped; 0, negatives and anything above 2 give NONE.
        assertEquals(LogLevel.ERROR, BellalinUnityPlugin.getLogLevel(1));
        assertEquals(LogLevel.DEBUG, BellalinUnityPlugin.getLogLevel(2));
        assertEquals(LogLevel.NONE, BellalinUnityPlugin.getLogLevel(0));
        assertEquals(LogLevel.NONE, BellalinUnityPlugin.getLogLevel(-1));
        assertEquals(LogLevel.NONE, BellalinUnityPlugin.getLogLevel(3));
    }

    @Test
    public void userInfoReachesTheSdkAndIsForgottenByCleanUserInfo() {
        BellalinUnityPlugin.setLogLevel(2);
        BellalinUnityPlugin.setExtras("{\"level\":3}");
        BellalinUnityPlugin.setPPID("player-7");
        // Both values are exact in binary, so they print as 48.5 and 2.25 in the log line.
        BellalinUnityPlugin.setLocation(48.5, 2.25);

        assertEquals("{\"level\":3}", BellalinUnityPlugin.getExtras());
        assertEquals("player-7", BellalinUnityPlugin.getPPID());
        assertTrue(logs("BellalinSdk").contains("location 48.5,2.25"));

        // cleanUserInfo forgets both the extras and the PPID, so both getters then give null.
        BellalinUnityPlugin.cleanUserInfo();
        assertNull(BellalinUnityPlugin.getExtras());
        assertNull(BellalinUnityPlugin.getPPID());
    }
}
