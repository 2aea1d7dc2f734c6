/*
 * Part of the stand-in server (see StubServer): Facebook's watch page, www.facebook.com/watch/?v=<id>,
 * which can't be reached here. The page carries one script with the video's data for each video in
 * data/facebook.json ("videos": id -> {"hd", "sd"}); media names point at this server's /media/ files.
 */
package stubserver;

import com.google.gson.JsonObject;

final class FacebookWatchRoutes {

    private FacebookWatchRoutes() {
    }

    static void register() {
        StubServer.route("/www.facebook.com/watch", FacebookWatchRoutes::watch);
    }

    static StubServer.Reply watch(StubServer.Request request) {
        String id = request.param("v");
        JsonObject videos = StubServer.data("facebook").getAsJsonObject("videos");
        if (id == null || !videos.has(id)) {
            return StubServer.Reply.html("<html><body>This video isn't available</body></html>");
        }
        JsonObject video = videos.getAsJsonObject(id);
        String base = StubServer.baseUrl() + "/media/";
        String script = "requireLazy([\"VideoConfig\"],function(){var videoData=[{video_id:\"" + id
                + "\",hd_src:\"" + base + video.get("hd").getAsString()
                + "\",sd_src:\"" + base + video.get("sd").getAsString() + "\"}];});";
        return StubServer.Reply.html("<html><head><script>" + script + "</script></head><body></body></html>");
    }
}
