/*
 * Stand-in for the game engine's activity. The engine (a host program, not served here) supplies
 * the game screen as a subclass of MainGameAct named GameAct. This stand-in renders nothing: it
 * gives MainGameAct the views it asks for (a full-screen FrameLayout root holding a SurfaceView,
 * and a GLSurfaceView that is not attached, since no renderer draws), runs the common set-up the
 * engine runs, initialises the game (initGame), shows the welcome overlay and, once its (empty) first scene is laid out, reports
 * it the way an engine does, which removes the overlay. Leaving the game closes the screen. It
 * registers a game callback that records every result the app hands back to the engine as a
 * "method(args)" line (kept in HEARD and logged), so a run shows the results.
 */
package com.common.game;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.util.Log;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.common.game.callback.GameCallbackInterface;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The game screen of the stand-in engine.
 */
public class GameAct extends MainGameAct {

    /**
     * Every result the engine heard, in order, as "method(arg, ...)".
     */
    public static final List<String> HEARD = Collections.synchronizedList(new ArrayList<String>());

    /** The user's gold, which the engine owns and the app reads and changes through the callback. */
    private static int userGold;

    private FrameLayout rootLayout;
    private SurfaceView surfaceView;
    private GLSurfaceView glSurfaceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        GameActHelper.setGameCallback(recordingCallback());
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        rootLayout.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        glSurfaceView = new GLSurfaceView(this);
        setContentView(rootLayout);
        initCommonView();
        GameActHelper.initGame(this);
        addWelcomeImageView();
        rootLayout.post(new Runnable() {
            @Override
            public void run() {
                GameActHelper.gameFirstSenceLoadEnd();
                removeWeclomeBg();
            }
        });
    }

    @Override
    public FrameLayout getU3dFrameLayout() {
        return rootLayout;
    }

    @Override
    public GLSurfaceView getGameGLSurfaceView() {
        return glSurfaceView;
    }

    @Override
    public SurfaceView getJSSurfaceView() {
        return surfaceView;
    }

    @Override
    public void onExitGame() {
        finish();
    }

    /**
     * A callback that records each call in HEARD and answers the few that return a value: the
     * gold calls from userGold, the others with 0, false or "".
     */
    private static GameCallbackInterface recordingCallback() {
        return (GameCallbackInterface) Proxy.newProxyInstance(GameCallbackInterface.class.getClassLoader(),
                new Class<?>[]{GameCallbackInterface.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if (method.getDeclaringClass() == Object.class) {
                        // equals, hashCode and toString of the proxy itself: not results.
                        if (name.equals("equals")) {
                            return proxy == args[0];
                        }
                        return name.equals("hashCode") ? System.identityHashCode(proxy) : "GameCallbackRecorder";
                    }
                    String args0 = args == null ? "" : Arrays.deepToString(args);
                    String line = name + "(" + (args0.isEmpty() ? "" : args0.substring(1, args0.length() - 1)) + ")";
                    HEARD.add(line);
                    Log.i("GameAct", "heard " + line);
                    Class<?> type = method.getReturnType();
                    synchronized (GameAct.class) {
                        if (name.equals("changeUserGold")) {
                            userGold += (Integer) args[0];
                            return userGold;
                        }
                        if (name.equals("getTotalUserGold")) {
                            return userGold;
                        }
                    }
                    if (type == int.class) {
                        return 0;
                    } else if (type == boolean.class) {
                        return false;
                    } else if (type == String.class) {
                        return "";
                    }
                    return null;
                });
    }
}
