/*
 * Queries the pay server for gifts granted to this device and reports back which gift orders have
 * been delivered. Both requests send the same identity pair, an aid and the device code, to a host
 * that getPayHostBasedOnConfig picks from online and local configuration. getQryGivenGift is gated
 * by the online given_gift switch and by queryGivenGift, so after one successful query with a
 * callback, later calls answer with an empty list without contacting the server. Each branch of
 * getQryGivenGift answers a non-null callback, with an empty list when the query is skipped or
 * fails.
 */
package com.common.third.manager;

import android.text.TextUtils;

import app.util.UserAppHelper;
import app.util.UnionIdUtils;
import app.util.OnlineConfigParams;
import app.util.GivenGiftStatistics;
import app.util.ConfigValues;
import app.util.NetRequestHelper;
import app.util.UpSendGivenGiftOut;

import com.common.common.AppType;
import com.common.common.ConstantReader;
import com.common.common.givengift.bean.GivenGift;
import com.common.common.givengift.bean.GivenGiftData;
import com.common.common.givengift.bean.PayQryGivenGiftOut;
import com.common.common.givengift.bean.UpGivenGiftResult;
import com.common.common.givengift.net.NetCallback;
import com.common.common.utils.Logger;
import com.common.route.givengift.GivenGiftProvider;
import com.common.route.givengift.callback.GetGivenGiftCallback;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GivenGiftProviderImp implements GivenGiftProvider {

    private String TAG = "GivenGiftProviderImp";
    /**
     * Becomes true only after a successful query delivered to a non-null callback; a failed
     * request or a null callback leaves it false, so the next call queries again.
     */
    private boolean queryGivenGift = false;

    private static String QRY_GIVEN_GIFT_PATH = "/PayServer/givenGift/qryGivenGift";
    private static String UP_SEND_GIVEN_GIFT_RESULT_PATH = "/PayServer/givenGift/upSendGivenGiftResult";

    private static String GIVEN_GIFT_KEY = "given_gift";

    private static final String ENABLE_REMOVE_NEW_ORDER_ONLINE = "enable_remove_new_order";
    private static final String ENABLE_REMOVE_NEW_ORDER_LOCAL = "enableRemoveNewOrder";

    /**
     * The online value takes precedence. The local constant, default 0, is used when the online
     * value is missing. Only 1 selects the new order server (setting PAY_NEW_SERVER); else the order
     * server (PAY_SERVER).
     */
    private String getPayHostBasedOnConfig() {
        String host;
        String value = OnlineConfigParams.getOnlineConfigParams(ENABLE_REMOVE_NEW_ORDER_ONLINE);
        int onlineConfig = ConfigValues.getIntOrDefault(value, ConstantReader.getAdsContantValueInt(ENABLE_REMOVE_NEW_ORDER_LOCAL, 0));
        if (onlineConfig == 1) {
            host = ConstantReader.getAdsContantValueString("PAY_NEW_SERVER", "https://pay-new.example:8640");
        } else {
            host = ConstantReader.getAdsContantValueString("PAY_SERVER", "https://pay.example:8609");
        }
        return host;
    }

    @Override
    public void getQryGivenGift(GetGivenGiftCallback getGivenGiftCallback) {
        // The query runs only when the online given_gift value resolves to 1; otherwise, including
        // when the default 0 applies, the callback gets an empty list.
        boolean haveGivenGift = ConfigValues.getIntOrDefault(OnlineConfigParams.getOnlineConfigParams(GIVEN_GIFT_KEY), 0) == 1;
        Logger.LogD(TAG, "getQryGivenGift: haveGivenGift = " + haveGivenGift + ", queryGivenGift = " + queryGivenGift);
        if (!queryGivenGift && haveGivenGift) {

            Map pbData = new HashMap();

            // SDK-type apps send the app key from UnionIdUtils as aid, and other app types send
            // the SDK version instead.
            if (AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {
                pbData.put("aid", UnionIdUtils.getUmengAppKey(UserAppHelper.getApplication()));
            } else {
                pbData.put("aid", UserAppHelper.getSdkVersion());
            }
            String deviceCode = UserAppHelper.getDeviceCode(false);
            pbData.put("deviceId", deviceCode);
            // The anonymous TypeToken subclass captures the generic response type so the response
            // can be deserialized into PayQryGivenGiftOut.
            NetRequestHelper.postRequest(pbData, getPayHostBasedOnConfig() + QRY_GIVEN_GIFT_PATH, 1, new TypeToken<PayQryGivenGiftOut>() {
            }.getType(), new NetCallback<PayQryGivenGiftOut>() {

                @Override
                public void onFailed(String code, String errorMsg) {
                    Logger.LogD(TAG, "getQryGivenGift---onFailed---code:" + code + ",errorMsg:" + errorMsg);
                    if (getGivenGiftCallback != null) {
                        getGivenGiftCallback.onGivenGiftCallback(new ArrayList<>());
                    }
                }

                @Override
                public void onSuccess(PayQryGivenGiftOut payQryGivenGiftOut) {
                    Logger.LogD(TAG, "getQryGivenGift---onSuccess---code:" + payQryGivenGiftOut.getCode() + ",msg:" + payQryGivenGiftOut.getMsg());

                    List<Map<String, String>> result = new ArrayList<>();

                    GivenGiftData data = payQryGivenGiftOut.getData();
                    if (data != null && data.getGiftList() != null) {
                        List<GivenGift> list = data.getGiftList();
                        // Each gift becomes a map with orderNo, prodId and quantity, with the
                        // quantity turned into a string; e.g. prodNum 3 becomes "3".
                        for (GivenGift gift : list) {
                            Map<String, String> map = new HashMap<>();
                            map.put("orderNo", gift.getId());
                            map.put("prodId", gift.getProdId());
                            map.put("quantity", "" + gift.getProdNum());
                            result.add(map);
                        }
                    }

                    // The statistic is sent even for an empty list and whether or not a callback
                    // is present.
                    GivenGiftStatistics.queryGivenGiftStatistic(result);

                    if (getGivenGiftCallback != null) {
                        queryGivenGift = true;
                        Logger.LogD(TAG, "getQryGivenGift result = " + result);
                        getGivenGiftCallback.onGivenGiftCallback(result);
                    }
                }
            });
        } else {
            if (getGivenGiftCallback != null) {
                getGivenGiftCallback.onGivenGiftCallback(new ArrayList<>());
            }
        }
    }

    @Override
    public void upSendGivenGiftResult(String orderNO) {

        Logger.LogD(TAG, "upSendGivenGiftResult: orderNO:" + orderNO);

        // Null or empty order numbers are rejected before any statistic or request is sent.
        if (TextUtils.isEmpty(orderNO)) {
            Logger.LogE(TAG, "upSendGivenGiftResult: empty orderNo !");
            return;
        }

        // Recorded before the request, so the statistic goes out even if the report request later
        // fails.
        GivenGiftStatistics.sendGivenGiftResult(orderNO);

        Map pbData = new HashMap();

        if (AppType.SDK.name.equals(UserAppHelper.getAppTypeName())) {
            pbData.put("aid", UnionIdUtils.getUmengAppKey(UserAppHelper.getApplication()));
        } else {
            pbData.put("aid", UserAppHelper.getSdkVersion());
        }

        String deviceCode = UserAppHelper.getDeviceCode(false);
        pbData.put("deviceId", deviceCode);

        List<UpGivenGiftResult> upSendGiftResList = new ArrayList<>();
        // A comma-separated string reports several orders at once: "A1,B2" yields two entries with
        // ids A1 and B2. String.split drops trailing empty pieces, so "A1," yields only A1.
        String[] strings = orderNO.split(",");
        for (String str : strings) {
            UpGivenGiftResult upGivenGiftResult = new UpGivenGiftResult();
            upGivenGiftResult.setId(str);
            upSendGiftResList.add(upGivenGiftResult);
        }

        pbData.put("upSendGiftResList", upSendGiftResList);

        NetRequestHelper.postRequest(pbData, getPayHostBasedOnConfig() + UP_SEND_GIVEN_GIFT_RESULT_PATH, 1, new TypeToken<UpSendGivenGiftOut>() {
        }.getType(), new NetCallback<UpSendGivenGiftOut>() {

            @Override
            public void onFailed(String code, String errorMsg) {
                // A failed report is only logged.
                Logger.LogD(TAG, "upSendGivenGiftResult---onFailed---code:" + code + ",errorMsg:" + errorMsg);
            }

            @Override
            public void onSuccess(UpSendGivenGiftOut upSendGivenGiftOut) {
                Logger.LogD(TAG, "upSendGivenGiftResult---onSuccess---code:" + upSendGivenGiftOut.getCode() + ",msg:" + upSendGivenGiftOut.getMsg());
            }
        });
    }
}
