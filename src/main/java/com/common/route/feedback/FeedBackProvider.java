/*
 * Contract for a feedback screen: a flag tells whether it should show, and a game info string can
 * be stored and read back before opening it.
 */
package com.common.route.feedback;

import android.content.Context;

import app.util.IProvider;

public interface FeedBackProvider extends IProvider {

    boolean isShowFeedback();

    void setGameInfo(String info);

    String getGameInfo();

    void showFeedback(final Context context);
}
