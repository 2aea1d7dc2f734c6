/*
 * Click handler that shows an information dialog for one video file, then logs the click and
 * closes the story chooser popup. With a non-null context it fills dialog_video_information in a
 * BaseDialog with the file's name, category, size, path, date and resolution. It loads a thumbnail
 * with Glide and wires the OK button to CloseOverlayClickListener. The analytics log and popup
 * dismissal run after that block, whether or not a dialog was shown.
 */
package app.download;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import analytics.Analytics;

import androidx.appcompat.widget.AppCompatButton;

import app.dialog.BaseDialog;
import app.dialog.CloseOverlayClickListener;
import app.dialog.MainDialogs;
import media.DownloadDialogs;
import app.media.FileNameUtils;
import app.subtitle.FormatUtils;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import java.util.Objects;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class InfoClickListener implements View.OnClickListener {
    public final Context $context;
    public final VideoFileData $videoFileData;

    public InfoClickListener(Context context, VideoFileData videoFileData) {
        this.$context = context;
        this.$videoFileData = videoFileData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        MainDialogs mainDialogs = MainDialogs.INSTANCE;
        Context context = this.$context;
        VideoFileData videoFileData = this.$videoFileData;
        if (context != null) {
            BaseDialog baseDialog = new BaseDialog(context, R.layout.dialog_video_information);
            TextView tvDialogVideoInformationName = (TextView) baseDialog.findViewById(R.id.tvDialogVideoInformationName);
            tvDialogVideoInformationName.setText(videoFileData.name);
            // The category is the second element of FileNameUtils.splitName. It is set only when
            // the split yields at least two parts, and otherwise the view keeps its layout text.
            if (FileNameUtils.splitName(videoFileData.name).length >= 2) {
                TextView tvDialogVideoInformationCategory = (TextView) baseDialog.findViewById(R.id.tvDialogVideoInformationCategory);
                tvDialogVideoInformationCategory.setText(FileNameUtils.splitName(videoFileData.name)[1]);
            }
            long j = videoFileData.size;
            String sb2;
            // The thresholds are 2^30 for GB and 2^20 for MB, and anything smaller, including 0,
            // is shown in KB. For example, 5,242,880 bytes is at least 1,048,576 but below
            // 1,073,741,824, so it takes the MB branch.
            if (j >= 1073741824) {
                sb2 = FormatUtils.appendFormatted(j, 1.0d, 1073741824.0d, 2, 4, new StringBuilder(), "GB");
            } else if (j >= 1048576) {
                sb2 = FormatUtils.appendFormatted(j, 1.0d, 1048576.0d, 2, 4, new StringBuilder(), "MB");
            } else {
                sb2 = FormatUtils.appendFormatted(j, 1.0d, 1024.0d, 2, 4, new StringBuilder(), "KB");
            }
            TextView tvDialogVideoInformationSize = (TextView) baseDialog.findViewById(R.id.tvDialogVideoInformationSize);
            tvDialogVideoInformationSize.setText(sb2);
            TextView tvDialogVideoInformationLocation = (TextView) baseDialog.findViewById(R.id.tvDialogVideoInformationLocation);
            tvDialogVideoInformationLocation.setText(videoFileData.path);
            TextView tvDialogVideoInformationDate = (TextView) baseDialog.findViewById(R.id.tvDialogVideoInformationDate);
            tvDialogVideoInformationDate.setText(videoFileData.date);
            TextView tvDialogVideoInformationResolution = (TextView) baseDialog.findViewById(R.id.tvDialogVideoInformationResolution);
            // Resolution is shown as width*height, for example 1080*1920.
            tvDialogVideoInformationResolution.setText(videoFileData.width + "*" + videoFileData.height);
            String it = videoFileData.getFilePathSaveInDb();
            ImageView imageView = (ImageView) baseDialog.findViewById(R.id.ivDialogVideoInformationIcon);
            // Width and height come from the same call with 40.0f, so the thumbnail request is
            // square and is decoded at that size through override below.
            int width = DownloadDialogs.setItemHeight(context, 40.0f);
            int height = DownloadDialogs.setItemHeight(context, 40.0f);
            // The thumbnail load is skipped when the database path is null or blank, or when the
            // icon view is missing. In that case the icon keeps its layout drawable.
            if (it != null && !kotlin.text.StringsKt.isBlank(it) && imageView != null) {
                com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> requestBuilder = com.bumptech.glide.Glide.with(context).asBitmap().load(it);
                // DiskCacheStrategy.RESOURCE caches the decoded and resized result rather than the
                // source data. The default video icon is used on error and, further down, as the
                // placeholder while loading.
                com.bumptech.glide.RequestBuilder<android.graphics.Bitmap> sizedRequest = requestBuilder.diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.RESOURCE).error(R.drawable.icon_videos_default).override(width, height);
                // PREFER_RGB_565 uses 2 bytes per pixel instead of 4 and drops alpha.
                com.bumptech.glide.load.DecodeFormat decodeFormat = com.bumptech.glide.load.DecodeFormat.PREFER_RGB_565;
                Objects.requireNonNull(decodeFormat, "Argument must not be null");
                sizedRequest.format(decodeFormat).placeholder(R.drawable.icon_videos_default).into(imageView);
            }
            ((AppCompatButton) baseDialog.findViewById(R.id.btnDialogVideoInformationOK)).setOnClickListener(new CloseOverlayClickListener(context, baseDialog));
            // Touching outside the dialog cancels it, as well as pressing OK.
            baseDialog.setCanceledOnTouchOutside(true);
            baseDialog.show();
        }
        // This branch uses contains, so publicSavePath anywhere in the path counts as a downloaded
        // file. The favorite and share listeners use a prefix check instead.
        String str = this.$videoFileData.path;
        StoragePaths storagePaths = StoragePaths.INSTANCE;
        if (kotlin.text.StringsKt.contains(str, StoragePaths.publicSavePath, false)) {
            Analytics.getInstance(this.$context).logEvent("PLAYER_INFORMATION", "play页下载文件点击详情");
        } else {
            Analytics.getInstance(this.$context).logEvent("PLAYER_INFORMATION", "play页本地文件点击详情");
        }
        // The popup is dismissed after the dialog is shown, and this step runs even when no
        // context was available.
        PopupWindow popupWindow = StoryChooserPopup.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
