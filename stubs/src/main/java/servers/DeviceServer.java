// Stand-in for the IP location service the app asks where the device is: one endpoint of the
// servers' stand-in that answers from its data file.
package servers;

import org.json.JSONObject;

/**
 * The IP location service (/json): the location of its data file ip-location.json (countryCode,
 * the two-letter country, and the rest of the place), with the address the request came from.
 */
public class DeviceServer {

    public static void install(final MakerServers servers) {
        servers.handle("/json", (query, body) -> {
            JSONObject location = new JSONObject(servers.data("ip-location.json"));
            location.put("query", "127.0.0.1");
            MakerServers.record("ip location " + location.optString("countryCode"));
            return location.toString();
        });
    }
}
