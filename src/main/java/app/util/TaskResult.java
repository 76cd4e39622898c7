package app.util;

/**
 * The outcome of one online-config sync round: whether it succeeded and whether the server said
 * the config is unchanged ("same").
 */
class TaskResult {
    final boolean success;
    final boolean same;

    TaskResult(boolean success, boolean same) {
        this.success = success;
        this.same = same;
    }
}
