package com.common.route.account;

import app.util.IProvider;

/**
 * Route contract for logging off a third-party account and telling it the log-off succeeded.
 */
public interface ThirdLoginOffProvider extends IProvider {
    void doLogOff();

    void doLogOffSuccess();
}
