/*
 * Sensitive-word service contract: an init step, and a check of a name and nickname for a scene
 * whose String result comes back through a callback.
 */
package com.common.route.sensitiveword;

import app.util.IProvider;
import app.util.ResultCallback2;

public interface SensitiveWordProvider extends IProvider {
    void init();

    void checkThirdSensitiveInfo(final int scene, final String name, final String nickname, ResultCallback2<String> callback);
}
