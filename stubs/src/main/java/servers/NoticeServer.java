// Stand-in for the maker's announcement and upgrade servers: endpoints of MakerServers.
package servers;

import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * The announcement info (POST /AnnouncementServ/announcement/getInfo: the announcement of
 * announcement.json when its announcementState is the one the request asks for, AES-encrypted the
 * way the app's announcement client decrypts it) and the upgrade check (GET
 * /OnlineConfigServ/appUpgrade: the version of upgrade.json when its verCode is above the
 * request's).
 */
final class NoticeServer {

    /** The key and IV the app's announcement client (AnnouncementNetUtil2) decrypts answers with. */
    private static final String KEY = "YOUR_AES_KEY0000";
    private static final String IV = "0000000000000000";

    private NoticeServer() {
    }

    static void install(final MakerServers servers) {
        servers.handle("/AnnouncementServ/announcement/getInfo", new MakerServers.Endpoint() {
            @Override
            public String answer(Map<String, String> query, String body) throws Exception {
                return announcement(servers, body);
            }
        });
        servers.handle("/OnlineConfigServ/appUpgrade", new MakerServers.Endpoint() {
            @Override
            public String answer(Map<String, String> query, String body) throws Exception {
                return upgrade(servers, query);
            }
        });
    }

    /** The request form's ENCODE_DATA is the Base64 of {"announcementState","channelCode",...}. */
    private static String announcement(MakerServers servers, String body) throws Exception {
        JSONObject request = new JSONObject(new String(Base64.getDecoder().decode(MakerServers.form(body).get("ENCODE_DATA")), StandardCharsets.UTF_8));
        JSONObject info = new JSONObject(servers.data("announcement.json"));
        JSONObject answer = new JSONObject().put("code", "0000").put("msg", "");
        if (info.optInt("announcementState") == request.optInt("announcementState")) {
            answer.put("data", new JSONObject().put("announcementInfoDTO", info));
        }
        MakerServers.record("announcement request state " + request.optInt("announcementState")
                + " channel " + request.optString("channelCode") + ": " + (answer.has("data") ? "announcement " + info.optInt("id") : "none"));
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(IV.getBytes(StandardCharsets.UTF_8)));
        return Base64.getEncoder().encodeToString(cipher.doFinal(answer.toString().getBytes(StandardCharsets.UTF_8)));
    }

    private static String upgrade(MakerServers servers, Map<String, String> query) throws Exception {
        JSONObject latest = new JSONObject(servers.data("upgrade.json"));
        int verCode = Integer.parseInt(query.get("verCode"));
        JSONObject answer = new JSONObject().put("code", "0000");
        if (latest.getInt("verCode") > verCode) {
            answer.put("data", latest);
        }
        MakerServers.record("upgrade check " + query.get("pkg") + " verCode " + verCode + ": "
                + (answer.has("data") ? "version " + latest.getInt("verCode") + (latest.optInt("force") == 1 ? " forced" : "") : "none"));
        return answer.toString();
    }
}
