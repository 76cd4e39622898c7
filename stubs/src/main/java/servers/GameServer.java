// Stand-in for the maker's game servers (orders, given gifts, redeem codes, rank lists, cloud archives):
// endpoints of the servers' stand-in that answer from the request, from what they stored and from
// given-gifts.json and redeem-codes.json.
package servers;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The game servers. Each request is a form whose ENCODE_DATA is the Base64 of a JSON object; each
 * answer is {"code":"0","msg":"","data":...} or a failure code with its message.
 */
public class GameServer {
    private final MakerServers servers;
    /** Orders by id: product, device and state. */
    private final Map<String, JSONObject> orders = new HashMap<>();
    /** Given gifts reported sent, as "device id". */
    private final List<String> sentGifts = new ArrayList<>();
    /** Redeemed codes, as "device code". */
    private final List<String> redeemed = new ArrayList<>();
    /** Rank lists by app, rank code and direction: each player's entry. */
    private final Map<String, Map<String, JSONObject>> rankLists = new HashMap<>();
    /** Cloud archives by device and key. */
    private final Map<String, String> archives = new HashMap<>();

    private GameServer(MakerServers servers) {
        this.servers = servers;
    }

    static void install(MakerServers servers) {
        GameServer game = new GameServer(servers);
        for (String action : new String[]{"new", "query", "finish"}) {
            servers.handle("/PayServer/order/" + action, (query, body) -> game.order(action, body));
        }
        for (String action : new String[]{"qryGivenGift", "upSendGivenGiftResult"}) {
            servers.handle("/PayServer/givenGift/" + action, (query, body) -> game.givenGift(action, body));
        }
        for (String action : new String[]{"verify", "off", "getAll", "getCode"}) {
            servers.handle("/RedeemServ/redeem/" + action, (query, body) -> game.redeem(action, body));
        }
        for (String action : new String[]{"add", "list", "user"}) {
            servers.handle("/RankServ/rank/" + action, (query, body) -> game.rank(action, body));
        }
        for (String action : new String[]{"upload", "pull", "delete"}) {
            servers.handle("/CloudArchiveServ/archive/" + action, (query, body) -> game.archive(action, body));
        }
    }

    private static JSONObject request(String body) throws Exception {
        String encoded = MakerServers.form(body).get("ENCODE_DATA");
        return new JSONObject(new String(Base64.getDecoder().decode(encoded), StandardCharsets.UTF_8));
    }

    private static String ok(Object data) throws Exception {
        return new JSONObject().put("code", "0").put("msg", "").put("data", data).toString();
    }

    private static String fail(String code, String msg) throws Exception {
        return new JSONObject().put("code", code).put("msg", msg).toString();
    }

    /** new: an unpaid order for the product; query: an order's state; finish: the order is delivered. */
    private synchronized String order(String action, String body) throws Exception {
        JSONObject request = request(body);
        if (action.equals("new")) {
            String orderId = "order-" + (orders.size() + 1);
            JSONObject order = new JSONObject().put("orderId", orderId)
                    .put("productId", request.optString("productId"))
                    .put("bizInfo", request.optString("customInfo"))
                    .put("orderResult", "unpaid");
            orders.put(orderId, order);
            MakerServers.record("order " + orderId + " " + request.optString("productId"));
            return ok(order);
        }
        JSONObject order = orders.get(request.optString("orderId"));
        if (order == null) {
            return fail("4004", "unknown order");
        }
        if (action.equals("finish")) {
            order.put("orderResult", request.optString("orderResult"));
            MakerServers.record("order " + order.getString("orderId") + " " + request.optString("orderResult"));
        }
        return ok(order);
    }

    /**
     * qryGivenGift: the gifts of given-gifts.json that this device has not reported sent;
     * upSendGivenGiftResult: the reported gifts (upSendGiftResList's ids) are sent for this device.
     */
    private synchronized String givenGift(String action, String body) throws Exception {
        JSONObject request = request(body);
        String device = request.optString("deviceId");
        if (action.equals("upSendGivenGiftResult")) {
            JSONArray reported = request.optJSONArray("upSendGiftResList");
            StringBuilder ids = new StringBuilder();
            for (int i = 0; reported != null && i < reported.length(); i++) {
                String id = reported.getJSONObject(i).optString("id");
                sentGifts.add(device + " " + id);
                ids.append(" ").append(id);
            }
            MakerServers.record("given gift sent" + ids);
            return ok("");
        }
        JSONArray gifts = new JSONObject(servers.data("given-gifts.json")).getJSONArray("giftList");
        JSONArray pending = new JSONArray();
        for (int i = 0; i < gifts.length(); i++) {
            if (!sentGifts.contains(device + " " + gifts.getJSONObject(i).getString("id"))) {
                pending.put(gifts.getJSONObject(i));
            }
        }
        return ok(new JSONObject().put("giftList", pending));
    }

    /**
     * verify: the code's entry in redeem-codes.json; off: the same, once per device; getAll: the
     * entries this device redeemed; getCode: the code of the entry of the asked type.
     */
    private synchronized String redeem(String action, String body) throws Exception {
        JSONObject request = request(body);
        String device = request.optString("deviceId");
        JSONArray codes = new JSONObject(servers.data("redeem-codes.json")).getJSONArray("codes");
        if (action.equals("getAll")) {
            JSONArray mine = new JSONArray();
            for (int i = 0; i < codes.length(); i++) {
                if (redeemed.contains(device + " " + codes.getJSONObject(i).getString("code"))) {
                    mine.put(codes.getJSONObject(i));
                }
            }
            return ok(mine);
        }
        String key = action.equals("getCode") ? "type" : "code";
        String asked = request.optString(key);
        for (int i = 0; i < codes.length(); i++) {
            JSONObject entry = codes.getJSONObject(i);
            if (!entry.getString(key).equals(asked)) {
                continue;
            }
            if (action.equals("off")) {
                if (redeemed.contains(device + " " + asked)) {
                    return fail("4002", "code already redeemed");
                }
                redeemed.add(device + " " + asked);
            }
            MakerServers.record("redeem " + action + " " + asked);
            return ok(action.equals("getCode") ? entry.getString("code") : entry);
        }
        MakerServers.record("redeem " + action + " " + asked + " unknown");
        return fail("4001", "unknown code");
    }

    /**
     * add: keeps the player's score in its rank list; list: the list ranked by score, from a rank
     * on; user: the entries, with their rank, of a player (by name, else by user id) in the rank
     * list asked for, or in every list of the app when none is asked for.
     */
    private synchronized String rank(String action, String body) throws Exception {
        JSONObject request = request(body);
        String rankCode = request.optString("rankCode");
        String listKey = request.optString("appId") + " " + rankCode + " " + request.optInt("rankDirection");
        if (action.equals("add")) {
            Map<String, JSONObject> list = rankLists.get(listKey);
            if (list == null) {
                list = new HashMap<>();
                rankLists.put(listKey, list);
            }
            list.put(request.optString("playerName"), new JSONObject().put("rankCode", rankCode)
                    .put("playerName", request.optString("playerName"))
                    .put("appUserId", request.optString("appUserId"))
                    .put("playerGainValue", request.optString("playerGainValue"))
                    .put("secondGainValue", request.optString("secondGainValue")));
            MakerServers.record("rank add " + rankCode + " " + request.optString("playerName")
                    + " " + request.optString("playerGainValue"));
        }
        JSONArray answer = new JSONArray();
        int first = Math.max(1, request.optInt("playerOrder", 1));
        int count = request.optInt("rankNum", Integer.MAX_VALUE);
        String who = request.optString("playerName");
        String whoKey = who.isEmpty() ? "appUserId" : "playerName";
        for (Map.Entry<String, Map<String, JSONObject>> list : rankLists.entrySet()) {
            boolean asked = action.equals("user") && rankCode.isEmpty()
                    ? list.getKey().startsWith(request.optString("appId") + " ") : list.getKey().equals(listKey);
            if (!asked) {
                continue;
            }
            List<JSONObject> ranked = new ArrayList<>(list.getValue().values());
            ranked.sort((a, b) -> Double.compare(score(b), score(a)));
            for (int i = 0; i < ranked.size(); i++) {
                JSONObject entry = new JSONObject(ranked.get(i).toString()).put("rank", i + 1);
                if (action.equals("user") ? entry.optString(whoKey).equals(who.isEmpty() ? request.optString("appUserId") : who)
                        : i + 1 >= first && answer.length() < count) {
                    answer.put(entry);
                }
            }
        }
        return ok(answer);
    }

    private static double score(JSONObject entry) {
        try {
            return Double.parseDouble(entry.optString("playerGainValue"));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** upload: keeps the archive under the device and key; pull: answers it; delete: drops it. */
    private synchronized String archive(String action, String body) throws Exception {
        JSONObject request = request(body);
        String key = request.optString("deviceId") + " " + request.optString("key");
        MakerServers.record("archive " + action + " " + request.optString("key"));
        if (action.equals("upload")) {
            archives.put(key, request.optString("value"));
            return ok("");
        }
        if (!archives.containsKey(key)) {
            return fail("4004", "no archive under this key");
        }
        return ok(action.equals("delete") ? archives.remove(key) : archives.get(key));
    }
}
