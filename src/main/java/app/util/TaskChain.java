package app.util;

import com.common.common.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Task chain manager, responsible for executing tasks in sequence.
 */
public class TaskChain implements GameTask.TaskChainCallback {
    private String logTag = "GameTask-FirstSceneChain";
    private List<GameTask> tasks;
    private int index = 0;

    /**
     * Builder collecting the tasks of a {@link TaskChain}.
     */
    public static class Builder {
        private List<GameTask> tasks = new ArrayList<>();

        public Builder add(GameTask task) {
            tasks.add(task);
            return this;
        }

        public TaskChain build() {
            return new TaskChain(tasks);
        }
    }

    public TaskChain(List<GameTask> tasks) {
        this.tasks = tasks;
    }

    private void finishAll() {
        Logger.LogD(logTag, "所有任务执行完毕");
        this.tasks.clear();
        this.tasks = null;
    }

    @Override
    public void next() {
        if (tasks == null || tasks.isEmpty()) return;

        if (index < tasks.size()) {
            GameTask task = tasks.get(index);
            index++;
            task.run(this);
        } else {
            finishAll();
        }
    }

    /**
     * Runs the first task; each task then moves the chain on through {@link #next()}.
     */
    public void start() {
        next();
    }

    public void addTask(GameTask task) {
        if (tasks != null) {
            tasks.add(task);
        }
    }
}
