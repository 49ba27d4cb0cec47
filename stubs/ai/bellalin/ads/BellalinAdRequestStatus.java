// Stand-in for the Bellalin ads SDK (an ad service): why an ad request failed.
package ai.bellalin.ads;

public class BellalinAdRequestStatus {
    private final String message;

    BellalinAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
