/*
 * Toggles select-all on the story save list, using the clicked view's selected flag as the toggle
 * state. Selecting marks every edge in storyEdges and adds its shortcode through addToBatch.
 * Deselecting clears and removes only those shortcodes present in selectedItems. Both paths set
 * the ibStorySaveChoose image level and refresh the whole adapter.
 */
package app.listener;

import android.view.View;
import android.widget.ImageButton;

import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.videodownload.mvvm.model.bean.SaveBeanEdge;
import com.obsavel.videodownload.mvvm.ui.activity.InsStorySaveActivity;
import storysaver.ins.fb.twitter.videodownloader.R;

import java.util.HashSet;

/**
 * ⭐ 全选监听器（编辑模式）
 */
public final class InsStorySaveSelectAllListener implements View.OnClickListener {

    public final InsStorySaveActivity activity;

    public InsStorySaveSelectAllListener(InsStorySaveActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
          // Only the button's own selected flag decides the branch, not the current size of
          // selectedItems.
          if (it.isSelected()) {
              it.setSelected(false);
              ((ImageButton) activity.getCachedView(R.id.ibStorySaveChoose)).setImageLevel(0);
              for (SaveBeanEdge edge : activity.storyEdges) {
                  String shortcode = edge.getNode().getShortcode();
                  HashSet<String> hashSet = activity.selectedItems;
                  // Only shortcodes already in the set are removed. With a null set nothing is
                  // removed, and the edges keep their flags.
                  if (hashSet != null && hashSet.contains(shortcode)) {
                      edge.setSelected(false);
                      activity.removeFromBatch(shortcode);
                  }
              }
              RecyclerView.Adapter adapter = activity.adapter;
              if (adapter != null) {
                  // Redraws every row, because many selection flags may have changed.
                  adapter.notifyDataSetChanged();
              }
          } else {
              it.setSelected(true);
              ((ImageButton) activity.getCachedView(R.id.ibStorySaveChoose)).setImageLevel(1);
              for (SaveBeanEdge edge2 : activity.storyEdges) {
                  String shortcode2 = edge2.getNode().getShortcode();
                  // The set is created on the first select-all so that the contains check below
                  // can run.
                  if (activity.selectedItems == null) {
                      activity.selectedItems = new HashSet<>();
                  }
                  HashSet<String> hashSet2 = activity.selectedItems;
                  // Shortcodes that are already chosen are skipped. For example, with 5 edges and
                  // 2 already selected, addToBatch runs 3 times.
                  if (hashSet2 != null && !hashSet2.contains(shortcode2)) {
                      edge2.setSelected(true);
                      activity.addToBatch(shortcode2);
                  }
              }
              RecyclerView.Adapter adapter2 = activity.adapter;
              if (adapter2 != null) {
                  adapter2.notifyDataSetChanged();
              }
          }
    }
}
