/*
 * Acts on a safe-list popup choice for one PostEntity, identifying the choice by comparing the
 * menu item's title with the localized unlock and delete strings. Delete logs an analytics event
 * and shows a yes/no choose dialog whose yes button deletes the hidden file. Unlock logs an event
 * and launches the unlock coroutine in the view model's scope, with an exception handler and a
 * launch block built from shared callback objects.
 */
package app.listener;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelKt;

import com.obsavel.videodownload.mvvm.ui.activity.SafeListActivity;
import com.obsavel.videodownload.mvvm.viewmodel.SafeListViewModel;

import java.util.Objects;

import analytics.Analytics;
import app.dialog.BaseDialog;
import app.dialog.DeleteHiddenFileClickListener;
import app.dialog.DismissDialogClickListener;
import app.dialog.MainDialogs;
import app.download2.PostEntity;
import app.request.EmptyAction;
import app.request.ExceptionHandler;
import app.request.IgnoreResult;
import app.request.ViewModelLaunchBlock;
import app.viewmodel.UnlockFileCoroutineKt;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SafeListMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final SafeListActivity activity;
    public final PostEntity item;

    public SafeListMenuItemClickListener(SafeListActivity activity, PostEntity item){
        this.activity = activity;
        this.item = item;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem it) {
        CharSequence title = it.getTitle();
        BaseDialog chooseDialog;
        TextView dialogTitle;
        // Matching by title works because the popup entries were added from these same string
        // resources. A title that matches neither string does nothing.
        if (Objects.equals(title, activity.getResources().getString(R.string.str_del))) {
            Analytics.getInstance(activity).logEvent("SAFE_BOX_CLICK_DELETE", "保险箱点击删除");

            MainDialogs mainDialogs = MainDialogs.INSTANCE;
            AppCompatActivity curActivity = activity;
            String buf = curActivity.getResources().getString(R.string.str_del_choose);
            PostEntity item = this.item;
            // The dialog is inflated from the dialog_choose layout. Its no view only dismisses it,
            // while yes hands the dialog and this row's item to the delete listener.
            chooseDialog = new BaseDialog(curActivity, R.layout.dialog_choose);
            dialogTitle = (TextView)chooseDialog.findViewById(R.id.tvTitle);
            dialogTitle.setText(buf);
            ((TextView)chooseDialog.findViewById(R.id.tvNo)).setOnClickListener(new DismissDialogClickListener(curActivity, chooseDialog));
            ((TextView)chooseDialog.findViewById(R.id.tvYes)).setOnClickListener(new DeleteHiddenFileClickListener(curActivity, chooseDialog, item));
            chooseDialog.show();
        } else if (Objects.equals(title, activity.getResources().getString(R.string.str_unlock))) {
            Analytics.getInstance(activity).logEvent("SAFE_BOX_CLICK_UNLOCK", "保险箱点击解锁");
            SafeListViewModel model = activity.getViewModel();
            // Unlock the file in the view model scope
            kotlin.jvm.functions.Function2<CoroutineScope, kotlin.coroutines.Continuation<? super kotlin.Unit>, Object> job = (scope, cont) -> UnlockFileCoroutineKt.unlockFile(model, activity, item, cont);
            // The shared IgnoreResult and EmptyAction instances serve as both the exception
            // handler's and the block's callbacks.
            IgnoreResult onError = IgnoreResult.INSTANCE;
            EmptyAction onComplete = EmptyAction.INSTANCE;
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(model);
            // CoroutineStart.DEFAULT schedules the block immediately in viewModelScope, so the
            // unlock work is tied to the view model's lifetime rather than to the popup.
            kotlinx.coroutines.BuildersKt.launch(viewModelScope, new ExceptionHandler(CoroutineExceptionHandler.Key, model, onError), kotlinx.coroutines.CoroutineStart.DEFAULT, new ViewModelLaunchBlock(job, onComplete, onError, null));
        }

        // Returning false reports the click as not consumed; the chosen action has already been
        // started above in either case.
        return false;
    }
}
