// Stand-in for the Bellalin ads SDK (an ad service): told when initialization ends.
package ai.bellalin.sdk;

import androidx.annotation.Nullable;

public interface BellalinSdkInitializationListener {
    // Null on success, else the reason it failed.
    void onComplete(@Nullable Error e);
}
