package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.common.activity.FeedbackActivity;
import com.common.route.feedback.FeedBackProvider;

/**
 * The feedback module: opens the feedback screen (FeedbackActivity) and keeps the game's info that
 * a feedback carries (sent as "extra").
 */
public class FeedBackProviderImpl implements FeedBackProvider {

    private String gameInfo = "";

    @Override
    public boolean isShowFeedback() {
        return true;
    }

    @Override
    public void setGameInfo(String info) {
        gameInfo = info;
    }

    @Override
    public String getGameInfo() {
        return gameInfo;
    }

    @Override
    public void showFeedback(final Context context) {
        Intent intent = new Intent(context, FeedbackActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        DisplayUtil.safedkContextStartActivity(context, intent);
    }
}
