/*
 * Provides one shared default EventSettings, built at class load from two false flags and two
 * empty strings; getDefaults returns it.
 */
package com.moloco.sdk.internal.services.events;

import org.jetbrains.annotations.NotNull;

public final class EventDefaults {

    @NotNull
    public static final EventSettings defaults = new EventSettings(false, false, "", "");

    public static final EventSettings getDefaults() {
        return defaults;
    }
}
