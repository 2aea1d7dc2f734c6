/*
 * Walks the safe box flows: setting a PIN and email, checking a PIN, moving a downloaded video
 * into the safe, deleting it there and unlocking it back. setUp maps mp4 in the MIME table,
 * reopens the download database for this application and registers FakeMedia under the media
 * authority. Media-store inserts, writes and queries then land on real files the test can inspect.
 * downloadVideo records one video the way a download is kept, and lockOneFile moves it into the
 * safe through the add screen. The lock tests build on both. Work off the main thread is awaited
 * with waitUntil, which fails with "timed out" after 5 s.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.maincomponent.app.VideoDownApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

import app.download2.DownloadDao;
import app.download2.DownloadDatabaseHelper;
import app.download2.PostEntity;
import app.listener.SafeListMenuItemClickListener;
import app.media.PrefsUtils;
import storysaver.ins.fb.twitter.videodownloader.R;

/** The safe box — PIN set-up, PIN check, locking files into it, listing and deleting them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class SafeJobsTest {

    private Application app;
    /**
     * The provider registered for this test; its files map lists every entry inserted by the app
     * or the test.
     */
    private FakeMedia media;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // the device's type table, empty under Robolectric
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("mp4", "video/mp4");
        // opened by MainActivity, the only way into the safe
        DownloadDatabaseHelper.instance = null;
        DownloadDatabaseHelper.init(app, "file.db", 5);
        // Registered under the media authority, so MediaStore URIs such as EXTERNAL_CONTENT_URI
        // resolve to this provider.
        media = Robolectric.setupContentProvider(FakeMedia.class, "media");
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            Thread.sleep(20);
        }
        assertTrue("timed out", done.getAsBoolean());
    }

    private static String started(android.app.Activity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void createPinThenEmailOpensSafe() {
        SetPinActivity pin = Robolectric.buildActivity(SetPinActivity.class).setup().get();
        ((EditText) pin.findViewById(R.id.etPassword)).setText("1234");
        Intent next = shadowOf(pin).getNextStartedActivity();
        assertEquals(SetEmailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1234", next.getStringExtra("pinStr"));

        SetEmailActivity email = Robolectric.buildActivity(SetEmailActivity.class, next).setup().get();
        // no email yet: nothing is saved
        email.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals("", PrefsUtils.getString(app, "pin_info"));
        ((EditText) email.findViewById(R.id.etEmail)).setText("me@example.org");
        email.onOptionsItemSelected(new RoboMenuItem(R.id.action_next));
        assertEquals("1234", PrefsUtils.getString(app, "pin_info"));
        assertEquals("me@example.org", PrefsUtils.getString(app, "email_info"));
        // PIN and email are saved together only once an email is given; then the safe list opens
        // and this screen finishes.
        assertEquals(SafeListActivity.class.getName(), started(email));
        assertTrue(email.isFinishing());
    }

    @Test
    public void pinCheckOpensSafeOnlyForTheStoredPin() {
        PrefsUtils.putString(app, "pin_info", "4321");
        PutPinActivity put = Robolectric.buildActivity(PutPinActivity.class).setup().get();
        EditText field = put.findViewById(R.id.etPassword);
        // A wrong PIN clears the field and shows the error toast, starting nothing.
        field.setText("1111");
        assertEquals("", field.getText().toString());
        assertEquals(app.getString(R.string.str_pin_error_tip), ShadowToast.getTextOfLatestToast());
        assertNull(started(put));
        field.setText("4321");
        assertEquals(SafeListActivity.class.getName(), started(put));
        assertTrue(put.isFinishing());
        // "Forgot" leads to the email recovery screen
        PutPinActivity again = Robolectric.buildActivity(PutPinActivity.class).setup().get();
        again.findViewById(R.id.tvPutPinForget).performClick();
        assertEquals(FindPinActivity.class.getName(), started(again));
    }

    /** Downloads one video the way the app keeps it from Android 10 on: in the media store, its uri in file_info. */
    private File downloadVideo() throws Exception {
        ContentValues values = new ContentValues();
        // _display_name and relative_path are the only values FakeMedia reads; they place the file
        // at Download/clip.mp4 under external files.
        values.put("_display_name", "clip.mp4");
        values.put("relative_path", "Download");
        Uri uri = app.getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        try (OutputStream out = app.getContentResolver().openOutputStream(uri)) {
            // Four bytes, so later length checks of 4 show the content moved with the file.
            out.write(new byte[]{1, 2, 3, 4});
        }
        // The stored file_path is the content URI, not a file path.
        DownloadDao.execute("insert into file_info(file_path,download_url,download_type) values(?,?,?)",
                new Object[]{uri.toString(), "https://cdn.example/clip.mp4", 1});
        // Returns the real file behind the new URI, for checks that it leaves or stays.
        return media.files.get(uri);
    }

    /** Locks the downloaded video through the add screen; returns the safe list showing it. */
    private SafeListActivity lockOneFile() throws Exception {
        SafeAddActivity add = Robolectric.buildActivity(SafeAddActivity.class).setup().get();
        RecyclerView rows = add.findViewById(R.id.rvSafeAdd);
        // The add screen loads its candidates in the background; one row is expected, the
        // downloaded video.
        waitUntil(() -> add.tasks.size() == 1);
        // adding with nothing ticked only warns
        add.findViewById(R.id.btnSafeAdd).performClick();
        assertEquals(app.getString(R.string.str_add_no_tip), ShadowToast.getTextOfLatestToast());
        rows.measure(0, 0);
        // Measuring and laying out makes the RecyclerView create its row views, so the checkbox
        // can be clicked.
        rows.layout(0, 0, 1000, 2000);
        CheckBox tick = rows.getChildAt(0).findViewById(R.id.cbItemSafeAddChoose);
        tick.performClick();
        // The action bar title begins with the number selected, here 1.
        assertTrue(add.getSupportActionBar().getTitle().toString().startsWith("1 "));
        add.findViewById(R.id.btnSafeAdd).performClick();
        // Locking moves the file off the main thread, and the screen finishes when done.
        waitUntil(add::isFinishing);

        SafeListActivity safe = Robolectric.buildActivity(SafeListActivity.class).setup().get();
        waitUntil(() -> safe.dataList.size() == 1);
        return safe;
    }

    @Test
    public void lockFileIntoSafeThenListAndDelete() throws Exception {
        File video = downloadVideo();
        SafeListActivity safe = lockOneFile();
        File hidden = new File(app.getFilesDir(), "safe/clip.mp4");
        // The hidden copy under files/safe keeps the four bytes, while the media file is gone.
        assertEquals(4, hidden.length());
        assertFalse(video.exists());
        PostEntity item = safe.dataList.get(0);
        // In a safe entry, caption holds the original path and label the hidden path.
        assertEquals(video.getPath(), item.caption);
        assertEquals(hidden.getPath(), item.label);
        assertEquals(1, safe.fileList.size());

        RoboMenuItem delete = new RoboMenuItem();
        delete.setTitle(app.getString(R.string.str_del));
        // The item gets no id, only the delete string as its title, and the listener acts on it as
        // the delete entry.
        new SafeListMenuItemClickListener(safe, item).onMenuItemClick(delete);
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvYes)).performClick();
        waitUntil(() -> safe.dataList.isEmpty());
        // hide_info holds the safe entries keyed by original path; the delete removes that row.
        assertFalse(DownloadDao.exists("select id from hide_info where file_path = ?", new String[]{video.getPath()}));
    }

    @Test
    public void unlockPutsFileBackThroughMediaStore() throws Exception {
        downloadVideo();
        SafeListActivity safe = lockOneFile();
        File hidden = new File(safe.dataList.get(0).label);

        RoboMenuItem unlock = new RoboMenuItem();
        unlock.setTitle(app.getString(R.string.str_unlock));
        new SafeListMenuItemClickListener(safe, safe.dataList.get(0)).onMenuItemClick(unlock);
        // Unlock goes ahead with no confirmation dialog.
        waitUntil(() -> safe.dataList.isEmpty());
        assertFalse(hidden.exists());
        // Unlocking inserts a new media entry, so the provider holds two files and the second is
        // the restored one.
        assertEquals(2, media.files.size());
        Map.Entry<Uri, File> restored = new ArrayList<>(media.files.entrySet()).get(1);
        assertEquals(4, restored.getValue().length());
        // The restored file goes under DCIM/1NewStorySaver, not back to Download.
        assertTrue(restored.getValue().getPath().endsWith("DCIM/1NewStorySaver/clip.mp4"));
        // A new file_info row links the new URI to the original download url.
        assertTrue(DownloadDao.exists("select id from file_info where file_path = ? and download_url = ?",
                new String[]{restored.getKey().toString(), "https://cdn.example/clip.mp4"}));
    }

    /** The media provider: each insert gets a file under external files. */
    public static class FakeMedia extends ContentProvider {
        /**
         * Insertion-ordered, so index 1 is the second file inserted. Ids are size plus one,
         * counting from 1, and stay unique because delete never removes an entry.
         */
        final Map<Uri, File> files = new LinkedHashMap<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The path is relative_path/_display_name under the external files dir; only the
            // parent folders are made here, and the file itself appears on first write.
            File file = new File(getContext().getExternalFilesDir(null),
                    values.getAsString("relative_path") + "/" + values.getAsString("_display_name"));
            file.getParentFile().mkdirs();
            Uri item = ContentUris.withAppendedId(uri, files.size() + 1);
            files.put(item, file);
            return item;
        }

        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // The mode string becomes open flags; "w" includes create, so writing to a fresh entry
            // makes its file.
            return ParcelFileDescriptor.open(files.get(uri), ParcelFileDescriptor.parseMode(mode));
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The projection is ignored; every query returns the same five columns, with
            // date_modified in seconds, and the cursor is empty for an unknown URI.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "_size", "date_modified"});
            File file = files.get(uri);
            if (file != null) {
                cursor.addRow(new Object[]{ContentUris.parseId(uri), file.getPath(), file.getName(), file.length(), file.lastModified() / 1000});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
