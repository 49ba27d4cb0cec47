// Stand-in for the Bellalin ads SDK (an ad service): what initialization is given.
package ai.bellalin.sdk;

import android.content.Context;

import org.json.JSONObject;

public class BellalinSdkConfiguration {
    final Context context;
    final String appId;
    final JSONObject consent;

    private BellalinSdkConfiguration(Builder builder) {
        context = builder.context;
        appId = builder.appId;
        consent = builder.consent;
    }

    public static class Builder {
        private final Context context;
        private final String appId;
        private JSONObject consent;

        public Builder(Context context, String appId) {
            this.context = context;
            this.appId = appId;
        }

        public Builder setConsent(JSONObject consent) {
            this.consent = consent;
            return this;
        }

        public BellalinSdkConfiguration build() {
            return new BellalinSdkConfiguration(this);
        }
    }
}
