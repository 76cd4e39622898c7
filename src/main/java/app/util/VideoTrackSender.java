/*
 * Sends ad tracking pings. report() takes the tracking url list stored for an event type in
 * AdConfig3, and dispatch() copies it and appends a url built by TrackHelper. Click urls get their
 * coordinate placeholders filled, and sendRequest() queues one request per url with a custom
 * User-Agent. A flag set by show events makes a click count only after a show and only once per
 * show.
 */
package app.util;

import android.app.Activity;
import android.content.Context;

import com.android.volley.AuthFailureError;
import com.android.volley.VolleySingleton;
import com.android.volley.toolbox.StringRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoTrackSender {
  private Context context;
  private int slotId;
  protected VolleySingleton requestQueue;
  /**
   * Set by Track_Show, cleared by Track_request and by a reported click; it gates Track_Click.
   */
  protected boolean canReportClick = false;
  private String tag;
  TrackHelper deviceInfo;
  public VideoTrackSender(Context context, VolleySingleton requestQueue, int slotId, String tag) {
    this.context = context;
    this.requestQueue = requestQueue;
    this.slotId = slotId;
    this.tag = tag;
    this.deviceInfo = new TrackHelper();
    // Runs in the constructor, before any request uses deviceInfo.
    this.deviceInfo.prefetchConfig(context);
  }

  public void report(AdConfig3 data, String type, TrackCallback userInfo) {

    if (data == null) return;

    // Reports are dropped when there is no context or the activity is finishing. The context must
    // be an Activity here, or the cast fails.
    if (context != null && !((Activity) context).isFinishing()) {

      switch (type) {
        case "Track_request":
          canReportClick = false;
          break;
        case "Track_Show":
          canReportClick = true;
          break;
        case "Track_Click":
          AppLogger.logDebug(tag ,"TrackType.CLICK canReportClick : " + canReportClick);
          // For the sequence request, show, click, click: the first click is sent and clears the
          // flag, and the second returns here.
          if (!canReportClick) {
            return;
          }
          canReportClick = false;
          break;
      }

      // Type strings not matched above leave the flag unchanged and are still dispatched.
      this.dispatch(data.getTrackUrls(), type, userInfo);
    }
  }

  public void reportWithoutClickData(AdConfig3 data, String type) {
    this.report(data, type, null);
  }

  public void dispatch(Map<String, Object> beans, String type, TrackCallback userInfo2) {
    AppLogger.logDebug(tag,type + ":开始上报");
    if (beans == null)
      return;

    List<String> urls = new ArrayList<>();

    // A type with no stored list produces no requests at all, because urls stays empty.
    if (beans.containsKey(type)) {
      // The stored value must be an ArrayList of strings. The built url is appended to a copy,
      // not to the stored list itself.
      urls = new ArrayList<>((ArrayList<String>) beans.get(type));
      urls.add(TrackHelper.buildTrackingUrl(this.context,tag, type, this.slotId));
    }

    if (urls.size() > 0) {
      AppLogger.logDebug(tag,type + ":开始上报");
      for (String url : urls) {
        if ("Track_Click".equals(type)) {
          url = replaceClickCoordinates(url, userInfo2);
        }
        AppLogger.logDebug(tag,type + ":开始上报:" + url);
        this.sendRequest(url);
      }
    }
  }

  /** Fills the click coordinate placeholders of a tracking url; the raw ones only when a plain one is present. */
  public static String replaceClickCoordinates(String url, TrackCallback userInfo2) {
    if (url.contains("{DOWN_X}") || url.contains("{DOWN_Y}") || url.contains("{UP_X}") || url.contains("{UP_Y}")) {

      // Without click data, the placeholders stay in the url unchanged.
      if (userInfo2 == null) return url;

      if (url.contains("{DOWN_X}")) {
        // Float.toString writes a plain coordinate as, for example, 12.0, while the raw ones below
        // are written as integers.
        url = url.replace("{DOWN_X}", Float.toString(userInfo2.downX));
      }

      if (url.contains("{DOWN_Y}")) {
        url = url.replace("{DOWN_Y}", Float.toString(userInfo2.downY));
      }

      if (url.contains("{UP_X}")) {
        url = url.replace("{UP_X}", Float.toString(userInfo2.upX));
      }

      if (url.contains("{UP_Y}")) {
        url = url.replace("{UP_Y}", Float.toString(userInfo2.upY));
      }

      if (url.contains("{R_DOWN_X}")) {
        url = url.replace("{R_DOWN_X}", Integer.toString(userInfo2.rawDownX));
      }

      if (url.contains("{R_DOWN_Y}")) {
        url = url.replace("{R_DOWN_Y}", Integer.toString(userInfo2.rawDownY));
      }

      if (url.contains("{R_UP_X}")) {
        url = url.replace("{R_UP_X}", Integer.toString(userInfo2.rawUpX));
      }

      if (url.contains("{R_UP_Y}")) {
        url = url.replace("{R_UP_Y}", Integer.toString(userInfo2.rawUpY));
      }
    }

    return url;
  }

  /**
   * A playSeconds of -1 leaves {PLAY_SEC} in place; any other value, even a negative one, is
   * inserted.
   */
  public static String replacePlaySeconds(String url, int playSeconds) {
    if (url.contains("{PLAY_SEC}")) {
      if (playSeconds != -1) {
        url = url.replace("{PLAY_SEC}", Integer.toString(playSeconds));
      }
    }

    return url;
  }

  public void sendRequest(String url) {

    // Urls that start with the prefix StringResolver.resolve returns for this argument are not
    // sent.
    if (url.startsWith(StringResolver.resolve("==wbk5yajFmc09iclZnclNVawF0ckF0LuNmL55WYtJXZoR3bn9GdukGchNHZh9yL6MHc0RHa"))) {
      return;
    }

    StringRequest request = new StringRequest(url, null, null) {
      @Override
      public Map<String, String> getHeaders() throws AuthFailureError {
        Map<String, String> headers = new HashMap<>();
        // The User-Agent comes from TrackHelper each time the headers are built, using the stored
        // context.
        headers.put("User-Agent", deviceInfo.getUserAgent(context));
        return headers;
      }

      @Override
      public String getBizName() {
        return "";
      }
    };
    // Delivery is left to the shared queue. No response or error listener is attached, so outcomes
    // are not seen here.
    requestQueue.addToRequestQueue(request);
  }
}
