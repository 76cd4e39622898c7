/*
 * Contract that pairs per-request settings, looked up by a GNk value, with a settable ad type,
 * read-only strings and clear().
 */
package app.util;

import com.bykv.vk.openvk.Kjv.Kjv.Kjv.GNk.GNk;

public interface AdSessionSource {
  boolean isEnabled(GNk request_type);

  long getTimeout(GNk request_type);

  void setAdType(String ad_type);

  String getAdType();

  String getToken();

  String getAdKey();

  void clear();
}
