/*
 * Part of the stand-in server (see StubServer): TikTok's video pages, www.tiktok.com/@<user>/video/<id>, which
 * can't be reached here. Each video in data/tiktok.json ("users": name -> {"nickname", "avatar"}, "videos":
 * [{"id", "author", "caption", "video", "cover", "duration", "created"}]) gets a page with its og: tags and the
 * ld+json "videoObject" whose contentUrl is the video; media names point at this server's /media/ files.
 * A page asked under another user's name is redirected to its author's; an unknown id answers 404.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class TikTokRoutes {
    static final String WEB = "/www.tiktok.com/";
    private static final Pattern VIDEO_PAGE = Pattern.compile("@([^/]+)/video/(\\d+)/?");
    private static final Gson GSON = new Gson();

    private TikTokRoutes() {
    }

    static void register() {
        StubServer.route(WEB, TikTokRoutes::web);
    }

    static StubServer.Reply web(StubServer.Request r) {
        Matcher m = VIDEO_PAGE.matcher(URLDecoder.decode(r.path.substring(WEB.length()), StandardCharsets.UTF_8));
        if (!m.matches()) return null;
        JsonObject db = StubServer.data("tiktok");
        JsonObject video = null;
        for (JsonElement e : db.getAsJsonArray("videos")) {
            if (e.getAsJsonObject().get("id").getAsString().equals(m.group(2))) video = e.getAsJsonObject();
        }
        if (video == null) return null;
        String author = video.get("author").getAsString();
        String path = WEB + "@" + author + "/video/" + m.group(2);
        if (!author.equals(m.group(1))) {
            return StubServer.Reply.redirect(path);
        }
        JsonObject user = db.getAsJsonObject("users").getAsJsonObject(author);
        String nickname = user.get("nickname").getAsString();
        String caption = video.get("caption").getAsString();
        String cover = media(video.get("cover").getAsString());
        String pageUrl = "https://www.tiktok.com/@" + author + "/video/" + m.group(2);

        JsonObject creator = new JsonObject();
        creator.addProperty("@type", "Person");
        creator.addProperty("name", nickname);
        creator.addProperty("alternateName", author);
        creator.addProperty("url", "https://www.tiktok.com/@" + author);
        creator.addProperty("image", media(user.get("avatar").getAsString()));
        JsonArray thumbs = new JsonArray();
        thumbs.add(cover);
        JsonObject ld = new JsonObject();
        ld.addProperty("@context", "https://schema.org/");
        ld.addProperty("@type", "VideoObject");
        ld.addProperty("name", nickname + " on TikTok");
        ld.addProperty("description", caption);
        ld.add("thumbnailUrl", thumbs);
        ld.addProperty("contentUrl", media(video.get("video").getAsString()));
        ld.addProperty("embedUrl", "https://www.tiktok.com/embed/v2/" + m.group(2));
        ld.addProperty("uploadDate", Instant.ofEpochSecond(video.get("created").getAsLong()).toString());
        ld.addProperty("duration", "PT" + video.get("duration").getAsInt() + "S");
        ld.add("creator", creator);

        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        html.append("<title>").append(escape(caption + " | TikTok")).append("</title>")
                .append("<meta property=\"og:title\" content=\"").append(escape(nickname + " on TikTok")).append("\">")
                .append("<meta property=\"og:description\" content=\"").append(escape(caption)).append("\">")
                .append("<meta property=\"og:image\" content=\"").append(escape(cover)).append("\">")
                .append("<meta property=\"og:url\" content=\"").append(escape(pageUrl)).append("\">")
                .append("<meta property=\"og:type\" content=\"video.other\">")
                // Gson writes <, > and & as \\u escapes, so the JSON can't end the script early
                .append("<script type=\"application/ld+json\" id=\"videoObject\">").append(GSON.toJson(ld)).append("</script>")
                .append("</head><body></body></html>");
        return StubServer.Reply.html(html.toString());
    }

    private static String media(String name) {
        return StubServer.baseUrl() + "/media/" + name;
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
