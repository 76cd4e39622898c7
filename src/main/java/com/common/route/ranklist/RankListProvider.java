/*
 * Declares rank list operations scoped by app id: querying a rank list, a user's rank and a user's
 * rank list, and adding rank data with a primary and a secondary gain value. Each method returns
 * void and hands its result to an IRanklistCallback instead.
 */
package com.common.route.ranklist;

import app.util.IProvider;

public interface RankListProvider extends IProvider {

    String TAG = "RankListProvider";

    void queryRankList(String appId, String rankCode, String playerName,
                       int playerOrder, int rankNum, int rankDirection,
                       String playerDate, String appUserId, IRanklistCallback callback);


    void queryRank(String appId, String appUserId,
                   IRanklistCallback callback);

    void queryUserRankList(String appId, String rankCode, String appUserId, int playerOrder,
                           String playerDate, String playerName, IRanklistCallback callback
                       );

    void addRankData(String appId, String rankCode, String playerName,
                     String appUserId, String playerGainValue ,String secondGainValue, int rankDirection, IRanklistCallback callback);
}
