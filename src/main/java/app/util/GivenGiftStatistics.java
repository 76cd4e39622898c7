/*
 * Reports gift purchase outcomes and order queries as "in_app_purchase" events through
 * EventReporter3, telling the two apart by the "action" value. queryGivenGiftStatistic sends one
 * query event per purchase map.
 */
package app.util;

import android.text.TextUtils;

import com.common.common.utils.Logger;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GivenGiftStatistics {

    private static String TAG = "GivenGiftStatisticUtils";

    /**
     * Sends one event that carries only the action and the order id, stored under "dbt_orderId".
     */
    public static void sendGivenGiftResult(String audit_transactionId) {
        Logger.LogD(TAG, "sendGivenGiftResultStatistic---orderNo:" + audit_transactionId);
        // action: send_given_gift_result
        HashMap<String,Object> eventValues = new HashMap<>();
        eventValues.put("action","send_given_gift_result");
        eventValues.put("dbt_orderId",audit_transactionId);
        EventReporter3.logEventMap("in_app_purchase",eventValues);
    }

    private static void reportGivenGiftQuery(Map<String, String> map) {
        // action: send_given_gift_query
        Logger.LogD(TAG, "queryGivenGiftEvent");
        // Missing keys put null into the event as the order id and the sku.
        String orderNo = map.get("orderNo");
        String prodId = map.get("prodId");
        String strQuantity = map.get("quantity");
        // Quantity defaults to 1 when it is absent, empty or unparsable: "3" gives 3, while "abc"
        // prints a stack trace and leaves it at 1.
        int quantity = 1;
        if (strQuantity != null && !TextUtils.isEmpty(strQuantity)) {
            try {
                quantity = Integer.parseInt(strQuantity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        HashMap<String,Object> eventValues = new HashMap<>();
        eventValues.put("action","send_given_gift_query");
        eventValues.put("dbt_orderId",orderNo);
        eventValues.put("sku",prodId);
        eventValues.put("quantity",quantity);
        EventReporter3.logEventWithParams("in_app_purchase",eventValues,1);
    }

    public static void queryGivenGiftStatistic(List<Map<String, String>> purchaseDetails) {
        Logger.LogD(TAG, "queryGivenGiftStatistic");
        // A null or empty list reports nothing; otherwise each map is reported in list order.
        if (purchaseDetails != null && purchaseDetails.size() > 0) {
            for (int i = 0; i < purchaseDetails.size(); i++) {
                Map<String, String> map = purchaseDetails.get(i);
                reportGivenGiftQuery(map);
            }
        }
    }

}
