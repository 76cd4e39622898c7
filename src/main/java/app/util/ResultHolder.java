/*
 * Carries four final public references, all set once by the constructor: request, error (from
 * result), value (from response) and extra (from debugInfo).
 */
package app.util;

public final class ResultHolder {
  public final ExecutorHost request;
  public final Throwable error;
  public final Object value;
  public final Object extra;

  public ResultHolder(ExecutorHost request, Throwable result, Object response,
      Object debugInfo) {
    this.request = request;
    this.error = result;
    this.value = response;
    this.extra = debugInfo;
  }
}
