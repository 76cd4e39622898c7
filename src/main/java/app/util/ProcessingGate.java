/*
 * Contract pairing a readiness check with a process step that returns ResultCallback3.
 */
package app.util;

public interface ProcessingGate {

  boolean isReady();

  ResultCallback3 process(ExecutorHost host);

}
