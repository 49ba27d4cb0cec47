// Stand-in for the Bellalin ads SDK (an ad service): it keeps the extras and PPID it is given and
// writes each value to Logcat under the tag "BellalinSdk", at the level set (NONE nothing, ERROR
// failures only, DEBUG every call). It reaches no network.
package ai.bellalin.sdk;

import ai.bellalin.common.sdk.BaseBellalinInit.LogLevel;

import android.location.Location;
import android.util.Log;

import org.json.JSONObject;

public class BellalinSdk {
    public static final Companion Companion = new Companion();

    public static class Companion {
        private static final String TAG = "BellalinSdk";
        private LogLevel logLevel = LogLevel.ERROR;
        private JSONObject extras;
        private String ppid;

        public void initialize(BellalinSdkConfiguration configuration, BellalinSdkInitializationListener listener) {
            if (configuration.appId == null || configuration.appId.trim().isEmpty()) {
                if (logLevel != LogLevel.NONE) {
                    Log.e(TAG, "initialize failed: blank app id");
                }
                listener.onComplete(new Error("Bellalin app id is blank"));
                return;
            }
            debug("initialize app " + configuration.appId + " with "
                    + configuration.context.getClass().getSimpleName() + ", consent " + configuration.consent);
            listener.onComplete(null);
        }

        public void setLogLevel(LogLevel level) {
            logLevel = level;
            debug("log level " + level);
        }

        public void setExtras(JSONObject extras) {
            this.extras = extras;
            debug("extras " + extras);
        }

        public JSONObject getExtras() {
            return extras;
        }

        public void updateGDPRConsent(JSONObject consent) {
            debug("GDPR consent " + consent);
        }

        public void setPPID(String ppid) {
            this.ppid = ppid;
            debug("PPID " + ppid);
        }

        public String getPPID() {
            return ppid;
        }

        public void cleanUserInfo() {
            extras = null;
            ppid = null;
            debug("user info cleaned");
        }

        public void setLocation(Location location) {
            debug("location " + location.getLatitude() + "," + location.getLongitude());
        }

        public String getSDKVersion() {
            return "1.0.0-standin";
        }

        private void debug(String message) {
            if (logLevel == LogLevel.DEBUG) {
                Log.d(TAG, message);
            }
        }
    }
}
