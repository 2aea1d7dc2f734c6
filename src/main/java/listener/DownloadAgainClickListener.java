/*
 * Restarts a failed download row in place. It builds a fresh okdownload task for the row's URL and
 * existing file path, and registers it in the shared DownloadTaskFactory.tasks list. It then marks
 * the database row waiting, enqueues the task with the factory's listener and asks the list to
 * reload.
 */
package listener;

import android.view.View;

import app.download.DownloadTaskFactory;
import app.download2.DownloadDao;
import app.story.ui.EventPoster;

import com.liulishuo.okdownload.DownloadTask;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.DownloadingAdapter;

import org.greenrobot.eventbus.EventBus;

import java.io.File;

/**
 * Downloads a failed row again into the same file: the row goes back to waiting (-1) and the
 * list reloads (10024).
 */
public final class DownloadAgainClickListener implements View.OnClickListener {
    public final DownloadingAdapter adapter;
    public final int position;

    public DownloadAgainClickListener(DownloadingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        TaskEntity entity = adapter.dataList.get(position);
        File file = entity.getFile();
        // setPassIfAlreadyCompleted(false) makes the task fetch again even if a finished file sits
        // at that path. The row must have a file, since the file's parent folder and name give the
        // target.
        DownloadTask task = new DownloadTask.Builder(entity.getDownloadUrl(), file.getParent(), file.getName())
                .setPassIfAlreadyCompleted(false).setConnectionCount(1).build();
        // The task goes into the shared list before enqueue, so a later tap on the row, which
        // looks tasks up there by file name, finds it.
        DownloadTaskFactory.tasks.add(task);
        DownloadDao.execute("update file_info set download_type=? where file_path=?", new Object[]{-1, file.getPath()});
        task.enqueue(DownloadTaskFactory.instance.createListener(entity));
        EventPoster.post(10024, null, EventBus.getDefault());
    }
}
