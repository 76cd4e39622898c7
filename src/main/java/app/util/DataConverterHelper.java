/*
 * Static wrappers around a DataConverter that turn a nullable conversion into either a default
 * supplied by the caller or an explicit null. The OrDefault methods call the single-argument
 * toXOrNull form and substitute the default when it yields null; for example, optIntOrDefault(c,
 * value, 5) returns 5 when the conversion gives null. The OrNull methods call the two-argument
 * forms with null as the fallback.
 */
package app.util;

import androidx.annotation.Nullable;

import io.bidmachine.utils.data.DataConverter;

/** Provides helper methods for {@link DataConverter}. */
public final class DataConverterHelper {
  public static int optIntOrDefault(
      DataConverter converter, @Nullable Object value, int defaultValue) {
    Integer result = converter.toIntegerOrNull(value);
    // Unboxes only a non-null result, so a failed conversion falls back to the default without a
    // NullPointerException.
    return result != null ? result : defaultValue;
  }

  @Nullable
  public static Object optObjectOrNull(DataConverter converter, @Nullable Object value)
      throws Exception {
    // Declares Exception, so every caller must catch or propagate it.
    return converter.toOrNull(value, null);
  }

  public static double optDoubleOrDefault(
      DataConverter converter, @Nullable Object value, double defaultValue) {
    Double result = converter.toDoubleOrNull(value);
    return result != null ? result : defaultValue;
  }

  @Nullable
  public static Integer optIntegerOrNull(DataConverter converter, @Nullable Object value) {
    return converter.toIntegerOrNull(value, null);
  }

  @Nullable
  public static Double optDoubleOrNull(DataConverter converter, @Nullable Object value) {
    return converter.toDoubleOrNull(value, null);
  }

  @Nullable
  public static Float optFloatOrNull(DataConverter converter, @Nullable Object value) {
    return converter.toFloatOrNull(value, null);
  }

  public static boolean optBooleanOrDefault(
      DataConverter converter, @Nullable Object value, boolean defaultValue) {
    Boolean result = converter.toBooleanOrNull(value);
    return result != null ? result : defaultValue;
  }

  @Nullable
  public static Boolean optBooleanOrNull(DataConverter converter, @Nullable Object value) {
    return converter.toBooleanOrNull(value, null);
  }

  public static float optFloatOrDefault(
      DataConverter converter, @Nullable Object value, float defaultValue) {
    Float result = converter.toFloatOrNull(value);
    return result != null ? result : defaultValue;
  }

  @Nullable
  public static String optStringOrNull(DataConverter converter, @Nullable Object value) {
    return converter.toStringOrNull(value, null);
  }
}
