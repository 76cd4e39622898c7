package app.util;

import com.maticoo.sdk.video.exo.upstream.m;

import java.util.Collections;
import java.util.Map;

/**
 * Always supplies an empty header map.
 */
public final class EmptyHeaders {

  public static Map emptyHeaders(m dataSpec) {
    return Collections.emptyMap();
  }
}
