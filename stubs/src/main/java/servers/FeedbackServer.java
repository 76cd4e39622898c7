// Stand-in for the maker's feedback and self-check log servers: endpoints of the servers' stand-in
// (MakerServers) that record what they receive.
package servers;

import org.json.JSONObject;

import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The feedback submit (a form: content, email, qq or facebook, fileNames and the device fields), the
 * upload of a feedback picture (multipart, its file part "fileVal", answered with the name the
 * picture is kept under) and the self-check log (a JSON object with event and event_params).
 */
public class FeedbackServer {

    private static final Pattern PART_NAME = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?");

    static void install(MakerServers servers) {
        servers.handle("/FeedbackServer/feedback/submit", FeedbackServer::submit);
        servers.handle("/FeedbackServer/fileUpload", FeedbackServer::fileUpload);
        servers.handle("/DpLogServ/seftTest/uploadLog", FeedbackServer::selfCheckLog);
    }

    private static String submit(Map<String, String> query, String body) throws Exception {
        Map<String, String> form = MakerServers.form(body);
        String contact = form.containsKey("qq") ? "qq " + form.get("qq") : "facebook " + form.get("facebook");
        MakerServers.record("feedback content " + form.get("content") + " email " + form.get("email")
                + " " + contact + " files " + form.get("fileNames") + " from " + form.get("pkgid"));
        return "{\"code\":\"0000\"}";
    }

    /** The picture is kept under its upload's uuid and its own name, which the answer gives back. */
    private static String fileUpload(Map<String, String> query, String body) throws Exception {
        Map<String, String> parts = new TreeMap<>();
        String fileName = null;
        Matcher matcher = PART_NAME.matcher(body);
        while (matcher.find()) {
            if (matcher.group(3) != null) {
                fileName = matcher.group(3);
            } else {
                int start = body.indexOf("\r\n\r\n", matcher.end()) + 4;
                parts.put(matcher.group(1), body.substring(start, body.indexOf("\r\n", start)));
            }
        }
        if (fileName == null) {
            return "{\"code\":\"1001\",\"msg\":\"no file\"}";
        }
        String kept = query.get("uuid") + "_" + fileName;
        MakerServers.record("feedback picture " + kept + " " + parts);
        return new JSONObject().put("code", "0000").put("fileName", kept).toString();
    }

    private static String selfCheckLog(Map<String, String> query, String body) throws Exception {
        JSONObject log = new JSONObject(body);
        MakerServers.record("self-check " + log.optString("event") + " " + log.optString("event_params")
                + " build " + log.optString("build_id") + " device " + log.optString("device_id"));
        return "{\"code\":\"0000\"}";
    }
}
