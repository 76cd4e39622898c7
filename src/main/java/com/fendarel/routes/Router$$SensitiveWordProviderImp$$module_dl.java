/*
 * A do-nothing SensitiveWordProvider: init and checkThirdSensitiveInfo return at once, so the
 * callback passed in is never invoked.
 */
package com.fendarel.routes;

import app.util.ResultCallback2;

import com.common.route.sensitiveword.SensitiveWordProvider;

class Router$$SensitiveWordProviderImp$$module_dl implements SensitiveWordProvider {


    @Override
    public void init() {

    }

    @Override
    public void checkThirdSensitiveInfo(int t, String adcontent, String contentType, ResultCallback2<String> callback2) {

    }
}
