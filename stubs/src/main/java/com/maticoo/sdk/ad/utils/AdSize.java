// Stand-in for the zMaticoo ads SDK: a size in dp.
package com.maticoo.sdk.ad.utils;

/**
 * A width and height in dp.
 */
public class AdSize {
    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
