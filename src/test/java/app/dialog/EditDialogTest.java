/*
 * Drives the rename dialog in Robolectric. Each test inflates dialog_edit into a BaseDialog, wires
 * a RenameFileClickListener to the OK view, types a name into etContent and clicks. The first test
 * expects an empty name to raise only a toast and leave the dialog open. The second creates a real
 * file and a file_info row, then waits for the listener to rename both, toast success and dismiss.
 */
package app.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.obsavel.maincomponent.app.VideoDownApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import app.download2.DownloadDao;
import app.download2.DownloadDatabaseHelper;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;

import storysaver.ins.fb.twitter.videodownloader.R;

/** The history row's rename dialog (dialog_edit) and its OK button. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class EditDialogTest {

    private AppCompatActivity activity;

    @Before
    public void setUp() {
        ActivityController<AppCompatActivity> controller = Robolectric.buildActivity(AppCompatActivity.class);
        // The theme is set before setup() because AppCompatActivity refuses to create its views
        // without a Theme.AppCompat theme.
        controller.get().setTheme(R.style.Theme_AppCompat_Light_NoActionBar);
        activity = controller.setup().get();
    }

    @Test
    public void editDialogRejectsAnEmptyName() {
        BaseDialog dialog = new BaseDialog(activity, R.layout.dialog_edit);
        com.obsavel.ijkplayer_ui.bean.VideoFileData data = new com.obsavel.ijkplayer_ui.bean.VideoFileData();
        data.name = "clip.mp4";
        // The split name {"clip", "mp4"} supplies base and extension; the empty-name path is
        // expected to finish with a null view model.
        dialog.findViewById(R.id.tvOk).setOnClickListener(new RenameFileClickListener(dialog, data, new String[]{"clip", "mp4"}, null, activity));
        dialog.show();
        ((EditText) dialog.findViewById(R.id.etContent)).setText("");
        dialog.findViewById(R.id.tvOk).performClick();
        assertEquals(activity.getString(R.string.str_rename_empty_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void editDialogRenamesTheFileAndItsDownloadRecord() throws Exception {
        // Clears the static database helper left by an earlier test before init opens file.db for
        // this application.
        DownloadDatabaseHelper.instance = null;
        DownloadDatabaseHelper.init(activity, "file.db", 5);
        File old = new File(activity.getFilesDir(), "clip.mp4");
        assertTrue(old.createNewFile());
        // The row stores only the old path; the assertions below expect that same path to be
        // replaced by the new one.
        DownloadDao.execute("insert into file_info(file_path) values(?)", new Object[]{old.getPath()});
        com.obsavel.ijkplayer_ui.bean.VideoFileData data = new com.obsavel.ijkplayer_ui.bean.VideoFileData();
        data.name = "clip.mp4";
        data.path = old.getPath();
        BaseDialog dialog = new BaseDialog(activity, R.layout.dialog_edit);
        // Typing "holiday" with the stored extension "mp4" is expected to give holiday.mp4 in the
        // same folder.
        dialog.findViewById(R.id.tvOk).setOnClickListener(new RenameFileClickListener(dialog, data, new String[]{"clip", "mp4"}, new DownloadDialogViewModel(), activity));
        dialog.show();
        ((EditText) dialog.findViewById(R.id.etContent)).setText("holiday");
        dialog.findViewById(R.id.tvOk).performClick();

        // The new path is worked out on the IO dispatcher, the record updated on the main thread.
        for (int i = 0; i < 500 && dialog.isShowing(); i++) {
            // Up to 500 passes of 10 ms, about five seconds. Each pass idles the main looper so
            // posted work runs, and dismissal of the dialog ends the wait early.
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        File renamed = new File(activity.getFilesDir(), "holiday.mp4");
        assertTrue(renamed.exists());
        assertFalse(old.exists());
        // Together with the next query, this shows the row now holds the new path and no longer
        // the old one.
        assertTrue(DownloadDao.exists("select id from file_info where file_path = ?", new String[]{renamed.getPath()}));
        assertFalse(DownloadDao.exists("select id from file_info where file_path = ?", new String[]{old.getPath()}));
        assertEquals(activity.getString(R.string.str_rename_success), ShadowToast.getTextOfLatestToast());
        // A closed dialog marks the end of a successful rename.
        assertFalse(dialog.isShowing());
    }
}
