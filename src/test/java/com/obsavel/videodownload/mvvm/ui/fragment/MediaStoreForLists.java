/*
 * Fake content provider registered under the "media" authority. It serves video rows from a static
 * list that addVideo fills, writing a real 16-byte file for each row. A query whose last path
 * segment is "media" returns every row, one ending in an id returns the matching row, and any path
 * without "/video/" returns null. The list is static and shared across tests, so install must run
 * first in each test to clear it.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Test fixture: the "media" provider with video rows backed by real files; item URIs answer one row. */
public class MediaStoreForLists extends ContentProvider {
    /**
     * Row ids come from this list's size, so clearing it makes numbering start again at 1.
     */
    static final List<Object[]> rows = new ArrayList<>();
    static final String[] COLUMNS = {"_id", "_data", "_display_name", "_size", "date_modified", "width", "height", "duration"};

    public static void install() {
        rows.clear();
        Robolectric.setupContentProvider(MediaStoreForLists.class, "media");
    }

    /** Adds a video file and its row; modified is in seconds. Returns the item URI. */
    public static Uri addVideo(File dir, String name, long modified) throws IOException {
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[16]);
        }
        // Ids are 1-based and follow insertion order; for example, the third video added gets id 3
        // and URI .../video/media/3.
        int id = rows.size() + 1;
        // Values follow the COLUMNS order: 16-byte size, the modified time in seconds, 640x480
        // dimensions and a duration of 1000.
        rows.add(new Object[]{id, file.getPath(), name, 16L, modified, 640L, 480L, 1000L});
        return Uri.parse("content://media/external/video/media/" + id);
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Image and audio queries get null, so those pages stay empty.
        if (!uri.getPath().contains("/video/")) {
            return null;
        }
        MatrixCursor cursor = new MatrixCursor(COLUMNS);
        String last = uri.getLastPathSegment();
        for (Object[] row : rows) {
            // Projection, selection and sort order are ignored. An id with no row, such as 99,
            // yields an empty cursor rather than null.
            if ("media".equals(last) || String.valueOf(row[0]).equals(last)) {
                cursor.addRow(row);
            }
        }
        return cursor;
    }

    @Override public boolean onCreate() { return true; }
    @Override public String getType(Uri uri) { return null; }
    @Override public Uri insert(Uri uri, ContentValues values) { return null; }
    /**
     * Writes are ignored, so the rows change only through install and addVideo.
     */
    @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
    @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
}
