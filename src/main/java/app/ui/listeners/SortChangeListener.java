/*
 * Applies a sort choice from the play screen's dialog. If the type or the direction differs from
 * the values the dialog opened with, it saves both in the video_download_info preferences. It then
 * re-sorts the file list of each player page in a coroutine on that page's view model.
 */
package app.ui.listeners;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelKt;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayFragment;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;
import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel;

import app.ad.Logger;
import app.dialog.MainDialogs;
import app.media.DebugConfig;
import app.request.ExceptionHandler;
import app.request.ViewModelLaunchBlock;
import app.viewmodel.SortListCoroutine;
import app.viewmodel.SortListRefresher;
import app.viewmodel.SortListUpdater;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Objects;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineStart;

public final class SortChangeListener implements MainDialogs.TaskCheckListener {

    public final PlayFragment fragment;
    /**
     * The sort type and direction in effect when the dialog was shown; the new choice is compared
     * with them so that an unchanged pick is skipped.
     */
    public final int sortType;
    public final boolean reverseOrder;

    public SortChangeListener(PlayFragment playFragment, int sortType, boolean reverseOrder) {
        this.fragment = playFragment;
        this.sortType = sortType;
        this.reverseOrder = reverseOrder;
    }

    @Override
    public void onTaskChecked(int newSortType, boolean newReverseOrder) {

        // Example: opened with type 1 and reverse false, picking type 1 with reverse true still
        // proceeds, because only one of the two values has to differ.
        if (this.sortType == newSortType && this.reverseOrder == newReverseOrder) {
            return;
        }
        Context context = this.fragment.getContext();
        if (context != null) {
            // Each write is wrapped, so a preference failure is only logged in debug mode and
            // never stops the re-sort below.
            try {
                // Mode 0 is Context.MODE_PRIVATE.
                SharedPreferences sharedPreferences = context.getSharedPreferences("video_download_info", 0);
                Intrinsics.checkNotNull(sharedPreferences);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                Intrinsics.checkNotNull(editor);
                editor.putInt("sort_type", newSortType);
                editor.apply();
            } catch (Exception e) {
                String exc = e.toString();
                if (DebugConfig.enabled && exc != null) {
                    Logger.log(exc);
                }

            }
        }

        // Type and direction are saved through separate edits, so a failure in one can leave only
        // the other saved.
        Context context2 = this.fragment.getContext();
        if (context2 != null) {
            try {
                SharedPreferences sharedPreferences2 = context2.getSharedPreferences("video_download_info", 0);
                Intrinsics.checkNotNull(sharedPreferences2);
                SharedPreferences.Editor editor2 = sharedPreferences2.edit();
                editor2.putBoolean("sort_reverse", newReverseOrder);
                editor2.apply();
            } catch (Exception e) {
                String exc2 = e.toString();
                if (DebugConfig.enabled && exc2 != null) {
                    Logger.log(exc2);
                }

            }
        }
        // Re-sort the lists of all player pages with the new order
        for (Fragment child : this.fragment.fragments) {
            // Only PlayerFragment children are re-sorted; children of any other type are skipped.
            if (child instanceof PlayerFragment) {
                PlayerFragment playerFragment = (PlayerFragment) child;
                PlayerViewModel model = playerFragment.getViewModel();
                Context context3 = playerFragment.getContext();
                List<VideoFileData> videoFiles = playerFragment.videoFiles;
                // A null view model throws here, which ends the loop before any remaining pages
                // are re-sorted.
                Objects.requireNonNull(model);
                // A page is skipped when it has no context or when its file list is null or empty,
                // since there is nothing to sort.
                if (context3 != null && !(videoFiles == null || videoFiles.isEmpty())) {
                    SortListCoroutine callSortList = new SortListCoroutine(model, false, context3, videoFiles, newSortType, newReverseOrder);
                    SortListUpdater updateList = new SortListUpdater(model);
                    SortListRefresher refreshList = new SortListRefresher(model);
                    // The coroutine runs in the view model's scope, so it is cancelled when that
                    // model is cleared. Failures go to the ExceptionHandler built with the
                    // updater, and the launch block gets the sort call together with the refresher
                    // and the updater.
                    BuildersKt.launch(ViewModelKt.getViewModelScope(model), new ExceptionHandler(CoroutineExceptionHandler.Key, model, updateList), CoroutineStart.DEFAULT, new ViewModelLaunchBlock(callSortList::execute, refreshList, updateList, null));
                }
            }
        }
    }

}
