package com.common.third.manager;

import android.app.Dialog;
import android.widget.TextView;

import com.common.game.GameActHelper;
import com.common.game.StartTest;
import com.wedobest.dl.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.OnlineConfig;
import app.util.OnlineConfigHelper;
import servers.MakerServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * An announcement served with frequency type 2 (once) shows on the first scene, and not again when
 * the engine reports the game's start once more (an H5 game's start re-runs the first-scene
 * setup), though the server is asked again and serves it again.
 */
@RunWith(RobolectricTestRunner.class)
public class AnnouncementFrequencyTest {

    @Test
    public void aShowOnceAnnouncementShowsOnlyOnce() throws Exception {
        MakerServers.start().setData("online-params.json", "{\"enable_announcement\":\"1\"}");
        MakerServers.start().setData("announcement.json", "{\"id\":7,\"announcementState\":2,\"announcementType\":1,"
                + "\"announcementFrequencyType\":2,\"clickBehavior\":2,\"announcementTitle\":\"Maintenance\",\"announcementContent\":\"Back soon.\"}");
        OnlineConfigHelper.reloadConfig();
        for (int i = 0; i < 100 && !"1".equals(OnlineConfig.getOnlineConfigParams("enable_announcement")); i++) {
            StartTest.settle();
        }
        StartTest.startToGame();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            StartTest.settle();
        }
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("Maintenance", ((TextView) shown.findViewById(R.id.announcement_title)).getText().toString());
        shown.findViewById(R.id.announcement_click).performClick();
        assertFalse(shown.isShowing());

        GameActHelper.startGameForH5Static();
        for (int i = 0; i < 100 && count("announcement request") < 2; i++) {
            StartTest.settle();
        }
        StartTest.settle();
        assertEquals(2, count("announcement request state 2 channel google: announcement 7"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    private static int count(String prefix) {
        int n = 0;
        synchronized (MakerServers.RECEIVED) {
            for (String line : MakerServers.RECEIVED) {
                n += line.startsWith(prefix) ? 1 : 0;
            }
        }
        return n;
    }
}
