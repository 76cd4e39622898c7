/*
 * Reads the AdRequestParameters from BidMachine's fullscreen request params. params must be
 * non-null, since the getter is called on it directly.
 */
package app.util;

import androidx.annotation.NonNull;

import io.bidmachine.AdRequestParameters;
import io.bidmachine.unified.UnifiedFullscreenAdRequestParams;

public final class FullscreenRequestHelper {

  @NonNull
  public static AdRequestParameters getRequestParameters(UnifiedFullscreenAdRequestParams params) {
    return params.getAdRequestParameters();
  }
}
