/*
 * Part of the stand-in server (see StubServer): the Instagram paths the app calls (API on i.instagram.com,
 * post pages and login on www.instagram.com), answered from data/instagram.json. A session is the cookie
 * "sessionid"; an expired or missing one gets the login redirect. Lists are paged with the cursor the app sends.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class InstagramRoutes {
    static final String API = "/i.instagram.com/";
    static final String WEB = "/www.instagram.com/";
    static final int FEED_PAGE = 2;
    static final int IGTV_PAGE = 2;

    static final String HASH_IGTV = "bc78b344a68ed16dd5d7f264681c4c76";
    static final String HASH_STORY = "f455598773da838d763d2ebad0eb658b";
    static final String HASH_HIGHLIGHTS = "d4d88dc1500312af6f937f7b804c68c3";
    static final String HASH_MEDIA = "552bb33f4e58c7805d13d4f95da7d3a1";
    static final String HASH_TAG = "7dabc71d3e758b1ec19ffb85639e427b";

    private static final Gson GSON = new Gson();

    private InstagramRoutes() {
    }

    static void register() {
        StubServer.route(API, InstagramRoutes::api);
        StubServer.route(WEB, InstagramRoutes::web);
    }

    // ---- data access

    private static JsonObject db() {
        return StubServer.data("instagram");
    }

    private static String base() {
        return StubServer.baseUrl();
    }

    private static String media(String name) {
        return base() + "/media/" + name;
    }

    private static JsonObject userByPk(JsonObject db, long pk) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("pk").getAsLong() == pk) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject userByName(JsonObject db, String name) {
        for (JsonElement e : db.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("username").getAsString().equalsIgnoreCase(name)) return e.getAsJsonObject();
        }
        return null;
    }

    private static JsonObject post(JsonObject db, String codeOrId) {
        for (JsonElement e : db.getAsJsonArray("posts")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("shortcode").getAsString().equals(codeOrId) || p.get("id").getAsString().equals(codeOrId)) return p;
        }
        for (JsonElement u : db.getAsJsonArray("users")) {
            for (JsonElement e : u.getAsJsonObject().getAsJsonArray("igtv")) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("shortcode").getAsString().equals(codeOrId) || p.get("id").getAsString().equals(codeOrId)) {
                    JsonObject copy = p.deepCopy();
                    copy.addProperty("owner", u.getAsJsonObject().get("pk").getAsLong());
                    copy.addProperty("type", "video");
                    copy.addProperty("caption", p.get("title").getAsString());
                    return copy;
                }
            }
        }
        return null;
    }

    private static List<JsonObject> postsOf(JsonObject db, long pk) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : db.getAsJsonArray("posts")) {
            if (e.getAsJsonObject().get("owner").getAsLong() == pk) list.add(e.getAsJsonObject());
        }
        list.sort(Comparator.comparingLong((JsonObject p) -> p.get("taken_at").getAsLong()).reversed());
        return list;
    }

    /** The user of the request's session: 0 without one, -1 when it expired. */
    private static long viewer(JsonObject db, StubServer.Request r) {
        String session = r.cookies.get("sessionid");
        if (session == null) return 0;
        for (JsonElement e : db.getAsJsonArray("expired_sessions")) {
            if (e.getAsString().equals(session)) return -1;
        }
        JsonElement pk = db.getAsJsonObject("sessions").get(session);
        return pk == null ? -1 : pk.getAsLong();
    }

    private static String str(JsonObject o, String k, String def) {
        return o.has(k) ? o.get(k).getAsString() : def;
    }

    // ---- shapes

    private static JsonObject shortUser(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("pk", u.get("pk").getAsLong());
        o.addProperty("id", u.get("pk").getAsString());
        o.addProperty("username", u.get("username").getAsString());
        o.addProperty("full_name", u.get("full_name").getAsString());
        o.addProperty("profile_pic_url", media(u.get("pic").getAsString()));
        // Every user is reported as public and unverified here, whereas Instagram sets is_private
        // and is_verified to true for accounts that are private or verified.
        o.addProperty("is_private", false);
        o.addProperty("is_verified", false);
        JsonArray stories = u.getAsJsonArray("story");
        long latest = 0;
        for (JsonElement s : stories) latest = Math.max(latest, s.getAsJsonObject().get("taken_at").getAsLong());
        o.addProperty("latest_reel_media", latest);
        return o;
    }

    private static JsonObject candidates(String url) {
        JsonObject c = new JsonObject();
        c.addProperty("url", url);
        // Each image candidate claims 640 by 640 whatever the file holds; Instagram lists each
        // candidate at its own size.
        c.addProperty("width", 640);
        c.addProperty("height", 640);
        JsonArray arr = new JsonArray();
        arr.add(c);
        JsonObject iv = new JsonObject();
        iv.add("candidates", arr);
        return iv;
    }

    private static JsonArray videoVersions(String url, String id) {
        JsonObject v = new JsonObject();
        v.addProperty("url", url);
        // Every video version likewise claims 640 by 640, unlike Instagram, which gives each
        // version's own size.
        v.addProperty("width", 640);
        v.addProperty("height", 640);
        v.addProperty("type", 101);
        v.addProperty("id", id);
        JsonArray arr = new JsonArray();
        arr.add(v);
        return arr;
    }

    private static boolean isVideo(JsonObject m) {
        return "video".equals(str(m, "type", "image"));
    }

    private static String displayName(JsonObject m) {
        return isVideo(m) ? m.get("thumb").getAsString() : m.get("media").getAsString();
    }

    /** A post (or story item) in the private API's item form. */
    private static JsonObject apiItem(JsonObject db, JsonObject p) {
        JsonObject o = new JsonObject();
        JsonObject owner = p.has("owner") ? userByPk(db, p.get("owner").getAsLong()) : null;
        String id = p.get("id").getAsString();
        o.addProperty("id", owner != null ? id + "_" + owner.get("pk").getAsLong() : id);
        o.addProperty("pk", Long.parseLong(id.replaceAll("\\D", "")));
        if (p.has("shortcode")) o.addProperty("code", p.get("shortcode").getAsString());
        o.addProperty("taken_at", p.has("taken_at") ? p.get("taken_at").getAsLong() : 0);
        String type = str(p, "type", "image");
        if ("carousel".equals(type)) {
            o.addProperty("media_type", 8);
            JsonArray children = new JsonArray();
            JsonObject cover = null;
            for (JsonElement c : p.getAsJsonArray("children")) {
                JsonObject child = apiItem(db, c.getAsJsonObject());
                child.addProperty("carousel_parent_id", o.get("id").getAsString());
                if (cover == null) cover = child;
                children.add(child);
            }
            o.addProperty("carousel_media_count", children.size());
            o.add("carousel_media", children);
            o.add("image_versions2", cover.get("image_versions2"));
        } else {
            o.addProperty("media_type", isVideo(p) ? 2 : 1);
            o.add("image_versions2", candidates(media(displayName(p))));
            if (isVideo(p)) {
                o.add("video_versions", videoVersions(media(p.get("media").getAsString()), id));
                // The duration is a fixed 3.0 seconds for every video, where Instagram reports the
                // video's real length.
                o.addProperty("video_duration", 3.0);
            }
        }
        if (p.has("caption")) {
            JsonObject cap = new JsonObject();
            cap.addProperty("text", p.get("caption").getAsString());
            o.add("caption", cap);
        }
        if (p.has("title")) o.addProperty("title", p.get("title").getAsString());
        if (owner != null) o.add("user", shortUser(owner));
        return o;
    }

    private static JsonObject edges(JsonArray nodes) {
        JsonArray edges = new JsonArray();
        for (JsonElement n : nodes) {
            JsonObject e = new JsonObject();
            e.add("node", n);
            edges.add(e);
        }
        JsonObject o = new JsonObject();
        o.addProperty("count", nodes.size());
        o.add("edges", edges);
        return o;
    }

    private static JsonObject pageInfo(boolean more, String cursor) {
        JsonObject o = new JsonObject();
        o.addProperty("has_next_page", more);
        o.addProperty("end_cursor", more ? cursor : "");
        return o;
    }

    /** A post in the web (GraphQL) form. */
    private static JsonObject graphNode(JsonObject db, JsonObject p) {
        JsonObject o = new JsonObject();
        JsonObject owner = p.has("owner") ? userByPk(db, p.get("owner").getAsLong()) : null;
        o.addProperty("id", p.get("id").getAsString());
        if (p.has("shortcode")) o.addProperty("shortcode", p.get("shortcode").getAsString());
        String type = str(p, "type", "image");
        boolean video = isVideo(p);
        o.addProperty("__typename", "carousel".equals(type) ? "GraphSidecar" : video ? "GraphVideo" : "GraphImage");
        o.addProperty("is_video", video);
        if ("carousel".equals(type)) {
            JsonArray kids = new JsonArray();
            for (JsonElement c : p.getAsJsonArray("children")) kids.add(graphNode(db, c.getAsJsonObject()));
            o.add("edge_sidecar_to_children", edges(kids));
            o.addProperty("display_url", kids.get(0).getAsJsonObject().get("display_url").getAsString());
        } else {
            o.addProperty("display_url", media(displayName(p)));
            if (video) o.addProperty("video_url", media(p.get("media").getAsString()));
        }
        o.addProperty("thumbnail_src", o.get("display_url").getAsString());
        if (p.has("taken_at")) o.addProperty("taken_at_timestamp", p.get("taken_at").getAsLong());
        if (p.has("title")) o.addProperty("title", p.get("title").getAsString());
        if (p.has("caption")) {
            JsonObject text = new JsonObject();
            text.addProperty("text", p.get("caption").getAsString());
            JsonArray one = new JsonArray();
            one.add(text);
            o.add("edge_media_to_caption", edges(one));
        }
        if (owner != null) {
            JsonObject ow = shortUser(owner);
            ow.remove("latest_reel_media");
            o.add("owner", ow);
        }
        return o;
    }

    /** A story item in the GraphQL reels_media form. */
    private static JsonObject storyNode(JsonObject s, JsonObject owner) {
        JsonObject o = new JsonObject();
        boolean video = isVideo(s);
        o.addProperty("id", s.get("id").getAsString());
        o.addProperty("__typename", video ? "GraphStoryVideo" : "GraphStoryImage");
        o.addProperty("is_video", video);
        o.addProperty("display_url", media(displayName(s)));
        o.addProperty("taken_at_timestamp", s.get("taken_at").getAsLong());
        if (video) {
            JsonObject res = new JsonObject();
            res.addProperty("src", media(s.get("media").getAsString()));
            res.addProperty("config_width", 640);
            // Every story video claims 640 by 1136, whatever the file's real size, unlike
            // Instagram, which reports each resource's own size.
            res.addProperty("config_height", 1136);
            JsonArray arr = new JsonArray();
            arr.add(res);
            o.add("video_resources", arr);
        }
        JsonObject ow = new JsonObject();
        ow.addProperty("id", owner.get("pk").getAsString());
        ow.addProperty("username", owner.get("username").getAsString());
        o.add("owner", ow);
        return o;
    }

    // ---- i.instagram.com

    private static final Pattern FOLLOWING = Pattern.compile("api/v1/friendships/(\\d+)/following/");
    private static final Pattern USER_INFO = Pattern.compile("api/v1/users/(\\d+)/info/");
    private static final Pattern USERNAME_INFO = Pattern.compile("api/v1/users/([^/]+)/usernameinfo/");
    private static final Pattern FEED = Pattern.compile("api/v1/feed/user/(\\d+)/");
    private static final Pattern MEDIA_INFO = Pattern.compile("p/([^/]+)/");
    private static final Pattern SAVED = Pattern.compile("([^/]+)/saved/");

    static StubServer.Reply api(StubServer.Request r) throws Exception {
        String p = r.path.substring(API.length());
        if (p.startsWith("accounts/login/")) {
            return StubServer.Reply.html("<html><head><title>Login</title></head><body><form method=\"post\"></form></body></html>");
        }
        JsonObject db = db();
        long viewer = viewer(db, r);
        if (viewer <= 0) {
            return StubServer.Reply.redirect(API + "accounts/login/?next=/" + p);
        }
        Matcher m;
        if (p.equals("api/v1/feed/reels_tray/")) return ok(reelsTray(db, viewer));
        if ((m = FOLLOWING.matcher(p)).matches()) return following(db, Long.parseLong(m.group(1)));
        if ((m = USER_INFO.matcher(p)).matches()) return userInfo(db, Long.parseLong(m.group(1)));
        if ((m = USERNAME_INFO.matcher(p)).matches()) return usernameInfo(db, m.group(1));
        if ((m = FEED.matcher(p)).matches()) return feed(db, Long.parseLong(m.group(1)), r.param("max_id"));
        if (p.equals("api/v1/feed/reels_media/")) return ok(reelsMedia(db, r.param("reel_ids")));
        if (p.equals("web/search/topsearch/")) return ok(search(db, r.param("query")));
        if (p.equals("graphql/query/")) return graphql(db, r.param("query_hash"), r.param("variables"), r.param("reel_ids"));
        if ((m = MEDIA_INFO.matcher(p)).matches()) return mediaInfo(db, m.group(1));
        if ((m = SAVED.matcher(p)).matches()) return saved(db, m.group(1));
        return StubServer.Reply.notFound();
    }

    private static StubServer.Reply ok(JsonObject o) {
        o.addProperty("status", "ok");
        return StubServer.Reply.json(200, GSON.toJson(o));
    }

    private static StubServer.Reply fail(int code, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("message", message);
        o.addProperty("status", "fail");
        return StubServer.Reply.json(code, GSON.toJson(o));
    }

    private static JsonObject reelsTray(JsonObject db, long viewer) {
        JsonArray tray = new JsonArray();
        JsonObject me = userByPk(db, viewer);
        for (JsonElement f : me.getAsJsonArray("following")) {
            JsonObject u = userByPk(db, f.getAsLong());
            if (u == null || u.getAsJsonArray("story").size() == 0) continue;
            JsonObject user = shortUser(u);
            JsonObject t = new JsonObject();
            t.addProperty("id", u.get("pk").getAsLong());
            t.add("latest_reel_media", user.get("latest_reel_media"));
            t.addProperty("media_count", u.getAsJsonArray("story").size());
            t.add("user", user);
            tray.add(t);
        }
        JsonObject o = new JsonObject();
        o.add("tray", tray);
        return o;
    }

    private static StubServer.Reply following(JsonObject db, long pk) {
        JsonObject u = userByPk(db, pk);
        if (u == null) return fail(404, "User not found");
        JsonArray users = new JsonArray();
        for (JsonElement f : u.getAsJsonArray("following")) {
            JsonObject fu = userByPk(db, f.getAsLong());
            if (fu != null) users.add(shortUser(fu));
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        // The whole following list comes back in one answer, with big_list false and no
        // next_max_id, where Instagram pages long following lists.
        o.addProperty("big_list", false);
        o.addProperty("page_size", users.size());
        return ok(o);
    }

    private static StubServer.Reply userInfo(JsonObject db, long pk) {
        JsonObject u = userByPk(db, pk);
        if (u == null) return fail(404, "User not found");
        JsonObject user = shortUser(u);
        String hd = media("hd_" + u.get("pic").getAsString());
        JsonObject info = new JsonObject();
        info.addProperty("url", hd);
        // The HD profile picture always claims 1080 by 1080, whatever the file's real size.
        info.addProperty("width", 1080);
        info.addProperty("height", 1080);
        user.add("hd_profile_pic_url_info", info);
        JsonArray versions = new JsonArray();
        for (int size : new int[]{320, 640}) {
            JsonObject v = new JsonObject();
            v.addProperty("url", media(size + "_" + u.get("pic").getAsString()));
            v.addProperty("width", size);
            v.addProperty("height", size);
            versions.add(v);
        }
        user.add("hd_profile_pic_versions", versions);
        user.addProperty("media_count", postsOf(db, pk).size());
        // follower_count is always 0 here, whereas Instagram gives the account's real follower
        // count.
        user.addProperty("follower_count", 0);
        user.addProperty("following_count", u.getAsJsonArray("following").size());
        JsonObject o = new JsonObject();
        o.add("user", user);
        return ok(o);
    }

    private static StubServer.Reply usernameInfo(JsonObject db, String name) {
        JsonObject u = userByName(db, name);
        if (u == null) return fail(404, "User not found");
        JsonObject o = new JsonObject();
        o.add("user", shortUser(u));
        return ok(o);
    }

    private static StubServer.Reply feed(JsonObject db, long pk, String maxId) {
        if (userByPk(db, pk) == null) return fail(404, "User not found");
        List<JsonObject> posts = postsOf(db, pk);
        int start = 0;
        if (maxId != null && !maxId.isEmpty()) {
            for (int i = 0; i < posts.size(); i++) {
                if (apiItem(db, posts.get(i)).get("id").getAsString().equals(maxId)) start = i + 1;
            }
        }
        JsonArray items = new JsonArray();
        String last = null;
        for (int i = start; i < Math.min(posts.size(), start + FEED_PAGE); i++) {
            JsonObject item = apiItem(db, posts.get(i));
            last = item.get("id").getAsString();
            items.add(item);
        }
        boolean more = start + FEED_PAGE < posts.size();
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("num_results", items.size());
        o.addProperty("more_available", more);
        if (more) o.addProperty("next_max_id", last);
        return ok(o);
    }

    /** reel_ids: user ids (private API form), comma separated. */
    private static JsonObject reelsMedia(JsonObject db, String reelIds) {
        JsonArray reels = new JsonArray();
        if (reelIds != null) {
            for (String id : reelIds.split(",")) {
                JsonObject u = id.trim().matches("\\d+") ? userByPk(db, Long.parseLong(id.trim())) : null;
                if (u == null || u.getAsJsonArray("story").size() == 0) continue;
                JsonArray items = new JsonArray();
                for (JsonElement s : u.getAsJsonArray("story")) {
                    JsonObject item = apiItem(db, s.getAsJsonObject());
                    item.add("user", shortUser(u));
                    items.add(item);
                }
                JsonObject reel = new JsonObject();
                reel.addProperty("id", u.get("pk").getAsLong());
                reel.add("user", shortUser(u));
                reel.add("items", items);
                reels.add(reel);
            }
        }
        JsonObject o = new JsonObject();
        o.add("reels_media", reels);
        return o;
    }

    private static JsonObject search(JsonObject db, String query) {
        String q = query == null ? "" : query.trim().toLowerCase(Locale.ROOT);
        JsonArray users = new JsonArray();
        JsonArray tags = new JsonArray();
        if (!q.isEmpty()) {
            for (JsonElement e : db.getAsJsonArray("users")) {
                JsonObject u = e.getAsJsonObject();
                if (u.get("username").getAsString().toLowerCase(Locale.ROOT).contains(q)
                        || u.get("full_name").getAsString().toLowerCase(Locale.ROOT).contains(q)) {
                    JsonObject su = new JsonObject();
                    su.addProperty("position", users.size());
                    su.add("user", shortUser(u));
                    users.add(su);
                }
            }
            for (JsonElement e : db.getAsJsonArray("hashtags")) {
                JsonObject t = e.getAsJsonObject();
                String name = t.get("name").getAsString();
                if (!name.contains(q)) continue;
                int count = 0;
                for (JsonElement pe : db.getAsJsonArray("posts")) {
                    for (JsonElement tag : pe.getAsJsonObject().getAsJsonArray("tags")) {
                        if (tag.getAsString().equals(name)) count++;
                    }
                }
                JsonObject h = new JsonObject();
                h.addProperty("id", t.get("id").getAsString());
                h.addProperty("name", name);
                h.addProperty("media_count", count);
                h.addProperty("search_result_subtitle", count + " posts");
                h.addProperty("profile_pic_url", media(t.get("pic").getAsString()));
                JsonObject sh = new JsonObject();
                sh.addProperty("position", tags.size());
                sh.add("hashtag", h);
                tags.add(sh);
            }
        }
        JsonObject o = new JsonObject();
        o.add("users", users);
        o.add("hashtags", tags);
        // Places are never found and has_more is always false, unlike Instagram's search, which
        // can also return places.
        o.add("places", new JsonArray());
        o.addProperty("has_more", false);
        o.addProperty("rank_token", "");
        o.addProperty("clear_client_cache", false);
        return o;
    }

    private static StubServer.Reply mediaInfo(JsonObject db, String code) {
        JsonObject p = post(db, code);
        if (p == null) return fail(404, "Media not found or unavailable");
        JsonArray items = new JsonArray();
        items.add(apiItem(db, p));
        JsonObject o = new JsonObject();
        o.add("items", items);
        o.addProperty("num_results", 1);
        o.addProperty("more_available", false);
        o.addProperty("auto_load_more_enabled", false);
        return ok(o);
    }

    private static StubServer.Reply saved(JsonObject db, String nameOrPk) {
        JsonObject u = nameOrPk.matches("\\d+") ? userByPk(db, Long.parseLong(nameOrPk)) : userByName(db, nameOrPk);
        if (u == null) return fail(404, "User not found");
        JsonArray nodes = new JsonArray();
        for (JsonElement s : u.getAsJsonArray("saved")) {
            JsonObject p = post(db, s.getAsString());
            if (p != null) nodes.add(graphNode(db, p));
        }
        JsonObject saved = edges(nodes);
        saved.add("page_info", pageInfo(false, ""));
        JsonObject user = new JsonObject();
        user.add("edge_saved_media", saved);
        JsonObject graphql = new JsonObject();
        graphql.add("user", user);
        JsonObject o = new JsonObject();
        o.add("graphql", graphql);
        return ok(o);
    }

    private static StubServer.Reply graphql(JsonObject db, String hash, String variables, String reelIds) {
        JsonObject v = new JsonObject();
        if (variables != null && variables.trim().startsWith("{")) {
            v = JsonParser.parseString(variables).getAsJsonObject();
        }
        JsonObject data = new JsonObject();
        if (HASH_IGTV.equals(hash)) {
            JsonObject u = userByPk(db, Long.parseLong(str(v, "id", "0")));
            if (u == null) {
                data.add("user", null);
            } else {
                JsonArray all = u.getAsJsonArray("igtv");
                String after = str(v, "after", "");
                int start = 0;
                for (int i = 0; i < all.size(); i++) {
                    if (all.get(i).getAsJsonObject().get("id").getAsString().equals(after)) start = i + 1;
                }
                int page = v.has("first") ? v.get("first").getAsInt() : IGTV_PAGE;
                JsonArray nodes = new JsonArray();
                String last = "";
                for (int i = start; i < Math.min(all.size(), start + page); i++) {
                    JsonObject tv = all.get(i).getAsJsonObject().deepCopy();
                    tv.addProperty("owner", u.get("pk").getAsLong());
                    tv.addProperty("type", "video");
                    last = tv.get("id").getAsString();
                    nodes.add(graphNode(db, tv));
                }
                JsonObject timeline = edges(nodes);
                timeline.addProperty("count", all.size());
                timeline.add("page_info", pageInfo(start + page < all.size(), last));
                JsonObject user = new JsonObject();
                user.add("edge_felix_video_timeline", timeline);
                data.add("user", user);
            }
        } else if (HASH_STORY.equals(hash)) {
            JsonArray reels = new JsonArray();
            List<String> ids = new ArrayList<>();
            if (v.has("reel_ids")) for (JsonElement e : v.getAsJsonArray("reel_ids")) ids.add(e.getAsString());
            if (reelIds != null) for (String s : reelIds.split(",")) ids.add(s.trim());
            // a reel id that names no user is looked up as a highlight id (the highlight screen sends those)
            List<String> highlightIds = new ArrayList<>();
            for (String id : ids) {
                JsonObject u = id.matches("\\d+") ? userByPk(db, Long.parseLong(id)) : null;
                if (u == null) highlightIds.add(id);
                else if (u.getAsJsonArray("story").size() > 0) reels.add(reel(u.get("pk").getAsString(), u, u.getAsJsonArray("story")));
            }
            if (v.has("highlight_reel_ids")) {
                for (JsonElement e : v.getAsJsonArray("highlight_reel_ids")) highlightIds.add(e.getAsString());
            }
            for (String id : highlightIds) {
                for (JsonElement ue : db.getAsJsonArray("users")) {
                    for (JsonElement h : ue.getAsJsonObject().getAsJsonArray("highlights")) {
                        if (h.getAsJsonObject().get("id").getAsString().equals(id)) {
                            reels.add(reel("highlight:" + id, ue.getAsJsonObject(), h.getAsJsonObject().getAsJsonArray("items")));
                        }
                    }
                }
            }
            data.add("reels_media", reels);
        } else if (HASH_HIGHLIGHTS.equals(hash)) {
            JsonObject u = userByPk(db, Long.parseLong(str(v, "user_id", "0")));
            if (u == null) {
                data.add("user", null);
            } else {
                JsonArray nodes = new JsonArray();
                for (JsonElement e : u.getAsJsonArray("highlights")) {
                    JsonObject h = e.getAsJsonObject();
                    JsonObject n = new JsonObject();
                    n.addProperty("__typename", "GraphHighlightReel");
                    n.addProperty("id", h.get("id").getAsString());
                    n.addProperty("title", h.get("title").getAsString());
                    JsonObject cover = new JsonObject();
                    cover.addProperty("thumbnail_src", media(h.get("cover").getAsString()));
                    n.add("cover_media", cover);
                    JsonObject cropped = new JsonObject();
                    cropped.addProperty("url", media(h.get("cover").getAsString()));
                    n.add("cover_media_cropped_thumbnail", cropped);
                    JsonObject owner = new JsonObject();
                    owner.addProperty("id", u.get("pk").getAsString());
                    owner.addProperty("username", u.get("username").getAsString());
                    n.add("owner", owner);
                    nodes.add(n);
                }
                JsonObject user = new JsonObject();
                user.add("edge_highlight_reels", edges(nodes));
                data.add("user", user);
            }
        } else if (HASH_MEDIA.equals(hash)) {
            JsonObject p = post(db, str(v, "shortcode", ""));
            data.add("shortcode_media", p == null ? null : graphNode(db, p));
        } else if (HASH_TAG.equals(hash)) {
            String name = str(v, "tag_name", "");
            JsonObject tag = null;
            for (JsonElement e : db.getAsJsonArray("hashtags")) {
                if (e.getAsJsonObject().get("name").getAsString().equals(name)) tag = e.getAsJsonObject();
            }
            if (tag == null) {
                data.add("hashtag", null);
            } else {
                List<JsonObject> tagged = new ArrayList<>();
                for (JsonElement pe : db.getAsJsonArray("posts")) {
                    for (JsonElement t : pe.getAsJsonObject().getAsJsonArray("tags")) {
                        if (t.getAsString().equals(name)) tagged.add(pe.getAsJsonObject());
                    }
                }
                tagged.sort(Comparator.comparingLong((JsonObject p) -> p.get("taken_at").getAsLong()).reversed());
                String after = str(v, "after", "");
                int start = 0;
                for (int i = 0; i < tagged.size(); i++) {
                    if (tagged.get(i).get("id").getAsString().equals(after)) start = i + 1;
                }
                int first = v.has("first") ? v.get("first").getAsInt() : 12;
                JsonArray nodes = new JsonArray();
                String last = "";
                for (int i = start; i < Math.min(tagged.size(), start + first); i++) {
                    last = tagged.get(i).get("id").getAsString();
                    nodes.add(graphNode(db, tagged.get(i)));
                }
                JsonObject media = edges(nodes);
                media.addProperty("count", tagged.size());
                media.add("page_info", pageInfo(start + first < tagged.size(), last));
                JsonObject h = new JsonObject();
                h.addProperty("id", tag.get("id").getAsString());
                h.addProperty("name", name);
                h.addProperty("profile_pic_url", media(tag.get("pic").getAsString()));
                h.add("edge_hashtag_to_media", media);
                data.add("hashtag", h);
            }
        } else {
            return fail(400, "Invalid query_hash");
        }
        JsonObject o = new JsonObject();
        o.add("data", data);
        return ok(o);
    }

    private static JsonObject reel(String id, JsonObject owner, JsonArray stories) {
        JsonArray items = new JsonArray();
        long latest = 0;
        for (JsonElement s : stories) {
            items.add(storyNode(s.getAsJsonObject(), owner));
            latest = Math.max(latest, s.getAsJsonObject().get("taken_at").getAsLong());
        }
        JsonObject reel = new JsonObject();
        reel.addProperty("id", id);
        reel.addProperty("latest_reel_media", latest);
        JsonObject ow = new JsonObject();
        ow.addProperty("id", owner.get("pk").getAsString());
        ow.addProperty("username", owner.get("username").getAsString());
        ow.addProperty("profile_pic_url", media(owner.get("pic").getAsString()));
        reel.add("owner", ow);
        reel.add("items", items);
        return reel;
    }

    // ---- www.instagram.com

    private static final Pattern POST_PAGE = Pattern.compile("(?:p|reel|tv)/([^/]+)/?");

    static StubServer.Reply web(StubServer.Request r) {
        String p = r.path.substring(WEB.length());
        if (p.startsWith("accounts/login")) {
            return StubServer.Reply.html("<html><head><title>Login</title></head><body><form method=\"post\"></form></body></html>");
        }
        JsonObject db = db();
        long viewer = viewer(db, r);
        if (viewer < 0) {
            return StubServer.Reply.redirect(WEB + "accounts/login/?next=/" + p);
        }
        Matcher m = POST_PAGE.matcher(p);
        if (!m.matches()) return null;
        JsonObject post = post(db, m.group(1));
        if (post == null) return null;
        String path = "/" + p.substring(0, p.indexOf('/') + 1) + m.group(1) + "/";
        StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\">");
        JsonObject node = graphNode(db, post);
        String owner = node.getAsJsonObject("owner").get("username").getAsString();
        if (viewer > 0) {
            JsonArray items = new JsonArray();
            items.add(apiItem(db, post));
            JsonObject data = new JsonObject();
            data.add("items", items);
            html.append("<title>Instagram</title></head><body><script type=\"text/javascript\">window.__additionalDataLoaded('")
                    .append(path).append("',").append(GSON.toJson(data)).append(");</script>");
        } else {
            String caption = str(post, "caption", "");
            html.append("<title>").append(escape(owner + " on Instagram: \u201c" + caption + "\u201d")).append("</title>")
                    .append("<meta property=\"og:title\" content=\"").append(escape(owner + " on Instagram: \u201c" + caption + "\u201d")).append("\">")
                    .append("<meta property=\"og:image\" content=\"").append(escape(node.get("display_url").getAsString())).append("\">")
                    .append("<meta property=\"og:description\" content=\"").append(escape(caption)).append("\">");
            if (node.has("video_url")) {
                html.append("<meta property=\"og:video\" content=\"").append(escape(node.get("video_url").getAsString())).append("\">");
            }
            JsonObject graphql = new JsonObject();
            graphql.add("shortcode_media", node);
            JsonObject page = new JsonObject();
            page.add("graphql", graphql);
            JsonArray pages = new JsonArray();
            pages.add(page);
            JsonObject entry = new JsonObject();
            entry.add("PostPage", pages);
            JsonObject shared = new JsonObject();
            shared.add("entry_data", entry);
            html.append("</head><body><script type=\"text/javascript\">window._sharedData = ").append(GSON.toJson(shared)).append(";</script>");
        }
        html.append("</body></html>");
        return StubServer.Reply.html(html.toString());
    }

    private static String escape(String s) {
        return s.replace("&", "&amp;").replace("\"", "&quot;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
