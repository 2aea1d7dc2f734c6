/*
 * Robolectric tests that drive the search screen, the tag detail screen and the saved-posts screen
 * against a local stub server, then check what their lists hold once loading finishes. Before each
 * test, setUp points OutsideHost at the stub server and writes a signed-in user's cookie, user id
 * and session id into two shared-preference files, so every screen built afterwards sees that
 * user. Each test builds its activity from an intent and polls with UserDetailJobsTest.waitFor
 * until the expected counts appear. Only then does it assert, because the lists fill in
 * asynchronously.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.model.bean.HashTagDetail;
import com.obsavel.videodownload.mvvm.ui.fragment.AccountFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.TagsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import app.network.OutsideHost;
import storysaver.ins.fb.twitter.videodownloader.R;
import stubserver.StubServer;

/** Search, tag detail and saved posts, each opened the way the app opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class SearchTagSaveJobsTest {

    @Before
    public void setUp() {
        // The address returned by StubServer.start() is stored under OutsideHost.PROPERTY, so it
        // must be set before any activity is built and starts its requests.
        System.setProperty(OutsideHost.PROPERTY, StubServer.start());
        Context context = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the cookie and user id are already stored when the
        // activity under test first reads them.
        context.getSharedPreferences("video_download_info", 0).edit()
                .putString("current_user_cookie", "sessionid=sess-alice; ds_user_id=1001")
                .putLong("current_user_id", 1001).commit();
        context.getSharedPreferences("Pref", 0).edit().putString("session_id", "sess-alice").commit();
    }

    /**
     * Returns the first attached fragment of the given class, or null while none is attached yet;
     * the waitFor condition checks for null before reading a fragment's fields for this reason.
     */
    private static <T extends Fragment> T page(SearchActivity search, Class<T> type) {
        for (Fragment f : search.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        return null;
    }

    @Test
    public void searchListsAccountsAndTagsAndATagOpensItsDetail() throws Exception {
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText edit = search.findViewById(R.id.etSearch);
        // Typing "a" and then sending IME_ACTION_SEARCH imitates the keyboard's search key; the
        // stub answers with the three accounts and two tags awaited below.
        edit.setText("a");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        UserDetailJobsTest.waitFor(() -> page(search, AccountFragment.class) != null && page(search, AccountFragment.class).users.size() == 3
                && page(search, TagsFragment.class) != null && page(search, TagsFragment.class).tags.size() == 2);
        AccountFragment a = page(search, AccountFragment.class);
        TagsFragment t = page(search, TagsFragment.class);
        assertEquals(3, a.users.size());
        assertEquals("beach", t.tags.get(0).getHashtag().getName());

        // Calls the tags adapter's click listener directly for position 0, the "beach" row; the
        // EditText is passed only to fill the clicked-view argument.
        t.adapter.getOnItemClickListener().onItemClick(t.adapter, edit, 0);
        // Under Robolectric, startActivity records the intent instead of launching the screen, so
        // the test reads it back here.
        Intent opened = shadowOf(search).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("beach", ((HashTagDetail) opened.getParcelableExtra("key_tag_detail")).getName());
    }

    @Test
    public void tagDetailListsTheTaggedPosts() throws Exception {
        // The tag detail screen needs only the tag name, read from the same key_tag_detail extra
        // that the search click fills in.
        HashTagDetail tag = new HashTagDetail();
        tag.setName("sunset");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TagDetailActivity.class).putExtra("key_tag_detail", tag);
        TagDetailActivity activity = Robolectric.buildActivity(TagDetailActivity.class, intent).setup().get();
        UserDetailJobsTest.waitFor(() -> activity.adapter.getData().size() == 3);
        assertEquals(3, activity.adapter.getData().size());
    }

    @Test
    public void savedPostsListTheSignedInUsersSaves() throws Exception {
        // The signed-in user's name travels in the "useName" extra; the stub returns two saved
        // posts for that session.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), InsStorySaveActivity.class).putExtra("useName", "alice");
        InsStorySaveActivity activity = Robolectric.buildActivity(InsStorySaveActivity.class, intent).setup().get();
        UserDetailJobsTest.waitFor(() -> activity.storyEdges.size() == 2);
        assertEquals(2, activity.storyEdges.size());
    }
}
