package app.download2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.obsavel.maincomponent.app.VideoDownApplication;

import java.util.HashSet;
import java.util.Set;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** file.db opened at version 5 over the files of older versions. */
@RunWith(RobolectricTestRunner.class)
@Config(application = VideoDownApplication.class)
public class DownloadDatabaseHelperTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        DownloadDatabaseHelper.instance = null;
    }

    /** Writes a database file as an older version of the app left it. */
    private void oldDatabase(int version, final String... sql) {
        // getWritableDatabase creates the file, runs onCreate with the given statements and stamps
        // the given version; the empty onUpgrade leaves nothing else to run. close releases the
        // file so the helper under test can open it.
        SQLiteOpenHelper old = new SQLiteOpenHelper(context, "file.db", null, version) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                for (String s : sql) db.execSQL(s);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        old.getWritableDatabase();
        old.close();
    }

    private Set<String> columns(String table) throws Exception {
        Set<String> names = new HashSet<>();
        Cursor c = DownloadDatabaseHelper.getInstance().getReadableDatabase().rawQuery("pragma table_info(" + table + ")", null);
        while (c.moveToNext()) names.add(c.getString(c.getColumnIndex("name")));
        c.close();
        return names;
    }

    @Test
    public void upgradeFromVersion2AddsEveryLaterTableAndColumnAndKeepsRows() throws Exception {
        oldDatabase(2, "create table file_info(id INTEGER PRIMARY KEY AUTOINCREMENT,file_path TEXT,download_url TEXT,download_type INTEGER)",
                "insert into file_info(file_path,download_url,download_type) values('/a.mp4','http://h/a.mp4',1)");
        DownloadDatabaseHelper.init(context, "file.db", 5);

        // Starting from version 2, every later file_info column has to be added.
        assertTrue(columns("file_info").containsAll(java.util.Arrays.asList(
                "file_name", "current_offset", "total_length", "download_from", "post_id")));
        // hide_info, favorite_info and post_info did not exist at version 2 and are expected with
        // 5, 4 and 3 columns.
        assertEquals(5, columns("hide_info").size());
        assertEquals(4, columns("favorite_info").size());
        assertEquals(3, columns("post_info").size());
        // The row written at version 2 survives the upgrade with its values.
        assertEquals(1, DownloadDao.queryFirstInt("select count(*) from file_info where file_path='/a.mp4' and download_type=1", null));
        // addFavorite on the newly created favorite_info table is expected to return 1.
        assertEquals(1, DownloadDao.addFavorite("/a.mp4"));
    }

    @Test
    public void aColumnThatAlreadyExistsDoesNotStopTheUpgrade() throws Exception {
        // a version 4 file that already holds file_name and favorite_info
        oldDatabase(4, "create table file_info(id INTEGER PRIMARY KEY AUTOINCREMENT,file_path TEXT,download_url TEXT,download_type INTEGER,file_name TEXT)",
                "create table hide_info(id INTEGER PRIMARY KEY AUTOINCREMENT,file_path TEXT,hide_path TEXT,download_url TEXT,download_type INTEGER)",
                "create table favorite_info(id INTEGER PRIMARY KEY AUTOINCREMENT,file_path TEXT,expand_param1 TEXT,expand_param2 TEXT)");
        // Adding file_name again would fail with a duplicate-column error; the upgrade is expected
        // to continue past it and add the rest.
        DownloadDatabaseHelper.init(context, "file.db", 5);

        assertTrue(columns("file_info").containsAll(java.util.Arrays.asList(
                "current_offset", "total_length", "download_from", "post_id")));
        // post_info, absent at version 4, is still created.
        assertEquals(3, columns("post_info").size());
    }
}
