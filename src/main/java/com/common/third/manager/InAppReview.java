/*
 * Opens Google Play's in-app review dialog on the current activity in two asynchronous steps:
 * requestReviewFlow fetches a ReviewInfo, and on success launchReviewFlow uses it to show the
 * dialog.
 */
package com.common.third.manager;

import android.app.Activity;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import app.util.UserAppHelper;

import com.common.common.utils.Logger;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

@Keep
public class InAppReview {
    public static void reviewToGooglePlay() {
        // The current context is cast to Activity; a null or finishing activity ends the call with
        // no review request.
        Activity activity = (Activity) UserAppHelper.getInstance().getContext();
        if (activity == null || activity.isFinishing()) {
            return;
        }

        final ReviewManager manager = ReviewManagerFactory.create(activity);
        Task<ReviewInfo> request = manager.requestReviewFlow();
        request.addOnCompleteListener(new OnCompleteListener<ReviewInfo>() {
            @Override
            public void onComplete(@NonNull Task<ReviewInfo> task) {
                if (task.isSuccessful()) {
                    ReviewInfo reviewInfo = task.getResult();
                    // Launches with the same manager and activity; completion of this task does
                    // not show whether the dialog appeared or a review was given.
                    Task<Void> flow = manager.launchReviewFlow(activity, reviewInfo);
                    flow.addOnCompleteListener(new OnCompleteListener<Void>() {
                        @Override
                        public void onComplete(@NonNull Task<Void> task) {
                            Logger.LogD("Review", "谷歌应用内评价完成onComplete,如果你么有看到评价说明已调起过了评价或者不是正式版本");
                        }
                    });
                } else {
                    Logger.LogD("Review", "谷歌应用内评价请求失败:" + task.getException());
                }
            }
        });

    }
}
