// Stand-in for the Vungle SDK: the size of a banner.
package com.vungle.ads;

/**
 * A banner's size in dp.
 */
public class VungleAdSize {
    public static final VungleAdSize BANNER = new VungleAdSize(320, 50);

    final int width;
    final int height;

    private VungleAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
