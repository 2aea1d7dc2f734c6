/*
 * Carries out the action chosen from a history row's popup menu. Delete and rename open dialogs,
 * extract audio launches another installed app, and the copy items put the row's caption or label
 * on the clipboard. The item is found by comparing its title with the fragment's string resources,
 * so menu titles must come from those same resources. The file data, view model and texts are
 * fixed at construction for the single row whose menu was opened.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.EditText;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import analytics.Analytics;
import app.dialog.BaseDialog;
import app.dialog.CancelDialogClickListener;
import app.dialog.RetryDownloadClickListener;
import app.dialog.MainDialogs;
import app.dialog.RenameFileClickListener;
import app.media.AppOpener;
import app.media.FileNameUtils;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.DownloadRecordFragment;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadDialogViewModel;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class RecordMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {

    public final DownloadRecordFragment fragment;

    /**
     * Post label used by the copy-label item. It may be null or empty, though the menu offers
     * copying only when it is non-empty.
     */
    public final String label;

    /**
     * Post caption used by the copy-text item. Like the label, it is offered for copying only when
     * non-empty.
     */
    public final String text;

    public final VideoFileData videoFileData;

    /**
     * Passed to the delete and rename button listeners.
     */
    public final DownloadDialogViewModel viewModel;

    public RecordMenuItemClickListener(DownloadRecordFragment downloadRecordFragment, VideoFileData videoFileData, DownloadDialogViewModel downloadDialogViewModel, String text, String label) {
        this.fragment = downloadRecordFragment;
        this.videoFileData = videoFileData;
        this.viewModel = downloadDialogViewModel;
        this.text = text;
        this.label = label;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        CharSequence title = menuItem.getTitle();
        // Delete shows a choose dialog titled with str_del_choose. No closes it through
        // CancelDialogClickListener, and Yes goes to RetryDownloadClickListener with the file and
        // view model.
        if (kotlin.jvm.internal.Intrinsics.areEqual(title, this.fragment.getResources().getString(R.string.str_del))) {
            MainDialogs mainDialogs = MainDialogs.INSTANCE;
            Context context = this.fragment.getContext();
            String string = this.fragment.getResources().getString(R.string.str_del_choose);
            VideoFileData fileData = this.videoFileData;
            DownloadDialogViewModel dialogViewModel = this.viewModel;
            // With no context the dialog is skipped, but the delete event is still logged.
            if (context != null) {
                BaseDialog dialog = new BaseDialog(context, R.layout.dialog_choose);
                TextView titleView = (TextView) dialog.findViewById(R.id.tvTitle);
                titleView.setText(string);
                ((TextView) dialog.findViewById(R.id.tvNo)).setOnClickListener(new CancelDialogClickListener(context, dialog));
                ((TextView) dialog.findViewById(R.id.tvYes)).setOnClickListener(new RetryDownloadClickListener(fileData, dialogViewModel, context, dialog));
                dialog.show();
            }
            Analytics.with(this.fragment.getLifecycleActivity()).logEvent("HISTORY_CLICK_DELETE", "历史记录点击删除");
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(title, this.fragment.getResources().getString(R.string.str_rename))) {
            MainDialogs mainDialogs = MainDialogs.INSTANCE;
            Context context = this.fragment.getContext();
            VideoFileData fileData = this.videoFileData;
            DownloadDialogViewModel dialogViewModel = this.viewModel;
            // With no context the edit dialog is skipped, but the rename event is still logged.
            if (context != null) {
                // The edit field gets the first part of splitName and selects all its text on
                // focus. The whole split array goes to RenameFileClickListener.
                BaseDialog dialog = new BaseDialog(context, R.layout.dialog_edit);
                // Name without the extension is offered for editing
                String[] nameParts = FileNameUtils.splitName(fileData.name);
                ((EditText) dialog.findViewById(R.id.etContent)).setText(nameParts[0]);
                ((EditText) dialog.findViewById(R.id.etContent)).setSelectAllOnFocus(true);
                ((TextView) dialog.findViewById(R.id.tvCancel)).setOnClickListener(new CancelDialogClickListener(context, dialog));
                ((TextView) dialog.findViewById(R.id.tvOk)).setOnClickListener(new RenameFileClickListener(dialog, fileData, nameParts, dialogViewModel, context));
                dialog.show();
            }
            Analytics.with(this.fragment.getLifecycleActivity()).logEvent("HISTORY_CLICK_RENAME", "历史记录点击重命名");
        } else if (kotlin.jvm.internal.Intrinsics.areEqual(title, this.fragment.getResources().getString(R.string.str_extract_audio))) {
            // requireContext throws when the fragment is detached, before the try block, so that
            // failure is not caught here.
            final Context contextRequireContext = this.fragment.requireContext();
            try {
                // getLaunchIntentForPackage returns null when no launchable activity is found for
                // the named package; each step below checks for that.
                Intent launchIntentForPackage = contextRequireContext.getPackageManager().getLaunchIntentForPackage("com.obsavel.videocompress");
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.setAction("android.intent.action.MAIN");
                }
                if (launchIntentForPackage != null) {
                    launchIntentForPackage.addCategory("android.intent.category.LAUNCHER");
                }
                if (launchIntentForPackage != null) {
                    // 268435456 is Intent.FLAG_ACTIVITY_NEW_TASK; setFlags replaces any flags the
                    // launch intent already carried.
                    launchIntentForPackage.setFlags(268435456);
                }
                // Any exception thrown while starting is handled by the fallback below.
                contextRequireContext.startActivity(launchIntentForPackage);
            } catch (Exception exception) {
                // The app could not be launched, fall back to opening it elsewhere
                AppOpener appOpener = AppOpener.INSTANCE;
                Context fragmentContext = this.fragment.getContext();
                // The fallback needs the fragment to still have a context; checkNotNull throws if
                // it does not.
                kotlin.jvm.internal.Intrinsics.checkNotNull(fragmentContext);
                appOpener.openApp(fragmentContext, "com.obsavel.videocompress");
            }
        } else {
            // Copy text and copy label follow the same steps. They differ only in the logged event
            // and in which stored string is copied.
            boolean isCopyText = kotlin.jvm.internal.Intrinsics.areEqual(title, this.fragment.getResources().getString(R.string.str_copy_text));
            Object systemService = null;
            if (isCopyText) {
                Analytics.with(this.fragment.getLifecycleActivity()).logEvent("工作室点击复制文本", "工作室点击复制文本");
                Context context = this.fragment.getLifecycleActivity();
                String str = this.text;
                if (context != null) {
                    // The clipboard service is fetched only when a lifecycle activity exists;
                    // without one, nothing is copied and no toast shows.
                    systemService = context.getSystemService("clipboard");
                }
                if (context != null && systemService != null) {
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("label", str));
                    Toast.makeText(context, R.string.str_copy_success, 0).show();
                }
            } else if (kotlin.jvm.internal.Intrinsics.areEqual(title, this.fragment.getResources().getString(R.string.str_copy_label))) {
                Analytics.with(this.fragment.getLifecycleActivity()).logEvent("工作室点击复制标签", "工作室点击复制标签");
                Context context = this.fragment.getLifecycleActivity();
                String str2 = this.label;
                if (context != null) {
                    systemService = context.getSystemService("clipboard");
                }
                if (context != null && systemService != null) {
                    ((ClipboardManager) systemService).setPrimaryClip(ClipData.newPlainText("label", str2));
                    Toast.makeText(context, R.string.str_copy_success, 0).show();
                }
            }
        }
        // Returning false tells PopupMenu the click was not consumed, for every item including
        // those handled above.
        return false;
    }
}
