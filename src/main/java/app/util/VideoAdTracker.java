/*
 * Handles clicks and sends tracking urls for one video ad. After construction, initBundle must
 * load the ad's fields from a Bundle; until then the tracking maps are empty and the click url and
 * deeplinks are null. handleClick drops repeated taps and tries the deeplinks first. It then opens
 * the click url as an in-app page, a store jump or a view intent, and reports through the shared
 * TrackReporter. Progress and event urls go through the same reporter by key, while trackOnce lets
 * only the first one-shot report through for the instance's whole lifetime.
 */
package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.android.volley.VolleySingleton;
import com.safedk.android.analytics.brandsafety.BrandSafetyUtils;
import com.safedk.android.utils.Logger;
import com.self.api.act.InAppWebViewAct;
import com.self.api.video.SerializableMap;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoAdTracker {
  private String videoPath;
  private int videoDuration;
  private VolleySingleton volley;
  private TrackReporter tracker;
  private AdRequestParams trackHelper;

  /**
   * Each value is cast to List<String> when sent, and initBundle replaces the whole map.
   */
  private Map<String, Object> progressTrackMap = new HashMap<>();
  /**
   * Values are cast to ArrayList<String> in sendEventTracks, so a stored list of another type
   * throws ClassCastException.
   */
  private Map<String, Object> eventTrackMap = new HashMap<>();
  private Map<String, Object> trackMap = new HashMap<>();
  /**
   * The first trackOnce clears this flag and nothing sets it back; isTracked reports its inverse.
   */
  private boolean canTrack = true;
  /**
   * This starts at 0, so the first click always passes the one-second check.
   */
  private long lastClickTime;

  private int clickPosType;

  private String deeplinkUrl;
  private List<String> deeplinkUrlList;
  private String clickUrl;
  // 1: in-app web page, 3: store download, otherwise: system view intent
  private int clickAction;
  /**
   * This value goes to the TrackReporter at construction, and initBundle later overwrites the
   * field with positionType.
   */
  private String mediaType = "video";
  private String positionType;
  private String downloadPackage;
  private int apiId;
  private String materialId;
  private String embeddedDownload = "0";

  public VideoAdTracker(Context context) {
    volley = VolleySingleton.getInstance(context.getApplicationContext());
    if (tracker == null) {
      tracker = new TrackReporter(context, volley, -1, mediaType);
    }
    trackHelper = new AdRequestParams();
    trackHelper.prefetchConfig(context);
  }

  // Reads a SerializableMap from the bundle, or returns an empty map
  private Map<String, Object> getMapFromBundle(Bundle bundle, String mapKey) {
    // Callers always get a non-null map, so lookups on it need no null check.
    SerializableMap serializableMap = (SerializableMap) bundle.getSerializable(mapKey);
    if (serializableMap != null) {
      return serializableMap.getMap();
    } else {
      return new HashMap<>();
    }
  }

  // Sends the progress tracking urls stored under the key
  private void sendProgressTracks(String key) {
    // An absent key gives null and sends nothing.
    List<String> listTracks = (List<String>) progressTrackMap.get(key);
    if (listTracks != null && listTracks.size() > 0) {
      for (String url : listTracks) {
        tracker.sendRequest(url);
      }
    }
  }

  /**
   * Reports the given track type; only the first call ever reports.
   *
   * @param type
   * @param info
   */
  private void trackOnce(String type, ClickData info) {
    if (!canTrack) {
      return;
    }
    canTrack = false;
    tracker.dispatch(trackMap, type, info);
  }

  public void handleClick(Context context, ClickData info) {
    if (System.currentTimeMillis() - lastClickTime < 1000) {
      // ignore clicks less than a second apart
      return;
    }
    // The time is recorded before any target is tried, so even a failed open blocks clicks for the
    // next second.
    lastClickTime = System.currentTimeMillis();
    AdLogger.debug(mediaType, "onClickAction");

    // try the deeplinks of the list in turn
    boolean openSuc = false;
    if (deeplinkUrlList != null && deeplinkUrlList.size() > 0) {
      // The loop stops at the first url for which openDeeplink returns 1, and null entries are
      // passed to it as null.
      for (String url : deeplinkUrlList) {
        if (url != null) {
          url = url.replaceAll(" ", "");
        }
        int result = AppUtils.openDeeplink(context, url);
        if (result == 1) {
          openSuc = true;
          break;
        }
      }
    }
    if (openSuc) {
      trackOnce("Track_deeplink", null);
      trackOnce("Track_Click", info);
      return;
    }

    // then the single deeplink
    int result = AppUtils.openDeeplink(context, deeplinkUrl);
    if (result == 1) {
      trackOnce("Track_deeplink", null);
      trackOnce("Track_Click", info);
      return;
    }

    // Click coordinates from info are filled into the url, and the result is stored back, so later
    // clicks start from the filled-in url.
    String url = TrackReporter.replaceClickCoordinates(clickUrl, info);
    clickUrl = url;
    // A null or empty url ends the click with no tracking report.
    if (TextUtils.isEmpty(url)) {
      AdLogger.debug(positionType, "点击广告URL为空");
      return;
    }

    if (url.startsWith("http") || url.startsWith("market") || url.startsWith("amzn")) {
      // web and store links are opened as they are below
    } else {
      // other schemes are first tried as a deeplink
      result = AppUtils.openDeeplink(context, url);
      // A result of 1 means the deeplink opened, 2 switches the scheme to http and falls through,
      // and any other result keeps the url unchanged.
      if (result == 1) {
        trackOnce("Track_Click", info);
        return;
      } else if (result == 2) {
        // replace the scheme by http
        String[] arr = url.split("://");
        if (arr.length > 1) {
          url = url.replace(arr[0], "http");
          clickUrl = url;
        }
      }
    }

    AdLogger.debug(positionType, "mUrlAtu " + url);
    AdLogger.debug(positionType, "mDlPkg " + downloadPackage);
    if (1 == this.clickAction) {
      Intent intent = new Intent(context, InAppWebViewAct.class);
      intent.putExtra("url", url);
      startActivityWithBrandSafety(context, intent);

    } else if (3 == this.clickAction) {
      HashMap<String, String> params = new HashMap<>();
      params.put("downPackageName", downloadPackage);
      params.put("videoMaterialId", materialId);
      params.put("url", url);
      params.put("embeddedDownload", TextUtils.isEmpty(embeddedDownload) ? "0" : embeddedDownload);
      ApiAdsHelper.getInstance().jumpToStore(context, params);

    } else {
      // Parse or launch failures, such as no activity handling the uri, are only logged, and the
      // click is still tracked below.
      try {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivityWithBrandSafety(context, intent);

      } catch (Exception e) {
        AdLogger.debug(positionType, "no activity found");
      }
    }
    // Every open path reaches this line, including a failed view intent.
    trackOnce("Track_Click", info);
  }

  /**
   * Sends the event tracking urls stored under the key, with the play time filled in.
   */
  public void sendEventTracks(String key, int playTime) {
    if (eventTrackMap == null) {
      return;
    }

    // Each url passes through replacePlaySeconds with playTime before it is sent.
    ArrayList<String> listTracks = (ArrayList<String>) eventTrackMap.get(key);
    if (listTracks != null && listTracks.size() > 0) {
      for (String url : listTracks) {
        String newUrl = TrackReporter.replacePlaySeconds(url, playTime);
        tracker.sendRequest(newUrl);
      }
    }
  }

  public boolean isTracked() {
    return !canTrack;
  }

  // =================================================
  // API Methods
  // =================================================

  public void trackProgress(String key) {
    // Unknown keys send nothing.
    if (!progressTrackMap.containsKey(key)) {
      return;
    }
    sendProgressTracks(key);
  }

  public void trackEvent(String type) {
    // The play time passed on is always -1.
    sendEventTracks(type, -1);
  }

  public void trackWithCallback(String type, ClickData info) {
    // This dispatches on every call, unlike trackOnce, and leaves canTrack unchanged.
    tracker.dispatch(trackMap, type, info);
  }

  /**
   * Call this before any click or tracking call; missing int keys read as 0, so clickAction 0
   * falls to the system view intent.
   */
  public void initBundle(Bundle bundle) {
    videoPath = bundle.getString("videoPath");
    videoDuration = bundle.getInt("videoDura");
    progressTrackMap = getMapFromBundle(bundle, "videoPgtMap");
    eventTrackMap = getMapFromBundle(bundle, "videoEvtMap");
    clickAction = bundle.getInt("urlAtt");
    clickUrl = bundle.getString("urlAtu");
    deeplinkUrl = bundle.getString("dpUrl");
    // The cast is unchecked, and a missing key leaves the list null, which handleClick skips.
    deeplinkUrlList = (List<String>) bundle.getSerializable("dpUrlList");
    clickPosType = bundle.getInt("clickPosType");
    trackMap = getMapFromBundle(bundle, "trackMap");
    // mediaType and positionType get the same value, and the reporter built in the constructor is
    // not rebuilt.
    mediaType = positionType = bundle.getString("positionType");

    downloadPackage = bundle.getString("dlpkg");
    apiId = bundle.getInt("apiId");
    materialId = bundle.getString("videoMaterialId");
    // A missing key gives null, which the store jump replaces with "0".
    embeddedDownload = bundle.getString("embeddedDownload");

    AdLogger.logDebug(mediaType, "initBundle mTrackMap : " + trackMap);
  }

  /**
   * A null intent is ignored; otherwise BrandSafetyUtils.detectAdClick runs on the intent before
   * startActivity.
   */
  public static void startActivityWithBrandSafety(Context context, Intent intent) {
    Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Context;->startActivity(Landroid/content/Intent;)V");
    if (intent == null) {
      return;
    }
    BrandSafetyUtils.detectAdClick(intent, "com.applovin");
    context.startActivity(intent);
  }
}
