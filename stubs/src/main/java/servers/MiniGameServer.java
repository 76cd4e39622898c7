// Stand-in for the mini-game platform's server: one endpoint of the servers' stand-in that answers a
// game's resources from its data file, for the platform's stand-in (minigame.MiniGamePlatform).
package servers;

import org.json.JSONObject;

/**
 * /MiniGameServ/game?gameId=ID answers the game of mini-games.json under that id (code 0, its name
 * and its resource files, name to content), or code 1 with a message for an id the file lacks.
 */
public class MiniGameServer {

    public static void install(final MakerServers servers) {
        servers.handle("/MiniGameServ/game", (query, body) -> {
            String id = query.get("gameId");
            MakerServers.record("mini game " + id);
            JSONObject game = id == null ? null : new JSONObject(servers.data("mini-games.json")).optJSONObject(id);
            if (game == null) {
                return new JSONObject().put("code", 1).put("msg", "no mini game " + id).toString();
            }
            return game.put("code", 0).put("msg", "").put("gameId", id).toString();
        });
    }
}
