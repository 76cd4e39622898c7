/*
 * Tags a caller's JSON object with testType and sends it to StatisticsAgent as a testEvent.
 */
package app.util;

import com.common.newstatistic.StatisticsAgent;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 上报测试数据
 */
public class TestEventReporter {

  public static void reportTestEvent(String tag, JSONObject jsonObject) {
    try {
      // This writes into the caller's object; if put throws, nothing is tracked.
      jsonObject.put("testType", tag);
      StatisticsAgent.getInstance().track("testEvent", jsonObject);
    } catch (JSONException e) {
      e.printStackTrace();
    }
  }
}
