package com.common.game;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;

import com.common.common.utils.Logger;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The start: the launcher shows the welcome screen, which opens the game screen; a cold start runs
 * the LAUNCH tasks once and the first window focus the RESUME tasks once; a welcome image added again
 * takes the old one's place, and none is left once it is removed.
 */
// the cold start counts the tasks that run once per process, so it runs first
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void showLog() {
        Logger.showLog = true;
    }

    static int projectStarts(String project) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TaskProviderImpl")) {
            if (item.msg.contains("【" + project + "】Project is start.")) {
                count++;
            }
        }
        return count;
    }

    public static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static ActivityController<GameAct> startToGame() throws InterruptedException {
        ActivityController<WelcomeGameAct> welcome = Robolectric.buildActivity(WelcomeGameAct.class).setup();
        // the welcome tasks run on the task threads: wait for them in real time, up to 30 s
        Intent next = null;
        for (int i = 0; next == null && i < 300; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(100);
            next = shadowOf(welcome.get()).getNextStartedActivity();
        }
        assertNotNull("the welcome screen opens the game screen", next);
        assertEquals(GameAct.class.getName(), next.getComponent().getClassName());
        ActivityController<GameAct> game = Robolectric.buildActivity(GameAct.class, next).setup();
        game.windowFocusChanged(true);
        settle();
        return game;
    }

    @Test
    public void coldStartShowsWelcomeThenGameAndRunsLaunchAndResumeOnce() throws Exception {
        ActivityController<GameAct> game = startToGame();
        game.windowFocusChanged(false);
        game.windowFocusChanged(true);
        settle();
        assertEquals(1, projectStarts("LAUNCH"));
        assertEquals(1, projectStarts("RESUME"));
    }

    @Test
    public void welcomeImageAddedAgainLeavesNoneOnceRemoved() throws Exception {
        GameAct act = startToGame().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        ViewGroup content = act.findViewById(android.R.id.content);
        int views = content.getChildCount();
        act.addWelcomeImageView();
        act.addWelcomeImageView();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        act.removeWeclomeBg();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals(views, content.getChildCount());
    }
}
