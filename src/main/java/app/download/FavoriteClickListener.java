/*
 * Click handler that marks one video file as a favorite. Each click first dismisses the shared
 * popup held in StoryChooserPopup.popupWindow. It then logs a PLAYER_ADD_FAVORITE analytics event,
 * whose description depends on whether the path starts with StoragePaths.publicSavePath, and
 * passes the file's database path to DownloadDao.addFavorite. The returned code picks one of three
 * toasts, and only a new save also posts event 10027 on the default EventBus. Every toast goes
 * through canShowToast first.
 */
package app.download;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.Toast;

import analytics.Analytics;

import app.download2.DownloadDao;
import app.story.ui.EventPoster;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;

import org.greenrobot.eventbus.EventBus;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class FavoriteClickListener implements View.OnClickListener {
    /**
     * The file being favorited; its path picks the analytics text and getFilePathSaveInDb gives
     * the key passed to the DAO.
     */
    public final VideoFileData $videoFileData;
    public final Context $context;

    public FavoriteClickListener(VideoFileData videoFileData, Context context) {
        this.$videoFileData = videoFileData;
        this.$context = context;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PopupWindow popupWindow = StoryChooserPopup.popupWindow;
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
        String str = this.$videoFileData.path;
        StoragePaths storagePaths = StoragePaths.INSTANCE;
        // The false argument makes the prefix check case-sensitive. A path under the public save
        // folder is logged as a downloaded file, and any other path as a local one.
        if (kotlin.text.StringsKt.startsWith(str, StoragePaths.publicSavePath, false)) {
            Analytics.getInstance(this.$context).logEvent("PLAYER_ADD_FAVORITE", "play页下载文件点击标星");
        } else {
            Analytics.getInstance(this.$context).logEvent("PLAYER_ADD_FAVORITE", "play页本地文件点击标星");
        }
        String filePathSaveInDb = this.$videoFileData.getFilePathSaveInDb();
        // For a null path, or a blank one, no database call is made and no toast is
        // shown.
        if (filePathSaveInDb != null && !kotlin.text.StringsKt.isBlank(filePathSaveInDb)) {
            // 0: failed, 1: saved, otherwise already saved
            int result = DownloadDao.addFavorite(filePathSaveInDb);
            if (result == 0) {
                Context context = this.$context;
                if (canShowToast(context)) {
                    // Duration 0 is Toast.LENGTH_SHORT, as in the other two branches.
                    Toast.makeText(context, R.string.str_favorite_save_fail, 0).show();
                }
            } else if (result == 1) {
                // This event is posted only for a new save, not for a failure or an already-saved
                // file, and it goes out before the toast.
                EventPoster.post(10027, null, EventBus.getDefault());
                Context context = this.$context;
                if (canShowToast(context)) {
                    Toast.makeText(context, R.string.str_favorite_save_success, 0).show();
                }
            } else {
                Context context = this.$context;
                if (canShowToast(context)) {
                    Toast.makeText(context, R.string.str_favorite_save_already_save, 0).show();
                }
            }
        }
    }

    /**
     * Returns false for a null context or for an Activity that is finishing or destroyed. Any
     * other non-null Context, such as an application context, passes.
     */
    private static boolean canShowToast(Context context) {
        if (context == null) {
            return false;
        }
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            if (activity.isFinishing() || activity.isDestroyed()) {
                return false;
            }
        }
        return true;
    }
}
