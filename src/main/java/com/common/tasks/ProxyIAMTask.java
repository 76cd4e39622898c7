package com.common.tasks;

import app.util.ConditionalTask;
import app.util.ProxyIAMHook;

public class ProxyIAMTask extends ConditionalTask {

    @Override
    public void run() {
        ProxyIAMHook.installProxyIam();
    }
}
