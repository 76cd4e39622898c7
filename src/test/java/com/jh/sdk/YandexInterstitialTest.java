package com.jh.sdk;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Yandex's native ad shown as an interstitial card over the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class YandexInterstitialTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    /** Whether an image view under view shows a plain colour (as the stand-in's ad icon). */
    static boolean hasColourImage(View view) {
        if (view instanceof ImageView && ((ImageView) view).getDrawable() instanceof ColorDrawable) {
            return true;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (hasColourImage(group.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theCardShowsTheAdsIcon() throws Exception {
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1", "{\"zkey\":\"INTERSTITAL\",\"zoneType\":1,\"adzId\":\"102\",\"rotaId\":1002,\"idsInfo\":["
                + "{\"platformId\":232,\"idVals\":\"ya-app,ya-unit\",\"priority\":1,\"percent\":100,\"groupId\":1}],"
                + "\"bidIdsInfos\":[]}"));
        ActivityController<GameAct> game = StartTest.startToGame();
        View screen = game.get().getWindow().getDecorView();
        TextView title = null;
        for (int i = 0; i < 20 && title == null; i++) {
            GameActHelper.showInterstitialStatic("level_end");
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            StartTest.settle();
            title = NatGameAdTest.find(screen, TextView.class, "Yandex ad ya-unit");
        }
        assertNotNull("the card shows the ad's title", title);
        assertTrue("the card shows the ad's icon", hasColourImage(screen));
    }
}
