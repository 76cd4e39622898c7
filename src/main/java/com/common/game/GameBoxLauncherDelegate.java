package com.common.game;

/**
 * Hears how the launch of a mini-game goes: its resources downloaded, the game launched, or an
 * error with its code and message.
 */
public interface GameBoxLauncherDelegate {

    void onDownloaded(String resPath);

    void onLaunched();

    void onError(int code, String message);
}
