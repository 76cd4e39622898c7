package app.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs start-up task projects: start() starts every project added since the last start, and each
 * task is run on the main looper, on the single worker thread, or on a pooled thread, as the task
 * says.
 */
public class TaskLaunchManager {

    /**
     * addProject mode: the project runs only in the app's main process.
     */
    private static final int MAIN_PROCESS_MODE = 1;

    private static TaskLaunchManager instance;

    private final Context context;
    private final List<TaskProject> pendingProjects = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final ExecutorService serialExecutor = Executors.newSingleThreadExecutor();
    private final ExecutorService asyncExecutor = Executors.newCachedThreadPool();

    private TaskLaunchManager(Context context) {
        this.context = context;
    }

    public static synchronized TaskLaunchManager getInstance(Context context) {
        if (instance == null) {
            instance = new TaskLaunchManager(context.getApplicationContext());
            AppRuntimeConfig.setContext(instance.context);
        }
        return instance;
    }

    /**
     * With mode 1 the project is dropped outside the main process; any other mode keeps it in
     * every process.
     */
    public synchronized void addProject(TaskProject project, int mode) {
        if (mode == MAIN_PROCESS_MODE && !isMainProcess()) {
            return;
        }
        pendingProjects.add(project);
    }

    public void start() {
        List<TaskProject> projects;
        synchronized (this) {
            projects = new ArrayList<>(pendingProjects);
            pendingProjects.clear();
        }
        for (TaskProject project : projects) {
            project.start(this);
        }
    }

    void dispatch(final Task task) {
        Runnable runner = new Runnable() {
            @Override
            public void run() {
                task.perform();
            }
        };
        if (task.runOnMainThread) {
            mainHandler.post(runner);
        } else if (task.async) {
            asyncExecutor.execute(runner);
        } else {
            serialExecutor.execute(runner);
        }
    }

    /**
     * A process missing from the running list counts as the main one.
     */
    private boolean isMainProcess() {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == Process.myPid()) {
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return true;
    }
}
