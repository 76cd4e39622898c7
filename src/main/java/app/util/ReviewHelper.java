package app.util;

import android.content.Context;

import com.common.third.manager.InAppReview;

/**
 * Asks the store for its in-app review flow. The flow runs on the current activity, which
 * InAppReview looks up itself, so the context given is not needed.
 */
public class ReviewHelper {

    public static void showReview(Context context) {
        InAppReview.reviewToGooglePlay();
    }
}
