package com.jh.sdk;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;
import com.maticoo.sdk.ad.banner.BannerAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.jh.sdk.AdChainTest.heard;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The banner asked for through the bridge shows on the game screen.
 */
@RunWith(RobolectricTestRunner.class)
public class BannerTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    /**
     * Whether an attached banner view of the network's type, with content, is on the screen.
     */
    static boolean showsBanner(View view, Class<? extends ViewGroup> type) {
        if (type.isInstance(view)) {
            return view.isAttachedToWindow() && ((ViewGroup) view).getChildCount() > 0;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (showsBanner(((ViewGroup) view).getChildAt(i), type)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theBannerShowsOnTheGameScreen() throws Exception {
        GameAct game = StartTest.startToGame().get();
        GameActHelper.showBannerStatic(1, true);
        // The first request comes while the network's SDK is still starting; the retry follows.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        StartTest.settle();
        assertTrue(showsBanner(game.getWindow().getDecorView(), BannerAd.class));
    }
}
