/*
 * Builds and starts task projects for four points in the app's life: game entry, app launch,
 * resume and the welcome screen. Each public method creates its tasks, names them, adds them to a
 * fresh TaskProject.Builder with any dependsOn ordering, and passes the builder to execTask with a
 * project name. execTask attaches a logging listener and a timing monitor, builds the project,
 * hands it to the shared TaskLaunchManager and starts that manager. Only the launch project passes
 * a finish listener, and that listener fires when the task named ADS_READ_ASSET finishes, not when
 * the whole project ends.
 */
package com.common.tasks.manager;

import android.text.TextUtils;

import app.util.AppRuntimeConfig;
import app.util.ProjectListener;
import app.util.ProjectMonitorCallback;
import app.util.Task;
import app.util.TaskLaunchManager;
import app.util.TaskLauncher;
import app.util.TaskProject;

import com.common.common.UserApp;
import com.common.common.utils.Logger;
import com.common.route.task.TaskProvider;
import com.common.tasks.AdsAgreeGpTask;
import com.common.tasks.AdsAgreeTask;
import com.common.tasks.AdsReadAssetTask;
import com.common.tasks.AgeShowTask;
import com.common.tasks.AnrMonitorTask;
import com.common.tasks.AppLaunchTask;
import com.common.tasks.AppStartTask;
import com.common.tasks.BuglySDKTask;
import com.common.tasks.DeviceScoreFileTask;
import com.common.tasks.EnterGameTask;
import com.common.tasks.GDPRTask;
import com.common.tasks.GaidInitTask;
import com.common.tasks.GameFirstSceneTask;
import com.common.tasks.MiitInitTask;
import com.common.tasks.OnlineConfigTask;
import com.common.tasks.PayAgreeTask;
import com.common.tasks.PrivacyTask;
import com.common.tasks.ProxyHandlerTask;
import com.common.tasks.StartLayoutTask;
import com.common.tasks.StatisticInitTask;
import com.common.tasks.ThreatMonitorTask;
import com.common.tasks.UattConfigTask;
import com.common.tasks.WelcomeHelperTask;

import java.util.Iterator;
import java.util.Map;

public class TaskProviderImpl implements TaskProvider {

    private static final String TAG = "TaskProviderImpl";

    @Override
    public void executeGame() {
        // The four game-entry tasks are added below with no dependsOn, so this project declares no
        // order among them, and execTask receives a null finish listener.
        Task adsAgreeGpTask = new AdsAgreeGpTask();
        Task gameFirstSceneTask = new GameFirstSceneTask();
        Task threatMonitorTask = new ThreatMonitorTask();
        Task uattConfigTask = new UattConfigTask();
        // The names set here are what the project listener and the timing monitor report back in
        // their log lines.
        adsAgreeGpTask.setName("ADS_AGREE_INIT");
        gameFirstSceneTask.setName("GAME_FIRST_SCENE");
        threatMonitorTask.setName("THREAT_MONITOR");
        uattConfigTask.setName("UATT_CONFIG");
        TaskProject.Builder project = new TaskProject.Builder(Logger.isShowLog());
        project.addTask(adsAgreeGpTask);
        project.addTask(gameFirstSceneTask);
        project.addTask(threatMonitorTask);
        project.addTask(uattConfigTask);
        execTask(project, "GAME", null);
    }

    @Override
    public void executeLaunch(final TaskLauncher.FinishListener finishListener) {
        Task appLaunchTask = new AppLaunchTask();
        Task anrMonitorTask = new AnrMonitorTask();
        Task onlineConfigTask = new OnlineConfigTask();
        Task statisticTask = new StatisticInitTask(false);
        Task gaidTask = new GaidInitTask();
        Task buglySDKTask = new BuglySDKTask();
        Task adsReadAssetTask = new AdsReadAssetTask(false);
        Task deviceScoreFileTask = new DeviceScoreFileTask();
        Task miitInitTask = new MiitInitTask();
        appLaunchTask.setName("APP_LAUNCH_INIT");
        anrMonitorTask.setName("ANR_MONITOR_INIT");
        gaidTask.setName("GAID_INIT");
        onlineConfigTask.setName("ONLINE_CONFIG_INIT");
        buglySDKTask.setName("BUGLY_SDK_INIT");
        statisticTask.setName("STATISTIC_INIT");
        // This string must stay identical to the one execTask compares in onTaskFinish; if either
        // is renamed alone, the launch finish listener is never called.
        adsReadAssetTask.setName("ADS_READ_ASSET");
        deviceScoreFileTask.setName("DEVICE_SCORE_FILE");
        miitInitTask.setName("MIIT_INIT");
        TaskProject.Builder project = new TaskProject.Builder(Logger.isShowLog());
        project.addTask(appLaunchTask);
        project.addTask(anrMonitorTask);
        project.addTask(onlineConfigTask);
        project.addTask(statisticTask);
        project.addTask(adsReadAssetTask);
        project.addTask(gaidTask);
        project.addTask(buglySDKTask);
        project.addTask(deviceScoreFileTask);
        project.addTask(miitInitTask);
        // Launch is the only project that receives the caller's finish listener.
        execTask(project, "LAUNCH", finishListener);
    }

    @Override
    public void executeResume() {
        Task appStartTask = new AppStartTask();
        Task proxyTask = new ProxyHandlerTask();
        Task gdprTask = new GDPRTask();
        Task ageShowTask = new AgeShowTask();
        appStartTask.setName("APP_START_INIT");
        gdprTask.setName("GDPR_INIT");
        ageShowTask.setName("AGE_SHOW");
        proxyTask.setName("PROXY_HANDLER");
        TaskProject.Builder project = new TaskProject.Builder(Logger.isShowLog());
        project.addTask(appStartTask);
        project.addTask(proxyTask);
        project.addTask(gdprTask);
        // Age display is declared dependent on the GDPR task; the app-start and proxy-handler
        // tasks have no declared dependency.
        project.addTask(ageShowTask).dependsOn(gdprTask);
        execTask(project, "RESUME", null);
    }

    /**
     * The welcome screen's project, one task after the other: its layout, the privacy step, the
     * ad and pay agreements that privacy allows, the splash, then entering the game.
     */
    @Override
    public void executeWelcome() {
        Task startLayoutTask = new StartLayoutTask();
        Task privacyTask = new PrivacyTask();
        Task adsAgreeTask = new AdsAgreeTask();
        Task payAgreeTask = new PayAgreeTask();
        Task welcomeHelperTask = new WelcomeHelperTask();
        Task enterGameTask = new EnterGameTask();
        startLayoutTask.setName("START_LAYOUT");
        privacyTask.setName("PRIVACY");
        adsAgreeTask.setName("ADS_AGREE");
        payAgreeTask.setName("PAY_AGREE");
        welcomeHelperTask.setName("WELCOME_HELPER");
        enterGameTask.setName("ENTER_GAME");
        TaskProject.Builder project = new TaskProject.Builder(Logger.isShowLog());
        project.addTask(startLayoutTask);
        // Each task depends only on the task added just before it, so a new step inserted here
        // needs the following task's dependsOn pointed at it to keep the chain unbroken.
        project.addTask(privacyTask).dependsOn(startLayoutTask);
        project.addTask(adsAgreeTask).dependsOn(privacyTask);
        project.addTask(payAgreeTask).dependsOn(adsAgreeTask);
        project.addTask(welcomeHelperTask).dependsOn(payAgreeTask);
        project.addTask(enterGameTask).dependsOn(welcomeHelperTask);
        execTask(project, "WELCOME", null);
    }

    /**
     * Shared tail of all four execute methods: projectName labels every log line, and
     * finishListener is null for every project except launch.
     */
    private void execTask(TaskProject.Builder project, final String projectName, final TaskLauncher.FinishListener finishListener) {
        // Copies the app logger's switch into the task library's config so the library's own
        // logging follows the same setting.
        AppRuntimeConfig.setShowLog(Logger.showLog);
        project.setProjectName(projectName);
        project.setProjectListener(new ProjectListener() {
            @Override
            public void onTaskFinish(String taskName) {
                if (Logger.showLog) {
                    Logger.LogD(TAG, "【Project】【" + projectName + "】Task *** " + taskName + " *** is finish.");
                }
                // 广告资源读取完成后通知监听者
                if (TextUtils.equals(taskName, "ADS_READ_ASSET")) {
                    // The null check is needed because game, resume and welcome pass null; the
                    // name test runs for every project, but only the launch project contains that
                    // task.
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                }
            }

            @Override
            public void onProjectStart() {
                if (Logger.showLog) {
                    Logger.LogD(TAG, "【Project】【" + projectName + "】Project is start.");
                }
            }

            @Override
            public void onProjectFinish() {
                if (Logger.showLog) {
                    Logger.LogD(TAG, "【Project】\u3010" + projectName + "】Project is finished.");
                }
            }
        });
        project.setMonitorCallback(new ProjectMonitorCallback() {
            @Override
            public void onGetProjectExecuteTime(long cost) {
                if (Logger.showLog) {
                    Logger.LogD(TAG, "【Monitor】\u3010" + projectName + "】Tasks cost total time " + cost + "(ms)");
                }
            }

            @Override
            public void onGetTaskExecuteRecord(Map<String, Long> taskRecordMap) {
                // Builds one multi-line message with a line per task entry, so the whole timing
                // breakdown is logged as a single entry, and only when logging is on.
                if (Logger.showLog) {
                    StringBuilder builder = new StringBuilder("【Monitor】【" + projectName + "】Tasks cost time detail as follow. \n");
                    Iterator<String> it = taskRecordMap.keySet().iterator();
                    while (it.hasNext()) {
                        String taskName = it.next();
                        // Each key comes from the map's own key set, so the lookup finds its
                        // entry; the Long value is unboxed to long.
                        long cost = taskRecordMap.get(taskName);
                        builder.append("【Task】").append(taskName).append(" ，cost time is ").append(cost).append("(ms)").append("\n");
                    }
                    Logger.LogD(TAG, builder.toString());
                }
            }
        });
        // Both calls fetch the manager for UserApp.curApp(); the project is added first and
        // start() follows.
        TaskLaunchManager.getInstance(UserApp.curApp()).addProject(project.build(), 1);
        TaskLaunchManager.getInstance(UserApp.curApp()).start();
    }
}
