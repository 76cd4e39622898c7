package com.common.tasks;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.common.game.GameAct;
import com.common.game.StartTest;
import com.google.android.ump.ConsentInformation;
import com.renralin.core.AdsConstant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AgeHelper;
import app.util.OnlineConfig;
import app.util.OnlineConfigHelper;
import servers.MakerServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * On an overseas build in the EEA the consent form shows when the game screen first has focus;
 * its answer reaches the engine, and only then does the age dialog show.
 */
@RunWith(RobolectricTestRunner.class)
public class ConsentThenAgeTest {

    @Test
    public void theAgeDialogFollowsTheAnsweredConsentForm() throws Exception {
        AdsConstant.AppLocation = 1;
        ConsentInformation.inEea = true;
        MakerServers.start().setData("online-params.json", "{\"age_control\":\"1\"}");
        OnlineConfigHelper.reloadConfig();
        for (int i = 0; i < 100 && !"1".equals(OnlineConfig.getOnlineConfigParams("age_control")); i++) {
            StartTest.settle();
        }
        StartTest.startToGame();

        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Consent", consent.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        assertEquals("the age dialog waits for the answer", 1, ShadowDialog.getShownDialogs().size());
        consent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        StartTest.settle();

        assertTrue(GameAct.HEARD.toString(), GameAct.HEARD.contains("isRequestLocationInEeaOrUnknownCallback(true)"));
        AlertDialog age = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(age.isShowing());
        age.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        StartTest.settle();
        assertEquals("2", AgeHelper.getAgeValue());
    }
}
