package com.jh.sdk;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The house banner: the offline ad that the served ad config carries in its platform 521 row shows
 * through the bridge on the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseBannerTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    static boolean showsText(View view, String text) {
        if (view instanceof TextView && view.isShown() && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theServedHouseAdShowsAsTheBanner() throws Exception {
        AdChainTest.cacheConfig(AdChainTest.adzConfig("5", "{\"zkey\":\"BANNER\",\"zoneType\":0,\"adzId\":\"101\",\"rotaId\":1001,\"idsInfo\":["
                + "{\"platformId\":521,\"idVals\":\"1,1\",\"priority\":1,\"percent\":100,\"groupId\":1,"
                + "\"customParam\":\"{\\\"id\\\":\\\"house-1\\\",\\\"adType\\\":\\\"txt\\\",\\\"title\\\":\\\"Our other game\\\",\\\"description\\\":\\\"Play it free\\\"}\"}],"
                + "\"bidIdsInfos\":[]}"));
        GameAct game = StartTest.startToGame().get();
        GameAct.HEARD.clear();
        GameActHelper.showBannerStatic(1, true);
        // The first request starts the offline ads (their start fails that request); the retry shows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        StartTest.settle();
        View decor = game.getWindow().getDecorView();
        assertTrue(showsText(decor, "Our other game"));
        assertTrue(showsText(decor, "Play it free"));
        assertTrue(GameAct.HEARD.toString(), AdChainTest.heard("adValueCallBack(BANNER, "));
    }
}
