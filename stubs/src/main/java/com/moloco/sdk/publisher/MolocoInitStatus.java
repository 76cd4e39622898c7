// Stand-in for the Moloco SDK (public API): the outcome of the SDK's start.
package com.moloco.sdk.publisher;

/**
 * Whether the SDK started, and why not.
 */
public class MolocoInitStatus {
    private final Initialization initialization;
    private final String description;

    MolocoInitStatus(Initialization initialization, String description) {
        this.initialization = initialization;
        this.description = description;
    }

    public Initialization getInitialization() {
        return initialization;
    }

    public String getDescription() {
        return description;
    }
}
