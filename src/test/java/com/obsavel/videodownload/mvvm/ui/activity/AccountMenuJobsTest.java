/*
 * Runs the real MainActivity with manifest providers installed and a local StubServer, whose
 * address is put in the OutsideHost system property. Accounts are written straight into the
 * "video_download_info" preferences as Gson JSON before the screen starts. Tests then assert on
 * those preferences, started intents, toasts, dialogs and the static
 * StoryChooserPopup.popupWindow. The OkDownload singleton is cleared before and after the class
 * and after each test, and tearDown destroys the activity.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.obsavel.videodownload.app.AppStartTest;
import com.obsavel.videodownload.mvvm.model.bean.AccountBean;
import com.obsavel.videodownload.mvvm.model.bean.AllAccountBean;
import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.fragment.HomeFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.LoginFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.MainContainerFragment;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.LinkedHashSet;
import java.util.Set;

import app.download.StoryChooserPopup;
import app.network.OutsideHost;
import storysaver.ins.fb.twitter.videodownloader.R;
import stubserver.StubServer;

/**
 * The main screen's menu (Instagram/Facebook apps, VIP) and the story tab's account popup:
 * switching, adding and logging out, and an expired session.
 */
@RunWith(AppStartTest.ManifestProvidersRunner.class)
public class AccountMenuJobsTest {

    /**
     * Cookies for accounts 1001 and 1002; the ds_user_id inside each matches the id signIn stores
     * beside it.
     */
    private static final String ALICE = "sessionid=sess-alice; ds_user_id=1001";
    private static final String BOB = "sessionid=sess-bob; ds_user_id=1002";

    private SharedPreferences prefs;
    private ActivityController<MainActivity> main;

    @BeforeClass
    @AfterClass
    public static void freshProcess() throws Exception {
        AppStartTest.freshProcess();
    }

    @Before
    public void setUp() {
        // Set before any activity starts, so the app's first requests already go to the address
        // StubServer.start() returned.
        System.setProperty(OutsideHost.PROPERTY, StubServer.start());
        Context app = RuntimeEnvironment.getApplication();
        // Granted up front so the storage permission checks of the main screen pass.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        prefs = app.getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
        // The "Pref" session id matches the sessionid in Alice's cookie.
        app.getSharedPreferences("Pref", 0).edit().putString("session_id", "sess-alice").commit();
    }

    @After
    public void tearDown() throws Exception {
        // a live main screen would go on taking the events of the next test
        if (main != null) main.pause().stop().destroy();
        // Clears any downloader a download thread set up during the test.
        AppStartTest.freshProcess();
    }

    private MainActivity startMain() throws InterruptedException {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        // Runs the main-looper tasks posted during setup, including ones delayed by up to 100 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return main.get();
    }

    /** Stores the accounts (the current one last) and chooses the Instagram story tab. */
    private void signIn(long currentId, String currentCookie, long... others) {
        // LinkedHashSet keeps insertion order, so the other accounts go in first and the current
        // one last.
        Set<AccountBean> set = new LinkedHashSet<>();
        for (long id : others) {
            // Id 1002 gets Bob's cookie; any other id gets one built from it, e.g. 1003 gives
            // "sessionid=sess-1003; ds_user_id=1003".
            set.add(account(id, id == 1002 ? BOB : "sessionid=sess-" + id + "; ds_user_id=" + id));
        }
        set.add(account(currentId, currentCookie));
        AllAccountBean all = new AllAccountBean();
        all.setAccountBeanSet(set);
        // commit writes synchronously, so an activity started right after reads these values.
        prefs.edit().putString("all_account", new Gson().toJson(all))
                .putString("current_user_cookie", currentCookie).putLong("current_user_id", currentId)
                .putBoolean("is_choose_story", true).putInt("story_type", 1).commit();
    }

    private static AccountBean account(long id, String cookie) {
        AccountBean bean = new AccountBean();
        bean.setUserId(id);
        bean.setCookieString(cookie);
        return bean;
    }

    private MainContainerFragment container() {
        // Scans the top-level fragments; with no container it returns null, and callers would then
        // throw NullPointerException.
        for (Fragment f : main.get().getSupportFragmentManager().getFragments()) {
            if (f instanceof MainContainerFragment) return (MainContainerFragment) f;
        }
        return null;
    }

    /** Starts the main screen, waits for the signed-in user's avatar and taps it. */
    private View openAccountPopup() throws InterruptedException {
        startMain();
        // The home screen lives in the container's child fragment manager under the tag
        // "HomeFragment".
        HomeFragment home = (HomeFragment) container().getChildFragmentManager().findFragmentByTag("HomeFragment");
        // Clicking the avatar before it has a listener would do nothing, so this waits until a
        // listener is set.
        UserDetailJobsTest.waitFor(() -> home.findCachedViewById(R.id.ivHomeAvatar).hasOnClickListeners());
        home.findCachedViewById(R.id.ivHomeAvatar).performClick();
        // popupWindow is a static field; the tests read it to reach the open popup.
        assertTrue(StoryChooserPopup.popupWindow.isShowing());
        return StoryChooserPopup.popupWindow.getContentView();
    }

    @Test
    public void menuOpensTheInstagramAndFacebookAppsOrSaysNotInstalled() throws Exception {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.action_main_to_ins);
        // Robolectric records the started intent without resolving it, so the Instagram package
        // need not be installed here.
        Intent ins = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, ins.getAction());
        assertEquals(Uri.parse("https://instagram.com"), ins.getData());
        assertEquals("com.instagram.android", ins.getPackage());

        shadowOf(activity).clickMenuItem(R.id.action_main_to_fb);
        assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

        // with no app to take the intent, a toast says so
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        shadowOf(activity).clickMenuItem(R.id.action_main_to_ins);
        assertEquals(activity.getString(R.string.string_not_install_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void vipMenuOffersTheSubscriptionDialogToAnUnpaidUser() throws Exception {
        MainActivity activity = startMain();
        shadowOf(activity).clickMenuItem(R.id.action_main_vip);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The subscription dialog is recognised by its tvGoogleVipQuit view.
        assertTrue(dialog.findViewById(R.id.tvGoogleVipQuit) != null);
    }

    @Test
    public void accountPopupListsCurrentFirstAndSwitchesToTheTappedAccount() throws Exception {
        signIn(1001, ALICE, 1002);
        LinearLayout rows = openAccountPopup().findViewById(R.id.llPopAccountUser);
        // One row per stored account: Alice and Bob.
        assertEquals(2, rows.getChildCount());
        // the current account, stored last, comes first, marked, with the name the server gave it
        assertEquals("Alice Adams", ((TextView) rows.getChildAt(0).findViewById(R.id.tvPopAccountCurrentFullName)).getText().toString());
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.ivPopAccountCurrentSelected).getVisibility());

        // Kept in a local because tapping a row clears the static field.
        PopupWindow popup = StoryChooserPopup.popupWindow;
        rows.getChildAt(1).performClick();
        // Switching stores the tapped account's id and cookie as the current ones.
        assertEquals(1002, prefs.getLong("current_user_id", 0));
        assertEquals(BOB, prefs.getString("current_user_cookie", ""));
        // the closed popup no longer holds the shared field
        assertFalse(popup.isShowing());
        assertNull(StoryChooserPopup.popupWindow);
    }

    @Test
    public void addAccountOpensLoginUntilFourAreStored() throws Exception {
        signIn(1001, ALICE, 1002);
        openAccountPopup().findViewById(R.id.llPopAccountAdd).performClick();
        Intent login = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(InsLoginActivity.class.getName(), login.getComponent().getClassName());
        // The default is true, so passing means the extra was present and set to false.
        assertFalse(login.getBooleanExtra("loginWithCookie", true));

        // Four accounts are now stored; the screen is still running, so the avatar is clicked
        // directly instead of restarting it.
        signIn(1001, ALICE, 1002, 1003, 1004);
        main.get().findViewById(R.id.ivHomeAvatar).performClick();
        StoryChooserPopup.popupWindow.getContentView().findViewById(R.id.llPopAccountAdd).performClick();
        // At four accounts the add row starts no login screen and shows a toast instead.
        assertNull(shadowOf(main.get()).getNextStartedActivity());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.str_add_account_not), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logoutAsksFirstThenDropsTheAccountAndFallsBackToTheNext() throws Exception {
        signIn(1001, ALICE, 1002);
        View popup = openAccountPopup();
        popup.findViewById(R.id.llPopAccountLogOut).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Answering no closes the dialog and keeps 1001 current.
        confirm.findViewById(R.id.tvNo).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1001, prefs.getLong("current_user_id", 0));

        // The same popup view is used for the second try, so it is still attached after the first
        // dialog closed.
        popup.findViewById(R.id.llPopAccountLogOut).performClick();
        confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.tvYes).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(1002, prefs.getLong("current_user_id", 0));
        // Reads the stored account set back from JSON to check that only Bob is left.
        Set<AccountBean> left = new Gson().fromJson(prefs.getString("all_account", ""), AllAccountBean.class).getAccountBeanSet();
        assertEquals(1, left.size());
        assertEquals(1002, left.iterator().next().getUserId());
        // An account remains, so the container stays on the home screen rather than switching to
        // login.
        assertTrue(container().currentFragment instanceof HomeFragment);
    }

    @Test
    public void expiredSessionLogsTheAccountOutAndShowsLogin() throws Exception {
        // The only stored account, whose cookie carries the session sess-expired.
        signIn(1001, "sessionid=sess-expired; ds_user_id=1001");
        startMain();
        // Session handling runs asynchronously, so this polls until the login fragment replaces
        // the current one.
        UserDetailJobsTest.waitFor(() -> container().currentFragment instanceof LoginFragment);
        assertTrue(container().currentFragment instanceof LoginFragment);
        // The defaults -1 and null differ from the expected 0 and "", so passing proves the logout
        // wrote these values and did not just remove them.
        assertEquals(0, prefs.getLong("current_user_id", -1));
        assertEquals("", prefs.getString("current_user_cookie", null));
        assertTrue(new Gson().fromJson(prefs.getString("all_account", ""), AllAccountBean.class).getAccountBeanSet().isEmpty());
    }
}
