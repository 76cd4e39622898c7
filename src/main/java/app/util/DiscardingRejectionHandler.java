package app.util;

import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * A {@link RejectedExecutionHandler} that discards overflow runnables silently.
 */
public final class DiscardingRejectionHandler implements RejectedExecutionHandler {

  /**
   * The task is dropped, and the caller gets no exception or callback.
   */
  @Override
  public final void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {}
}
