/*
 * Pulls video links, a thumbnail, a live flag, a description and poster details out of Facebook
 * page HTML parsed by Jsoup, and writes them into a FacebookUrlBean the caller supplies.
 * parseVideoPage finds a script holding JSON after a ScheduledApplyEach marker, locates the
 * RelayPrefetchedStreamCache entry in its require array, and walks fixed key paths down to a media
 * object. URLs containing both /groups/ and /permalink/ go to parseGroupPage, which runs the same
 * steps along group-post paths. fetchVideoSources instead downloads a watch page and regex-matches
 * hd_src and sd_src, and extractHashtags collects #-prefixed words from text.
 */
package app.media;

import android.text.TextUtils;

import app.ad.Logger;
import app.network.OutsideHost;
import kotlin.text.StringsKt;
import download.data.FacebookUrlBean;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Static helpers only; the class keeps no fields, so every result ends up in the FacebookUrlBean
 * passed in.
 */
public final class FacebookPageParser {
    /**
     * 解析视频页面
     */
    public static final void parseVideoPage(String url, Document document, FacebookUrlBean facebookUrlBean) {
        // Fails at once if url or document is null; facebookUrlBean is not checked here and is
        // first touched when a field is written.
        Intrinsics.checkNotNullParameter(url, "url");
        Intrinsics.checkNotNullParameter(document, "doc");
        // Only a URL containing both markers goes to the group parser: .../groups/1/permalink/2/
        // takes the else branch, while .../groups/1/posts/2/ is parsed here.
        if (!StringsKt.contains(url, "/groups/", false) || !StringsKt.contains(url, "/permalink/", false)) {
            // All the work sits in one try, so a missing key hit by getJSONObject or getJSONArray,
            // a bad substring range or malformed JSON ends parsing quietly and keeps whatever bean
            // fields were already set.
            try {
                // This one script list is scanned up to three times: for a videoID plus HD script,
                // then for any HD script, then for an actor_photo script.
                Elements elementsByTag = document.getElementsByTag("script");
                Iterator it = elementsByTag.iterator();
                String scriptData;
                // First pass takes the first script that mentions both videoID and
                // playable_url_quality_hd; if none does, scriptData ends as an empty string, which
                // triggers the fallback scan below.
                while (true) {
                    if (!it.hasNext()) {
                        scriptData = "";
                        break;
                    }
                    Element element = (Element) it.next();
                    scriptData = element.data();
                    Intrinsics.checkNotNullExpressionValue(scriptData, "data");
                    if (StringsKt.contains(StringsKt.trim((CharSequence) scriptData).toString(), "videoID", false) && StringsKt.contains(scriptData, "playable_url_quality_hd", false)) {
                        String message = "===script数据：" + element;
                        if (DebugConfig.enabled && message != null) {
                            Thread currentThread = Thread.currentThread();
                            Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                            currentThread.getName();
                        }
                        break;
                    }
                }
                // 没有带 videoID 的脚本时，取第一个含高清地址的脚本
                if (scriptData.length() == 0) {
                    for (Element element : elementsByTag) {
                        String data = element.data();
                        Intrinsics.checkNotNullExpressionValue(data, "data");
                        if (StringsKt.contains(data, "playable_url_quality_hd", false)) {
                            String message = "===script数据：" + element;
                            if (DebugConfig.enabled && message != null) {
                                Thread currentThread = Thread.currentThread();
                                Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                                currentThread.getName();
                            }
                            scriptData = data;
                            break;
                        }
                    }
                }
                if (scriptData.length() > 0) {
                    // indexOf gives the first index of the 18-character marker, so adding 18
                    // points just past it, and the +1 below skips one more character: a marker at
                    // 200 gives 218 and the JSON cut starts at 219. A missing marker gives -1, so
                    // the cut starts at 18.
                    int startIndex = 18 + StringsKt.indexOf(scriptData, "ScheduledApplyEach", 0, false);

                    // A fixed 8-character tail is dropped; a script too short for this range
                    // throws, and the outer catch absorbs it.
                    String jsonText = scriptData.substring(startIndex + 1, scriptData.length() - 8);
                    Intrinsics.checkNotNullExpressionValue(jsonText, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    String jsonMessage = "===解析出json字符串：" + jsonText;
                    if (DebugConfig.enabled && jsonMessage != null) {
                        Thread currentThread = Thread.currentThread();
                        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                        currentThread.getName();
                    }

                    // Only the require array is used; without it the method returns before any
                    // bean field is set and before the actor pass.
                    JSONArray requireArr = new JSONObject(jsonText).optJSONArray("require");
                    if (requireArr == null) {
                        return;
                    }
                    // Starts empty so that when no entry matches, optJSONArray(3) below yields
                    // null and the method returns.
                    JSONArray streamCache = new JSONArray();

                    // Linear search for the first require entry whose text mentions
                    // RelayPrefetchedStreamCache; optString returns a nested array's JSON text, so
                    // the match sees its contents. An empty array gives lastIndex -1 and skips the
                    // loop.
                    int lastIndex = requireArr.length() - 1;
                    if (0 <= lastIndex) {
                        int i = 0;
                        do {
                            int next = i + 1;
                            String item = requireArr.optString(i);
                            Intrinsics.checkNotNullExpressionValue(item, "requireArr.optString(i)");
                            if (StringsKt.contains(item, "RelayPrefetchedStreamCache", false)) {
                                // If the matching entry is not an array, optJSONArray gives null,
                                // the check throws and the catch ends parsing.
                                streamCache = requireArr.optJSONArray(i);
                                Intrinsics.checkNotNullExpressionValue(streamCache, "requireArr.optJSONArray(i)");
                                break;
                            } else if (i == lastIndex) {
                                break;
                            } else {
                                i = next;
                            }
                        } while (true);
                    }
                    // The cache entry's payload is read at index 3, an array whose element 1 is
                    // the object holding __bbox; if either is absent the method returns quietly.
                    JSONArray cacheArgs = streamCache.optJSONArray(3);
                    JSONObject cacheData;
                    if (cacheArgs == null || (cacheData = cacheArgs.optJSONObject(1)) == null) {
                        return;
                    }
                    // A missing __bbox throws into the catch, while a missing result or extensions
                    // returns normally.
                    JSONObject result = cacheData.getJSONObject("__bbox").optJSONObject("result");
                    JSONObject extensions;
                    if (result == null || (extensions = result.optJSONObject("extensions")) == null) {
                        return;
                    }
                    // Either DASH prefetch key in extensions marks a recorded video; when neither
                    // is present the page is treated as live, isLive is set and the actor pass is
                    // skipped.
                    if (extensions.has("prefetch_dash_segments") || extensions.has("all_video_dash_prefetch_representations")) {
                        JSONObject video;
                        JSONObject data = result.getJSONObject("data");
                        // Three layouts: data.video with a story, whose first attachment replaces
                        // video; data.video with creation_story attachments, whose first one
                        // replaces it; and data.node along a fixed comet_sections path. A video
                        // with neither story nor creation_story throws into the catch.
                        if (data.has("video")) {
                            video = data.getJSONObject("video");

                            if (video.has("story")) {
                                JSONObject attachment = video.getJSONObject("story").getJSONArray("attachments").optJSONObject(0);
                                if (attachment == null) {
                                    return;
                                }
                                video = attachment;
                            } else if (video.getJSONObject("creation_story").has("attachments")) {
                                video = video.getJSONObject("creation_story").getJSONArray("attachments").optJSONObject(0);
                            }
                        } else {
                            video = data.getJSONObject("node").getJSONObject("comet_sections").getJSONObject("content").getJSONObject("story").getJSONArray("attachments").getJSONObject(0).getJSONObject("style_type_renderer").getJSONObject("attachment");
                        }

                        String mediaMessage = "===解析出media数据: " + video.optJSONObject("media");
                        if (DebugConfig.enabled && mediaMessage != null) {
                            Thread currentThread = Thread.currentThread();
                            Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                            currentThread.getName();
                        }
                        // Falls back to the object itself when it has no media key, so the URL
                        // keys may sit on either level.
                        JSONObject media = video;
                        if (video.has("media")) {
                            media = video.optJSONObject("media");
                        }
                        // playable_url fills both src and sdSrc, while the HD URL goes only to
                        // hdSrc; JSON null or an empty string leaves a field unchanged.
                        if (!media.isNull("playable_url")) {
                            String playableUrl = media.optString("playable_url");
                            Intrinsics.checkNotNullExpressionValue(playableUrl, "playableUrl");
                            if (playableUrl.length() > 0) {
                                facebookUrlBean.src = playableUrl;
                                facebookUrlBean.sdSrc = playableUrl;
                            }
                        }
                        if (!media.isNull("playable_url_quality_hd")) {
                            String playableUrlQualityHd = media.getString("playable_url_quality_hd");
                            Intrinsics.checkNotNullExpressionValue(playableUrlQualityHd, "playableUrlQualityHd");
                            if (playableUrlQualityHd.length() > 0) {
                                facebookUrlBean.hdSrc = playableUrlQualityHd;
                            }
                        }

                        // preferred_thumbnail must exist or the catch ends parsing; a missing
                        // image returns before dash_manifest, isLive and the actor pass.
                        JSONObject image = media.getJSONObject("preferred_thumbnail").optJSONObject("image");
                        if (image == null) {
                            return;
                        }

                        String thumbUrl = image.optString("uri");
                        if (!(thumbUrl == null || thumbUrl.length() == 0)) {
                            facebookUrlBean.setVideoId(thumbUrl);
                        }

                        if (media.has("dash_manifest")) {
                            Object dashManifest = media.get("dash_manifest");
                            if (DebugConfig.enabled) {
                                Thread currentThread = Thread.currentThread();
                                Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                                currentThread.getName();
                            }

                            // dash_manifest may be any JSON value; its string form goes to
                            // JsDataParser.parseDashManifest together with the same bean.
                            if (!TextUtils.isEmpty(dashManifest.toString())) {
                                JsDataParser.parseDashManifest(dashManifest.toString(), facebookUrlBean);
                            }
                        }
                        // optBoolean gives false when is_live_streaming is absent, so a recorded
                        // video with no flag is marked not live.
                        facebookUrlBean.isLive = media.optBoolean("is_live_streaming");
                        media.optBoolean("is_live_trace_enabled");
                    } else {
                        facebookUrlBean.isLive = true;
                        return;
                    }
                }
                // Second pass, reached after the video block or when no HD script was found: the
                // first script mentioning actor_photo, which may be the script already parsed,
                // supplies the post text and poster details along its own key path.
                Iterator it2 = elementsByTag.iterator();
                String actorScript;
                while (true) {
                    if (!it2.hasNext()) {
                        actorScript = "";
                        break;
                    }
                    Element element = (Element) it2.next();
                    actorScript = element.data();
                    Intrinsics.checkNotNullExpressionValue(actorScript, "data");
                    if (StringsKt.contains(actorScript, "actor_photo", false)) {
                        String message = "===actor script数据：" + element;
                        if (DebugConfig.enabled && message != null) {
                            Thread currentThread = Thread.currentThread();
                            Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                            currentThread.getName();
                        }
                        break;
                    }
                }
                if (actorScript.length() > 0) {
                    // Same cut as for the video script: one character past the end of the marker,
                    // minus an 8-character tail.
                    int actorStartIndex = 18 + StringsKt.indexOf(actorScript, "ScheduledApplyEach", 0, false);

                    String actorJsonText = actorScript.substring(actorStartIndex + 1, actorScript.length() - 8);
                    Intrinsics.checkNotNullExpressionValue(actorJsonText, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                    String actorJsonMessage = "===解析出actor相关的json：" + actorJsonText;
                    if (DebugConfig.enabled && actorJsonMessage != null) {
                        Thread currentThread = Thread.currentThread();
                        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                        currentThread.getName();
                    }

                    JSONArray actorRequireArr = new JSONObject(actorJsonText).optJSONArray("require");
                    if (actorRequireArr == null) {
                        return;
                    }
                    JSONArray actorStreamCache = new JSONArray();

                    int actorLastIndex = actorRequireArr.length() - 1;
                    if (0 <= actorLastIndex) {
                        int i = 0;
                        do {
                            int next = i + 1;

                            String item = actorRequireArr.optString(i);
                            Intrinsics.checkNotNullExpressionValue(item, "requireArr.optString(i)");
                            if (StringsKt.contains(item, "RelayPrefetchedStreamCache", false)) {
                                actorStreamCache = actorRequireArr.optJSONArray(i);
                                Intrinsics.checkNotNullExpressionValue(actorStreamCache, "requireArr.optJSONArray(i)");
                                break;
                            } else if (i == actorLastIndex) {
                                break;
                            } else {
                                i = next;
                            }
                        } while (true);
                    }
                    JSONArray actorCacheArgs = actorStreamCache.optJSONArray(3);
                    JSONObject actorCacheData;
                    if (actorCacheArgs == null || (actorCacheData = actorCacheArgs.optJSONObject(1)) == null) {
                        return;
                    }
                    // Unlike the video pass, result and data are required here; if either is
                    // absent, the call throws into the catch.
                    JSONObject actorAttachment = actorCacheData.getJSONObject("__bbox").getJSONObject("result").getJSONObject("data").getJSONArray("attachments").optJSONObject(0);
                    if (actorAttachment == null) {
                        return;
                    }
                    String actorMediaMessage = "===解析出actor相关的media数据: " + actorAttachment.optJSONObject("media");
                    if (DebugConfig.enabled && actorMediaMessage != null) {
                        Thread currentThread = Thread.currentThread();
                        Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                        currentThread.getName();
                    }
                    JSONObject actorMedia = actorAttachment.optJSONObject("media");
                    if (actorMedia == null) {
                        return;
                    }
                    String title = actorMedia.getJSONObject("title").optString("text");
                    if (!(title == null || title.length() == 0)) {
                        Intrinsics.checkNotNullParameter(title, "<set-?>");
                    }
                    // creation_story is required, while a missing comet_sections only returns.
                    JSONObject cometSections = actorMedia.getJSONObject("creation_story").optJSONObject("comet_sections");
                    if (cometSections == null) {
                        return;
                    }
                    // The post text becomes the description, the first actor's name the title and
                    // that actor's profile picture the thumbUrl, each only when non-empty.
                    String description = cometSections.getJSONObject("message").getJSONObject("story").getJSONObject("message").optString("text");
                    if (!(description == null || description.length() == 0)) {
                        facebookUrlBean.setDescription(description);
                    }

                    // An empty actors list gives null here and the next call throws into the
                    // catch, leaving the description already stored.
                    JSONObject actor = cometSections.getJSONObject("actor_photo").getJSONObject("story").getJSONArray("actors").optJSONObject(0);
                    String actorName = actor.optString("name");
                    if (!(actorName == null || actorName.length() == 0)) {
                        facebookUrlBean.setTitle(actorName);
                    }

                    String avatarUrl = actor.getJSONObject("profile_picture").optString("uri");
                    if (!(avatarUrl == null || avatarUrl.length() == 0)) {
                        facebookUrlBean.setThumbUrl(avatarUrl);
                    }
                }
            } catch (Exception e) {
                // The exception is swallowed; only with DebugConfig.enabled is its text sent to
                // Logger, and the caller sees just the fields set before the failure.
                String message = "===script数据catch：" + e;
                if (DebugConfig.enabled && message != null) {
                    Logger.log(message);
                }
            }
        } else {
            // Group permalinks are parsed entirely by parseGroupPage with the same bean; nothing
            // else runs for them.
            parseGroupPage(facebookUrlBean, document);
        }
    }

    /**
     * 解析群组帖子中的视频
     *
     * @param facebookUrlBean 视频下载解析实体类
     * @param document        页面文档
     */
    public static final void parseGroupPage(FacebookUrlBean facebookUrlBean, Document document) {
        // Runs the parseVideoPage steps on a group post: the first HD-bearing script, the
        // ScheduledApplyEach cut, the RelayPrefetchedStreamCache lookup, then a group-specific
        // path from data.node.comet_sections, with no separate actor_photo scan.
        try {
            Iterator<Element> it = document.getElementsByTag("script").iterator();
            String scriptData;
            // Picks the first script containing playable_url_quality_hd, with no preference for
            // scripts that mention videoID.
            while (true) {
                if (!it.hasNext()) {
                    scriptData = "";
                    break;
                }
                Element element = it.next();
                scriptData = element.data();
                if ("".length() != 0) {
                    continue;
                }
                Intrinsics.checkNotNullExpressionValue(scriptData, "data");
                if (!StringsKt.contains(scriptData, "playable_url_quality_hd", false)) {
                    continue;
                }
                String message = "===script数据 group：" + element;
                if (DebugConfig.enabled && message != null) {
                    Thread currentThread = Thread.currentThread();
                    Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                    currentThread.getName();
                }
                break;
            }
            if (scriptData.length() > 0) {
                int startIndex = StringsKt.indexOf(scriptData, "ScheduledApplyEach", 0, false);
                if (DebugConfig.enabled) {
                    Thread currentThread = Thread.currentThread();
                    Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                    currentThread.getName();
                }
                // Moves past the 18-character marker; with the +1 below, the JSON starts one
                // character after its end.
                startIndex += 18;

                // Drops a 14-character tail here, not the 8 used in parseVideoPage.
                String jsonText = scriptData.substring(startIndex + 1, scriptData.length() - 14);
                Intrinsics.checkNotNullExpressionValue(jsonText, "(this as java.lang.Strin…ing(startIndex, endIndex)");
                String jsonMessage = "===解析出json字符串：" + jsonText;
                if (DebugConfig.enabled && jsonMessage != null) {
                    Thread currentThread = Thread.currentThread();
                    Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                    currentThread.getName();
                }

                // Absent parts mostly fall through nested null checks here, but every
                // getJSONObject or getJSONArray call still throws into the catch when its key is
                // missing.
                JSONArray requireArr = new JSONObject(jsonText).optJSONArray("require");
                if (requireArr != null) {
                    JSONArray streamCache = new JSONArray();

                    int lastIndex = requireArr.length() - 1;
                    if (0 <= lastIndex) {
                        int i = 0;
                        do {
                            int next = i + 1;

                            String item = requireArr.optString(i);
                            Intrinsics.checkNotNullExpressionValue(item, "requireArr.optString(i)");
                            if (StringsKt.contains(item, "RelayPrefetchedStreamCache", false)) {
                                streamCache = requireArr.optJSONArray(i);
                                Intrinsics.checkNotNullExpressionValue(streamCache, "requireArr.optJSONArray(i)");
                                break;
                            } else if (i == lastIndex) {
                                break;
                            } else {
                                i = next;
                            }
                        } while (true);
                    }

                    JSONArray cacheArgs = streamCache.optJSONArray(3);
                    if (cacheArgs != null) {
                        JSONObject cacheData = cacheArgs.optJSONObject(1);
                        if (cacheData != null) {
                            // data.node must exist; a missing comet_sections ends parsing without
                            // touching the bean.
                            JSONObject cometSections = cacheData.getJSONObject("__bbox").getJSONObject("result").getJSONObject("data").getJSONObject("node").optJSONObject("comet_sections");
                            if (cometSections != null) {
                                String resultMessage = "===group result数据: " + cometSections;
                                if (DebugConfig.enabled && resultMessage != null) {
                                    Thread currentThread = Thread.currentThread();
                                    Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                                    currentThread.getName();
                                }
                                JSONObject story = cometSections.getJSONObject("content").getJSONObject("story");
                                if (story != null) {
                                    JSONObject media;
                                    // With attachments, media comes from the first attachment's
                                    // style_type_renderer attachment, and a missing media returns.
                                    if (story.getJSONArray("attachments").length() > 0) {
                                        media = story.getJSONArray("attachments").getJSONObject(0).getJSONObject("style_type_renderer").getJSONObject("attachment").optJSONObject("media");
                                        if (media == null) {
                                            return;
                                        }
                                    } else {
                                        // 无附件时，视频在被分享的帖子里
                                        media = story.getJSONObject("comet_sections").getJSONObject("attached_story").getJSONObject("story").getJSONObject("attached_story").getJSONObject("comet_sections").getJSONObject("attached_story_layout").getJSONObject("story").getJSONArray("attachments").getJSONObject(0).getJSONObject("style_type_renderer").getJSONObject("attachment").getJSONObject("media");
                                        if (media == null) {
                                            return;
                                        }
                                    }
                                    // Only a __typename of Video fills the bean; Photo, any other
                                    // type, or an absent key, which optString turns into an empty
                                    // string, leaves it unchanged.
                                    String typeName = media.optString("__typename");
                                    if (typeName != null) {
                                        Intrinsics.areEqual(typeName, "Photo");
                                        if (Intrinsics.areEqual(typeName, "Video")) {
                                            // Same rule as in parseVideoPage: playable_url fills
                                            // src and sdSrc, the HD URL only hdSrc, and null or
                                            // empty values are skipped.
                                            if (!media.isNull("playable_url")) {
                                                String playableUrl = media.optString("playable_url");
                                                Intrinsics.checkNotNullExpressionValue(playableUrl, "playableUrl");
                                                if (playableUrl.length() > 0) {
                                                    facebookUrlBean.src = playableUrl;
                                                    facebookUrlBean.sdSrc = playableUrl;
                                                }
                                            }
                                            if (!media.isNull("playable_url_quality_hd")) {
                                                String playableUrlQualityHd = media.optString("playable_url_quality_hd");
                                                Intrinsics.checkNotNullExpressionValue(playableUrlQualityHd, "playableUrlQualityHd");
                                                if (playableUrlQualityHd.length() > 0) {
                                                    facebookUrlBean.hdSrc = playableUrlQualityHd;
                                                }
                                            }
                                            if (media.has("dash_manifest")) {
                                                Object dashManifest = media.get("dash_manifest");
                                                if (DebugConfig.enabled) {
                                                    Thread currentThread = Thread.currentThread();
                                                    Intrinsics.checkNotNullExpressionValue(currentThread, "Thread.currentThread()");
                                                    currentThread.getName();
                                                }

                                                if (!TextUtils.isEmpty(dashManifest.toString())) {
                                                    JsDataParser.parseDashManifest(dashManifest.toString(), facebookUrlBean);
                                                }
                                            }

                                            // Unlike parseVideoPage, a missing image skips only
                                            // isLive, the description and the poster; the URLs and
                                            // DASH data are already stored.
                                            JSONObject image = media.getJSONObject("preferred_thumbnail").optJSONObject("image");
                                            if (image != null) {
                                                String thumbUrl = image.optString("uri");
                                                if (!(thumbUrl == null || thumbUrl.length() == 0)) {
                                                    facebookUrlBean.setVideoId(thumbUrl);
                                                }
                                                facebookUrlBean.isLive = media.optBoolean("is_live_streaming");
                                                media.optBoolean("is_live_trace_enabled");

                                                // The description is read from the translation under
                                                // message_container, so a post without one throws
                                                // into the catch after the URLs and isLive are set.
                                                String description = story.getJSONObject("comet_sections").getJSONObject("message_container").getJSONObject("story").getJSONObject("translation").getJSONObject("message").optString("text");
                                                if (!(description == null || description.length() == 0)) {
                                                    facebookUrlBean.setDescription(description);
                                                }

                                                // The poster comes from context_layout on the outer
                                                // comet_sections, not from story.
                                                JSONObject actor = cometSections.getJSONObject("context_layout").getJSONObject("story").getJSONObject("comet_sections").getJSONObject("actor_photo").getJSONObject("story").getJSONArray("actors").optJSONObject(0);
                                                String actorName = actor.optString("name");
                                                if (!(actorName == null || actorName.length() == 0)) {
                                                    facebookUrlBean.setTitle(actorName);
                                                }

                                                String avatarUrl = actor.getJSONObject("profile_picture").optString("uri");
                                                if (!(avatarUrl == null || avatarUrl.length() == 0)) {
                                                    facebookUrlBean.setThumbUrl(avatarUrl);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            String message = "===script数据catch：" + e;
            if (DebugConfig.enabled && message != null) {
                Logger.log(message);
            }
        }
    }

    /**
     * Downloads the watch page for videoId and fills hdSrc and sdSrc from the first script
     * mentioning both videoData and the id. Jsoup network and HTTP failures propagate as
     * IOException, and the call blocks, so on Android it cannot run on the main thread.
     */
    public static final void fetchVideoSources(String videoId, FacebookUrlBean facebookUrlBean) throws IOException {
        Intrinsics.checkNotNullParameter(videoId, "videoId");
        // An empty id returns with no request; a null id was already rejected on the line above.
        if (TextUtils.isEmpty(videoId)) {
            return;
        }
        if (DebugConfig.enabled) {
            Logger.log("Thread.currentThread()");
        }

        // The URL goes through OutsideHost.rewrite before Jsoup fetches it, with a 10000 ms
        // timeout.
        Document page = Jsoup.connect(OutsideHost.rewrite("https://www.facebook.com/watch/?v=" + videoId)).timeout(10000).get();
        Elements elementsByTag = page.getElementsByTag("script");

        Iterator<Element> iter = elementsByTag.iterator();
        while (iter.hasNext()) {
            Element el = iter.next();
            String data = el.data();
            Intrinsics.checkNotNullExpressionValue(data, "data");

            // Only the first script containing both strings is used, and without one the bean is
            // left untouched; with one, both fields are overwritten, with an empty string for any
            // key that does not match.
            if (StringsKt.contains(data, "videoData", false) && StringsKt.contains(data, videoId, false)) {
                // These take the quoted value that directly follows the hd_src or sd_src key, or an
                // empty string when there is none. For example, hd_src:"abc" yields abc.
                String hdUrl = "";
                // The optional quote after the key lets both the bare and the quoted key forms
                // match, and the captured value stops at the next double quote.
                Matcher hdMatcher = Pattern.compile("hd_src\"?\\s*:\\s*\"([^\"]*)\"").matcher(data);
                if (hdMatcher.find()) {
                    hdUrl = hdMatcher.group(1);
                }
                facebookUrlBean.hdSrc = hdUrl;

                String sdUrl = "";
                Matcher sdMatcher = Pattern.compile("sd_src\"?\\s*:\\s*\"([^\"]*)\"").matcher(data);
                if (sdMatcher.find()) {
                    sdUrl = sdMatcher.group(1);
                }
                facebookUrlBean.sdSrc = sdUrl;
                break;
            }
        }
    }

    /**
     * 提取描述中标签
     *
     * @param text 描述文字
     */
    public static final String extractHashtags(String text) {
        // A space is appended so that a tag at the very end still has the space the lazy pattern
        // needs; each match runs from a # to the next space and keeps that space. Example: "hi #a
        // #b" gives "#a #b ", "x#y#z w" gives "#y#z ", and text without # gives "".
        Matcher matcher = Pattern.compile("#.*? ").matcher(TextUtils.concat(text, " ").toString());
        String tags = "";
        while (matcher.find()) {
            tags = new StringBuilder().append(tags).append(matcher.group()).toString();
        }
        return tags;
    }
}
