package com.common.route.ge;

/**
 * The callback that GravityEngineProvider.initGe hands its initialisation result to.
 */
public interface InitializeCallBack {
}
