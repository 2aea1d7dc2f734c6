/*
 * Routes taps on the parts of a download history row. The more button opens a popup menu of file
 * actions, the share button shares the file, and the thumbnail opens the file in the media viewer.
 * Opening reads the row's TaskEntity from the fragment's datas by adapter position, so datas must
 * stay aligned with the adapter. Before the viewer starts, the interstitial ad manager is called;
 * when it returns true the viewer is not started here. The popup's choices go to
 * RecordMenuItemClickListener, which matches item titles against the same string resources added
 * here.
 */
package app.ui.listeners;

import android.text.TextUtils;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import analytics.Analytics;
import app.download.ShareUtils;
import ads2.InterstitialAdManager;

import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.model.bean.TaskEntity;
import com.obsavel.videodownload.mvvm.ui.adapter.HistoryAdapter;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;

import java.util.ArrayList;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class HistoryItemChildClickListener implements HistoryAdapter.OnItemActionListener {

    public final DownloadRecordFragment fragment;

    public HistoryItemChildClickListener(DownloadRecordFragment downloadRecordFragment) {
        this.fragment = downloadRecordFragment;
    }

    @Override
    public void onItemAction(View view, int position, VideoFileData videoFileData) {
        // Dispatch is by the id of the tapped view; a tap on any view other than the three handled
        // ids does nothing.
        if (view.getId() != R.id.llItemMore) {
            if (view.getId() != R.id.llItemShare) {
                if (view.getId() == R.id.rlItemHistoryImage) {
                    Analytics.with(this.fragment.getLifecycleActivity()).logEvent("HISTORY_CLICK_PALY", "历史记录点击播放");
                    String type = videoFileData.type;
                    // With no type the file kind cannot be told, so a short toast says the file
                    // cannot be played.
                    if (type == null) {
                        Toast.makeText(this.fragment.getLifecycleActivity(), this.fragment.getResources().getString(R.string.str_prompt_file_cannot_play), 0).show();
                        return;
                    }
                    // A type starting with video or audio skips the nested checks and falls
                    // through to the shared media branch below. An image type takes the
                    // single-item branch, and any other type gets the cannot-play toast. The
                    // prefix tests are case-sensitive.
                    if (!kotlin.text.StringsKt.startsWith(type, "video", false)) {
                        String typeForAudio = videoFileData.type;
                        if (!kotlin.text.StringsKt.startsWith(typeForAudio, "audio", false)) {
                            String typeForImage = videoFileData.type;
                            if (kotlin.text.StringsKt.startsWith(typeForImage, "image", false)) {
                                Object entity = this.fragment.datas.get(position);
                                // Only rows whose download type is 1 are opened; other rows return
                                // silently. The cast assumes datas holds a TaskEntity at this
                                // position.
                                if (((TaskEntity) entity).getDownloadType() == 1) {
                                    ArrayList<VideoFileData> playList = new ArrayList<>();
                                    playList.add(videoFileData);
                                    InterstitialAdManager interstitialAdManager = InterstitialAdManager.instance;
                                    FragmentActivity lifecycleActivity = this.fragment.getLifecycleActivity();
                                    ShareTarget shareTarget = ShareTarget.DEFAULT;
                                    // Images open alone: the play list holds just the tapped file
                                    // and no album list is passed.
                                    if (InterstitialAdManager.showPlayCompleteAd(interstitialAdManager, lifecycleActivity, null, playList, null, shareTarget, 8)) {
                                        return;
                                    }
                                    VideoPhotoActivity.start(this.fragment.getLifecycleActivity(), playList, shareTarget);
                                    return;
                                }
                                return;
                            }
                            Toast.makeText(this.fragment.getLifecycleActivity(), this.fragment.getResources().getString(R.string.str_prompt_file_cannot_play), 0).show();
                            return;
                        }
                    }
                    // Video and audio entries
                    Object mediaEntity = this.fragment.datas.get(position);
                    // As with images, only download type 1 opens. Video and audio also pass the
                    // fragment's videoFileList as the album list alongside the single tapped item.
                    if (((TaskEntity) mediaEntity).getDownloadType() == 1) {
                        ArrayList<VideoFileData> mediaList = new ArrayList<>();
                        mediaList.add(videoFileData);
                        InterstitialAdManager adManager = InterstitialAdManager.instance;
                        FragmentActivity activity = this.fragment.getLifecycleActivity();
                        ArrayList<VideoFileData> albumList = this.fragment.videoFileList;
                        ShareTarget mediaShareTarget = ShareTarget.DEFAULT;
                        if (InterstitialAdManager.showPlayCompleteAd(adManager, activity, null, mediaList, albumList, mediaShareTarget, 2)) {
                            return;
                        }
                        VideoPhotoActivity.startWithAlbum(this.fragment.getLifecycleActivity(), mediaList, this.fragment.videoFileList, mediaShareTarget);
                        return;
                    }
                    return;
                }
                return;
            }
            // Sharing needs only the tapped row's file data; no lookup by position is done.
            Analytics.with(this.fragment.getLifecycleActivity()).logEvent("HISTORY_CLICK_SHARE", "历史记录点击分享");
            ShareUtils.shareFileData(this.fragment.getContext(), videoFileData);
            return;
        }
        // More button: the caption, label and file data come from the row at this position. The
        // file data must be non-null, or checkNotNull throws before any menu is built.
        DownloadRecordFragment downloadRecordFragment = this.fragment;
        String postCaption = downloadRecordFragment.datas.get(position).getPostCaption();
        String postLabel = this.fragment.datas.get(position).getPostLabel();
        VideoFileData itemVideoFileData = this.fragment.datas.get(position).getVideoFileData();
        kotlin.jvm.internal.Intrinsics.checkNotNull(itemVideoFileData);
        // The view model comes from the fragment's lazy holder and is passed to the menu listener
        // for the delete and rename dialogs.
        DownloadDialogViewModel downloadDialogViewModel = (DownloadDialogViewModel) this.fragment.dialogViewModelLazy.getValue();
        // The popup is anchored to the tapped view, with 85 passed as its gravity.
        PopupMenu popupMenu = new PopupMenu(downloadRecordFragment.getContext(), view, 85);
        Menu menu = popupMenu.getMenu();
        // Rename, delete and extract audio are always offered. The copy entries appear only for a
        // non-empty caption or label, so a row with neither shows three items.
        menu.add(R.string.str_rename);
        menu.add(R.string.str_del);
        menu.add(R.string.str_extract_audio);
        if (!TextUtils.isEmpty(postCaption)) {
            menu.add(R.string.str_copy_text);
        }
        if (!TextUtils.isEmpty(postLabel)) {
            menu.add(R.string.str_copy_label);
        }
        // The caption and label captured here are the strings the copy actions will use, whatever
        // the row holds later.
        popupMenu.setOnMenuItemClickListener(new RecordMenuItemClickListener(downloadRecordFragment, itemVideoFileData, downloadDialogViewModel, postCaption, postLabel));
        popupMenu.show();
    }
}
