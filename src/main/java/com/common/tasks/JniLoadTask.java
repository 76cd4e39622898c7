package com.common.tasks;

import app.util.ChannelUtil;
import app.util.ConditionalTask;

import com.common.common.UserApp;
import com.common.UserAppEnv;
import com.common.common.utils.Logger;

public class JniLoadTask extends ConditionalTask {

    private static final String TAG = "JniLoadTask";

    @Override
    public void run() {
        // The static library is initialized before jniCall is made on the app env; the channel ids
        // are only logged.
        UserAppEnv.initStaticLibrary(UserApp.curApp());
        UserAppEnv.getAppEnv().jniCall("1", "1");
        Logger.LogD(TAG, "渠道：" + ChannelUtil.getInstance().getChannel() + ",游戏渠道ID:" + ChannelUtil.getInstance().getChannelId() + ",广告渠道ID:" + ChannelUtil.getInstance().getAdChannelId());
    }
}
