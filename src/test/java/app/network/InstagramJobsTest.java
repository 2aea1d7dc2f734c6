/*
 * Runs each Instagram feature through the app's view models and loaders against InstagramServer,
 * started with user 1001 logged in before every test. View-model tests trigger a load and wait on
 * a LiveData with await or idleUntil. Loader tests call the loader directly through
 * InstagramServer.call and get its result or its exception. The assertions pin the server's data:
 * who follows whom, paging cursors, search matches and 404 for unknown ids. The last test seeds
 * two accounts and checks the switch away from an expired session.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;

import com.google.gson.Gson;
import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.maincomponent.event.MyEvent;
import com.obsavel.videodownload.mvvm.model.bean.AccountBean;
import com.obsavel.videodownload.mvvm.model.bean.AllAccountBean;
import com.obsavel.videodownload.mvvm.model.bean.EdgeX;
import com.obsavel.videodownload.mvvm.model.bean.IGTVItem;
import com.obsavel.videodownload.mvvm.model.bean.IGTVUserEdge;
import com.obsavel.videodownload.mvvm.model.bean.Item;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaBean;
import com.obsavel.videodownload.mvvm.model.bean.ReelsMediaItem;
import com.obsavel.videodownload.mvvm.model.bean.ReelsUserBean;
import com.obsavel.videodownload.mvvm.model.bean.SaveBean;
import com.obsavel.videodownload.mvvm.model.bean.SaveBeanEdge;
import com.obsavel.videodownload.mvvm.model.bean.SearchBean;
import com.obsavel.videodownload.mvvm.model.bean.TagDetailBean;
import com.obsavel.videodownload.mvvm.model.bean.TagDetailNodeEdge;
import com.obsavel.videodownload.mvvm.model.bean.Tray;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.model.bean.UserFeedBean;
import com.obsavel.videodownload.mvvm.model.bean.UserIGTVBean;
import com.obsavel.videodownload.mvvm.model.bean.UserInfoBean;
import com.obsavel.videodownload.mvvm.model.bean.WrapIGTVMediaBean;
import com.obsavel.videodownload.mvvm.viewmodel.FollowingViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.HomeStoryViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.InsStorySaveViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.TagDetailViewModel;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.jsoup.nodes.Document;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;

import app.repository.DownloadRepository;
import app.repository.ReelsMediaLoader;
import app.repository.ReelsUserLoader;
import app.repository.SearchInfoLoader;
import app.repository.UserInfoLoader;
import app.request.BaseMessage;
import kotlin.jvm.internal.Ref;
import retrofit2.HttpException;

/** Each Instagram job's data path, run through the app's loaders against the replacement server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class InstagramJobsTest {
    private Context context;

    @Before
    public void setUp() {
        InstagramServer.start();
        context = RuntimeEnvironment.getApplication();
        InstagramServer.logIn(context, 1001, "sess-alice");
    }

    /**
     * Maps each Tray or User to its username; any other element type throws ClassCastException.
     */
    private static List<String> names(List<?> users) {
        List<String> out = new ArrayList<>();
        for (Object o : users) {
            out.add(o instanceof Tray ? ((Tray) o).getUser().getUsername() : ((User) o).getUsername());
        }
        return out;
    }

    @Test
    public void homeStoryShowsTheFollowedUsersWithStoriesNewestFirst() throws Exception {
        HomeStoryViewModel model = new HomeStoryViewModel();
        model.loadHomeStory(context, 0);
        List<Tray> trays = InstagramServer.await(model.getTrayLiveData());
        assertNotNull(trays);
        // List equality fixes the order: carol's tray, the newest, before bob's.
        assertEquals(Arrays.asList("carol", "bob"), names(trays));
        assertEquals(1700000300L, trays.get(0).getLatest_reel_media());
    }

    @Test
    public void followingListsTheCurrentUserThenTheUsersFollowed() throws Exception {
        FollowingViewModel model = new FollowingViewModel();
        model.getFollowers(context, false, 0);
        List<User> users = InstagramServer.await(model.getFollowersLiveData());
        assertNotNull(users);
        // Compared as sets, so membership counts and order does not; the logged-in user appears
        // alongside the users followed.
        assertEquals(new LinkedHashSet<>(Arrays.asList("alice", "bob", "carol", "dave")), new LinkedHashSet<>(names(users)));
        assertEquals("Alice Adams", model.getCurrentUserLiveData().getValue().getFull_name());
    }

    @Test
    public void userFeedPagesFollowTheCursor() throws Exception {
        UserDetailViewModel model = new UserDetailViewModel();
        // An empty max id asks for the first page.
        model.loadUserFeed(1001, "", false);
        UserFeedBean first = InstagramServer.await(model.getFeedData());
        assertEquals(2, first.getItems().size());
        assertEquals("AliceP3", first.getItems().get(0).getCode());
        assertEquals(2, first.getItems().get(0).getCarousel_media().size());
        assertTrue(first.getMore_available());

        // With the first page cleared, a value seen afterwards can only come from the
        // cursor-driven load.
        model.getFeedData().setValue(null);
        // next_max_id from the first page selects the remaining, older post.
        model.loadUserFeed(1001, first.getNext_max_id(), false);
        UserFeedBean second = InstagramServer.await(model.getFeedData());
        assertEquals(1, second.getItems().size());
        Item item = second.getItems().get(0);
        assertEquals("AliceP1", item.getCode());
        assertEquals("Alice first post", item.getCaption().getText());
        assertFalse(second.getMore_available());
    }

    @Test
    public void userIgtvPagesFollowTheEndCursor() throws Exception {
        UserDetailViewModel model = new UserDetailViewModel();
        // An empty cursor asks for the first page of IGTV videos.
        model.loadUserIgtv(1002, "", false);
        UserIGTVBean first = InstagramServer.await(model.getIgtvData());
        List<IGTVUserEdge> edges = first.getData().getUser().getEdge_felix_video_timeline().getEdges();
        assertEquals(Arrays.asList("BobTV1", "BobTV2"), Arrays.asList(edges.get(0).getNode().getShortcode(), edges.get(1).getNode().getShortcode()));
        assertTrue(first.getData().getUser().getEdge_felix_video_timeline().getPage_info().getHas_next_page());

        // Cleared for the same reason as in the feed paging test, before loading with the end
        // cursor.
        model.getIgtvData().setValue(null);
        model.loadUserIgtv(1002, first.getData().getUser().getEdge_felix_video_timeline().getPage_info().getEnd_cursor(), false);
        UserIGTVBean second = InstagramServer.await(model.getIgtvData());
        assertEquals("BobTV3", second.getData().getUser().getEdge_felix_video_timeline().getEdges().get(0).getNode().getShortcode());
        assertFalse(second.getData().getUser().getEdge_felix_video_timeline().getPage_info().getHas_next_page());
    }

    @Test
    public void userStoryAndHighlightsComeForTheUserShown() throws Exception {
        UserDetailViewModel model = new UserDetailViewModel();
        model.loadUserStory(context, 1002, false);
        // Story and highlights arrive in two LiveData, so the wait lasts until both are set.
        InstagramServer.idleUntil(() -> model.getStoryData().getValue() != null && model.getReelsData().getValue() != null);
        List<ReelsMediaItem> items = model.getStoryData().getValue().getData().getReels_media().get(0).getItems();
        assertEquals(2, items.size());
        assertFalse(items.get(0).is_video());
        assertTrue(items.get(1).is_video());
        List<EdgeX> highlights = model.getReelsData().getValue().getData().getUser().getEdge_highlight_reels().getEdges();
        assertEquals(1, highlights.size());
        assertEquals("Trips", highlights.get(0).getNode().getTitle());
        assertTrue(highlights.get(0).getNode().getCover_media_cropped_thumbnail().getUrl().endsWith("/media/bob_hl1.jpg"));
    }

    @Test
    public void mediaInfoByShortcodeGivesTheVideoAndItsOwner() throws Exception {
        InsStorySaveViewModel model = new InsStorySaveViewModel();
        // Loads by shortcode; the item is expected as a video (media_type 2) owned by bob.
        model.loadMediaInfo("BobTV2", true);
        WrapIGTVMediaBean wrap = InstagramServer.await(model.getMediaLiveData());
        assertTrue(wrap.isDownload());
        IGTVItem item = wrap.getMediaBean().getItems().get(0);
        assertEquals(2, item.getMedia_type());
        assertTrue(item.getVideo_versions().get(0).getUrl().endsWith("/media/bob_tv2.mp4"));
        assertEquals("bob", item.getUser().getUsername());
    }

    @Test
    public void savedPostsAreTheUsersOwn() throws Exception {
        InsStorySaveViewModel model = new InsStorySaveViewModel();
        model.loadSaveInfo("alice");
        // The saved list is expected to hold other users' posts, ordered BobP1 then CarolV1.
        SaveBean saved = InstagramServer.await(model.getSaveLiveData());
        List<SaveBeanEdge> edges = saved.getGraphql().getUser().getEdge_saved_media().getEdges();
        assertEquals(Arrays.asList("BobP1", "CarolV1"), Arrays.asList(edges.get(0).getNode().getShortcode(), edges.get(1).getNode().getShortcode()));
        assertTrue(edges.get(1).getNode().is_video());
    }

    @Test
    public void tagDetailListsThePostsTaggedAndMediaDetailTheOnePicked() throws Exception {
        TagDetailViewModel model = new TagDetailViewModel();
        // An empty cursor asks for the first page of posts with the tag.
        model.getTagDetailInfo("sunset", "", false);
        TagDetailBean tag = InstagramServer.await(model.getTagDetail());
        List<TagDetailNodeEdge> edges = tag.getData().getHashtag().getEdge_hashtag_to_media().getEdges();
        assertEquals(3, edges.size());
        assertEquals("BobP1", edges.get(0).getNode().getShortcode());

        // The shortcode picked from the tag list is fed straight into the media-detail request.
        model.getMediaDetailInfo(edges.get(0).getNode().getShortcode(), true);
        assertEquals("BobP1", InstagramServer.await(model.getMediaDetail()).getMediaBean().getData().getShortcode_media().getShortcode());
    }

    @Test
    public void searchFiltersByTheQueryAndAnEmptyQueryFindsNothing() throws Exception {
        // The query "a" is expected to find alice, carol and dave but not bob, compared as sets.
        SearchBean found = InstagramServer.call((scope, c) -> new SearchInfoLoader("a").load(c));
        assertEquals(new LinkedHashSet<>(Arrays.asList("alice", "carol", "dave")), usernames(found));
        assertEquals(Arrays.asList("beach", "dance"), Arrays.asList(found.getHashtags().get(0).getHashtag().getName(), found.getHashtags().get(1).getHashtag().getName()));
        // The subtitle joins the post count with "posts", even for 1.
        assertEquals("1 posts", found.getHashtags().get(0).getHashtag().getSearch_result_subtitle());

        // An empty query is expected to return empty user and hashtag lists, not an error.
        SearchBean none = InstagramServer.call((scope, c) -> new SearchInfoLoader("").load(c));
        assertTrue(none.getUsers().isEmpty());
        assertTrue(none.getHashtags().isEmpty());
    }

    private static LinkedHashSet<String> usernames(SearchBean bean) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        for (int i = 0; i < bean.getUsers().size(); i++) {
            out.add(bean.getUsers().get(i).getUser().getUsername());
        }
        return out;
    }

    @Test
    public void reelsResolveTheUserNameThenItsReels() throws Exception {
        // The username resolves to id "1003", which is then passed to the reels loader.
        ReelsUserBean user = InstagramServer.call((scope, c) -> new ReelsUserLoader("carol").getReelsUser(c));
        assertEquals("1003", user.getUser().getId());
        ReelsMediaBean reels = InstagramServer.call((scope, c) -> new ReelsMediaLoader(user.getUser().getId()).getReelsMedia(c));
        assertTrue(reels.getReels_media().get(0).getItems().get(0).getImage_versions2().getCandidates().get(0).getUrl().endsWith("/media/carol_story1.jpg"));

        // An unknown username yields null rather than an exception.
        assertNull(InstagramServer.call((scope, c) -> new ReelsUserLoader("nobody").getReelsUser(c)));
    }

    @Test
    public void anUnknownUserFailsWithTheServersNotFound() throws Exception {
        // An empty Kotlin ObjectRef is passed as the loader's second argument.
        UserInfoBean bob = InstagramServer.call((scope, c) -> new UserInfoLoader(1002L, new Ref.ObjectRef<>()).getUserInfo(c));
        assertEquals("Bob Brown", bob.getUser().getFull_name());
        assertTrue(bob.getUser().getHd_profile_pic_url_info().getUrl().endsWith("/media/hd_bob.jpg"));
        try {
            // Id 4242 is unknown to the server, so the call must throw HttpException with code
            // 404; fail() catches the case where it returns instead.
            InstagramServer.call((scope, c) -> new UserInfoLoader(4242L, new Ref.ObjectRef<>()).getUserInfo(c));
            fail();
        } catch (HttpException e) {
            assertEquals(404, e.code());
        }
    }

    @Test
    public void postPageCarriesTheItemWhenLoggedInAndSharedDataWhenNot() throws Exception {
        String url = "https://www.instagram.com/p/AliceP3/?utm_source=ig_web_copy_link";
        // With true, the page is expected to embed the post in a window.__additionalDataLoaded
        // script.
        Document in = InstagramServer.call((scope, c) -> DownloadRepository.INSTANCE.connectUrl(context, url, true, c));
        String script = in.select("script[type]").first().data();
        assertTrue(script.startsWith("window.__additionalDataLoaded('/p/AliceP3/',"));
        assertTrue(script.contains("alice_p3_2.mp4"));

        // With false, the page is expected to carry window._sharedData and an og:image meta tag.
        Document out = InstagramServer.call((scope, c) -> DownloadRepository.INSTANCE.connectUrl(context, url, false, c));
        assertTrue(out.select("script[type]").first().data().startsWith("window._sharedData = "));
        assertTrue(out.select("meta[property=og:image]").attr("content").endsWith("/media/alice_p3_1.jpg"));
    }

    public static class LoginEvents {
        final List<Integer> tags = new ArrayList<>();

        @Subscribe
        public void onEvent(MyEvent event) {
            tags.add(event.getTag());
        }
    }

    @Test
    public void anExpiredSessionSwitchesToTheNextAccount() throws Exception {
        AllAccountBean all = new AllAccountBean();
        AccountBean alice = new AccountBean();
        alice.setUserId(1001);
        // alice's cookie carries a session the server is expected to reject, while bob's session
        // is valid.
        alice.setCookieString("sessionid=sess-expired; ds_user_id=1001");
        AccountBean bob = new AccountBean();
        bob.setUserId(1002);
        bob.setCookieString("sessionid=sess-bob; ds_user_id=1002");
        // A LinkedHashSet keeps alice first, so bob is the next account after her.
        all.setAccountBeanSet(new LinkedHashSet<>(Arrays.asList(alice, bob)));
        // commit writes synchronously, so the accounts and current user are stored before the view
        // model reads them.
        InstagramServer.prefs(context).edit()
                .putString("all_account", new Gson().toJson(all))
                .putString("current_user_cookie", alice.getCookieString())
                .putLong("current_user_id", 1001)
                .commit();
        LoginEvents events = new LoginEvents();
        EventBus.getDefault().register(events);
        try {
            HomeStoryViewModel model = new HomeStoryViewModel();
            List<BaseMessage> states = new ArrayList<>();
            // observeForever needs no lifecycle owner, so every state posted is added to the list.
            model.state.observeForever(states::add);
            model.loadHomeStory(context, 0);
            // The wait lasts until at least two states have arrived; the first is expected to be a
            // SimpleMessage.
            InstagramServer.idleUntil(() -> states.size() >= 2);
            assertTrue(states.get(0) instanceof BaseMessage.SimpleMessage);
            // The account switch is expected to post an event tagged 10023.
            assertTrue(events.tags.contains(10023));
            // The current id and cookie in preferences now belong to bob.
            assertEquals(1002, InstagramServer.prefs(context).getLong("current_user_id", 0));
            assertEquals(bob.getCookieString(), InstagramServer.prefs(context).getString("current_user_cookie", ""));

            // bob follows alice (no story) and carol
            model.loadHomeStory(context, 0);
            InstagramServer.idleUntil(() -> model.getTrayLiveData().getValue() != null);
            assertEquals(Arrays.asList("carol"), names(model.getTrayLiveData().getValue()));
        } finally {
            // Unregistered in finally so a failed assertion cannot leave the subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(events);
        }
    }
}
