/*
 * Dismisses a confirmation dialog and checks whether FileNameUtils reports the entry's label as
 * existing. If it does, it deletes the matching row from the hide_info table, posts event 10020
 * and shows a success toast. Otherwise it posts event 10001 and shows a failure toast. Both
 * outcomes notify subscribers on the default EventBus with no extras.
 */
package app.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import org.greenrobot.eventbus.EventBus;

import app.download2.PostEntity;
import app.story.ui.EventPoster;
import app.media.FileNameUtils;
import app.download2.DownloadDao;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class DeleteHiddenFileClickListener implements View.OnClickListener {
    public final Context context;
    public final BaseDialog dialog;
    public final PostEntity hideInfo;

    public DeleteHiddenFileClickListener(Context context, BaseDialog baseDialog, PostEntity hideInfo) {
        this.context = context;
        this.dialog = baseDialog;
        this.hideInfo = hideInfo;
    }

    @Override
    public final void onClick(View it) {
        MainDialogs.INSTANCE.dismissDialogSafely(this.context, this.dialog);
        if (FileNameUtils.exists(this.hideInfo.label)) {
            // The row is matched on file_path using the entity's caption, bound as a query
            // argument rather than joined into the SQL text.
            DownloadDao.execute("delete from hide_info where file_path = ?", new String[]{this.hideInfo.caption});
            EventPoster.post(10020, (Bundle) null, EventBus.getDefault());
            Toast.makeText(this.context, R.string.str_del_success, Toast.LENGTH_SHORT).show();
            return;
        }
        EventPoster.post(10001, (Bundle) null, EventBus.getDefault());
        Toast.makeText(this.context, R.string.str_del_fail, Toast.LENGTH_SHORT).show();
    }
}
