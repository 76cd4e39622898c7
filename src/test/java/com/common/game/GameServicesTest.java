package com.common.game;

import android.os.Looper;

import com.common.common.utils.Logger;
import com.onesignal.OneSignal;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The game services behind the bridge, from the game screen: a purchase the store can't make comes
 * back unpaid; scores sent to the rank-list server come back ranked; a cloud archive uploaded
 * comes back as it was; a player who never certified their real name is told so; the start asked
 * the device's OAID and subscribed to pushes, and a review runs in the app.
 */
@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

    private ActivityController<GameAct> game;

    @Before
    public void startGame() throws Exception {
        game = StartTest.startToGame();
        GameAct.HEARD.clear();
    }

    /** The first line the engine heard that starts with the prefix, waiting up to five seconds. */
    static String heard(String prefix) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (GameAct.HEARD) {
                for (String line : GameAct.HEARD) {
                    if (line.startsWith(prefix)) {
                        return line;
                    }
                }
            }
            Thread.sleep(50);
        }
        fail("the engine heard no " + prefix + " in " + GameAct.HEARD);
        return null;
    }

    @Test
    public void aPurchaseTheStoreCannotMakeIsNotPaid() throws Exception {
        GameActHelper.buyProductStatic("gem_pack_1");
        assertEquals("payFailedCallback(gem_pack_1, 1, Billing service unavailable on device.)", heard("payFailedCallback("));
        assertEquals("", GameActHelper.getAllUnFinishOrderIDStatic());
    }

    @Test
    public void scoresComeBackRanked() throws Exception {
        GameActHelper.ranklistAddRankData("level", "alice", "120", "Alice", 0);
        heard("ranklistAddRankDataCallback(0");
        GameActHelper.ranklistAddRankData("level", "bob", "300", "Bob", 0);
        heard("ranklistAddRankDataCallback(0, [{\"rankCode\":\"level\",\"playerName\":\"bob\"");
        GameActHelper.ranklistQueryRankList("level", "", 1, 10, 0, "");
        String list = heard("ranklistQueryRankListCallback(0, ");
        int bob = list.indexOf("\"playerName\":\"bob\"");
        int alice = list.indexOf("\"playerName\":\"alice\"");
        assertTrue(list, bob > 0 && alice > bob);
    }

    @Test
    public void aCloudArchiveComesBackAsUploaded() throws Exception {
        GameActHelper.uploadCloudArchive("slot1", "{\"level\":7,\"gold\":250}");
        assertEquals("uploadCloudArchiveCallback(1, , slot1)", heard("uploadCloudArchiveCallback("));
        GameActHelper.pullCloudArchive("slot1");
        assertEquals("pullCloudArchiveCallback(1, , slot1, {\"level\":7,\"gold\":250})", heard("pullCloudArchiveCallback("));
    }

    @Test
    public void aPlayerWhoNeverCertifiedIsToldSo() throws Exception {
        GameActHelper.checkCertificationed();
        assertEquals("checkCertificationedCallback(0)", heard("checkCertificationedCallback("));
        GameActHelper.showCertification();
        assertEquals("certificationCallback(0)", heard("certificationCallback("));
    }

    @Test
    public void theStartAsksTheOaidAndSubscribesAndAReviewRunsInTheApp() throws Exception {
        assertEquals("", GameActHelper.getOAID());
        assertNotNull(OneSignal.getSubscriptionId());
        Logger.showLog = true;
        shadowOf(game.get()).clearNextStartedActivities();
        GameActHelper.inAppReviewStatic();
        StartTest.settle();
        List<ShadowLog.LogItem> review = ShadowLog.getLogsForTag("Review");
        assertTrue(review.toString(), review.stream().anyMatch(item -> item.msg.contains("onComplete")));
        assertNull(shadowOf(game.get()).getNextStartedActivity());
    }
}
