package app.util;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.common.common.UserApp;
import com.common.common.act.v2.ActivityBootstrap;
import com.common.common.utils.Logger;

/**
 * Base of the welcome screen. On creation it registers itself with ActivityBootstrap as the main
 * screen, marks the app started and starts the welcome task project (layout, privacy, ad and pay
 * agreement, enter game). initSuccess, called when that project reaches its end, opens the game
 * screen (the registered activity whose simple name is GameAct) and closes this one.
 */
public class FinishableActivity extends Activity implements ActivityHost {

    private static final String TAG = "COM-FinishableActivity";

    private static final String GAME_ACT_NAME = "GameAct";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityBootstrap.getInstance().bootstrap(this);
        startFlow();
    }

    /**
     * The welcome screen's start: the game screen (ActivityRef) replaces this with its own.
     */
    protected void startFlow() {
        UserApp.curApp().onAppStart();
        TaskLauncher.welcomeTask();
    }

    @Override
    public Activity getAct() {
        return this;
    }

    /**
     * Closes this screen.
     */
    @Override
    public void finishAct() {
        finish();
    }

    /**
     * Opens the game screen and closes this one, on the main thread. Without a GameAct in the
     * manifest only an error is logged and this screen stays.
     */
    public void initSuccess() {
        final Class<?> gameActClass = findGameActClass();
        if (gameActClass == null) {
            Logger.LogE(TAG, "no activity named " + GAME_ACT_NAME + " in the manifest");
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                UserApp.startActivity(getAct(), gameActClass, true, null);
            }
        });
    }

    /**
     * The game engine supplies the game screen, so it is found by its simple name among the
     * activities the manifest declares.
     */
    private Class<?> findGameActClass() {
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            if (info.activities == null) {
                return null;
            }
            for (ActivityInfo activityInfo : info.activities) {
                String name = activityInfo.name;
                String simpleName = name.substring(name.lastIndexOf('.') + 1);
                if (simpleName.equalsIgnoreCase(GAME_ACT_NAME)) {
                    return Class.forName(name);
                }
            }
        } catch (PackageManager.NameNotFoundException | ClassNotFoundException e) {
            Logger.LogE(TAG, "game activity lookup failed: " + e);
        }
        return null;
    }
}
