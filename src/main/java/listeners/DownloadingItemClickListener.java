package listeners;

import android.view.View;

import app.download.DownloadTaskFactory;

import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.OkDownload;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadingFragment;

/**
 * A tap on a download row pauses its running task, or starts it again when it is not running.
 * Tasks are matched by file name, as the delete confirmation does; ad rows have no file.
 */
public final class DownloadingItemClickListener implements BaseAdapter.ItemClickListener {
    public final DownloadingFragment fragment;

    public DownloadingItemClickListener(DownloadingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(int position, View view) {
        TaskEntity entity = fragment.datas.get(position);
        if (entity.getAdType() == 5 || entity.getDownloadType() == 1 || entity.getFile() == null) {
            return;
        }
        for (DownloadTask task : DownloadTaskFactory.tasks) {
            if (entity.getFile().getName().equals(task.getFilename())) {
                if (OkDownload.with().downloadDispatcher().isRunning(task)) {
                    task.cancel();
                } else {
                    task.enqueue(DownloadTaskFactory.instance.createListener(entity));
                }
                return;
            }
        }
    }
}
