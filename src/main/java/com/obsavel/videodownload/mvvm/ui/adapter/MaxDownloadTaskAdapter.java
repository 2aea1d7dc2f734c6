/*
 * Lists the choices for the maximum number of download tasks, one row per MaxDownloadTaskBean in
 * taskList. Each row shows the task number, a VIP badge, a checkbox mirroring isChecked and a
 * bottom divider. Taps on the row layout and on the checkbox each go to a MaxTaskItemClickListener
 * built with this adapter and the bound position.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.MaxDownloadTaskBean;
import com.obsavel.videodownload.utils.MyViewHolder;

import java.util.ArrayList;

import listeners.MaxTaskItemClickListener;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class MaxDownloadTaskAdapter extends BaseAdapter {
   /**
    * Held by reference, so the caller and this adapter share one list, and changes to it only show
    * after a notify call.
    */
   public final ArrayList<MaxDownloadTaskBean> taskList;

   public MaxDownloadTaskAdapter(ArrayList<MaxDownloadTaskBean> taskList) {
      super();
      this.taskList = taskList;
   }

   @Override
   public int getItemCount() {
      return this.taskList.size();
   }

   @Override
   public void onBindViewHolder(MyViewHolder holder, int position) {
      holder = (MyViewHolder)holder;
      TextView taskNumberView = (RobotoRegularTextView)((MyViewHolder)holder).itemView.findViewById(R.id.tvMaxDownloadTask);
      taskNumberView.setText(String.valueOf(((MaxDownloadTaskBean)this.taskList.get(position)).getTaskNumber()));
      ImageView vipView = (ImageView)((MyViewHolder)holder).itemView.findViewById(R.id.ivMaxChooseVip);
      // 0 is View.VISIBLE and 4 is View.INVISIBLE, so non-VIP rows keep the badge's space in the
      // layout.
      vipView.setVisibility(((MaxDownloadTaskBean)this.taskList.get(position)).isVip() ? 0 : 4);
      CheckBox chooseBox = (AppCompatCheckBox)((MyViewHolder)holder).itemView.findViewById(R.id.cbChooseMaxTask);
      chooseBox.setChecked(((MaxDownloadTaskBean)this.taskList.get(position)).isChecked());
      // The divider is only shown below the last item
      View bottomDivider = ((MyViewHolder)holder).itemView.findViewById(R.id.viewBottomDivider);
      // 8 is View.GONE. With 3 tasks, positions 0 and 1 get GONE and position 2 gets VISIBLE.
      bottomDivider.setVisibility(position != this.taskList.size() - 1 ? 8 : 0);
      ConstraintLayout itemLayout = (ConstraintLayout)((MyViewHolder)holder).itemView.findViewById(R.id.clItemSettingMaxTask);
      // The position is fixed when the row is bound, and the row and the checkbox get listeners
      // with the same adapter and position.
      itemLayout.setOnClickListener(new MaxTaskItemClickListener(this, position));
      AppCompatCheckBox itemCheckBox = (AppCompatCheckBox)((MyViewHolder)holder).itemView.findViewById(R.id.cbChooseMaxTask);
      itemCheckBox.setOnClickListener(new MaxTaskItemClickListener(this, position));
   }

   @Override
   public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_setting_max_task, parent, false);
      return new MyViewHolder(itemView);
   }
}
