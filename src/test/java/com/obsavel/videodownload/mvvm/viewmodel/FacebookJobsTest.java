package com.obsavel.videodownload.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obsavel.maincomponent.app.VideoDownApplication;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import app.media.FacebookPageParser;
import app.network.OutsideHost;
import download.data.FacebookUrlBean;
import stubserver.StubServer;

/** J25/J26: a Facebook video's sources come from its watch page, its DASH manifest and its page script. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class FacebookJobsTest {

    @BeforeClass
    public static void server() {
        System.setProperty(OutsideHost.PROPERTY, StubServer.start());
    }

    private static final String MANIFEST = "<MPD><Period><AdaptationSet mimeType=\"video/mp4\">"
            + "<Representation FBQualityLabel=\"720p\"><BaseURL>https://cdn.example/v.mp4</BaseURL></Representation></AdaptationSet>"
            + "<AdaptationSet><Representation mimeType=\"audio/mp4\"><BaseURL>https://cdn.example/a.mp4</BaseURL></Representation>"
            + "</AdaptationSet></Period></MPD>";

    @Test
    public void inlineVideoTapYieldsSourcesFromWatchPageAndManifest() throws Exception {
        FacebookViewModel model = new FacebookViewModel();
        JSONObject tapped = new JSONObject()
                .put("src", "https://cdn.example/inline.mp4").put("store", MANIFEST).put("videoID", "1088")
                .put("text", "<p>Hello</p><p>world<br>again</p>").put("headNameText", "<b>Ann</b>")
                .put("headThumbText", "url(\"https://cdn.example/ann.jpg\")").put("videoThumbText", "url(\"https://cdn.example/t.jpg\")");
        model.analysisJSData(tapped);
        long end = System.currentTimeMillis() + 10000;
        while (model.resultLiveData.getValue() == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        FacebookUrlBean bean = model.resultLiveData.getValue();
        assertEquals(StubServer.baseUrl() + "/media/fb_1088_hd.mp4", bean.hdSrc);
        assertEquals(StubServer.baseUrl() + "/media/fb_1088_sd.mp4", bean.sdSrc);
        assertEquals(1, bean.audioUrlList.size());
        assertEquals("https://cdn.example/a.mp4", bean.audioUrlList.get(0).baseUrl);
        assertEquals("Hello\nworld\nagain\n", bean.description);
        assertEquals("Ann", bean.title);
        assertEquals("https://cdn.example/ann.jpg", bean.thumbUrl);
        assertTrue(bean.hasMp4Source());
    }

    @Test
    public void permalinkPageScriptGivesUrlsThumbnailAndLiveFlag() {
        String data = "{\"require\":[[\"RelayPrefetchedStreamCache\",\"next\",null,[\"k\",{\"__bbox\":{\"result\":{"
                + "\"extensions\":{\"prefetch_dash_segments\":[]},\"data\":{\"video\":{\"creation_story\":{},\"media\":{"
                + "\"playable_url\":\"https://cdn.example/sd.mp4\",\"playable_url_quality_hd\":\"https://cdn.example/hd.mp4\","
                + "\"preferred_thumbnail\":{\"image\":{\"uri\":\"https://cdn.example/th.jpg\"}},\"is_live_streaming\":false}}}}}}]]]}";
        // the page wraps the JSON as ...ScheduledApplyEach,<json>);});});
        String script = "handle(ScheduledApplyEach," + data + ");});});";
        // a script without the HD key is not taken
        String page = "<html><script>var videoID=1;</script><script>" + script.replace("{\"require\"", "{\"videoID\":1,\"require\"")
                + "</script></html>";
        FacebookUrlBean bean = new FacebookUrlBean();
        FacebookPageParser.parseVideoPage("https://www.facebook.com/watch/?v=1", Jsoup.parse(page), bean);
        assertEquals("https://cdn.example/sd.mp4", bean.src);
        assertEquals("https://cdn.example/sd.mp4", bean.sdSrc);
        assertEquals("https://cdn.example/hd.mp4", bean.hdSrc);
        assertEquals("https://cdn.example/th.jpg", bean.videoId);

        FacebookUrlBean live = new FacebookUrlBean();
        FacebookPageParser.parseVideoPage("https://www.facebook.com/watch/?v=1",
                Jsoup.parse("<html><script>" + script.replace("prefetch_dash_segments", "other") + "</script></html>"), live);
        assertTrue(live.isLive);
        assertNull(live.hdSrc);
    }
}
