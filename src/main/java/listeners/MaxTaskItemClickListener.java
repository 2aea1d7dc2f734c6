package listeners;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter;

/**
 * Click on a row of the max-download-task list (the row or its checkbox): hands the row's position
 * and the clicked view to the adapter's item click listener, when one is set.
 */
public final class MaxTaskItemClickListener implements View.OnClickListener {
    private final BaseAdapter adapter;
    private final int position;

    public MaxTaskItemClickListener(BaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(position, v);
        }
    }
}
