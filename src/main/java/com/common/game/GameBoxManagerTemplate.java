package com.common.game;

import app.util.UserAppHelper;
import minigame.MiniGamePlatform;

/**
 * Entry point for launching mini-games from the game box: it hands each launch on to the mini-game
 * platform, which downloads the game's resources into the app's files and launches it, and hands
 * the platform's answers on to the delegate.
 */
public class GameBoxManagerTemplate {

    private static volatile GameBoxManagerTemplate instance;

    public static GameBoxManagerTemplate getInstance() {
        if (instance == null) {
            synchronized (GameBoxManagerTemplate.class) {
                if (instance == null) {
                    instance = new GameBoxManagerTemplate();
                }
            }
        }
        return instance;
    }

    protected GameBoxManagerTemplate() {
    }

    public void launcherMiniGame(String gameId, final GameBoxLauncherDelegate delegate) {
        MiniGamePlatform.launch(UserAppHelper.getAppContext(), gameId, new MiniGamePlatform.Listener() {
            @Override
            public void onDownloaded(String resPath) {
                delegate.onDownloaded(resPath);
            }

            @Override
            public void onLaunched() {
                delegate.onLaunched();
            }

            @Override
            public void onError(int code, String message) {
                delegate.onError(code, message);
            }
        });
    }
}
