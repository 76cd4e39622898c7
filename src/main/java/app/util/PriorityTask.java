package app.util;

/**
 * A task that runs on the manager's single worker thread, in the order the tasks were started.
 */
public abstract class PriorityTask extends Task {

    public PriorityTask() {
        super(null, false, false);
    }
}
