package app.util;

/** Provides a value of a specified type. */
public interface ValueProvider<T> {

  /**
   * Returns the value.
   */
  T get();
}
