/*
 * Orders TaskEntity items by their video data's lastModified, newest first.
 */
package app.repository;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;

import java.util.Comparator;

/**
 * 针对TaskEntity类型的比较器，根据修改的时间排序
 */
public final class ModifiedTimeComparator<T> implements Comparator<T> {
    public static final ModifiedTimeComparator instance = new ModifiedTimeComparator();

    @Override
    public int compare(T o1, T o2) {
        TaskEntity first = (TaskEntity) o1;
        TaskEntity second = (TaskEntity) o2;
        VideoFileData firstData = first.getVideoFileData();
        long firstModified = firstData.lastModified;
        VideoFileData secondData = second.getVideoFileData();
        int result;
        // Returns 1 when the first is older, so it sorts after; e.g. 100 against 200 gives 1, 200
        // against 100 gives -1, equal times give 0. Both entities must have non-null video data.
        if (firstModified < secondData.lastModified) {
            result = 1;
        } else {
            result = first.getVideoFileData().lastModified == second.getVideoFileData().lastModified ? 0 : -1;
        }
        return result;
    }
}
