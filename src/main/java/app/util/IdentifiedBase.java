package app.util;

/**
 * A task given its name and its thread at construction: the main looper, or else a worker (its
 * own pooled thread when async, the single worker thread otherwise).
 */
public abstract class IdentifiedBase extends Task {

    public IdentifiedBase(String name, boolean runOnMainThread, boolean async) {
        super(name, runOnMainThread, async);
    }
}
