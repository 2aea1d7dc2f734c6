package listener;

import android.view.View;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeListAdapter;

/**
 * Click on a safe-list row's thumbnail or play icon: hands the row's position, file and the clicked
 * view to the adapter's listener, when one is set.
 */
public final class SafeItemClickListener implements View.OnClickListener {
    private final SafeListAdapter adapter;
    private final int position;
    private final VideoFileData fileData;

    public SafeItemClickListener(SafeListAdapter adapter, int position, VideoFileData fileData) {
        this.adapter = adapter;
        this.position = position;
        this.fileData = fileData;
    }

    @Override
    public void onClick(View v) {
        if (adapter.listener != null) {
            adapter.listener.onItemChildClick(position, fileData, v);
        }
    }
}
