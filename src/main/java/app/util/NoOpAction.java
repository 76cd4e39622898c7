/*
 * Exposes one static method, performNoOp, whose body does nothing.
 */
package app.util;

public final class NoOpAction {

  public static void performNoOp() {
  }

}
