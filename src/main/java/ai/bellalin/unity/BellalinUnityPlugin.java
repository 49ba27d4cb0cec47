package ai.bellalin.unity;

import ai.bellalin.ads.BellalinAdData;
import ai.bellalin.common.sdk.BaseBellalinInit;
import ai.bellalin.sdk.BellalinSdk;
import ai.bellalin.sdk.BellalinSdkConfiguration;
import ai.bellalin.sdk.BellalinSdkInitializationListener;

import android.app.Activity;
import android.location.Location;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.Gson;
import com.unity3d.player.UnityPlayer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * BellalinUnityPlugin
 * <p>
 * Responsible for communication from C# and the Bellalin Android SDK
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class BellalinUnityPlugin {
    protected static String TAG = "Bellalin";
    protected final String mAdUnitId;

    public BellalinUnityPlugin(String adUnitId) {
        mAdUnitId = adUnitId;
    }

    /**
     * Accessor that determines if an Ad Unit is already initialized
     *
     * @return a value that determines if the Ad Unit is already initialized
     */
    public boolean isPluginReady() {
        // The base class never has an ad. Subclasses override this with a null check on their own
        // ad field.
        return false;
    }


    /**
     * Events sent from Java to the C# side
     */
    protected enum UnityEvent {
        SdkInitialized("SdkInitialized"),
        BannerAdLoaded("BannerAdLoaded"),
        BannerAdLoadFailed("BannerAdLoadFailed"),
        BannerAdClicked("BannerAdClicked"),
        BannerAdPresentedScreen("BannerAdPresentedScreen"),
        BannerAdCollapsedScreen("BannerAdCollapsedScreen"),
        BannerAdUserLeftApplication("BannerAdUserLeftApplication"),
        BannerAdImpressionTracked("BannerAdImpressionTracked"),

        InterstitialAdLoaded("InterstitialAdLoaded"),
        InterstitialAdLoadFailed("InterstitialAdLoadFailed"),
        InterstitialAdDisplayed("InterstitialAdDisplayed"),
        InterstitialAdDisplayFailed("InterstitialAdDisplayFailed"),
        InterstitialAdClicked("InterstitialAdClicked"),
        InterstitialAdUserLeftApplication("InterstitialAdUserLeftApplication"),
        InterstitialAdDismissed("InterstitialAdDismissed"),
        InterstitialAdImpressionTracked("InterstitialAdImpressionTracked"),

        RewardedVideoAdReceivedRewards("RewardedVideoAdReceivedRewards");

        @NonNull
        private final String name;
        private final boolean background;

        /**
         * Creates constant enum listener with a given name to be called on the C# side.
         *
         * @param name The event name; the C# method called is Emit&lt;name&gt;Event.
         */
        UnityEvent(@NonNull final String name) {
            this(name, false);
        }

        /**
         * Creates constant enum listener with a given name to be called on the C# side.
         *
         * @param name       The event name; the C# method called is Emit&lt;name&gt;Event.
         * @param background Background flag stored with the event.
         */
        UnityEvent(@NonNull final String name, final boolean background) {
            // For example, "BannerAdLoaded" becomes the C# method name "EmitBannerAdLoadedEvent".
            this.name = "Emit" + name + "Event";
            this.background = background;
        }

        /**
         * Invokes the C# listener with the provided arguments.
         *
         * @param args The arguments to pass to the callback listener.
         */
        public void Emit(String... args) {
            try {
                // Arguments are sent as one JSON string array. For example, Emit("id", "320",
                // "50") sends ["id","320","50"].
                String json = new Gson().toJson(args);
                // Delivery depends on a GameObject named "BellalinManager" existing in the scene with
                // a method of this name.
                UnityPlayer.UnitySendMessage("BellalinManager", name, json);
            } catch (Exception e) {
                // Failures are only logged at debug level, and C# receives nothing.
                Log.d(TAG, "Exception sending message to Unity", e);
            }
        }
    }

    /**
     * Call this method from C# to initialize the Bellalin SDK
     *
     * @param appId         The Bellalin App Id
     * @param consentString The consent as a JSON string
     * @param logLevel      The log level to be displayed in the Android Logcat
     */
    public static void initializeSdk(final String appId, final String consentString, final int logLevel) {
        try {
            // The consent JSON is parsed first. If it is malformed, neither the log level nor
            // initialization happens, and the error is only printed.
            JSONObject jsonConsent = new JSONObject(consentString);
            BellalinSdk.Companion.setLogLevel(getLogLevel(logLevel));
            BellalinSdkConfiguration bellalinSdkConfiguration =
                    new BellalinSdkConfiguration.Builder(BellalinWrapperApplication.getContext(), appId)
                            .setConsent(jsonConsent)
                            .build();
            BellalinSdk.Companion.initialize(bellalinSdkConfiguration, new BellalinSdkInitializationListener() {
                public void onComplete(@Nullable Error e) {
                    // No event is emitted on failure, and isSdkInitialized stays false.
                    if (e == null) {
                        Log.d(TAG, "Bellalin Initialized");
                        isSdkInitialized = true;
                        // The raw integer log level is echoed back, not the mapped enum.
                        UnityEvent.SdkInitialized.Emit(appId, Integer.toString(logLevel));
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void setExtras(final String extrasString) {
        try {
            JSONObject externalInformation = new JSONObject(extrasString);
            BellalinSdk.Companion.setExtras(externalInformation);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static void updateGDPRConsent(final String consentString) {
        try {
            JSONObject gdprConsent = new JSONObject(consentString);
            BellalinSdk.Companion.updateGDPRConsent(gdprConsent);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static String getExtras() {
        JSONObject extras = BellalinSdk.Companion.getExtras();
        if (extras != null) {
            return extras.toString();
        }
        // C# receives null when the SDK holds no extras.
        return null;
    }

    public static void cleanUserInfo() {
        BellalinSdk.Companion.cleanUserInfo();
    }

    public static void setPPID(String ppid) {
        BellalinSdk.Companion.setPPID(ppid);
    }

    public static String getPPID() {
        return BellalinSdk.Companion.getPPID();
    }

    // Null ad data maps to null, whereas hashMapToJsonString turns a null map into "{}".
    protected String bellalinAdDataToString(BellalinAdData adData) {
        if (adData != null) {
            return new Gson().toJson(adData);
        } else {
            return null;
        }
    }

    protected String hashMapToJsonString(@Nullable final Map<?, ?> hashmap){
        return new Gson().toJson(hashmap != null? hashmap : new HashMap<>());
    }

    // This is set only by a successful initialization callback and is never reset here.
    private static boolean isSdkInitialized = false;

    public static boolean isSdkInitialized() {
        return isSdkInitialized;
    }

    // 1 maps to ERROR and 2 to DEBUG. Any other value, including 0 and negatives, maps to NONE.
    public static BaseBellalinInit.LogLevel getLogLevel(final int logLevel) {
        switch (logLevel) {
            case 1:
                return BaseBellalinInit.LogLevel.ERROR;
            case 2:
                return BaseBellalinInit.LogLevel.DEBUG;
            default:
                return BaseBellalinInit.LogLevel.NONE;
        }
    }

    public static void setLogLevel(final int logLevel) {
        BellalinSdk.Companion.setLogLevel(getLogLevel(logLevel));
    }

    /**
     * Called from C#; currently does nothing.
     */
    public static void reportApplicationOpen() {
        // This posts an empty task, but it still requires a current activity to post to.
        runSafelyOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Call this method from C# to submit the coordinates of the user
     *
     * @param latitude  Latitude Value
     * @param longitude Longitude Value
     */
    public static void setLocation(final double latitude, final double longitude) {
        // Only latitude and longitude are set; the provider name is empty.
        Location loc = new Location("");
        loc.setLatitude(latitude);
        loc.setLongitude(longitude);
        BellalinSdk.Companion.setLocation(loc);
    }

    /**
     * Called from C# with the name and version of the engine being used; currently does nothing.
     *
     * @param name    The name of the engine
     * @param version The engine version
     */
    public static void setEngineInformation(final String name, final String version) {
        runSafelyOnUiThread(new Runnable() {
            public void run() {
            }
        });
    }

    /**
     * Call this method from C# to retrieve the plugin sdk version.
     */
    public static String getSDKVersion() {
        return BellalinSdk.Companion.getSDKVersion();
    }

    // region Private helper methods
    protected static Activity getActivity() {
        // runSafelyOnUiThread dereferences this directly, so plugin calls that post work need a
        // current activity.
        return UnityPlayer.currentActivity;
    }

    // The task runs later on the UI thread, so callers return before it executes. Any exception
    // inside it is caught and logged instead of propagating.
    protected static void runSafelyOnUiThread(final Runnable runner) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    runner.run();
                } catch (Exception e) {
                    Log.d(TAG, "Exception running task on UI thread", e);
                }
            }
        });
    }
}
