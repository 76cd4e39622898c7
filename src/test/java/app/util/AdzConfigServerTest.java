package app.util;

import android.os.Looper;

import com.jh.sdk.AdChainTest;
import com.jh.sdk.DAUAdzManager;
import com.renralin.core.AdsConstant;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The config server's answer (a server on this machine, set through ADS_CONFIG_SERVER) replaces
 * the slots and is cached.
 */
@RunWith(RobolectricTestRunner.class)
public class AdzConfigServerTest {

    static HttpServer server;
    static final AtomicInteger asked = new AtomicInteger();

    /** Starts the ad core against a config server that answers the given text. */
    static void startServing(String answer) throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/AdsCfgServ/app/", exchange -> {
            asked.incrementAndGet();
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        AdsConstant.ADS_CONFIG_SERVER = "http://127.0.0.1:" + server.getAddress().getPort();
        DAUAdzManager.getInstance().initConfig(RuntimeEnvironment.getApplication());
        DAUAdzManager.getInstance().startSynNetConfig(RuntimeEnvironment.getApplication());
    }

    static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    @Test
    public void aServedConfigReplacesTheSlotsAndIsCached() throws Exception {
        startServing(AdChainTest.adzConfig("7", AdChainTest.asset("1005.json")));
        waitFor(() -> DAUAdzManager.getInstance().adzConfigs.size() == 1);
        assertEquals("[VIDEO]", DAUAdzManager.getInstance().adzConfigs.keySet().toString());
        assertEquals("7", AdzConfigManager.getInstance().readConfigFile(RuntimeEnvironment.getApplication()).getCfgVer());
    }
}
