package com.jh.sdk;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.game.GameAct;
import com.common.game.GameActHelper;
import com.common.game.StartTest;
import com.common.game.WelcomeGameAct;
import com.wedobest.dl.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import servers.MakerServers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The house ads' icon view: the offline ads of the served ad config's platform 521 rows show in the
 * icon slot through the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class HouseIconTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    private static String row(int platformId, String id, String title, String image) {
        return "{\"platformId\":" + platformId + ",\"idVals\":\"1,1\",\"priority\":1,\"percent\":100,\"groupId\":1,"
                + "\"customParam\":\"{\\\"id\\\":\\\"" + id + "\\\",\\\"adType\\\":\\\"img_txt\\\",\\\"title\\\":\\\"" + title
                + "\\\",\\\"imageUrl\\\":\\\"" + image + "\\\",\\\"clickUrl\\\":\\\"market://details?id=" + id + "\\\"}\"}";
    }

    private static void find(View view, Class<?> type, List<View> found) {
        if (type.isInstance(view) && view.isShown()) {
            found.add(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                find(((ViewGroup) view).getChildAt(i), type, found);
            }
        }
    }

    @Test
    public void theOfflineAdsShowAsIcons() throws Exception {
        String creative = MakerServers.start().url() + "/creative?w=48&h=48&name=";
        AdChainTest.cacheConfig(AdChainTest.adzConfig("5", "{\"zkey\":\"ICON\",\"zoneType\":7,\"adzId\":\"106\",\"rotaId\":1006,\"idsInfo\":["
                + row(52101, "house-1", "Our other game", creative + "one") + ","
                + row(52102, "house-2", "Our puzzle game", creative + "two") + "],\"bidIdsInfos\":[]}"));
        // The welcome screen opens the game screen and is gone, so that the app can go to the background.
        ActivityController<WelcomeGameAct> welcome = Robolectric.buildActivity(WelcomeGameAct.class).setup();
        StartTest.settle();
        ActivityController<GameAct> controller = Robolectric.buildActivity(GameAct.class, shadowOf(welcome.get()).getNextStartedActivity()).setup();
        welcome.pause().stop().destroy();
        controller.windowFocusChanged(true);
        StartTest.settle();
        GameAct game = controller.get();
        // The first request starts the offline ads (their start fails that request); the retry loads.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        StartTest.settle();
        GameActHelper.showIconAds();
        StartTest.settle();

        View decor = game.getWindow().getDecorView();
        assertTrue(HouseBannerTest.showsText(decor, "Our other game"));
        assertTrue(HouseBannerTest.showsText(decor, "Our puzzle game"));
        List<View> images = new ArrayList<>();
        find(decor, ImageView.class, images);
        int icons = 0;
        for (View image : images) {
            if (((ImageView) image).getDrawable() != null) {
                icons++;
            }
        }
        assertEquals(2, icons);

        // a tap on an icon opens its ad's link
        View cell = null;
        List<View> texts = new ArrayList<>();
        find(decor, TextView.class, texts);
        for (View text : texts) {
            if ("Our puzzle game".contentEquals(((TextView) text).getText())) {
                cell = (View) text.getParent();
            }
        }
        cell.performClick();
        Intent opened = shadowOf(game).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals("market://details?id=house-2", opened.getDataString());

        // the close button takes the view off the screen
        List<View> views = new ArrayList<>();
        find(decor, View.class, views);
        for (View view : views) {
            if (view.getBackground() != null && shadowOf(view.getBackground()).getCreatedFromResId() == R.drawable.icon_close) {
                view.performClick();
            }
        }
        StartTest.settle();
        assertFalse(HouseBannerTest.showsText(decor, "Our other game"));

        // the statistics go out when the app goes to the background
        controller.pause().stop();
        StartTest.settle();
        assertTrue(MakerServers.RECEIVED.toString(), shown());
    }

    private static boolean shown() {
        synchronized (MakerServers.RECEIVED) {
            for (String line : MakerServers.RECEIVED) {
                if (line.startsWith("event dbt_ad_show") && line.contains("\"adzCode\":\"ICON\"")) {
                    return true;
                }
            }
        }
        return false;
    }
}
