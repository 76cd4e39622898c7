package app.util;

import java.util.ArrayList;
import java.util.List;

/**
 * A named set of start-up tasks. Started by {@link TaskLaunchManager}, it hands each task to the
 * manager in the order they were added, a task with dependencies only once they have all finished,
 * and tells its listener and monitor as tasks and the whole project finish.
 */
public class TaskProject {

    final boolean showLog;
    private final String projectName;
    private final List<Task> tasks;
    private final ProjectListener projectListener;
    private final ProjectMonitorCallback monitorCallback;
    private final StartupTaskTracker tracker = new StartupTaskTracker();
    private TaskLaunchManager manager;
    private int unfinishedCount;

    private TaskProject(Builder builder) {
        this.showLog = builder.showLog;
        this.projectName = builder.projectName;
        this.tasks = new ArrayList<>(builder.tasks);
        this.projectListener = builder.projectListener;
        this.monitorCallback = builder.monitorCallback;
    }

    void start(TaskLaunchManager launchManager) {
        List<Task> ready = new ArrayList<>();
        synchronized (this) {
            manager = launchManager;
            unfinishedCount = tasks.size();
            for (Task task : tasks) {
                task.project = this;
                task.waitingCount = 0;
                for (Task dependency : task.dependencies) {
                    // A dependency outside this project would never finish here, so it is not
                    // waited for.
                    if (tasks.contains(dependency)) {
                        task.waitingCount++;
                    }
                }
                if (task.waitingCount == 0) {
                    ready.add(task);
                }
            }
        }
        if (projectListener != null) {
            projectListener.onProjectStart();
        }
        tracker.start();
        if (tasks.isEmpty()) {
            finishProject();
            return;
        }
        for (Task task : ready) {
            manager.dispatch(task);
        }
    }

    void onTaskFinish(Task task, long cost) {
        List<Task> ready = new ArrayList<>();
        boolean projectDone;
        synchronized (this) {
            tracker.recordTaskCost(task.mName, cost);
            for (Task waiting : tasks) {
                if (waiting.dependencies.contains(task) && --waiting.waitingCount == 0) {
                    ready.add(waiting);
                }
            }
            projectDone = --unfinishedCount == 0;
        }
        if (projectListener != null) {
            projectListener.onTaskFinish(task.mName);
        }
        for (Task next : ready) {
            manager.dispatch(next);
        }
        if (projectDone) {
            finishProject();
        }
    }

    private void finishProject() {
        tracker.finishStartup(projectName);
        if (monitorCallback != null) {
            monitorCallback.onGetProjectExecuteTime(tracker.getCostTime());
            monitorCallback.onGetTaskExecuteRecord(tracker.getTaskCosts());
        }
        if (projectListener != null) {
            projectListener.onProjectFinish();
        }
    }

    /**
     * Collects the tasks, in the order they will be started, and the project's name, listener and
     * monitor.
     */
    public static class Builder {
        private final boolean showLog;
        private final List<Task> tasks = new ArrayList<>();
        private Task lastTask;
        private String projectName;
        private ProjectListener projectListener;
        private ProjectMonitorCallback monitorCallback;

        /**
         * showLog logs each task's start and thread.
         */
        public Builder(boolean showLog) {
            this.showLog = showLog;
        }

        public Builder addTask(Task task) {
            tasks.add(task);
            lastTask = task;
            return this;
        }

        /**
         * The task added last starts only after the given task has finished.
         */
        public Builder dependsOn(Task task) {
            lastTask.dependencies.add(task);
            return this;
        }

        public void setProjectName(String name) {
            this.projectName = name;
        }

        public void setProjectListener(ProjectListener listener) {
            this.projectListener = listener;
        }

        public void setMonitorCallback(ProjectMonitorCallback callback) {
            this.monitorCallback = callback;
        }

        public TaskProject build() {
            return new TaskProject(this);
        }
    }
}
