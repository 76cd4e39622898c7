package app.util;

import android.os.Looper;

import com.renralin.core.AdsConstant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Online parameters: before any fetch the defaults, then what the online-config server on this
 * machine serves.
 */
@RunWith(RobolectricTestRunner.class)
public class OnlineConfigTest {

    private HttpServer server;

    @Before
    public void serve() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = ("{\"code\":\"0000\",\"unixTimeStamp\":1700000000000,\"zoneTime\":\"+08:00\","
                    + "\"resultHashCode\":\"h1\",\"paramValueMap\":{\"CommentType\":\"1\"},\"abValueMap\":{}}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AdsConstant.ONLINE_CONFIG_SERVER = "http://127.0.0.1:" + server.getAddress().getPort();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void getOnlineConfigParamsAnswersTheServedValueAndTheDefaultForOthers() throws Exception {
        assertEquals("", OnlineConfig.getOnlineConfigParams("CommentType"));
        OnlineConfigHelper.reloadConfig();
        for (int i = 0; i < 100 && !"1".equals(OnlineConfig.getOnlineConfigParams("CommentType")); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertEquals("1", OnlineConfig.getOnlineConfigParams("CommentType"));
        assertEquals("", OnlineConfig.getOnlineConfigParams("NotServed"));
    }
}
