/*
 * Contract with an init step and a getter that returns the GAID as a String.
 */
package com.common.route.gaid;

import app.util.IProvider;

public interface GaidProvider extends IProvider {
    void initGaid();

    String getGAID();
}
