/*
 * Forwards ranking requests to the RankListProvider from ProviderRegistry, fetching it anew on
 * each call: a paged list query, a single-user query, a score submission and a rank lookup.
 * Arguments and the IRanklistCallback pass through unchanged. Every method returns void, so
 * results reach the caller only through that callback.
 */
package app.util;

import com.common.route.ranklist.IRanklistCallback;
import com.common.route.ranklist.RankListProvider;

public class RankListBridge {
    public static void queryRankList(String appId, String rankingType, String time, int page, int pageSize, int showRuleType, String startTime, String endTime, IRanklistCallback iBaseRanListCallback) {
        RankListProvider rankListProvider = ProviderRegistry.getInstance().getProvider(RankListProvider.class);
        // With no provider registered, the request is dropped silently and the callback is never
        // invoked, so a caller waiting on it gets nothing. The same holds for the other three
        // methods.
        if (rankListProvider != null) {
            rankListProvider.queryRankList(appId,rankingType,time,page,pageSize,showRuleType,startTime, endTime,iBaseRanListCallback);
        }
    }
    public static void queryUserRankList(String appId, String rankingType, String userId, int showRuleType, String startTime, String endTime, IRanklistCallback iBaseRanListCallback) {
        RankListProvider rankListProvider = ProviderRegistry.getInstance().getProvider(RankListProvider.class);
        if (rankListProvider != null) {
            rankListProvider.queryUserRankList(appId,rankingType,userId,showRuleType,startTime, endTime,iBaseRanListCallback);
        }
    }

    /**
     * No checks happen here: score goes through as an int, and props and avatarImage go through as
     * given, even if null.
     */
    public static void addRankData(String appId, String rankingType, String userId, String userName,  String avatarImage, String props,int score,  IRanklistCallback iBaseRanListCallback) {
        RankListProvider rankListProvider = ProviderRegistry.getInstance().getProvider(RankListProvider.class);
        if (rankListProvider != null) {
            rankListProvider.addRankData(appId,rankingType,userId,userName,avatarImage,props,score,iBaseRanListCallback);
        }
    }

    public static void queryRank(String appId, String userId,IRanklistCallback iBaseRanListCallback
    ) {
        RankListProvider rankListProvider = ProviderRegistry.getInstance().getProvider(RankListProvider.class);
        if (rankListProvider != null) {
            rankListProvider.queryRank(appId,userId,iBaseRanListCallback);
        }
    }
}
