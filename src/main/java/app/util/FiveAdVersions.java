/*
 * Builds a VersionInfo from the FiveAd SDK's semantic version string by splitting it on dots and
 * parsing the first three parts as integers.
 */
package app.util;

import com.five_corp.ad.FiveAd;
import com.google.android.gms.ads.mediation.VersionInfo;

public class FiveAdVersions {
  public static VersionInfo getSdkVersionInfo() {
    String versionString = FiveAd.getSdkSemanticVersion();
    String[] versionSplit = versionString.split("\\.");
    // Parts after the third are ignored, and fewer than three parts or a non-numeric part makes
    // parsing throw.
    int major = Integer.parseInt(versionSplit[0]);
    int minor = Integer.parseInt(versionSplit[1]);
    int micro = Integer.parseInt(versionSplit[2]);
    return new VersionInfo(major, minor, micro);
  }
}
