// Stand-in for the Bellalin ads SDK (an ad service): what is known of a loaded ad; the plugin sends
// it to the game as JSON.
package ai.bellalin.ads;

public class BellalinAdData {
    final String adUnitId;

    BellalinAdData(String adUnitId) {
        this.adUnitId = adUnitId;
    }
}
