/*
 * Process-wide SQLiteOpenHelper for the download database. init creates the single instance under
 * double-checked locking and opens it writable, so onCreate or onUpgrade runs right away. After
 * that, getInstance hands out the same helper; before init it throws. onCreate builds file_info,
 * hide_info, favorite_info and post_info in their current shape, and onUpgrade brings older
 * versions up to that same shape in cumulative steps.
 */
package app.download2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.ad.Logger;
import app.media.DebugConfig;

public class DownloadDatabaseHelper extends SQLiteOpenHelper {
    /**
     * volatile so the unlocked null check in init and getInstance sees a fully published helper.
     */
    public static volatile DownloadDatabaseHelper instance;

    public static DownloadDatabaseHelper getInstance() throws Exception {
        if(instance == null) {
            throw new Exception("The db is not init");
        }
        return  instance;
    }

    /**
     * Only the first successful call takes effect; later calls with a different name or version
     * are ignored. The instance is assigned before the open, so if opening throws, the helper
     * stays assigned and the error is only printed.
     */
    public static void init(Context context, String name, int version) {
        if(instance == null) {
            synchronized (DownloadDatabaseHelper.class) {
                if (instance == null) {
                    try {
                        instance = new DownloadDatabaseHelper(context, name, version);
                        instance.getWritableDatabase();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    public DownloadDatabaseHelper(Context context, String name, int version) {
        super(context, name, null, version);
    }

    /**
     * table, column and type are concatenated into the statement, so they must be fixed
     * identifiers. Errors such as a duplicate column are printed and ignored, which lets an
     * upgrade step run twice without failing.
     */
    public final void addColumn(SQLiteDatabase db, String table, String column, String type) {
        try {
            String sql = "alter table " + table + " add " + column + " " + type;
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        if(DebugConfig.debug) {Logger.log("Thread.currentThread()");}
        db.execSQL("create table if not exists file_info(id INTEGER PRIMARY KEY AUTOINCREMENT,file_path TEXT,download_url TEXT," +
                "download_type INTEGER, file_name TEXT,current_offset Long, " +
                "total_length Long, download_from TEXT,post_id INTEGER)");
        db.execSQL("create table if not exists hide_info(id INTEGER PRIMARY KEY AUTOINCREMENT,file_path TEXT," +
                "hide_path TEXT," + "download_url TEXT," + "download_type INTEGER)");
        db.execSQL("create table if not exists favorite_info(id INTEGER PRIMARY KEY AUTOINCREMENT,file_path TEXT," +
                "expand_param1 TEXT," + "expand_param2 TEXT)");
        db.execSQL("create table if not exists post_info(id INTEGER PRIMARY KEY AUTOINCREMENT,caption TEXT, label TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        String msg = "========== onUpgrade == old=" + oldVersion + " == new=" + newVersion;
        if(DebugConfig.debug && msg != null) {Logger.log("Thread.currentThread()");}
        // The checks are independent ifs, not else-ifs, so every step at or above the old version
        // runs. For example, oldVersion 3 skips this block but runs the steps for 3, 4 and 5. The
        // create if not exists statements make rerunning harmless.
        if (oldVersion <= 2) {
            db.execSQL("create table if not exists hide_info(id INTEGER PRIMARY KEY AUTOINCREMENT,file_path TEXT," +
                    "hide_path TEXT," + "download_url TEXT," + "download_type INTEGER)");
        }
        if (oldVersion <= 3) {
            db.execSQL("create table if not exists favorite_info(id INTEGER PRIMARY KEY AUTOINCREMENT,file_path TEXT," +
                    "expand_param1 TEXT," + "expand_param2 TEXT)");
        }
        if (oldVersion <= 4) {

            // Adds the columns that onCreate already declares on file_info, so both paths end with
            // the same columns.
            addColumn(db, "file_info", "file_name", "TEXT");
            addColumn(db, "file_info", "current_offset", "Long");
            addColumn(db, "file_info", "total_length", "Long");
            addColumn(db, "file_info", "download_from", "TEXT");
        }
        if (oldVersion <= 5) {

            // post_id and post_info are added together, matching the last part of onCreate.
            addColumn(db, "file_info", "post_id", "INTEGER");
            db.execSQL("create table if not exists post_info(id INTEGER PRIMARY KEY AUTOINCREMENT,caption TEXT, label TEXT)");
        }

    }
}
