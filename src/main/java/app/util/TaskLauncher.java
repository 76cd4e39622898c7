/*
 * Static entry points that look up the registered TaskProvider on each call and forward to its
 * resume, game, launch or welcome method. When ProviderRegistry has no TaskProvider, every method
 * returns without doing anything and gives no error.
 */
package app.util;

import com.common.route.task.TaskProvider;

public class TaskLauncher {

    public static void resumeTask() {
        TaskProvider provider = ProviderRegistry.getInstance().getProvider(TaskProvider.class);
        if (provider != null) {
            provider.executeResume();
        }
    }

    public static void startGameTask() {
        TaskProvider provider = ProviderRegistry.getInstance().getProvider(TaskProvider.class);
        if (provider != null) {
            provider.executeGame();
        }
    }

    public static void launchTask(final FinishListener finishListener) {
        TaskProvider launchTask = ProviderRegistry.getInstance().getProvider(TaskProvider.class);
        if (launchTask != null) {
            // The listener is handed to the provider unchanged. With no provider it is never
            // called, so a caller waiting for onFinish would wait indefinitely.
            launchTask.executeLaunch(finishListener);
        }
    }

    /**
     * The welcome screen's project; with no provider registered nothing runs.
     */
    public static void welcomeTask() {
        TaskProvider provider = ProviderRegistry.getInstance().getProvider(TaskProvider.class);
        if (provider != null) {
            provider.executeWelcome();
        }
    }

    /**
     * Callback that launchTask passes straight through to the provider's executeLaunch.
     */
    public interface FinishListener {
        void onFinish();
    }
}
