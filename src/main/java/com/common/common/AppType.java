package com.common.common;

/**
 * The kind of app the library runs in (plain app, Cocos, Unity or JS game, or SDK); name is the
 * text UserAppHelper.getAppTypeName hands out.
 */
public enum AppType {
    APP,
    C_GAME_APP,
    U3D_GAME_APP,
    JS_GAME_APP,
    SDK;

    public final String name;

    AppType() {
        this.name = name();
    }
}
