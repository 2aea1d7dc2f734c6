/*
 * Merges each TaskEntity update it observes into the DownloadingFragment's datas list, then tells
 * the fragment's adapter which rows changed. The target row is found by matching both download URL
 * and file name, and the walk stops at the first match. Which fields are copied depends on the
 * update's download type, and type 2 also reorders the list. The list, flags and adapter belong to
 * the fragment and are read and changed here directly.
 */
package app.ui.listeners;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.liulishuo.okdownload.DownloadTask;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.ListIterator;
import java.util.Objects;

/**
 * Copies a task update into the matching row of the downloading list. Updates are dropped unless
 * the list is shown and no reload is pending.
 */
public final class DownloadTaskObserver<T> implements Observer<TaskEntity> {
    public final DownloadingFragment fragment;

    @Override
    // androidx.lifecycle.Observer
    public final void onChanged(TaskEntity taskEntity) {
        DownloadingFragment downloadingFragment = this.fragment;
        // An update that arrives while isShown is false or isLoaded is true is dropped, not
        // queued.
        if (downloadingFragment.isShown && !downloadingFragment.isLoaded) {
            ListIterator<TaskEntity> it = downloadingFragment.datas.listIterator();
            // index follows the position of the element that it.next() returns, for the adapter
            // calls.
            int index = 0;
            while (it.hasNext()) {
                int nextIndex = index + 1;
                TaskEntity taskEntity3 = it.next();
                DownloadTask task = taskEntity.getTask();
                // Objects.equals counts two nulls as equal, so an update without a task passes
                // this URL check only for a row whose URL is null.
                if (Objects.equals(taskEntity3.getDownloadUrl(), task != null ? task.getUrl() : null)) {
                    File file = taskEntity3.getFile();
                    String name = file.getName();
                    DownloadTask task2 = taskEntity.getTask();
                    File file2;
                    String taskFileName;
                    if (task2 != null && (file2 = task2.getFile()) != null) {
                        taskFileName = file2.getName();
                    } else {
                        taskFileName = null;
                    }
                    // Both URL and file name must match, so two downloads of one URL into
                    // different files stay separate rows.
                    if (Objects.equals(name, taskFileName)) {
                        if (taskEntity.getDownloadType() == 2) {
                            if (taskEntity.getDownloadType() != taskEntity3.getDownloadType()) {
                                taskEntity3.setDownloadType(taskEntity.getDownloadType());
                            }
                            // a finished task moves to the end of the list
                            it.remove();
                            ArrayList<TaskEntity> arrayList = this.fragment.datas;
                            // Example: with five rows and a match at index 1, the row is removed
                            // and appended at index 4, rows 1 to 4 shift, and the range call
                            // covers index 1 with count 5 - 1 = 4.
                            arrayList.add(arrayList.size(), taskEntity3);
                            DownloadingFragment downloadingFragment2 = this.fragment;
                            RecyclerView.Adapter adapter = downloadingFragment2.adapter;
                            if (adapter != null) {
                                adapter.notifyItemRangeChanged(index, downloadingFragment2.datas.size() - index);
                            }
                            return;
                        }
                        // For the other types the copied fields differ: type -1 takes total length
                        // and source, type 0 takes offset, length and speed, and type 1 takes the
                        // length from the video file size, or null without file data.
                        if (taskEntity.getDownloadType() == -1) {
                            taskEntity3.setTotalLength(taskEntity.getTotalLength());
                            taskEntity3.setDownloadFrom(taskEntity.getDownloadFrom());
                        }
                        if (taskEntity.getDownloadType() == 0) {
                            taskEntity3.setCurrentOffset(taskEntity.getCurrentOffset());
                            taskEntity3.setTotalLength(taskEntity.getTotalLength());
                            taskEntity3.setSpeed(taskEntity.getSpeed());
                        }
                        // The stored type, and with it the file path, change only when the type
                        // differs, so a new path arriving under an unchanged type is not copied.
                        if (taskEntity.getDownloadType() != taskEntity3.getDownloadType()) {
                            taskEntity3.setDownloadType(taskEntity.getDownloadType());
                            if (!Objects.equals(taskEntity3.getFilePath(), taskEntity.getFilePath())) {
                                taskEntity3.setFilePath(taskEntity.getFilePath());
                            }
                        }
                        if (taskEntity.getDownloadType() == 1) {
                            VideoFileData videoFileData = taskEntity.getVideoFileData();
                            taskEntity3.setTotalLength(videoFileData != null ? Long.valueOf(videoFileData.size) : null);
                        }
                        RecyclerView.Adapter adapter2 = this.fragment.adapter;
                        if (adapter2 != null) {
                            // Only this row is redrawn, since its position did not change.
                            adapter2.notifyItemChanged(index);
                        }
                        return;
                    }
                }
                index = nextIndex;
            }
        }
    }

    public DownloadTaskObserver(DownloadingFragment downloadingFragment) {
        this.fragment = downloadingFragment;
    }
}
