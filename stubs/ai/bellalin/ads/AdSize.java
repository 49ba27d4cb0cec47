// Stand-in for the Bellalin ads SDK (an ad service): a banner's size in dp.
package ai.bellalin.ads;

public class AdSize {
    final int width;
    final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
