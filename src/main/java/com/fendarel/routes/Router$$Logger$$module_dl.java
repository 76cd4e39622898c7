package com.fendarel.routes;

/**
 * Registers nothing for now: its generated Banhao, FeedBack and PlatformVersionInfo classes are not
 * in the tree, and its no-op SensitiveWordProvider would stand in for the working one that
 * Router$$Route$$module_dl registers.
 */
public final class Router$$Logger$$module_dl {

    public void registerProviders() {

    }
}
