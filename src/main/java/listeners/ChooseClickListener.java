/*
 * Each row gets its own listener bound to its position. A tap flips that position in the adapter's
 * selectedPositions, posts the new count and redraws the row so its check mark follows.
 */
package listeners;

import android.os.Bundle;
import android.view.View;

import app.story.ui.EventPoster;

import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter;
import com.obsavel.videodownload.utils.MyViewHolder;

import org.greenrobot.eventbus.EventBus;

/**
 * Toggles a history row in the selection and reports the new selection count under tag 10008.
 */
public final class ChooseClickListener implements View.OnClickListener {
    public final HistoryAdapter adapter;
    public final int position;
    public final MyViewHolder holder;

    public ChooseClickListener(HistoryAdapter adapter, int position, MyViewHolder holder) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    @Override
    public void onClick(View view) {
        // remove reports whether the position was present, and when it was not it is added. With
        // {1, 4} selected, a tap on 4 leaves {1} and posts num 1, while a tap on 2 gives {1, 2, 4}
        // and num 3.
        if (!adapter.selectedPositions.remove(position)) {
            adapter.selectedPositions.add(position);
        }
        Bundle bundle = new Bundle();
        bundle.putInt("num", adapter.selectedPositions.size());
        EventPoster.post(10008, bundle, EventBus.getDefault());
        adapter.notifyItemChanged(position);
    }
}
