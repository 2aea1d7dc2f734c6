/*
 * Keeps download breakpoints in SQLite and mirrors them in a BreakpointCache that answers every
 * read. The constructor loads the breakpoint, block, taskFileDirty and okdownloadResponseFilename
 * tables in full to build that cache. After that, each write method updates the cache first and
 * the database second, and return values come from the cache. A write that throws after the cache
 * step leaves the two out of step until a new store is constructed from the database.
 */
package app.download.store;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.state.DownloadResult;
import task.DownloadTask;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

public class SqliteBreakpointStore implements BreakpointStore {
    /**
     * Built once in the constructor from the database contents; every lookup method answers from
     * it.
     */
    @NonNull
    public final BreakpointCache cache;

    @NonNull
    public final BreakpointDatabase databaseHelper;

    /**
     * The helper is given the application context rather than the caller's context, and all four
     * tables are read synchronously during construction.
     */
    public SqliteBreakpointStore(Context context) {
        Context applicationContext = context.getApplicationContext();
        BreakpointDatabase breakpointDatabase = new BreakpointDatabase(applicationContext);
        this.databaseHelper = breakpointDatabase;
        SQLiteDatabase writableDatabase = breakpointDatabase.getWritableDatabase();
        ArrayList breakpointRows = new ArrayList();
        ArrayList<BlockRow> blockRows = new ArrayList();
        Cursor cursor = null;
        Cursor breakpointCursor = null;
        Cursor blockCursor = null;
        // Both cursors are closed in finally, even if reading a row throws.
        try {
            breakpointCursor = writableDatabase.rawQuery("SELECT * FROM breakpoint", null);
            while (breakpointCursor.moveToNext()) {
                breakpointRows.add(new BreakpointRow(breakpointCursor));
            }
            blockCursor = writableDatabase.rawQuery("SELECT * FROM block", null);
            while (blockCursor.moveToNext()) {
                blockRows.add(new BlockRow(blockCursor));
            }
        } finally {
            if (breakpointCursor != null) {
                breakpointCursor.close();
            }
            if (blockCursor != null) {
                blockCursor.close();
            }
        }
        SparseArray<BreakpointInfo> sparseArray = new SparseArray<>();
        Iterator it = breakpointRows.iterator();
        while (it.hasNext()) {
            BreakpointRow breakpointRow = (BreakpointRow) it.next();
            BreakpointInfo breakpointInfo = new BreakpointInfo(breakpointRow.id, breakpointRow.url, new File(breakpointRow.path), breakpointRow.filename, breakpointRow.parentPathOnly);
            breakpointInfo.etag = breakpointRow.etag;
            breakpointInfo.chunked = breakpointRow.chunked;
            // blocks are attached to their breakpoint and dropped from the pending list
            Iterator blockIterator = blockRows.iterator();
            while (blockIterator.hasNext()) {
                BlockRow blockRow = (BlockRow) blockIterator.next();
                if (blockRow.breakpointId == breakpointInfo.id) {
                    // Each breakpoint keeps its blocks in the cursor order of the block query, and
                    // updateBlockOffset later treats a block's position in this list as its
                    // block_index column.
                    breakpointInfo.blocks.add(new BlockSegment(blockRow.startOffset, blockRow.contentLength, blockRow.currentOffset));
                    blockIterator.remove();
                }
            }
            // Blocks whose breakpoint_id matches no breakpoint row stay in blockRows and are never
            // attached; matching costs one pass over the remaining blocks per breakpoint.
            sparseArray.put(breakpointInfo.id, breakpointInfo);
        }
        BreakpointDatabase helper = this.databaseHelper;
        Objects.requireNonNull(helper);
        ArrayList dirtyIds = new ArrayList();
        Cursor dirtyCursor = null;
        try {
            dirtyCursor = helper.getWritableDatabase().rawQuery("SELECT * FROM taskFileDirty", null);
            while (dirtyCursor.moveToNext()) {
                // Only the id column is read, and each row becomes one dirty task id.
                dirtyIds.add(Integer.valueOf(dirtyCursor.getInt(dirtyCursor.getColumnIndex("id"))));
            }
        } finally {
            if (dirtyCursor != null) {
                dirtyCursor.close();
            }
        }
        SQLiteDatabase filenameDatabase = this.databaseHelper.getWritableDatabase();
        HashMap responseFilenames = new HashMap();
        try {
            cursor = filenameDatabase.rawQuery("SELECT * FROM okdownloadResponseFilename", null);
            while (cursor.moveToNext()) {
                // If two rows share a url, the later row returned by the cursor overwrites the
                // earlier one in the map.
                responseFilenames.put(cursor.getString(cursor.getColumnIndex("url")), cursor.getString(cursor.getColumnIndex("filename")));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        this.cache = new BreakpointCache(sparseArray, dirtyIds, responseFilenames);
    }

    @Override // app.download.store.BreakpointStore
    public void onTaskStart(int i) {
        // Only checks that the cache exists; a task start is not recorded anywhere.
        Objects.requireNonNull(this.cache);
    }

    @Override // app.download.store.BreakpointStore
    public int findId(@NonNull DownloadTask downloadTask) {
        return this.cache.findId(downloadTask);
    }

    @Override // app.download.store.BreakpointStore
    @Nullable
    public BreakpointInfo get(int i) {
        // Answers from the cache only; SparseArray returns null for an id it does not hold.
        return this.cache.breakpoints.get(i);
    }

    @Override // app.download.store.BreakpointStore
    @NonNull
    public BreakpointInfo createBreakpoint(@NonNull DownloadTask downloadTask) throws IOException {
        // The cache builds and registers the breakpoint before the row is inserted, so if the
        // insert throws, the cache keeps a breakpoint that has no stored row.
        BreakpointInfo info = this.cache.createBreakpoint(downloadTask);
        this.databaseHelper.insertBreakpoint(info);
        return info;
    }

    @Override // app.download.store.BreakpointStore
    public void updateBlockOffset(@NonNull BreakpointInfo breakpointInfo, int i, long offset) throws IOException {
        this.cache.updateBlockOffset(breakpointInfo, i, offset);
        // Stores whatever current offset the cache left on block i after its update, rather than
        // the offset argument. If no row matches both breakpoint_id and block_index, the update
        // changes nothing.
        long currentOffset = breakpointInfo.blocks.get(i).getCurrentOffset();
        ContentValues contentValues = new ContentValues();
        contentValues.put("current_offset", Long.valueOf(currentOffset));
        this.databaseHelper.getWritableDatabase().update("block", contentValues, "breakpoint_id = ? AND block_index = ?",
                new String[]{Integer.toString(breakpointInfo.id), Integer.toString(i)});
    }

    @Override // app.download.store.BreakpointStore
    public boolean updateBreakpoint(@NonNull BreakpointInfo breakpointInfo) throws IOException {
        // The returned flag is the cache's result; nothing in the database steps below changes it.
        boolean updated = this.cache.updateBreakpoint(breakpointInfo);
        BreakpointDatabase breakpointDatabase = this.databaseHelper;
        SQLiteDatabase writableDatabase = breakpointDatabase.getWritableDatabase();
        writableDatabase.beginTransaction();
        Cursor cursor = null;
        try {
            cursor = breakpointDatabase.getWritableDatabase().rawQuery("SELECT id FROM breakpoint WHERE id =" + breakpointInfo.id + " LIMIT 1", null);
            // The row is replaced by a delete and then an insert inside one transaction, so an
            // exception between them rolls both back. When no row with this id exists, the
            // transaction ends without being marked successful and nothing is written, although
            // the cache was already updated.
            if (cursor.moveToNext()) {
                breakpointDatabase.removeBreakpoint(breakpointInfo.id);
                breakpointDatabase.insertBreakpoint(breakpointInfo);
                writableDatabase.setTransactionSuccessful();
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            writableDatabase.endTransaction();
        }
        String filename = breakpointInfo.filenameHolder.filename;
        breakpointInfo.toString();
        // A filename is remembered per URL only for breakpoints that were given a parent directory
        // and whose filename is now known.
        if (breakpointInfo.parentPathOnly && filename != null) {
            BreakpointDatabase helper = this.databaseHelper;
            Objects.requireNonNull(helper);
            String url = breakpointInfo.url;
            SQLiteDatabase filenameDatabase = helper.getWritableDatabase();
            ContentValues contentValues = new ContentValues(2);
            contentValues.put("url", url);
            contentValues.put("filename", filename);
            // Locking on the interned URL string makes the read-then-write for one URL run one
            // thread at a time, so two updates cannot both insert; different URLs do not block
            // each other.
            synchronized (url.intern()) {
                Cursor filenameCursor = null;
                try {
                    filenameCursor = filenameDatabase.rawQuery("SELECT filename FROM okdownloadResponseFilename WHERE url = ?", new String[]{url});
                    // An existing row is rewritten only when the stored filename differs. For
                    // example, with a.mp4 stored, a new a.mp4 skips the write and b.mp4 replaces
                    // it.
                    if (filenameCursor.moveToFirst()) {
                        if (!filename.equals(filenameCursor.getString(filenameCursor.getColumnIndex("filename")))) {
                            filenameDatabase.replace("okdownloadResponseFilename", null, contentValues);
                        }
                    } else {
                        filenameDatabase.insert("okdownloadResponseFilename", null, contentValues);
                    }
                } finally {
                    if (filenameCursor != null) {
                        filenameCursor.close();
                    }
                }
            }
        }
        return updated;
    }

    @Override // app.download.store.BreakpointStore
    public void onTaskEnd(int i, @NonNull DownloadResult downloadResult, @Nullable Exception exception) {
        this.cache.onTaskEnd(i, downloadResult, exception);
        // Only a completed download deletes the stored breakpoint; any other result leaves its row
        // in the database.
        if (downloadResult == DownloadResult.COMPLETED) {
            this.databaseHelper.removeBreakpoint(i);
        }
    }

    @Override // app.download.store.BreakpointStore
    public boolean isFileDirty(int i) {
        return this.cache.fileDirtyIds.contains(i);
    }

    @Override // app.download.store.BreakpointStore
    public boolean markFileDirty(int i) {
        // The taskFileDirty row is inserted only when the cache call returns true, so a false
        // result writes nothing.
        if (!this.cache.markFileDirty(i)) {
            return false;
        }
        BreakpointDatabase breakpointDatabase = this.databaseHelper;
        Objects.requireNonNull(breakpointDatabase);
        SQLiteDatabase writableDatabase = breakpointDatabase.getWritableDatabase();
        ContentValues contentValues = new ContentValues(1);
        contentValues.put("id", Integer.valueOf(i));
        writableDatabase.insert("taskFileDirty", null, contentValues);
        return true;
    }

    @Override // app.download.store.BreakpointStore
    public boolean clearFileDirty(int i) {
        // The row is deleted only when the cache call returns true, and this returns false without
        // touching the database otherwise.
        if (!this.cache.clearFileDirty(i)) {
            return false;
        }
        this.databaseHelper.getWritableDatabase().delete("taskFileDirty", "id = ?", new String[]{String.valueOf(i)});
        return true;
    }

    @Override // app.download.store.BreakpointStore
    @Nullable
    public BreakpointInfo findReplacement(@NonNull DownloadTask downloadTask, @NonNull BreakpointInfo breakpointInfo) {
        return this.cache.findReplacement(downloadTask, breakpointInfo);
    }

    @Override // app.download.store.BreakpointStore
    public void remove(int i) {
        // Removes the breakpoint from the cache first, then deletes its stored row by id.
        this.cache.remove(i);
        this.databaseHelper.removeBreakpoint(i);
    }

    @Override // app.download.store.BreakpointStore
    @Nullable
    public String getResponseFilename(String url) {
        // Reads the url-to-filename map that was loaded at construction, and returns null for a
        // URL with no entry.
        return this.cache.responseFilenames.get(url);
    }

    @Override // app.download.store.BreakpointStore
    public boolean isInvalidState() {
        return false;
    }

    @Override // app.download.store.BreakpointStore
    @Nullable
    public BreakpointInfo getBreakpointOrNull(int i) {
        return null;
    }
}
