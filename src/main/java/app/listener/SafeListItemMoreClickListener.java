/*
 * Reacts to clicks on a safe-list row, but only when the click is on the row's more view. It opens
 * a popup anchored to that view with unlock and delete entries, and SafeListMenuItemClickListener
 * handles the choice for that row's entry.
 */
package app.listener;

import android.view.Gravity;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;

import com.obsavel.videodownload.mvvm.ui.activity.SafeListActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter;

import app.download2.PostEntity;
import storysaver.ins.fb.twitter.videodownloader.R;

public final class SafeListItemMoreClickListener implements BaseAdapter.ItemClickListener {
    public final SafeListActivity activity;

    public SafeListItemMoreClickListener(SafeListActivity activity){
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, View view) {
        if (view.getId() == R.id.tvItemSafeListMore) {
            // The entry is looked up by adapter position in the activity's dataList and cast to
            // PostEntity, so dataList must hold a PostEntity at that index.
            Object entry = activity.dataList.get(position);
            PostEntity item = (PostEntity)entry;

            PopupMenu popupMenu = new PopupMenu(activity, view, Gravity.BOTTOM | Gravity.END);
            Menu menu = popupMenu.getMenu();
            menu.add(R.string.str_unlock);
            menu.add(R.string.str_del);
            popupMenu.setOnMenuItemClickListener(new SafeListMenuItemClickListener(activity, item));
            popupMenu.show();
        }

    }
}
