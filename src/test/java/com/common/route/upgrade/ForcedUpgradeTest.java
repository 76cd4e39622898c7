package com.common.route.upgrade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import servers.MakerServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A forced upgrade that the upgrade check serves shows a dialog that neither back nor its update
 * button closes: the game stays behind it, and the update button opens the store.
 */
@RunWith(RobolectricTestRunner.class)
public class ForcedUpgradeTest {

    @Test
    public void aServedForcedUpgradeBlocksTheGame() throws Exception {
        MakerServers.start().setData("upgrade.json", "{\"verName\":\"2.0\",\"verCode\":2,\"force\":1,\"content\":\"Update to keep playing.\"}");
        ActivityController<GameAct> game = StartTest.startToGame();
        GameActHelper.showUpdateDalogStatic();
        for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
            StartTest.settle();
        }
        assertTrue(MakerServers.RECEIVED.toString(), MakerServers.received("upgrade check com.wedobest.dl verCode 1: version 2 forced"));

        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
        dialog.onBackPressed();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.settle();
        assertTrue("the forced upgrade stays in front", dialog.isShowing());
        Intent store = shadowOf(game.get()).getNextStartedActivity();
        assertNotNull(store);
        assertEquals("market://details?id=com.wedobest.dl", store.getDataString());
    }
}
