package app.util;

/**
 * One step of a {@link TaskChain}: it does its work, then tells the chain to go on through the
 * callback it was handed.
 */
public interface GameTask {

    void run(TaskChainCallback callback);

    /**
     * Handed to each step; the step calls it once its work is done so the chain runs the next one.
     */
    interface TaskChainCallback {

        void next();

        default void onComplete() {
            next();
        }

        default void onResult() {
            next();
        }

        default void proceed() {
            next();
        }
    }
}
