/*
 * Checks how Facebook video sources are gathered. The first test hands FacebookFragment's
 * VideoJsBridge a tapped-video payload (JSON, then URL-encoded, then Base64), waits for videoInfo,
 * and checks sources, audio, title, the download dialog and the caption stored after choosing HD.
 * The second feeds FacebookPageParser.parseVideoPage a hand-built permalink page with no network.
 * server() starts the stub server once for the class and publishes its address under
 * OutsideHost.PROPERTY.
 */
package com.obsavel.videodownload.mvvm.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.util.Base64;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.liulishuo.okdownload.OkDownload;
import com.obsavel.videodownload.app.AppStartTest;
import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import app.download2.DownloadDatabaseHelper;

import app.media.FacebookPageParser;
import app.network.OutsideHost;
import download.data.FacebookUrlBean;
import storysaver.ins.fb.twitter.videodownloader.R;
import stubserver.StubServer;

/** A Facebook video's sources come from its watch page, its DASH manifest and its page script. */
@RunWith(AppStartTest.ManifestProvidersRunner.class)
public class FacebookJobsTest {

    @BeforeClass
    public static void server() {
        System.setProperty(OutsideHost.PROPERTY, StubServer.start());
    }

    /**
     * A DASH manifest with one 720p video representation and one audio representation. The test
     * expects only the audio BaseURL, a.mp4, to reach audioUrlList, while the HD and SD sources
     * come from the stub server.
     */
    private static final String MANIFEST = "<MPD><Period><AdaptationSet mimeType=\"video/mp4\">"
            + "<Representation FBQualityLabel=\"720p\"><BaseURL>https://cdn.example/v.mp4</BaseURL></Representation></AdaptationSet>"
            + "<AdaptationSet><Representation mimeType=\"audio/mp4\"><BaseURL>https://cdn.example/a.mp4</BaseURL></Representation>"
            + "</AdaptationSet></Period></MPD>";

    /** The model Glide was asked to load into the view. */
    private static Object loaded(ImageView view) throws Exception {
        // Glide keeps its request under glide_custom_view_target_tag, and reflection reads the
        // request's private model field, which is the URL given to load. getDeclaredField throws
        // if no field named model exists.
        Object request = view.getTag(R.id.glide_custom_view_target_tag);
        Field model = request.getClass().getDeclaredField("model");
        model.setAccessible(true);
        return model.get(request);
    }

    @Test
    public void inlineVideoTapOffersSourcesFromWatchPageAndManifestAndSavesThePostText() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        app.getSharedPreferences("video_download_info", 0).edit().putInt("reward_times", 5).commit();
        // Resets the singleton and opens file.db at version 5 before the fragment is created. The
        // final post_info query reads from this database.
        DownloadDatabaseHelper.instance = null;
        DownloadDatabaseHelper.init(app, "file.db", 5);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FacebookFragment fragment = new FacebookFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();

        // the page's script hands the tapped video to the fragment's bridge
        JSONObject tapped = new JSONObject()
                .put("src", "https://cdn.example/inline.mp4").put("store", MANIFEST).put("videoID", "1088")
                .put("text", "<p>Hello</p><p>world<br>again</p>").put("headNameText", "<b>Ann</b>")
                .put("headThumbText", "url(\"https://cdn.example/ann.jpg\")").put("videoThumbText", "url(\"https://cdn.example/t.jpg\")");
        // The payload is encoded as JSON text, then URL-encoded as UTF-8, then Base64 with flag 0
        // (DEFAULT). processVideo receives it in that form. `fragment.new` is needed because
        // VideoJsBridge is an inner class.
        fragment.new VideoJsBridge().processVideo(Base64.encodeToString(
                URLEncoder.encode(tapped.toString(), "utf-8").getBytes(StandardCharsets.UTF_8), 0));
        // Idles the main looper every 5 ms for up to 10 s of real time until videoInfo is set.
        long end = System.currentTimeMillis() + 10000;
        while (fragment.videoInfo == null && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(5);
        }
        FacebookUrlBean bean = fragment.videoInfo;
        // The HD and SD sources are the stub server's files for videoID 1088, not the payload's
        // src or the manifest's v.mp4. title is headNameText with its tags removed.
        assertEquals(StubServer.baseUrl() + "/media/fb_1088_hd.mp4", bean.hdSrc);
        assertEquals(StubServer.baseUrl() + "/media/fb_1088_sd.mp4", bean.sdSrc);
        assertEquals(1, bean.audioUrlList.size());
        assertEquals("https://cdn.example/a.mp4", bean.audioUrlList.get(0).baseUrl);
        assertEquals("Ann", bean.title);
        assertTrue(bean.hasMp4Source());

        // the dialog: the video's thumbnail as cover, the poster's picture and name, the post text
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("https://cdn.example/t.jpg", loaded(dialog.findViewById(R.id.ivDialogFacebookVideo)));
        assertEquals("https://cdn.example/ann.jpg", loaded(dialog.findViewById(R.id.ivDialogFacebookHead)));
        TextView text = dialog.findViewById(R.id.tvDialogFacebookText);
        // Each closing p and each br becomes a newline: "<p>Hello</p><p>world<br>again</p>" gives
        // "Hello\nworld\nagain\n".
        assertEquals("Hello\nworld\nagain\n", text.getText().toString());

        // HD: the download is saved with the post text as its caption
        dialog.findViewById(R.id.rlDialogFacebookDownloadHd).performClick();
        // One idle runs the click. The real download is then cancelled, and the post text must
        // already be stored as the post_info caption.
        ShadowLooper.idleMainLooper();
        OkDownload.with().downloadDispatcher().cancelAll();
        Cursor saved = DownloadDatabaseHelper.getInstance().getReadableDatabase().rawQuery("select caption from post_info", null);
        assertTrue(saved.moveToFirst());
        assertEquals("Hello\nworld\nagain\n", saved.getString(0));
        saved.close();
    }

    @Test
    public void permalinkPageScriptGivesUrlsThumbnailAndLiveFlag() {
        // Mirrors the page's script data: a RelayPrefetchedStreamCache entry whose __bbox.result
        // holds extensions.prefetch_dash_segments plus data.video.media with the SD and HD URLs,
        // the thumbnail and is_live_streaming.
        String data = "{\"require\":[[\"RelayPrefetchedStreamCache\",\"next\",null,[\"k\",{\"__bbox\":{\"result\":{"
                + "\"extensions\":{\"prefetch_dash_segments\":[]},\"data\":{\"video\":{\"creation_story\":{},\"media\":{"
                + "\"playable_url\":\"https://cdn.example/sd.mp4\",\"playable_url_quality_hd\":\"https://cdn.example/hd.mp4\","
                + "\"preferred_thumbnail\":{\"image\":{\"uri\":\"https://cdn.example/th.jpg\"}},\"is_live_streaming\":false}}}}}}]]]}";
        // the page wraps the JSON as ...ScheduledApplyEach,<json>);});});
        String script = "handle(ScheduledApplyEach," + data + ");});});";
        // a script without the HD key is not taken
        String page = "<html><script>var videoID=1;</script><script>" + script.replace("{\"require\"", "{\"videoID\":1,\"require\"")
                + "</script></html>";
        // The first script lacks the HD key, so the second is used. playable_url fills both src
        // and sdSrc, playable_url_quality_hd fills hdSrc, and the thumbnail uri is stored in
        // videoId.
        FacebookUrlBean bean = new FacebookUrlBean();
        FacebookPageParser.parseVideoPage("https://www.facebook.com/watch/?v=1", Jsoup.parse(page), bean);
        assertEquals("https://cdn.example/sd.mp4", bean.src);
        assertEquals("https://cdn.example/sd.mp4", bean.sdSrc);
        assertEquals("https://cdn.example/hd.mp4", bean.hdSrc);
        assertEquals("https://cdn.example/th.jpg", bean.videoId);

        // Only prefetch_dash_segments is renamed, and is_live_streaming stays false, yet isLive
        // becomes true and hdSrc stays null. The live flag therefore follows the missing key, not
        // that field.
        FacebookUrlBean live = new FacebookUrlBean();
        FacebookPageParser.parseVideoPage("https://www.facebook.com/watch/?v=1",
                Jsoup.parse("<html><script>" + script.replace("prefetch_dash_segments", "other") + "</script></html>"), live);
        assertTrue(live.isLive);
        assertNull(live.hdSrc);
    }
}
