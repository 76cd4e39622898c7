package app.util;

public final class NoOpUtil {

  /** Does nothing. */
  public static void noOp() {
    // Do nothing.
  }
}
