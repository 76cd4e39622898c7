package app.util;

/**
 * A task that runs on the main looper. It is skipped (and counts as finished) when its run
 * condition is not met, and it can keep its project waiting after run until notifyWaitFinish is
 * called.
 */
public abstract class ConditionalTask extends Task {

    public ConditionalTask() {
        super(null, true, false);
    }

    /**
     * Checked right before run; false skips the task.
     */
    protected boolean getCanRunCondition() {
        return true;
    }

    /**
     * Called instead of run when the task is skipped.
     */
    protected void notifyNotRunConditionMakeEffect() {
    }

    /**
     * Asked after run: true means the task is finished only by notifyWaitFinish.
     */
    protected boolean waitForNotifyFinish() {
        return false;
    }

    protected void notifyWaitFinish() {
        finish();
    }

    @Override
    void perform() {
        markStart();
        if (!getCanRunCondition()) {
            notifyNotRunConditionMakeEffect();
            finish();
            return;
        }
        boolean ran = false;
        try {
            run();
            ran = true;
        } finally {
            if (!ran || !waitForNotifyFinish()) {
                finish();
            }
        }
    }
}
