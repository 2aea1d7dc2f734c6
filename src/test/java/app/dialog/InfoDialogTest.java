/*
 * Exercises InfoClickListener, which opens a dialog listing a VideoFileData's name, extension,
 * size, path, date and resolution. The first test plants a showing PopupWindow in the static
 * StoryChooserPopup.popupWindow. It expects the click to dismiss that popup and the OK button to
 * close the dialog. The second leaves the field null and checks only the small-size format.
 * ShadowDialog.getLatestDialog picks up whichever dialog the listener showed.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.download.InfoClickListener;
import app.download.StoryChooserPopup;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.app.VideoDownApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import storysaver.ins.fb.twitter.videodownloader.R;

/** The player row's "information" choice: the file's facts in dialog_video_information. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class InfoDialogTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    /**
     * Reads a view's text as a String; a ClassCastException or NullPointerException here means the
     * id is missing from the layout or is not a TextView.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void informationDialogShowsTheFileFactsAndClosesThePopup() {
        VideoFileData data = new VideoFileData();
        data.name = "holiday.mp4";
        data.path = "/sdcard/Movies/holiday.mp4";
        // 1572864 bytes is 1.5 × 1048576, so the label is expected as "1.5MB": the megabyte here
        // is 1024 × 1024 bytes.
        data.size = 1572864L;
        data.date = "2024-05-01";
        data.width = 1920;
        data.height = 1080;
        // Opened as the player list's "more" popup opens it.
        PopupWindow popup = new PopupWindow(new View(activity), 10, 10);
        popup.showAsDropDown(activity.getWindow().getDecorView());
        StoryChooserPopup.popupWindow = popup;

        new InfoClickListener(activity, data).onClick(new View(activity));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("holiday.mp4", text(dialog, R.id.tvDialogVideoInformationName));
        // The category is expected to be the file name's extension.
        assertEquals("mp4", text(dialog, R.id.tvDialogVideoInformationCategory));
        assertEquals("1.5MB", text(dialog, R.id.tvDialogVideoInformationSize));
        assertEquals("/sdcard/Movies/holiday.mp4", text(dialog, R.id.tvDialogVideoInformationLocation));
        assertEquals("2024-05-01", text(dialog, R.id.tvDialogVideoInformationDate));
        // Width and height are joined with "*".
        assertEquals("1920*1080", text(dialog, R.id.tvDialogVideoInformationResolution));
        assertFalse(popup.isShowing());

        dialog.findViewById(R.id.btnDialogVideoInformationOK).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void sizesUnderOneMebibyteAreShownInKilobytes() {
        VideoFileData data = new VideoFileData();
        data.name = "note";
        data.path = "/sdcard/Movies/note";
        // 512 / 1024 = 0.5, so the size is shown as "0.5KB" rather than as a fraction of a
        // megabyte.
        data.size = 512L;
        // With no popup to close, the listener must still open the dialog.
        StoryChooserPopup.popupWindow = null;

        new InfoClickListener(activity, data).onClick(new View(activity));

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("0.5KB", text(dialog, R.id.tvDialogVideoInformationSize));
    }
}
