package com.common.tasks;

import app.util.ChannelUtil;
import app.util.ConditionalTask;
import app.util.DevicePerformanceInterceptor;
import app.util.ForceUpdateInterceptor;
import app.util.PayFirstSceneInterceptor;
import app.util.PermissionCheckInterceptor;
import app.util.TaskChain;
import app.util.TrackingTask;
import app.util.UpgradeShowInterceptor;

import com.common.common.utils.Logger;

public class GameFirstSceneTask extends ConditionalTask {

    private String TAG = "GameTask-GameFirstSceneTask";

    @Override
    public void run() {

        Logger.LogD(TAG, "游戏第一帧任务执行");


        // This is a substring test, so any channel name containing google takes the short chain.
        // Interceptors are passed to the chain in the order they are added.
        if (ChannelUtil.getInstance().getAppChannel().contains("google")) {
            new TaskChain.Builder()
                    .add(new ForceUpdateInterceptor())
                    .add(new PayFirstSceneInterceptor())
                    .build()
                    .start();
        } else {
            new TaskChain.Builder()
                    .add(new DevicePerformanceInterceptor())
                    .add(new UpgradeShowInterceptor())
                    .add(new PermissionCheckInterceptor())
                    .add(new ForceUpdateInterceptor())
                    .add(new TrackingTask())
                    .add(new PayFirstSceneInterceptor())
                    .build()
                    .start();
        }
    }

}
