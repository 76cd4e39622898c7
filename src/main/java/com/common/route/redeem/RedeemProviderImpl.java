package com.common.route.redeem;

import com.common.common.ConstantReader;
import com.common.common.givengift.net.NetCallback;
import com.google.gson.reflect.TypeToken;

import app.util.DataOut;
import app.util.NetRequestHelper;
import app.util.UserAppHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Redeem codes on the redeem server (setting REDEEM_SERVER), for this device: checks a code,
 * redeems it, lists the codes redeemed here and gets the code of a kind; every answer reaches the
 * callback.
 */
public class RedeemProviderImpl implements RedeemProvider {

    @Override
    public void redeemGetAllInfo(RedeemCallback callback) {
        post("getAll", new HashMap<String, Object>(), callback);
    }

    @Override
    public void redeemGetCode(String code1, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", code1);
        post("getCode", params, callback);
    }

    @Override
    public void redeemOffCode(String code, String extraParam, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        params.put("extraParam", extraParam);
        post("off", params, callback);
    }

    @Override
    public void redeemVerifyCode(String code, RedeemCallback callback) {
        Map<String, Object> params = new HashMap<>();
        params.put("code", code);
        post("verify", params, callback);
    }

    private static void post(String action, Map<String, Object> params, final RedeemCallback callback) {
        params.put("deviceId", UserAppHelper.getDeviceCode(false));
        String url = ConstantReader.getAdsContantValueString("REDEEM_SERVER", "") + "/RedeemServ/redeem/" + action;
        NetRequestHelper.postRequest(params, url, 1, new TypeToken<DataOut>() {
        }.getType(), new NetCallback<DataOut>() {
            @Override
            public void onSuccess(DataOut result) {
                callback.onSuccess(result.getDataText());
            }

            @Override
            public void onFailed(String code, String errorMsg) {
                callback.onFail(code, errorMsg);
            }
        });
    }
}
