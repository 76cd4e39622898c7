package app.util;

/**
 * A width and height in pixels (the size an ad image is fitted to).
 */
public class ImageSize {
    public int width;
    public int height;
}
