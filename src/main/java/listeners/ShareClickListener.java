package listeners;

import android.view.View;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter;

/**
 * Hands a tap on a history row's child view to the adapter's listener, with the row's position and file.
 */
public final class ShareClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;
    public final VideoFileData videoFileData;

    public ShareClickListener(HistoryAdapter adapter, int position, VideoFileData videoFileData) {
        this.adapter = adapter;
        this.position = position;
        this.videoFileData = videoFileData;
    }

    @Override
    public void onClick(View view) {
        HistoryAdapter.OnItemActionListener listener = adapter.listener;
        if (listener != null) {
            listener.onItemAction(view, position, videoFileData);
        }
    }
}
