/*
 * Contract for game log callbacks: one marks feedback done by id, one signals upload success, and
 * one receives a feedback id with a size string.
 */
package com.common.route.log;

import app.util.IProvider;

/**
 * 日志收集器
 */
public interface GameLogCollectProvider extends IProvider {

    void feedbackOverCallback(String cpFeedBackId);

    void gameLogUploadSusCallback();

    void gameLogPathStatic(String cpFeedBackId, String size);
}
