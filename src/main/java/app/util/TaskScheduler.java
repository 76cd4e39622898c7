/*
 * Forwards a cancelable task to a TaskManager, passing deadlineMs as the schedule amount with the
 * unit fixed to milliseconds.
 */
package app.util;

import androidx.annotation.NonNull;

import io.bidmachine.utils.task.CancelableTask;
import io.bidmachine.utils.task.TaskManager;

import java.util.concurrent.TimeUnit;

public final class TaskScheduler {

    public static void schedule(
            TaskManager manager,
            @NonNull CancelableTask task,
            long deadlineMs
    ) {
       manager.schedule(task,deadlineMs, TimeUnit.MILLISECONDS);
    }
}
