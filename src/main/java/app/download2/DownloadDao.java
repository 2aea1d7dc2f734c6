/*
 * Static helpers that run SQL on the shared DownloadDatabaseHelper database and turn every failure
 * into a default result instead of an exception. exists, execute and queryFirstInt are the generic
 * primitives. queryDownloads maps rows into DownloadEntity objects, and addFavorite and
 * removeFavorite combine exists and execute over favorite_info. Each call goes through
 * DownloadDatabaseHelper.getInstance(), which throws until init has run, so before init the
 * primitives return false, 0 or an empty list. Caught errors are only logged, and only when
 * DebugConfig.debug is set.
 */
package app.download2;

import android.database.Cursor;
import android.text.TextUtils;

import app.ad.Logger;
import app.media.DebugConfig;

import java.io.File;
import java.util.ArrayList;

public class DownloadDao {

    /**
     * True when the query yields at least one row; the row's values are never read, so the select
     * list does not matter.
     */
    public static boolean exists(String sql, String[] selectionArgs) {
        boolean result = false;
        try {
            Cursor cursor = DownloadDatabaseHelper.getInstance()
                    .getReadableDatabase().rawQuery(sql, selectionArgs);
            if (cursor.moveToNext()) {
                result = true;
            }
            cursor.close();
        } catch (Exception e) {

            String msg = e.getMessage();
            if(DebugConfig.debug && msg != null) {Logger.log("Thread.currentThread()");}
        }

        return result;
    }

    /**
     * Returns true whenever execSQL completes without throwing; it does not report affected rows,
     * so a delete that matches nothing still returns true.
     */
    public static boolean execute(String sql, Object[] bindArgs) {
        boolean result = false;
        try {
            DownloadDatabaseHelper.getInstance().getWritableDatabase().execSQL(sql, bindArgs);
            result = true;
        } catch (Exception e) {

            String msg = e.toString();
            if(DebugConfig.debug && msg != null) {Logger.log("Thread.currentThread()");}
        }

        return result;
    }

    /**
     * Reads column 0 of the first row; a failure returns 0, so a real count of zero and an error
     * look the same to the caller.
     */
    public static int queryFirstInt(String sql, String[] selectionArgs) {
        int result = 0;
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance()
                    .getReadableDatabase()
                    .rawQuery(sql, selectionArgs);
            // The result of moveToFirst is ignored: on an empty result getInt throws, the catch
            // swallows it, and the method returns 0.
            cursor.moveToFirst();
            result = cursor.getInt(0);
        } catch (Exception e) {

            String msg = e.getMessage();
            if(DebugConfig.debug && msg != null) {Logger.log("Thread.currentThread()");}
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return result;
    }

    /**
     * Columns are looked up by name, so the query must select file_path, download_url,
     * download_type, current_offset, total_length and download_from. file_name and post_id are not
     * read. On an exception mid-loop, the entities built so far are still returned.
     */
    public static ArrayList<DownloadEntity> queryDownloads(String sql, String[] selectionArgs) {
        ArrayList<DownloadEntity> downloadEntities = new ArrayList<DownloadEntity>();
        Cursor cursor = null;
        try {
            cursor = DownloadDatabaseHelper.getInstance().getReadableDatabase().rawQuery(sql, selectionArgs);
            while (cursor.moveToNext()) {
                // getColumnIndex returns -1 for a column missing from the result, which makes the
                // getter throw and ends the loop early.
                String filePath = cursor.getString(cursor.getColumnIndex("file_path"));
                String downloadUrl = cursor.getString(cursor.getColumnIndex("download_url"));
                int downloadType = cursor.getInt(cursor.getColumnIndex("download_type"));
                DownloadEntity dataEntity = new DownloadEntity();
                long currentOffset = cursor.getLong(cursor.getColumnIndex("current_offset"));
                long totalLength = cursor.getLong(cursor.getColumnIndex("total_length"));
                String downloadFrom = cursor.getString(cursor.getColumnIndex("download_from"));

                // A NULL file_path makes new File throw, which stops the loop at this row; file
                // and filePath are both set from the same column value.
                dataEntity.setFile(new File(filePath));
                dataEntity.setDownloadType(downloadType);
                dataEntity.setDownloadUrl(downloadUrl);
                dataEntity.setFilePath(filePath);
                dataEntity.setCurrentOffset(currentOffset);
                dataEntity.setTotalLength(totalLength);
                dataEntity.setDownloadFrom(downloadFrom);
                downloadEntities.add(dataEntity);
            }
        } catch (Exception e) {

            String msg = e.getMessage();
            if(DebugConfig.debug && msg != null) {Logger.log("Thread.currentThread()");}
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return downloadEntities;
    }


    /**
     * favorite_info has no unique constraint on file_path, so this lookup is what keeps duplicate
     * rows out. The lookup and the insert are separate statements.
     */
    public static int addFavorite(String mFilePath) {

        // 0 empty path or add failed
        // 1 add success
        // 2 have existed

        if (TextUtils.isEmpty(mFilePath)) {
            return 0;
        } else {
            String existsSql = "select id from favorite_info where file_path = ?";
            String[] bindArgs = new String[]{mFilePath};

            if (exists(existsSql, bindArgs)) {
                return 2;
            } else {
                // The two expand_param columns are always written as empty strings.
                String sql = "insert into favorite_info(file_path,expand_param1,expand_param2) values(?,?,?)";
                Object[] insertBindArgs = new Object[]{mFilePath,"",""};

                // An insert failure returns 0, the same code as an empty path.
                return execute(sql, insertBindArgs) ? 1 : 0;
            }
        }
    }

    /**
     * If the lookup itself fails, for example before init, exists reports false and this method
     * returns -1 rather than 0.
     */
    public static int removeFavorite(String mFilePath) {

        // -1 not found
        // 0 empty path or remove failed
        // 1 remove success

        if (TextUtils.isEmpty(mFilePath)) {
            return 0;
        } else {
            String existsSql = "select id from favorite_info where file_path = ?";
            String[] bindArgs = new String[]{mFilePath};

            if (exists(existsSql, bindArgs)) {
                // Deletes every row with this path, not just the first match.
                String sql = "delete from favorite_info where file_path = ?";
                Object[] insertBindArgs = new Object[]{mFilePath};

                return execute(sql, insertBindArgs) ? 1 : 0;
            } else {
                return -1;
            }
        }
    }
}
