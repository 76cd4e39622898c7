package com.common.route.age;

/**
 * Called when the age dialog closes, with the age entered and whether the user confirmed it.
 */
public interface ShowAgeCallBack {
    void ageFinish(String age, Boolean hasConfirm);
}
