/*
 * Reports the outcome of loading online config parameters and forwards the result code to the
 * game. onLoadResult forwards the code at once if onFirstFrame has already set gameInited, or else
 * stores it so that onFirstFrame forwards it later. Start, count and failure events go out as
 * DBTOnlineConfig2 only while the isReportOnlineConfigSyncResult constant is true. reportOssEvent
 * is instead gated by the remotecfg biz id and carries the relation id set earlier, and registered
 * listeners hear about every nonzero code.
 */
package app.util;

import com.common.common.ConstantReader;
import com.common.route.UserGameHelperRoute;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * @Description: 在线参数上报
 */
class OnlineConfigReporter {
  /**
   * A value of -1 means no code is waiting; onLoadResult stores a code here only while gameInited
   * is false.
   */
  private int resultCode = -1;
  private boolean gameInited = false;
  private String relationId = "";
  private List<ConfigCallback> configListeners;

  public void setRelationId(String relationId) {
    this.relationId = relationId;
  }

  public void onFirstFrame() {
    gameInited = true;
    // The stored code is never reset to -1, so each further call to this method repeats the
    // callback with the same code.
    if (resultCode != -1) {
      ConfigLog.logGameCallback("首帧到达，回调结果：" + resultCode);
      UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(resultCode);
    }
  }

  public boolean isReportEnabled() {
    return ConstantReader.getAdsContantValueBool(
            "isReportOnlineConfigSyncResult",
            false);
  }

  public void reportLoadCount(int count) {
    if (!isReportEnabled()) {
      return;
    }
    ConfigLog.logGameCallback("在线参数拉取成功，上报打点OnlineConfig2");
    HashMap<String, Object> map = new HashMap<>();
    map.put("result", "success");
    map.put("count", count);
    EventReporter.reportEvent("DBTOnlineConfig2", map, 1);
  }

  public void reportFailed() {
    if (!isReportEnabled()) {
      return;
    }
    ConfigLog.logGameCallback("在线参数拉取失败，上报打点OnlineConfig2");
    HashMap<String, Object> map = new HashMap<>();
    map.put("result", "failed");
    EventReporter.reportEvent("DBTOnlineConfig2", map, 1);
  }

  public void reportStart() {
    if (!isReportEnabled()) {
      return;
    }
    HashMap<String, Object> map = new HashMap<>();
    map.put("name", "start");
    EventReporter.reportEvent("DBTOnlineConfig2", map, 1);
  }

  /**
   * Null callbacks are ignored, and adding the same callback twice stores it twice, so it is
   * notified twice.
   */
  public synchronized void addConfigSuccessListener(ConfigCallback callback) {
    if (callback == null) {
      return;
    }
    if (configListeners == null) {
      configListeners = new ArrayList<>(2);
    }
    configListeners.add(callback);
  }

  public synchronized void removeConfigSuccessListener(ConfigCallback callback) {
    if (callback == null || configListeners == null) {
      return;
    }
    configListeners.remove(callback);
  }

  public synchronized void clearListeners() {
    if (configListeners != null) {
      configListeners.clear();
    }
  }

  public void reportOssEvent(
          boolean success, String host, String uuid, int count, int duration) {
    // Unlike the other report methods, this one ignores the constant flag; relationId stays empty
    // until setRelationId is called.
    boolean allowed = ConfigFeatureManager.getInstance()
            .isBizIdAllowed("remotecfg");
    if (!allowed) {
      ConfigLog.logParams("OSS EVENT BLOCKED");
      return;
    }
    HashMap<String, Object> map = new HashMap<>();
    map.put("host", host);
    map.put("bizid", "remotecfg_oss");
    map.put("uuid", uuid);
    map.put("count", count);
    map.put("relation_id", relationId);
    map.put("request_status", success ? "success" : "fail");
    map.put("_duration_ms", duration);
    ConfigFeatureManager.getInstance().reportStatisticInfo(map);
  }

  /**
   * Two calls before the first frame keep only the later code, since the field is overwritten.
   */
  public void onLoadResult(int resultCode) {
    if (gameInited) {
      ConfigLog.logGameCallback("游戏已初始化，直接上报事件，code = " + resultCode);
      UserGameHelperRoute.getInstance().onlineParamLoadStateCallBack(resultCode);
    } else {
      ConfigLog.logGameCallback("游戏还未初始化，添加事件，code = " + resultCode);
      this.resultCode = resultCode;
    }
    // Listeners run for any nonzero code whether or not the game is initialized, and looping over
    // a copy lets a callback add or remove listeners without a ConcurrentModificationException.
    if (configListeners != null && !configListeners.isEmpty()
            && resultCode != 0) {
      List<ConfigCallback> list = new ArrayList<>(configListeners);
      for (ConfigCallback callback : list) {
        callback.onConfigSuccess();
      }
    }
  }
}
