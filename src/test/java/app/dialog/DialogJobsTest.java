/*
 * Opens each dialog either through MainDialogs or by building a BaseDialog on a layout and
 * attaching the click listeners its screen attaches, then clicks its views. Each test checks
 * whether the dialog is showing, the values passed to callbacks and the values written to the
 * video_download_info preferences. ShadowDialog supplies the most recently shown dialog. The main
 * looper is idled or advanced wherever a click or show schedules work, such as delayed dismissals,
 * RecyclerView layout and the loading dialog's timeout.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.maincomponent.app.VideoDownApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import kotlin.jvm.internal.Ref;
import storysaver.ins.fb.twitter.videodownloader.R;

/** Dialog jobs: each dialog opened the way its screen opens it, its buttons clicked. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class DialogJobsTest {

    private AppCompatActivity activity;
    private SharedPreferences prefs;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // AppCompatActivity needs an AppCompat theme before it is created, so the theme is set
        // before setup; without it creation would fail.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
        prefs = activity.getSharedPreferences("video_download_info", Context.MODE_PRIVATE);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Robolectric resets ShadowDialog between tests, so this is null until a dialog is shown in
     * the current test.
     */
    private static Dialog latest() {
        return ShadowDialog.getLatestDialog();
    }

    // --- rate us -----------------------------------------------------------------------------

    @Test
    public void rateUsCountedCallsShowTheDialogOnlyOnTheSecondCall() {
        // With counting on, the first call only raises shared_pref_rate_us_new_times to 1 and
        // shows nothing. The second shows the star dialog and stores 2. A third shows no further
        // dialog and leaves the count at 2.
        MainDialogs.INSTANCE.showRateUsDialog(activity, true);
        assertNull(latest());
        assertEquals(1, prefs.getInt("shared_pref_rate_us_new_times", 0));

        MainDialogs.INSTANCE.showRateUsDialog(activity, true);
        Dialog second = latest();
        assertNotNull(second);
        assertTrue(second.isShowing());
        assertNotNull(second.findViewById(R.id.ivStar05));
        assertEquals(2, prefs.getInt("shared_pref_rate_us_new_times", 0));

        MainDialogs.INSTANCE.showRateUsDialog(activity, true);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(2, prefs.getInt("shared_pref_rate_us_new_times", 0));
    }

    @Test
    public void fiveStarsOpenTheStorePageAndRememberTheRating() {
        MainDialogs.INSTANCE.showRateUsDialog(activity, false);
        Dialog dialog = latest();
        // Five stars open an ACTION_VIEW whose data ends with the app's details page and set
        // shared_pref_rate_us_already. The dialog closes only after a delay, so the looper is
        // advanced 300 ms before the check.
        dialog.findViewById(R.id.ivStar05).performClick();

        Intent store = shadowOf(activity).getNextStartedActivity();
        assertNotNull(store);
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertTrue(store.getDataString().endsWith("details?id=storysaver.ins.fb.twitter.videodownloader"));
        assertTrue(prefs.getBoolean("shared_pref_rate_us_already", false));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fewerStarsOnlyCloseTheDialog() {
        MainDialogs.INSTANCE.showRateUsDialog(activity, false);
        Dialog dialog = latest();
        dialog.findViewById(R.id.ivStar03).performClick();
        // Three stars switch the clicked star's drawable to level 1, then close the dialog after
        // the delay without starting an activity or marking the rating as done.
        assertEquals(1, ((ImageView) dialog.findViewById(R.id.ivStar03)).getDrawable().getLevel());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertFalse(dialog.isShowing());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(prefs.getBoolean("shared_pref_rate_us_already", false));
    }

    // --- max download task ------------------------------------------------------------------

    @Test
    public void maxTaskDialogChecksTheSavedCountAndStoresTheNewChoice() {
        // The confirm applies the limit to OkDownload, which the app sets up at start.
        try {
            com.liulishuo.okdownload.OkDownload.setSingletonInstance(
                    new com.liulishuo.okdownload.OkDownload.Builder(activity.getApplicationContext()).build());
        } catch (IllegalArgumentException alreadySet) {
            // set by an earlier test in this JVM
        }
        // With 5 saved, the list of eight choices checks position 4, so position i means a limit
        // of i + 1. Clicking position 1 and then OK therefore stores 2 and closes the dialog.
        prefs.edit().putInt("max_download_task", 5).commit();
        MainDialogs.INSTANCE.showMaxDownloadTaskDialog(activity);
        Dialog dialog = latest();
        // Idling lets the RecyclerView lay out its rows so view holders exist for the lookups
        // below.
        idle();
        RecyclerView rv = dialog.findViewById(R.id.rvDownloadSetting);
        assertEquals(8, rv.getAdapter().getItemCount());
        assertTrue(((CheckBox) rv.findViewHolderForAdapterPosition(4).itemView.findViewById(R.id.cbChooseMaxTask)).isChecked());

        rv.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.clItemSettingMaxTask).performClick();
        idle();
        dialog.findViewById(R.id.tvOk).performClick();
        idle();
        assertEquals(2, prefs.getInt("max_download_task", 0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void maxTaskDialogCancelKeepsTheSavedCount() {
        // Choosing position 0 and then cancelling must leave the saved 5 unchanged and close the
        // dialog.
        prefs.edit().putInt("max_download_task", 5).commit();
        MainDialogs.INSTANCE.showMaxDownloadTaskDialog(activity);
        Dialog dialog = latest();
        idle();
        RecyclerView rv = dialog.findViewById(R.id.rvDownloadSetting);
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.clItemSettingMaxTask).performClick();
        dialog.findViewById(R.id.tvCancel).performClick();
        assertEquals(5, prefs.getInt("max_download_task", 0));
        assertFalse(dialog.isShowing());
    }

    // --- sort dialogs -------------------------------------------------------------------------

    @Test
    public void playSortDialogPassesTheChosenOrderAndDirection() {
        // Wired as MainActivity wires dialog_sort_type.
        BaseDialog dialog = new BaseDialog(activity, R.layout.dialog_sort_type);
        // The Ref holders are shared by the listeners: the row and reverse listeners write them,
        // and the confirm listener reads both when OK is clicked.
        Ref.IntRef sortType = new Ref.IntRef();
        Ref.BooleanRef reverse = new Ref.BooleanRef();
        int[] got = {-1, -1};
        MainDialogs.TaskCheckListener listener = (type, rev) -> { got[0] = type; got[1] = rev ? 1 : 0; };
        dialog.findViewById(R.id.rlSortByName).setOnClickListener(new SortByNameClickListener(dialog, activity, sortType));
        dialog.findViewById(R.id.llDialogReverse).setOnClickListener(new ReverseOrderToggleListener(reverse, dialog, activity));
        dialog.findViewById(R.id.tvSortOk).setOnClickListener(new SortConfirmClickListener(activity, dialog, sortType, listener, reverse));
        dialog.show();

        dialog.findViewById(R.id.rlSortByName).performClick();
        dialog.findViewById(R.id.llDialogReverse).performClick();
        dialog.findViewById(R.id.tvSortOk).performClick();

        // Sort by name arrives as type 1, and the single reverse toggle arrives as true, written
        // as 1 in got.
        assertEquals(1, got[0]);
        assertEquals(1, got[1]);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void storySortRowsKeepOnlyTheLastChoiceSelected() {
        // Wired as StorySortClickListener wires dialog_story_sort.
        BaseDialog dialog = new BaseDialog(activity, R.layout.dialog_story_sort);
        Ref.IntRef choice = new Ref.IntRef();
        int[] got = {-1};
        dialog.findViewById(R.id.rlFollowingTime).setOnClickListener(new FollowingTimeSortClickListener(dialog, choice));
        dialog.findViewById(R.id.rlBloggerName).setOnClickListener(new BloggerNameSortClickListener(dialog, choice));
        dialog.findViewById(R.id.tvStorySortOk).setOnClickListener(new SortSelectionConfirmListener(activity, dialog, rate -> got[0] = rate, choice));
        dialog.show();

        // Choosing blogger name after following time clears the earlier row's selection and hides
        // its icon; confirming then passes 2 and closes the dialog.
        dialog.findViewById(R.id.rlFollowingTime).performClick();
        dialog.findViewById(R.id.rlBloggerName).performClick();
        assertFalse(dialog.findViewById(R.id.tvFollowingTime).isSelected());
        assertEquals(View.GONE, dialog.findViewById(R.id.ivFollowingTime).getVisibility());
        assertTrue(dialog.findViewById(R.id.tvBloggerName).isSelected());

        dialog.findViewById(R.id.tvStorySortOk).performClick();
        assertEquals(2, got[0]);
        assertFalse(dialog.isShowing());
    }

    // --- choose, edit, story type -----------------------------------------------------------

    @Test
    public void chooseDialogCancelOnlyCloses_confirmClosesThenActs() {
        BaseDialog dialog = new BaseDialog(activity, R.layout.dialog_choose);
        boolean[] acted = {false};
        dialog.findViewById(R.id.tvNo).setOnClickListener(new CancelDialogClickListener(activity, dialog));
        // The action records whether the dialog was already closed when it ran, which shows the
        // dismissal comes first; cancelling must close without acting.
        dialog.findViewById(R.id.tvYes).setOnClickListener(new DismissThenDelegateClickListener(activity, dialog, v -> acted[0] = !dialog.isShowing()));
        dialog.show();
        dialog.findViewById(R.id.tvNo).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(acted[0]);

        dialog.show();
        dialog.findViewById(R.id.tvYes).performClick();
        assertTrue(acted[0]);
    }

    @Test
    public void storyTypeChoiceStoresFacebookAsTwo() {
        BaseDialog dialog = new BaseDialog(activity, R.layout.dialog_guide_choose_story);
        // The Ins tab starts selected so the test can see the Fb click clear it.
        dialog.findViewById(R.id.tvGuideChooseStoryIns).setSelected(true);
        dialog.findViewById(R.id.rlGuideChooseStoryFb).setOnClickListener(new SelectFbStoryTabListener(dialog));
        dialog.findViewById(R.id.tvGuideChooseStoryOk).setOnClickListener(new ConfirmStoryTypeClickListener(activity, dialog));
        dialog.show();
        dialog.findViewById(R.id.rlGuideChooseStoryFb).performClick();
        assertFalse(dialog.findViewById(R.id.tvGuideChooseStoryIns).isSelected());
        dialog.findViewById(R.id.tvGuideChooseStoryOk).performClick();
        // Confirming with the Fb tab stores story_type 2, sets is_choose_story and closes the
        // dialog.
        assertEquals(2, prefs.getInt("story_type", 0));
        assertTrue(prefs.getBoolean("is_choose_story", false));
        assertFalse(dialog.isShowing());
    }

    // --- shared rules -------------------------------------------------------------------------

    @Test
    public void dismissDialogSafelyNeedsALiveActivity() {
        BaseDialog dialog = new BaseDialog(activity, R.layout.dialog_disclaimer);
        dialog.show();
        // Given only the application context, dismissDialogSafely leaves the dialog open; given
        // the live activity, it dismisses it.
        MainDialogs.INSTANCE.dismissDialogSafely(activity.getApplicationContext(), dialog);
        assertTrue(dialog.isShowing());
        MainDialogs.INSTANCE.dismissDialogSafely(activity, dialog);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void loadingDialogClosesItselfAfterTwentySeconds() {
        // The description text is shown at once. The dialog still shows after 19 s and has closed
        // by 21 s, so its timeout falls in between.
        Dialog dialog = MainDialogs.INSTANCE.showLoadingDialogAutoDismiss(activity, "wait", null);
        assertEquals("wait", ((TextView) dialog.findViewById(R.id.tv_loading_des)).getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(19));
        assertTrue(dialog.isShowing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pinFieldReportsOnceItHoldsMaxLengthCharacters() {
        // Setting three characters does not report, setting four reports once and sets textLength
        // to 4, and setting five reports nothing more.
        com.obsavel.videodownload.mvvm.ui.view.PingEditView pin = new com.obsavel.videodownload.mvvm.ui.view.PingEditView(activity);
        int[] calls = {0};
        pin.setInputFinishListener(v -> calls[0]++);
        pin.setText("123");
        assertEquals(0, calls[0]);
        pin.setText("1234");
        assertEquals(1, calls[0]);
        assertEquals(4, pin.textLength);
        pin.setText("12345");
        assertEquals(1, calls[0]);
    }
}
