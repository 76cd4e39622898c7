package com.common.route.privacy;

import androidx.annotation.Keep;

import app.util.IProvider;

/**
 * Keeps this interface and its name when the build shrinks code.
 */
@Keep
public interface PrivacyRecallProvider extends IProvider {

    String TAG = "COM-PrivacyRecallManager";

    /**
     * 在初始化SDK 或者 游戏主页显示完成以后 触发
     */
    boolean showPrivacyRecall();

    /**
     * 在主 activity 的 onResume 中 触发
     */
    void openPrivacyRecallAct();
}
