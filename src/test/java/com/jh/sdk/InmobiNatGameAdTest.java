package com.jh.sdk;

import android.widget.TextView;

import com.inmobi.sdk.InMobiSdk;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;

/**
 * The native game ad through the bridge: InMobi's card over the game screen, when the ad's icon
 * cannot be fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class InmobiNatGameAdTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    @Test
    public void theInmobiCardShowsWhenItsIconCannotBeFetched() throws Exception {
        // nothing listens on this port: the icon's download fails
        InMobiSdk.creativeHost = "http://127.0.0.1:9";
        TextView title = NatGameAdTest.showCard("{\"platformId\":10701,\"idVals\":\"inmobi-account,1234\",\"priority\":1,\"percent\":100,\"groupId\":1}",
                "InMobi 1234");
        assertNotNull("the card shows the ad's title", title);
    }
}
