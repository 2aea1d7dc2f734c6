/*
 * Shows a list of download tasks in a RecyclerView with three row kinds: native ad slots, normal
 * task rows and failed rows. getItemViewType sorts each TaskEntity into one of these kinds.
 * onCreateViewHolder inflates the matching layout and stores the parent's context, and
 * onBindViewHolder fills the row using that stored context. Every row gets click listeners built
 * from the adapter and the position at bind time. The adapter keeps the list it is given rather
 * than a copy, so changes to that list appear once the RecyclerView is notified.
 */
package com.obsavel.videodownload.mvvm.ui.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import ads2.NativeAdManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadingViewModel;
import com.obsavel.videodownload.utils.MyViewHolder;

import utils.ListUtils;

import java.io.File;
import java.util.List;

import listener.DeleteClickListener;
import listener.DownloadAgainClickListener;
import listener.RowClickListener;

import app.media.FileNameUtils;

import storysaver.ins.fb.twitter.videodownloader.R;

import kotlin.text.StringsKt;

public final class DownloadingAdapter extends BaseAdapter {
    /**
     * Assigned from the parent in each onCreateViewHolder call and read in onBindViewHolder for
     * the status strings; while it is null, the status text is set to null.
     */
    public Context context;
    /**
     * View type for failed rows; onCreateViewHolder inflates the failed layout for any type other
     * than 0 and viewTypeAd.
     */
    public final int viewTypeFailed;
    /**
     * Value 1, returned for tasks whose adType is 5.
     */
    public final int viewTypeAd;
    public final List<TaskEntity> dataList;

    public DownloadingAdapter(List<TaskEntity> dataList, DownloadingViewModel viewModel) {
        super();
        this.viewTypeFailed = -1;
        this.viewTypeAd = 1;
        this.dataList = dataList;
    }

    @Override
    public int getItemCount() {
        // The count includes ad rows, because ads are TaskEntity entries in the same list.
        return this.dataList.size();
    }

    // Ad rows first, then failed downloads (downloadType 2), everything else is a normal row
    @Override
    public int getItemViewType(int position) {
        // adType is checked first, so a task with adType 5 is an ad even when its downloadType is
        // 2. With any other adType, downloadType 2 gives -1 and every other downloadType gives 0.
        return (this.dataList.get(position)).getAdType() == 5 ? this.viewTypeAd : (this.dataList.get(position)).getDownloadType() == 2 ? this.viewTypeFailed : 0;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        View rowView;
        TaskEntity dataEntity = (this.dataList.get(position));
        // Ad rows pass their context and the rlItemDownloadRecordAds container to loadAd on the
        // shared NativeAdManager, and this call repeats on every bind of that row.
        if (this.getItemViewType(position) == this.viewTypeAd) {
            NativeAdManager nativeAdManager = NativeAdManager.getInstance();
            View itemView = holder.itemView;
            Context itemContext = itemView.getContext();
            View itemView1 = holder.itemView;
            nativeAdManager.loadAd(itemContext, (RelativeLayout) itemView1.findViewById(R.id.rlItemDownloadRecordAds));

        } else if (this.getItemViewType(position) == 0) {

            RobotoRegularTextView txtName = holder.itemView.findViewById(R.id.tvItemDownloadingName);
            // getFile() is dereferenced here and again below, so a task without a File throws a
            // NullPointerException on normal and failed rows.
            txtName.setText(dataEntity.getFile().getName());
            final Context context = this.context;
            // downloadType: -1 waiting, 0 downloading, 1 finished
            switch (dataEntity.getDownloadType()) {
                case 0:
                    // Glide plays the animated downloading icon as a GIF in the tag image.
                    RequestManager requestManager = Glide.with(holder.itemView.getContext());
                    RequestBuilder requestBuilder = requestManager.asGif()
                            .load(R.drawable.ic_downloading_ing);

                    rowView = holder.itemView;

                    requestBuilder.into((ImageView) rowView.findViewById(R.id.ivItemDownloadingTag));
                    View viewById = holder.itemView.findViewById(R.id.viewItemDownloadingShade);
                    viewById.setBackgroundResource(R.color.color_80FF4089);
                    // The progress label reads as "current/total", with both values formatted by
                    // ListUtils.formatSize.
                    String currentSize = ListUtils.formatSize(dataEntity.getCurrentOffset());
                    Double totalLengthValue=(dataEntity.getTotalLength() + 0.01);
                    String totalSize = ListUtils.formatSize(totalLengthValue.longValue());
                    RobotoRegularTextView tvItemProgress = holder.itemView.findViewById(R.id.tvItemProgress);
                    tvItemProgress.setText(currentSize + "/" + totalSize);
                    RobotoRegularTextView tvItemSpeed = holder.itemView.findViewById(R.id.tvItemSpeed);
                    tvItemSpeed.setText( dataEntity.getSpeed());
                    ProgressBar pbDownloading = holder.itemView.findViewById(R.id.pbDownloading);
                    // The offset is cast to double so the division is not truncated to an integer;
                    // for example, 512 of 2048 bytes gives 0.25 × 100 = 25.
                    int progress = (int)((double)dataEntity.getCurrentOffset()/dataEntity.getTotalLength() * 100);
                    pbDownloading.setProgress(progress);
                    Button btnItemDownloadingDel = holder.itemView.findViewById(R.id.btnItemDownloadingDel);
                    // 0 is View.VISIBLE and 8 is View.GONE. Each case sets every toggled view
                    // because a holder can be rebound from one state to another.
                    btnItemDownloadingDel.setVisibility(0);
                    RobotoRegularTextView tvItemProgress1 = holder.itemView.findViewById(R.id.tvItemProgress);
                    tvItemProgress1.setVisibility(0);
                    RobotoRegularTextView tvItemSpeed1 = holder.itemView.findViewById(R.id.tvItemSpeed);
                    tvItemSpeed1.setVisibility(0);
                    ProgressBar pbDownloading1 = holder.itemView.findViewById(R.id.pbDownloading);
                    pbDownloading1.setVisibility(0);
                    RobotoRegularTextView tvItemDownloadingStatus = holder.itemView.findViewById(R.id.tvItemDownloadingStatus);
                    tvItemDownloadingStatus.setVisibility(8);
                    RobotoRegularTextView tvItemTotalLength = holder.itemView.findViewById(R.id.tvItemTotalLength);
                    tvItemTotalLength.setVisibility(8);
                    break;
                // Finished rows show the success icon, a grey shade and the total size, and hide
                // the delete button, progress and speed. The bar is INVISIBLE, so it keeps its
                // layout space.
                case 1:
                    ImageView imageView = holder.itemView.findViewById(R.id.ivItemDownloadingTag);
                    imageView.setImageResource(R.drawable.ic_downloading_succeed);
                    View viewById2 = holder.itemView.findViewById(R.id.viewItemDownloadingShade);
                    int colorResId = R.color.color_80757575;
                    viewById2.setBackgroundResource(colorResId);
                    RobotoRegularTextView tvItemTotalLength2 = holder.itemView.findViewById(R.id.tvItemTotalLength);
                    tvItemTotalLength2.setText(ListUtils.formatSize(dataEntity.getTotalLength()));
                    Button btnItemDownloadingDel2 = holder.itemView.findViewById(R.id.btnItemDownloadingDel);
                    btnItemDownloadingDel2.setVisibility(View.GONE);
                    RobotoRegularTextView tvItemProgress2 = holder.itemView.findViewById(R.id.tvItemProgress);
                    tvItemProgress2.setVisibility(View.GONE);
                    RobotoRegularTextView tvItemSpeed2 = holder.itemView.findViewById(R.id.tvItemSpeed);
                    tvItemSpeed2.setVisibility(View.GONE);
                    ProgressBar pbDownloading2 = holder.itemView.findViewById(R.id.pbDownloading);
                    pbDownloading2.setVisibility(View.INVISIBLE);
                    RobotoRegularTextView tvItemDownloadingStatus2 = holder.itemView.findViewById(R.id.tvItemDownloadingStatus);
                    tvItemDownloadingStatus2.setVisibility(View.VISIBLE);
                    RobotoRegularTextView tvItemTotalLength3 = holder.itemView.findViewById(R.id.tvItemTotalLength);
                    tvItemTotalLength3.setVisibility(View.VISIBLE);
                    RobotoRegularTextView tvItemDownloadingStatus3 = holder.itemView.findViewById(R.id.tvItemDownloadingStatus);
                    // The status stays null until a context has been stored, in which case the
                    // label is set to null.
                    String status2 = null;
                    if (context != null) {
                        Resources resources2 = context.getResources();
                        if (resources2 != null) {
                            status2 = resources2.getString(R.string.download_status2);
                        }
                    }
                    tvItemDownloadingStatus3.setText(status2);

                    break;
                // Waiting rows keep the bar visible but reset it to 0, hide speed and progress,
                // and show the total size and the waiting status. A downloadType outside 0, 1 and
                // -1 matches no case and leaves the views as the last bind set them.
                case -1:
                    ImageView imageView2 = holder.itemView.findViewById(R.id.ivItemDownloadingTag);
                    imageView2.setImageResource(R.drawable.ic_downloading_waiting);
                    View viewById3 = holder.itemView.findViewById(R.id.viewItemDownloadingShade);
                    viewById3.setBackgroundResource(R.color.color_80FF4089);
                    Button btnItemDownloadingDel3 = holder.itemView.findViewById(R.id.btnItemDownloadingDel);
                    btnItemDownloadingDel3.setVisibility(View.VISIBLE);
                    RobotoRegularTextView tvItemProgress3 = holder.itemView.findViewById(R.id.tvItemProgress);
                    tvItemProgress3.setVisibility(View.GONE);
                    RobotoRegularTextView tvItemSpeed3 = holder.itemView.findViewById(R.id.tvItemSpeed);
                    tvItemSpeed3.setVisibility(View.GONE);
                    ProgressBar pbDownloading3 = holder.itemView.findViewById(R.id.pbDownloading);
                    pbDownloading3.setVisibility(View.VISIBLE);
                    RobotoRegularTextView tvItemDownloadingStatus4 = holder.itemView.findViewById(R.id.tvItemDownloadingStatus);
                    tvItemDownloadingStatus4.setVisibility(View.VISIBLE);
                    RobotoRegularTextView tvItemTotalLength4 = holder.itemView.findViewById(R.id.tvItemTotalLength);
                    tvItemTotalLength4.setVisibility(View.VISIBLE);
                    ProgressBar pbDownloading4 = holder.itemView.findViewById(R.id.pbDownloading);
                    pbDownloading4.setProgress(0);
                    RobotoRegularTextView tvItemTotalLength5 = holder.itemView.findViewById(R.id.tvItemTotalLength);
                    
                    tvItemTotalLength5.setText(ListUtils.formatSize(dataEntity.getTotalLength()));
                    RobotoRegularTextView tvItemDownloadingStatus5 = holder.itemView.findViewById(R.id.tvItemDownloadingStatus);
                    String status1 = null;
                    if (context != null) {
                        Resources resources1 = context.getResources();
                        if (resources1 != null) {
                            status1 = resources1.getString(R.string.download_status1);
                        }
                    }
                    
                    tvItemDownloadingStatus5.setText(status1);
                    break;
            }
            // For every normal row, the cover and the video badge are chosen from the type that
            // FileNameUtils derives from the file name.
            File file = dataEntity.getFile();
            String fileType = FileNameUtils.getFileType(file.getName());
            // The "video" prefix check is case-sensitive. Videos show the badge and a bitmap that
            // Glide decodes from the local file path; other files hide the badge and load the
            // cover from the download URL.
            if (StringsKt.startsWith(fileType, "video", false)) {
                ImageView ivItemDownloadingVideoTag = holder.itemView.findViewById(R.id.ivItemDownloadingVideoTag);
                ivItemDownloadingVideoTag.setVisibility(0);
                RequestBuilder requestBuilder2 = Glide.with(holder.itemView.getContext()).asBitmap();
                requestBuilder2.load(dataEntity.getFilePath());
                requestBuilder2.into((ImageView) holder.itemView.findViewById(R.id.ivItemDownloadingCover));
            } else {
                ImageView ivItemDownloadingVideoTag2 = holder.itemView.findViewById(R.id.ivItemDownloadingVideoTag);
                ivItemDownloadingVideoTag2.setVisibility(8);
                RequestBuilder requestBuilder3 = Glide.with(holder.itemView.getContext()).load(dataEntity.getDownloadUrl());
                requestBuilder3.into((ImageView) holder.itemView.findViewById(R.id.ivItemDownloadingCover));
            }
            Button btnItemDownloadingDel4 = holder.itemView.findViewById(R.id.btnItemDownloadingDel);
            // The listener captures the position at bind time, so after inserts or removals the
            // affected rows must be rebound for the position to match the row again.
            btnItemDownloadingDel4.setOnClickListener((new DeleteClickListener(this, position)));

        } else {

            // Failed rows show the file name, get delete and download-again listeners, and load
            // the cover as a bitmap from the local file path.
            File file = dataEntity.getFile();

            RobotoRegularTextView txtName = holder.itemView.findViewById(R.id.tvItemDownloadingName);
            txtName.setText(file.getName());
            Button btnItemFailedDel = holder.itemView.findViewById(R.id.btnItemFailedDel);
            btnItemFailedDel.setOnClickListener((new DeleteClickListener(this, position)));
            Button btnItemDownloadAgain = holder.itemView.findViewById(R.id.btnItemDownloadAgain);
            btnItemDownloadAgain.setOnClickListener((new DownloadAgainClickListener(this, position)));
            RequestBuilder requestBuilder4 = Glide.with(holder.itemView.getContext()).asBitmap();
            requestBuilder4.load(dataEntity.getFilePath());
            requestBuilder4.into((ImageView) holder.itemView.findViewById(R.id.ivItemDownloadingCover));
        }
        // Every row kind, ads included, gets a row click listener.
        holder.itemView.setOnClickListener(new RowClickListener(this, position));
    }
    

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MyViewHolder holder;
        // This runs on each holder creation and overwrites the stored context with the parent's
        // context.
        this.context = parent.getContext();
        View view;
        // Type 0 uses item_downloading and type 1 uses item_download_ad; every other type,
        // including -1, uses item_downloading_fail.
        if (viewType == 0) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading, parent, false);
            holder = new MyViewHolder(view);
        } else if (viewType == this.viewTypeAd) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_ad, parent, false);
            holder = new MyViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_downloading_fail, parent, false);
            holder = new MyViewHolder(view);
        }

        return holder;
    }
}
