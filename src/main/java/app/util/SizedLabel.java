package app.util;

/**
 * Width and height are fixed at construction; only the label can change afterwards.
 */
public class SizedLabel {

  // size label with this dimension.
  private int width;
  private int height;
  // the label used to identify this size.
  private String label;

  /**
   * This form leaves the label null until setLabel is called.
   */
  public SizedLabel(int width, int height) {
    this.width = width;
    this.height = height;
  }

  public SizedLabel(int width, int height, String label) {
    this(width, height);
    this.label = label;
  }

  /**
   * Set the label.
   */
  public void setLabel(String label) {
    this.label = label;
  }

  /**
   * Get the height.
   */
  public int getHeight() {
    return height;
  }

  /**
   * Get the label.
   */
  public String getLabel() {
    return label;
  }

  /**
   * Get the width.
   */
  public int getWidth() {
    return width;
  }
}
