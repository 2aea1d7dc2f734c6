/*
 * Defines storage for download breakpoints keyed by an int task id. It covers finding or creating
 * a breakpoint for a DownloadTask, updating it and its per-block offsets, and removing it. It also
 * tracks which ids have dirty files and looks up filenames remembered per URL, and it has hooks
 * for task start and end.
 */
package app.download.store;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import download.state.DownloadResult;
import task.DownloadTask;

import java.io.IOException;

public interface BreakpointStore {
    int findId(@NonNull DownloadTask downloadTask);

    @NonNull
    BreakpointInfo createBreakpoint(@NonNull DownloadTask downloadTask) throws IOException;

    @Nullable
    BreakpointInfo findReplacement(@NonNull DownloadTask downloadTask, @NonNull BreakpointInfo breakpointInfo);

    @Nullable
    BreakpointInfo get(int i);

    @Nullable
    BreakpointInfo getBreakpointOrNull(int i);

    @Nullable
    String getResponseFilename(String url);

    boolean isFileDirty(int i);

    boolean isInvalidState();

    boolean markFileDirty(int i);

    void onTaskEnd(int i, @NonNull DownloadResult downloadResult, @Nullable Exception exception);

    void onTaskStart(int i);

    void remove(int i);

    boolean updateBreakpoint(@NonNull BreakpointInfo breakpointInfo) throws IOException;

    /**
     * Here i is the block's position within the breakpoint's block list, and offset is the value
     * handed to the block update.
     */
    void updateBlockOffset(@NonNull BreakpointInfo breakpointInfo, int i, long offset) throws IOException;

    boolean clearFileDirty(int i);
}
