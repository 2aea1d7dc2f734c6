package listener;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.dialog.BaseDialog;
import app.dialog.ConfirmDialogDismissListener;
import app.dialog.DeleteTaskClickListener;

import com.obsavel.videodownload.mvvm.ui.adapter.DownloadingAdapter;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Asks to confirm before the download task of the row is stopped and deleted.
 */
public final class FailedDeleteClickListener implements View.OnClickListener {
    public final DownloadingAdapter adapter;
    public final int position;

    public FailedDeleteClickListener(DownloadingAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        BaseDialog dialog = new BaseDialog(context, R.layout.dialog_choose);
        ((TextView) dialog.findViewById(R.id.tvTitle)).setText(R.string.str_del_choose);
        ((TextView) dialog.findViewById(R.id.tvNo)).setOnClickListener(new ConfirmDialogDismissListener(context, dialog));
        ((TextView) dialog.findViewById(R.id.tvYes)).setOnClickListener(new DeleteTaskClickListener(context, dialog, adapter.dataList.get(position)));
        dialog.show();
    }
}
