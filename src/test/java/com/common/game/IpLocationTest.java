package com.common.game;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import servers.MakerServers;

import static org.junit.Assert.assertTrue;

/**
 * The engine asks where the device is: the IP location service's country reaches its callback.
 */
@RunWith(RobolectricTestRunner.class)
public class IpLocationTest {

    @Test
    public void countryOfTheLocationServiceReachesTheEngine() throws Exception {
        StartTest.startToGame();
        MakerServers.start().setData("ip-location.json", "{\"countryCode\":\"JP\",\"city\":\"Osaka\"}");
        GameActHelper.getLocationByIpStatic();
        for (int i = 0; i < 20 && !GameAct.HEARD.contains("locationByIpCallback(1, JP)"); i++) {
            Thread.sleep(100);
            StartTest.settle();
        }
        assertTrue(GameAct.HEARD.toString(), GameAct.HEARD.contains("locationByIpCallback(1, JP)"));
    }
}
