package com.common.activity;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;
import com.renralin.core.AdsConstant;
import com.sun.net.httpserver.HttpServer;
import com.wedobest.dl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import servers.MakerServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The feedback screen that the engine opens (showFeedback): a submit reaches the feedback server (the
 * servers' stand-in) and the screen shows its success mark; a submit the server rejects keeps the text
 * and shows the failure; an empty content shows the code's message and sends nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    private static FeedbackActivity openFeedback() throws InterruptedException {
        ActivityController<GameAct> game = StartTest.startToGame();
        GameActHelper.showFeedback();
        Intent next = shadowOf(game.get()).getNextStartedActivity();
        assertNotNull("showFeedback opens a screen", next);
        assertEquals(FeedbackActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(FeedbackActivity.class, next).setup().get();
    }

    @Test
    public void submitReachesTheServerAndShowsTheSuccessMark() throws Exception {
        FeedbackActivity screen = openFeedback();
        ((EditText) screen.findViewById(R.id.et_content)).setText("The door of level 3 does not open");
        ((EditText) screen.findViewById(R.id.et_email)).setText("player@mail.test");
        screen.findViewById(R.id.tv_commit).performClick();
        for (int i = 0; i < 10 && !MakerServers.received("feedback "); i++) {
            StartTest.settle();
        }
        StartTest.settle();
        assertTrue(MakerServers.RECEIVED.toString(),
                MakerServers.received("feedback content The door of level 3 does not open email player@mail.test"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.iv_tip));
        assertEquals("", ((EditText) screen.findViewById(R.id.et_content)).getText().toString());
    }

    @Test
    public void emptyContentShowsTheMessageAndSendsNothing() throws Exception {
        FeedbackActivity screen = openFeedback();
        MakerServers.RECEIVED.clear();
        ((EditText) screen.findViewById(R.id.et_email)).setText("player@mail.test");
        screen.findViewById(R.id.tv_commit).performClick();
        StartTest.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.com_feedback_content_null),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
        assertFalse(MakerServers.RECEIVED.toString(), MakerServers.received("feedback "));
    }

    @Test
    public void aRejectedSubmitKeepsTheTextAndShowsTheFailure() throws Exception {
        FeedbackActivity screen = openFeedback();
        // a feedback server that answers the submit with a code other than "0000"
        HttpServer rejecting = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        rejecting.createContext("/FeedbackServer/feedback/submit", exchange -> {
            byte[] answer = "{\"code\":\"1001\",\"msg\":\"busy\"}".getBytes(StandardCharsets.UTF_8);
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        rejecting.start();
        String given = AdsConstant.FEEDBACK_SERVER;
        AdsConstant.FEEDBACK_SERVER = "http://127.0.0.1:" + rejecting.getAddress().getPort();
        try {
            ((EditText) screen.findViewById(R.id.et_content)).setText("The door of level 3 does not open");
            ((EditText) screen.findViewById(R.id.et_email)).setText("player@mail.test");
            screen.findViewById(R.id.tv_commit).performClick();
            for (int i = 0; i < 10 && !screen.findViewById(R.id.tv_commit).isEnabled(); i++) {
                StartTest.settle();
            }
            StartTest.settle();
        } finally {
            AdsConstant.FEEDBACK_SERVER = given;
            rejecting.stop(0);
        }
        assertEquals("The door of level 3 does not open",
                ((EditText) screen.findViewById(R.id.et_content)).getText().toString());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(screen.getString(R.string.com_feedback_request_fail),
                ((TextView) dialog.findViewById(R.id.tv_content)).getText().toString());
    }
}
