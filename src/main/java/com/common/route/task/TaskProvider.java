package com.common.route.task;

import app.util.IProvider;
import app.util.TaskLauncher;

/**
 * Route contract for the task phases: launch, game and resume.
 */
public interface TaskProvider extends IProvider {

    /**
     * The listener is passed through so the caller can be notified when launch finishes.
     */
    void executeLaunch(TaskLauncher.FinishListener notifyFinishListener);

    void executeGame();

    void executeResume();

    /**
     * The welcome screen's tasks, from its layout to entering the game.
     */
    void executeWelcome();
}
