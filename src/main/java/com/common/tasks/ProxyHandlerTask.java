package com.common.tasks;

import app.util.ConditionalTask;
import app.util.ProxyHandlerHook;

public class ProxyHandlerTask extends ConditionalTask {

    @Override
    public void run() {
        ProxyHandlerHook.installProxyHandler();
    }
}
