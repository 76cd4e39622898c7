package com.jh.sdk;

import android.graphics.drawable.BitmapDrawable;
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

import servers.MakerServers;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The native game ad through the bridge: Mintegral's card over the game screen, with the ad's
 * title and its image, fetched from the creative server.
 */
@RunWith(RobolectricTestRunner.class)
public class NatGameAdTest {

    @Before
    public void online() {
        AdChainTest.goOnline();
    }

    /** The first view of the type under view (a text view also of the text, unless null). */
    static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || text.equals(String.valueOf(((TextView) view).getText())))) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Starts the game with a native slot of the one row, shows the native game ad and waits for the
     * card's title (null if it never shows).
     */
    static TextView showCard(String row, String titled) throws Exception {
        AdChainTest.cacheConfig(AdChainTest.adzConfig("1", "{\"zkey\":\"NATIVE_BIG\",\"zoneType\":3,\"adzId\":\"104\",\"rotaId\":1004,\"idsInfo\":["
                + row + "],\"bidIdsInfos\":[]}"));
        ActivityController<GameAct> game = StartTest.startToGame();
        GameActHelper.showNatGameAd(0, 0, 600, 800);
        View screen = game.get().getWindow().getDecorView();
        // the first request finds the SDK not started yet (the adapter starts it); the core asks
        // again later
        TextView title = null;
        for (int i = 0; i < 40 && title == null; i++) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            StartTest.settle();
            title = find(screen, TextView.class, titled);
        }
        return title;
    }

    @Test
    public void theMintegralCardShowsItsTitleAndImage() throws Exception {
        TextView title = showCard("{\"platformId\":82101,\"idVals\":\"mb-app,mb-key,mb-unit\",\"priority\":1,\"percent\":100,\"groupId\":1}",
                "Mintegral mb-unit");
        assertNotNull("the card shows the ad's title", title);
        View card = (View) title.getParent().getParent();
        ImageView image = find(card, ImageView.class, null);
        assertTrue("the card shows the ad's image", image != null && image.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) image.getDrawable()).getBitmap() != null);
        assertTrue(MakerServers.RECEIVED.toString(), MakerServers.received("creative mintegral-mb-unit"));
    }
}
