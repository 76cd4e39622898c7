// Stand-in for the maker's servers (online parameters, ad config, statistics, bids): one small HTTP
// server on 127.0.0.1 that answers each endpoint from the request and from its data files.
package servers;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The servers the app talks to, on a free port of 127.0.0.1. Data files (online-params.json: the
 * parameters; adz-config.json: cfgVer and the ad slots; bid.json: the price of a bid that names no
 * floor) are the copies under resources/servers until setData replaces them. Every
 * request that carries something (an event, a bid, a notice) is kept in RECEIVED and printed.
 */
public class MakerServers {
    private static MakerServers instance;

    /** What the servers received, one line each ("event app_open", "win 25602 ..."), in order. */
    public static final List<String> RECEIVED = Collections.synchronizedList(new ArrayList<String>());

    private final HttpServer server;
    private final File dataDir;

    /** Starts the servers once per process; later calls answer the running ones. */
    public static synchronized MakerServers start() throws IOException {
        if (instance == null) {
            instance = new MakerServers();
        }
        return instance;
    }

    private MakerServers() throws IOException {
        dataDir = Files.createTempDirectory("servers").toFile();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        handle("/OnlineConfigServ/getParams", this::onlineParams);
        handle("/AdsCfgServ/app/", this::adzConfig);
        handle("/EventStatServ/reportByBody.do", this::events);
        handle("/UserStatServ/reportV2", this::userInfo);
        handle("/BidServ/bid", this::bid);
        handle("/BidServ/notice", this::notice);
        GameServer.install(this);
        FeedbackServer.install(this);
        NoticeServer.install(this);
        DeviceServer.install(this);
        CreativeServer.install(this);
        MiniGameServer.install(this);
        server.start();
    }

    /** The base URL (scheme, host and port) that the app's settings point at. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void setData(String name, String text) throws IOException {
        Files.write(new File(dataDir, name).toPath(), text.getBytes(StandardCharsets.UTF_8));
    }

    /** A data file: the one setData wrote, else the copy under resources/servers. */
    public String data(String name) throws IOException {
        File file = new File(dataDir, name);
        if (file.exists()) {
            return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        }
        try (InputStream in = MakerServers.class.getResourceAsStream("/servers/" + name)) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    /** Whether a line of RECEIVED starts with the prefix. */
    public static boolean received(String prefix) {
        synchronized (RECEIVED) {
            for (String line : RECEIVED) {
                if (line.startsWith(prefix)) {
                    return true;
                }
            }
        }
        return false;
    }

    static void record(String line) {
        RECEIVED.add(line);
        System.out.println("[servers] " + line);
    }

    /** One endpoint: a function from the request to the JSON answer. */
    interface Endpoint {
        String answer(Map<String, String> query, String body) throws Exception;
    }

    /** An endpoint that answers bytes of a content type of its own (an image). */
    interface BytesEndpoint {
        byte[] answer(Map<String, String> query, String body) throws Exception;
    }

    void handle(String path, final Endpoint endpoint) {
        handle(path, "application/json; charset=utf-8", (query, body) -> endpoint.answer(query, body).getBytes(StandardCharsets.UTF_8));
    }

    void handle(String path, final String contentType, final BytesEndpoint endpoint) {
        server.createContext(path, new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                byte[] answer;
                int status = 200;
                try {
                    String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
                    answer = endpoint.answer(form(exchange.getRequestURI().getRawQuery()), body);
                } catch (Exception e) {
                    status = 400;
                    answer = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
                }
                exchange.getResponseHeaders().set("Content-Type", status == 200 ? contentType : "application/json; charset=utf-8");
                exchange.sendResponseHeaders(status, answer.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(answer);
                }
            }
        });
    }

    /**
     * The parameters with a hash of their file; a request that sends that hash gets "same".
     */
    private String onlineParams(Map<String, String> query, String body) throws Exception {
        String params = data("online-params.json");
        String hash = sha1(params);
        JSONObject answer = new JSONObject()
                .put("code", "0000")
                .put("unixTimeStamp", System.currentTimeMillis())
                .put("zoneTime", "+00:00")
                .put("resultHashCode", hash)
                .put("abValueMap", new JSONObject());
        if (hash.equals(query.get("hash"))) {
            answer.put("paramValueMap", new JSONObject().put("resultCache", "same"));
        } else {
            answer.put("paramValueMap", new JSONObject(params));
        }
        return answer.toString();
    }

    /**
     * The slots of the data file under the app id that the request carries (ENCODE_DATA is the
     * Base64 of its form-encoded parameters), with the file's code, or "0" (applied) if it has none.
     */
    private String adzConfig(Map<String, String> query, String body) throws Exception {
        // the value is not URL-encoded in the request, so a '+' of it reads as a space here
        String encoded = query.get("ENCODE_DATA").replace(' ', '+');
        Map<String, String> params = form(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
        JSONObject config = new JSONObject(data("adz-config.json"));
        if (!config.has("code")) {
            config.put("code", "0");
        }
        config.put("appId", params.get("appId"));
        record("adz config for app " + params.get("appId") + ", cfgVer " + config.optString("cfgVer"));
        return config.toString();
    }

    /** A batch of events: ENCODE_DATA is the Base64 of {"data":[{"_event_name",...},...],...}. */
    private String events(Map<String, String> query, String body) throws Exception {
        JSONObject payload = new JSONObject(new String(Base64.getDecoder().decode(new JSONObject(body).getString("ENCODE_DATA")), StandardCharsets.UTF_8));
        JSONArray events = payload.optJSONArray("data");
        for (int i = 0; events != null && i < events.length(); i++) {
            JSONObject event = events.getJSONObject(i);
            record("event " + event.optString("_event_name") + " " + event.optJSONObject("properties"));
        }
        return "{\"code\":\"0\",\"msg\":\"\"}";
    }

    /** The user info: a form whose ENCODE_DATA is the Base64 of {"properties":{...},...}. */
    private String userInfo(Map<String, String> query, String body) throws Exception {
        JSONObject payload = new JSONObject(new String(Base64.getDecoder().decode(form(body).get("ENCODE_DATA")), StandardCharsets.UTF_8));
        record("user info " + payload.optJSONObject("properties"));
        return "{\"code\":\"0000\",\"msg\":\"\"}";
    }

    /**
     * One S2S auction: every bidder that sends a token gets a bid at its floor (or at bid.json's
     * price when it sends none), with an ad markup naming its placement and the win and loss
     * notice URLs, under the bid's id; the answer is a JSON array of seat bids, as ResultBidder
     * reads them.
     */
    private String bid(Map<String, String> query, String body) throws Exception {
        JSONObject request = new JSONObject(body);
        JSONArray bidders = request.getJSONArray("bidders");
        JSONArray answer = new JSONArray();
        double defaultPrice = new JSONObject(data("bid.json")).getDouble("price");
        for (int i = 0; i < bidders.length(); i++) {
            JSONObject bidder = bidders.getJSONObject(i);
            String token = bidder.optString("token");
            String adzTag = bidder.optString("adzTag");
            if (token.isEmpty() || !"S2S".equals(request.optString("bidType"))) {
                record("no bid for " + adzTag);
                continue;
            }
            double price = bidder.has("bidFloor") ? bidder.getDouble("bidFloor") : defaultPrice;
            // the app fills the macros of a loss notice only; a win notice names the bid's price
            String notice = url() + "/BidServ/notice?adzTag=" + adzTag;
            JSONObject bid = new JSONObject()
                    .put("id", "bid-" + token)
                    .put("adzTag", adzTag)
                    .put("price", price * 1000)
                    .put("adm", "<ad placement=\"" + bidder.optString("placementId") + "\"/>")
                    .put("nurl", notice + "&type=win&price=" + price * 1000)
                    .put("lurl", notice + "&type=loss&price=${AUCTION_PRICE}&seat=${AUCTION_SEAT_ID}");
            answer.put(new JSONObject()
                    .put("platId", Integer.parseInt(bidder.getString("platId")))
                    .put("bidId", bid.getString("id"))
                    .put("seatBid", new JSONArray().put(new JSONObject().put("bid", new JSONArray().put(bid)))));
            record("bid " + adzTag + " price " + price + " token " + token);
        }
        return answer.toString();
    }

    /** A win or loss notice of a bid. */
    private String notice(Map<String, String> query, String body) {
        record(query.get("type") + " " + query.get("adzTag") + " price " + query.get("price")
                + (query.containsKey("seat") ? " seat " + query.get("seat") : ""));
        return "{}";
    }

    static Map<String, String> form(String text) throws Exception {
        Map<String, String> map = new HashMap<>();
        if (text == null || text.isEmpty()) {
            return map;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return map;
    }

    private static String sha1(String text) throws Exception {
        StringBuilder hex = new StringBuilder();
        for (byte b : MessageDigest.getInstance("SHA-1").digest(text.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
