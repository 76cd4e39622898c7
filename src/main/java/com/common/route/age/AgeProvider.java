/*
 * Contract for an age prompt shown on an Activity for a given user id, with its outcome delivered
 * through ShowAgeCallBack, plus a getter for the age value and a setter for an option listener.
 */
package com.common.route.age;

import android.app.Activity;

import app.util.IProvider;

public interface AgeProvider extends IProvider {
    String TAG = "AgeProvider";

    String getAgeValue();

    void setAgeOptionListener(AgeOptionListener ageOptionListener);

    void showAge(Activity activity, String userId, ShowAgeCallBack callBack);
}
