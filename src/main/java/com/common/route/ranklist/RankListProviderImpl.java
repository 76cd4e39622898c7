package com.common.route.ranklist;

import com.common.common.ConstantReader;
import com.common.common.givengift.net.NetCallback;
import com.google.gson.reflect.TypeToken;

import app.util.DataOut;
import app.util.NetRequestHelper;

import java.util.HashMap;
import java.util.Map;

/**
 * Rank lists on the rank-list server (setting RANK_LIST_SERVER): adds a player's score and asks
 * for the ranked list, a player's entries or a page of the list; every answer reaches the callback.
 */
public class RankListProviderImpl implements RankListProvider {

    @Override
    public void queryRankList(String appId, String rankCode, String playerName, int playerOrder, int rankNum,
                              int rankDirection, String playerDate, String appUserId, IRanklistCallback callback) {
        Map<String, Object> params = list(appId, rankCode, rankDirection);
        params.put("playerName", playerName);
        params.put("playerOrder", playerOrder);
        params.put("rankNum", rankNum);
        params.put("playerDate", playerDate);
        params.put("appUserId", appUserId);
        post("list", params, callback);
    }

    @Override
    public void queryRank(String appId, String appUserId, IRanklistCallback callback) {
        Map<String, Object> params = list(appId, "", 0);
        params.put("appUserId", appUserId);
        post("user", params, callback);
    }

    @Override
    public void queryUserRankList(String appId, String rankCode, String appUserId, int playerOrder,
                                  String playerDate, String playerName, IRanklistCallback callback) {
        Map<String, Object> params = list(appId, rankCode, 0);
        params.put("appUserId", appUserId);
        params.put("playerOrder", playerOrder);
        params.put("playerDate", playerDate);
        params.put("playerName", playerName);
        post("user", params, callback);
    }

    @Override
    public void addRankData(String appId, String rankCode, String playerName, String appUserId, String playerGainValue,
                            String secondGainValue, int rankDirection, IRanklistCallback callback) {
        Map<String, Object> params = list(appId, rankCode, rankDirection);
        params.put("playerName", playerName);
        params.put("appUserId", appUserId);
        params.put("playerGainValue", playerGainValue);
        params.put("secondGainValue", secondGainValue);
        post("add", params, callback);
    }

    private static Map<String, Object> list(String appId, String rankCode, int rankDirection) {
        Map<String, Object> params = new HashMap<>();
        params.put("appId", appId);
        params.put("rankCode", rankCode);
        params.put("rankDirection", rankDirection);
        return params;
    }

    private static void post(String action, Map<String, Object> params, final IRanklistCallback callback) {
        String url = ConstantReader.getAdsContantValueString("RANK_LIST_SERVER", "") + "/RankServ/rank/" + action;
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
