/*
 * Click handler that shares one video file through ShareUtils.shareFileData, then logs
 * PLAYER_SHARE and dismisses the shared story chooser popup.
 */
package app.download;

import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;

import analytics.Analytics;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

public final class ShareClickListener implements View.OnClickListener {
    public final Context $context;
    public final VideoFileData $videoFileData;

    public ShareClickListener(Context context, VideoFileData videoFileData) {
        this.$context = context;
        this.$videoFileData = videoFileData;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Sharing starts first, then the analytics log, then the popup dismissal. All three run in
        // this order on every click.
        ShareUtils.shareFileData(this.$context, this.$videoFileData);
        String str = this.$videoFileData.path;
        StoragePaths storagePaths = StoragePaths.INSTANCE;
        // Both branches log PLAYER_SHARE. Only the description differs, chosen by a prefix check on the
        // path and StoragePaths.publicSavePath.
        if (kotlin.text.StringsKt.startsWith(str, StoragePaths.publicSavePath, false)) {
            Analytics.getInstance(this.$context).logEvent("PLAYER_SHARE", "play页下载文件点击分享");
        } else {
            Analytics.getInstance(this.$context).logEvent("PLAYER_SHARE", "play页本地文件点击分享");
        }
        // This is the static popup from StoryChooserPopup, dismissed only after the share call has
        // returned.
        PopupWindow popupWindow = StoryChooserPopup.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
