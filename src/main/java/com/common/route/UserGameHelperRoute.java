package com.common.route;

import com.common.game.UserGameHelper;

/**
 * Lets helper code send results to the game engine without depending on the game package: each
 * call is passed on to UserGameHelper unchanged.
 */
public class UserGameHelperRoute {
    private static final UserGameHelperRoute INSTANCE = new UserGameHelperRoute();

    private UserGameHelperRoute() {
    }

    public static UserGameHelperRoute getInstance() {
        return INSTANCE;
    }

    public void onlineParamLoadStateCallBack(int status) {
        UserGameHelper.onlineParamLoadStateCallBack(status);
    }

    public void uattCallback(String json) {
        UserGameHelper.uattCallBack(json);
    }
}
