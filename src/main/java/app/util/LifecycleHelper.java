/*
 * Returns the Lifecycle that the owner's getLifecycle_2 yields, marked NonNull for callers.
 */
package app.util;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistryOwner;

public final class LifecycleHelper {

    @NonNull
    public static Lifecycle getLifecycle(LifecycleRegistryOwner registry) {
        return registry.getLifecycle_2();
    }
}
