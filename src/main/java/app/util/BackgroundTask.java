/*
 * A task that passes true to its RandomIdTask parent and does nothing when run.
 */
package app.util;

public class BackgroundTask extends RandomIdTask {

    public BackgroundTask() {
        super(true);
    }

    @Override
    public void run() {

    }
}
