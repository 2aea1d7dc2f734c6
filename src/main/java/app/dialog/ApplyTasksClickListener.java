/*
 * Handles a click that closes the dialog, rebinds download progress listeners, then forwards the
 * click. For each entity in the given list, it scans the factory's shared task list. Where a
 * task's file name equals the entity's file name, it swaps that task's listener for one built from
 * the entity. The caller's listener runs only after all rebinding is done, so it sees tasks
 * already reporting to their new listeners.
 */
package app.dialog;

import android.content.Context;
import android.view.View;

import com.liulishuo.okdownload.DownloadTask;
import app.download.DownloadTaskFactory;
import app.download2.DownloadEntity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ApplyTasksClickListener implements View.OnClickListener {
    public final Context context;
    public final BaseDialog dialog;
    /**
     * Raw list whose elements are cast to DownloadEntity in onClick, so an element of any other
     * type fails with a ClassCastException there.
     */
    public final ArrayList tasks;
    public final View.OnClickListener listener;

    public ApplyTasksClickListener(Context context, BaseDialog baseDialog, ArrayList arrayList, View.OnClickListener onClickListener) {
        this.context = context;
        this.dialog = baseDialog;
        this.tasks = arrayList;
        this.listener = onClickListener;
    }

    @Override
    public final void onClick(View it) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.dialog);

        DownloadTaskFactory factory = DownloadTaskFactory.instance;
        Iterable tasks = this.tasks;
        // Throws if the list is null, before any task is touched; the dialog has already been
        // dismissed by then.
        Intrinsics.checkNotNullParameter(tasks, "tasks");
        // Give every running task whose file matches an entity a fresh listener for that entity
        Iterator it1 = tasks.iterator();
        while (it1.hasNext()) {
            DownloadEntity dataEntity = (DownloadEntity) it1.next();
            Iterator<DownloadTask> it2 = DownloadTaskFactory.tasks.iterator();
            int i = 0;
            while (it2.hasNext()) {
                int task = i;
                DownloadTask downloadTask = it2.next();
                int index_1 = i + 1;
                if (task < 0) {
                    CollectionsKt.throwIndexOverflow();
                }
                DownloadTask downloadTask2 = downloadTask;
                String fileName = downloadTask.getFilename();
                File file = dataEntity.getFile();
                Intrinsics.checkNotNullExpressionValue(file, "dataEntity.file");
                // Only the bare file name is compared, not the directory, so entities with the
                // same name in different folders match the same task, and the last such entity in
                // the list decides which listener remains.
                if (Intrinsics.areEqual(fileName, file.getName())) {
                    downloadTask2.replaceListener(DownloadTaskFactory.instance.createListener(dataEntity));
                }
                i = index_1;
            }
        }

        // Reached only after both loops finish, so the caller's listener is skipped if any null
        // check above throws.
        this.listener.onClick(it);
    }
}
