/*
 * Supplies a new, empty AdSelectionConfig builder for callers to fill in and build.
 */
package app.util;

import android.adservices.adselection.AdSelectionConfig;

public final class AdSelectionHelper {

  public static AdSelectionConfig.Builder newAdSelectionConfigBuilder() {
    return new AdSelectionConfig.Builder();
  }
}
