/*
 * Stand-in for the game engine's activity. The engine (a host program, not served here) supplies
 * the game screen as a subclass of MainGameAct named GameAct. This stand-in renders nothing: it
 * gives MainGameAct the views it asks for (a full-screen FrameLayout root holding a SurfaceView,
 * and a GLSurfaceView that is not attached, since no renderer draws), runs the common set-up the
 * engine runs, shows the welcome overlay and, once its (empty) first scene is laid out, reports
 * it the way an engine does, which removes the overlay. Leaving the game closes the screen.
 */
package com.common.game;

import android.opengl.GLSurfaceView;
import android.os.Bundle;
import android.view.SurfaceView;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The game screen of the stand-in engine.
 */
public class GameAct extends MainGameAct {

    private FrameLayout rootLayout;
    private SurfaceView surfaceView;
    private GLSurfaceView glSurfaceView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rootLayout = new FrameLayout(this);
        surfaceView = new SurfaceView(this);
        rootLayout.addView(surfaceView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        glSurfaceView = new GLSurfaceView(this);
        setContentView(rootLayout);
        initCommonView();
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
}
