package com.common.route.ranklist;

/**
 * Receives the outcome of a leaderboard request: the result string, or a failure code and message.
 */
public interface IRanklistCallback {
    void onFail(String code, String errorMsg);

    void onSuccess(String result);
}
