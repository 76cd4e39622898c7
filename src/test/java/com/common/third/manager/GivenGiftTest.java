package com.common.third.manager;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.OnlineConfig;
import app.util.OnlineConfigHelper;
import servers.MakerServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * With given_gift on, the gifts the order server holds reach the engine, and the engine's report of
 * the handed-out ones reaches the server with each id; an empty order number sends no report.
 */
@RunWith(RobolectricTestRunner.class)
public class GivenGiftTest {

    @Test
    public void aServedGiftReachesTheEngineAndItsReportTheServer() throws Exception {
        MakerServers.start().setData("online-params.json", "{\"given_gift\":\"1\"}");
        MakerServers.start().setData("given-gifts.json", "{\"giftList\":[{\"id\":\"g-7\",\"prodId\":\"coins_50\",\"prodNum\":3}]}");
        OnlineConfigHelper.reloadConfig();
        for (int i = 0; i < 100 && !"1".equals(OnlineConfig.getOnlineConfigParams("given_gift")); i++) {
            StartTest.settle();
        }
        StartTest.startToGame();
        GameAct.HEARD.clear();
        GameActHelper.getQryGivenGiftStatic();
        String heard = "";
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            StartTest.settle();
            heard = lines(GameAct.HEARD, "getQryGivenGiftByPlatCallback(");
        }
        assertTrue(heard, heard.contains("orderNo=g-7") && heard.contains("prodId=coins_50") && heard.contains("quantity=3"));

        GameActHelper.upSendGivenGiftResultStatic("");
        GameActHelper.upSendGivenGiftResultStatic("a,b");
        for (int i = 0; i < 100 && !MakerServers.received("given gift sent"); i++) {
            StartTest.settle();
        }
        StartTest.settle();
        assertEquals("given gift sent a b", lines(MakerServers.RECEIVED, "given gift sent"));
    }

    private static String lines(List<String> list, String prefix) {
        synchronized (list) {
            return list.stream().filter(line -> line.startsWith(prefix)).collect(Collectors.joining("\n"));
        }
    }
}
