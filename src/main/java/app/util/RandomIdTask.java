/*
 * Passes IdentifiedBase the first 8 characters of a random UUID, then false, then the flag.
 */
package app.util;

import java.util.UUID;

public abstract class RandomIdTask extends IdentifiedBase {

    public RandomIdTask() {
        this(false);
    }

    public RandomIdTask(boolean flag) {
        super(UUID.randomUUID().toString().substring(0, 8), false, flag);
    }
}
