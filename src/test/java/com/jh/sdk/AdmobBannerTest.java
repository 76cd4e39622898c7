package com.jh.sdk;

import android.os.Looper;
import android.view.View;

import com.common.game.GameActHelper;
import com.common.game.StartTest;
import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * AdMob's banner through the bridge, on the Google Mobile Ads stand-in: hidden and asked for
 * again, the same row loads a new banner and shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class AdmobBannerTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    static void showBanner() throws Exception {
        GameActHelper.showBannerStatic(1, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        StartTest.settle();
    }

    @Test
    public void aBannerHiddenAndShownAgainShowsTheNextLoadedBanner() throws Exception {
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1", "{\"zkey\":\"BANNER\",\"zoneType\":0,\"adzId\":\"101\",\"rotaId\":1001,\"idsInfo\":["
                + "{\"platformId\":10801,\"idVals\":\"banner-unit\",\"priority\":1,\"percent\":100,\"groupId\":1}],"
                + "\"bidIdsInfos\":[]}"));
        View screen = StartTest.startToGame().get().getWindow().getDecorView();
        showBanner();
        assertTrue(BannerTest.showsBanner(screen, AdView.class));
        GameActHelper.hideBannerStatic();
        StartTest.settle();
        assertFalse(BannerTest.showsBanner(screen, AdView.class));
        showBanner();
        assertTrue(BannerTest.showsBanner(screen, AdView.class));
    }
}
