/*
 * Provides a single static performNoOp method with an empty body.
 */
package app.util;

public final class NoOpTask {

  public static void performNoOp() {
  }

}
