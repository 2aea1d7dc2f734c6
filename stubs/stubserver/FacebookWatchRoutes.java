/*
 * Part of the stand-in server (see StubServer): Facebook's watch page, www.facebook.com/watch/?v=<id>,
 * which can't be reached here. For each video in data/facebook.json ("videos": id -> {"hd", "sd", "thumb",
 * "title", "caption", "owner": {"name", "avatar"}}) the page carries the script with the video's data
 * (videoData: hd_src, sd_src) and, as the newer page does, two prefetched Relay results handed to
 * ScheduledApplyEach: the video's media (playable_url, playable_url_quality_hd, preferred_thumbnail) and
 * the attachment with its title, the post's message and its author. Media names point at this server's /media/ files.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

final class FacebookWatchRoutes {
    private static final Gson GSON = new Gson();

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
        return StubServer.Reply.html("<html><head><script>" + script + "</script>"
                + "<script>" + relay("CometVideoHomeRootQuery", id, mediaResult(id, video, base)) + "</script>"
                + "<script>" + relay("CometVideoAttachmentQuery", id, attachmentResult(id, video, base)) + "</script>"
                + "</head><body></body></html>");
    }

    /** data.video: the playable media, with the prefetch extensions a video that is not live has. */
    private static JsonObject mediaResult(String id, JsonObject video, String base) {
        JsonObject image = new JsonObject();
        image.addProperty("uri", base + video.get("thumb").getAsString());
        JsonObject thumbnail = new JsonObject();
        thumbnail.add("image", image);
        JsonObject media = new JsonObject();
        media.addProperty("__typename", "Video");
        media.addProperty("id", id);
        media.addProperty("playable_url", base + video.get("sd").getAsString());
        media.addProperty("playable_url_quality_hd", base + video.get("hd").getAsString());
        media.add("preferred_thumbnail", thumbnail);
        media.addProperty("is_live_streaming", false);
        media.addProperty("is_live_trace_enabled", false);
        JsonObject story = new JsonObject();
        story.addProperty("id", "S:" + id);
        JsonObject node = new JsonObject();
        node.addProperty("id", id);
        node.add("creation_story", story);
        node.add("media", media);
        JsonObject data = new JsonObject();
        data.add("video", node);
        JsonObject extensions = new JsonObject();
        extensions.add("prefetch_dash_segments", new JsonArray());
        extensions.addProperty("is_final", true);
        JsonObject result = new JsonObject();
        result.add("data", data);
        result.add("extensions", extensions);
        return result;
    }

    /** data.attachments[0].media: the video's title and the post that carries it (message, author). */
    private static JsonObject attachmentResult(String id, JsonObject video, String base) {
        JsonObject owner = video.getAsJsonObject("owner");
        JsonObject picture = new JsonObject();
        picture.addProperty("uri", base + owner.get("avatar").getAsString());
        JsonObject actor = new JsonObject();
        actor.addProperty("__typename", "User");
        actor.addProperty("name", owner.get("name").getAsString());
        actor.add("profile_picture", picture);
        JsonArray actors = new JsonArray();
        actors.add(actor);
        JsonObject message = new JsonObject();
        message.add("story", wrap("message", text(video.get("caption").getAsString())));
        JsonObject sections = new JsonObject();
        sections.add("message", message);
        sections.add("actor_photo", wrap("story", wrap("actors", actors)));
        JsonObject media = new JsonObject();
        media.addProperty("__typename", "Video");
        media.addProperty("id", id);
        media.add("title", text(video.get("title").getAsString()));
        media.add("creation_story", wrap("comet_sections", sections));
        JsonArray attachments = new JsonArray();
        attachments.add(wrap("media", media));
        JsonObject result = new JsonObject();
        result.add("data", wrap("attachments", attachments));
        result.add("extensions", wrap("is_final", new JsonPrimitive(true)));
        return result;
    }

    /** The page's form of a prefetched query result: ServerJS handles {"require": [[RelayPrefetchedStreamCache, …]]}. */
    private static String relay(String query, String id, JsonObject result) {
        JsonObject bbox = new JsonObject();
        bbox.addProperty("complete", true);
        bbox.add("result", result);
        JsonArray args = new JsonArray();
        args.add("adp_" + query + "RelayPreloader_" + id);
        args.add(wrap("__bbox", bbox));
        JsonArray entry = new JsonArray();
        entry.add("RelayPrefetchedStreamCache");
        entry.add("next");
        entry.add(new JsonArray());
        entry.add(args);
        JsonArray require = new JsonArray();
        require.add(entry);
        return "requireLazy([\"JSScheduler\",\"ServerJS\"],function(JSScheduler,ServerJS){JSScheduler.runWithPriority(3,"
                + "function(){(new ServerJS()).handleWithCustomApplyEach(ScheduledApplyEach," + GSON.toJson(wrap("require", require))
                + ");});});";
    }

    private static JsonObject text(String text) {
        JsonObject o = new JsonObject();
        o.addProperty("text", text);
        return o;
    }

    private static JsonObject wrap(String key, JsonElement value) {
        JsonObject o = new JsonObject();
        o.add(key, value);
        return o;
    }
}
