package ai.bellalin.unity;

import android.app.Application;
import android.content.Context;

/**
 * BellalinWrapperApplication
 * <p>
 * The plugin's Application: keeps the application context for the static calls from C#
 */
public class BellalinWrapperApplication extends Application {
    private static Context sContext;

    @Override
    public void onCreate() {
        super.onCreate();
        sContext = getApplicationContext();
    }

    public static Context getContext() {
        return sContext;
    }
}
