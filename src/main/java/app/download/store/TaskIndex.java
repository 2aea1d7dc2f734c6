/*
 * Holds a two-way mapping between task keys and int ids. buildKey joins url, uri and filename, so
 * a null part appears as the text "null".
 */
package app.download.store;

import android.util.SparseArray;

import androidx.annotation.NonNull;

import task.DownloadTask;

import java.util.HashMap;

public class TaskIndex {

    @NonNull
    public final HashMap<String, Integer> urlToId = new HashMap<>();

    @NonNull
    public final SparseArray<String> idToUrl = new SparseArray<>();

    public String buildKey(@NonNull DownloadTask downloadTask) {
        return downloadTask.url + downloadTask.uri + downloadTask.filenameHolder.filename;
    }
}
