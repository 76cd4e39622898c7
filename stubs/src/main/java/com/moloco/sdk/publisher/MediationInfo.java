// Stand-in for the Moloco SDK (public API): the name of the mediation that asks for ads.
package com.moloco.sdk.publisher;

/**
 * The mediation that starts the SDK and asks for ads and bid tokens.
 */
public class MediationInfo {
    private final String name;

    public MediationInfo(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
