package listener;

import android.view.View;
import android.widget.CheckBox;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.adapter.SafeAddListAdapter;

import org.greenrobot.eventbus.EventBus;

import app.story.ui.EventPoster;

/**
 * Tick of a safe-add row: keeps the file's isChecked and the adapter's checkedPositions in step
 * with the checkbox, then posts 10017 so the screen updates its count.
 */
public final class SafeAddCheckClickListener implements View.OnClickListener {
    private final SafeAddListAdapter adapter;
    private final VideoFileData videoFileData;
    private final int position;

    public SafeAddCheckClickListener(SafeAddListAdapter adapter, VideoFileData videoFileData, int position) {
        this.adapter = adapter;
        this.videoFileData = videoFileData;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        videoFileData.isChecked = ((CheckBox) v).isChecked();
        if (videoFileData.isChecked) {
            adapter.checkedPositions.add(position);
        } else {
            adapter.checkedPositions.remove(position);
        }
        EventPoster.post(10017, null, EventBus.getDefault());
    }
}
