package listener;

import android.view.View;

import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter;

/**
 * Hands a tap on a download row to the adapter's item listener with the row's position.
 */
public final class RowClickListener implements View.OnClickListener {
    public final BaseAdapter adapter;
    public final int position;

    public RowClickListener(BaseAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        BaseAdapter.ItemClickListener listener = adapter.itemClickListener;
        if (listener != null) {
            listener.onItemClick(position, view);
        }
    }
}
