package com.common.route.other;

import android.app.Activity;
import android.content.Intent;

import app.util.IProvider;

/**
 * Google Game Player 进行的任务/等级 成绩/排行榜 数据的提交/拉取/显示，
 * 此Provider 需要进行 init，之后其他方法才有效
 */
public interface GoogleGameServiceProvider extends IProvider {

    String TAG = "COM-GoogleGameServiceProvider";

    /**
     * Like every method except init, this is only effective after init(Activity) has run.
     */
    String getUserInfo();

    /**
     * init 必须首先调用
     */
    void init(Activity activity);

    /**
     * 配合 init 使用
     *
     * @param requestCode requestCode
     * @param resultCode  resultCode
     * @param data data
     */
    void onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * 登录 Google Play Games
     */
    void signIn(GameServiceSignInCallback callback);

    /**
     * 登出
     */
    void signOut();

    /**
     * 显示排行榜 UI
     *
     * @param leaderboardId leaderboardId
     * @param timeSpan      timeSpan
     */
    void showLeaderboards(String leaderboardId, int timeSpan);

    /**
     * 更新 数据，比如提交关卡信息
     *
     * @param leaderboardId score-leaderboardId
     * @param score score
     */
    void updateScore(String leaderboardId, int score);

    int getAccountStatus();

    /**
     * Lifecycle hook that follows the same rule: only effective after init.
     */
    void onResume();

    /**
     * 展示 成就墙
     */
    void showAchievements();

    /**
     * Progress is passed as an int step together with an index and an id string.
     */
    void unlockAchievements(int idx, String leaderboardId, int step);

    /**
     * Read this flag before offering an entry point to showAchievements.
     */
    boolean getShowAchievementsEntrance();
}
