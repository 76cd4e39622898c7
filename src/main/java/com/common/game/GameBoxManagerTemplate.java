package com.common.game;

/**
 * Entry point for launching mini-games from the game box. The app carries no game box of its
 * own, so every launch is answered at once with an error (code -1) on the delegate.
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

    public void launcherMiniGame(String gameId, GameBoxLauncherDelegate delegate) {
        if (delegate != null) {
            delegate.onError(-1, "no game box for " + gameId);
        }
    }
}
