package app.subtitle;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.github.wtekiela.opensub4j.response.MovieInfo;
import com.github.wtekiela.opensub4j.response.SubtitleInfo;
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;

import java.util.List;

import a7.EmptyFunctions;
import d7.SourceObservable;
import app.registry.BackgroundSchedulers;
import j0.ItemClickListener;
import storysaver.ins.fb.twitter.videodownloader.R;
import app.util.ValueRef;
import w6.MainThreadSchedulers;
import app.ad.SubtitleSearchTask;

/**
 * Handles a tap on a movie result. It shows a progress dialog, searches subtitles for that movie's
 * id and opens the subtitle list dialog.
 */
public final class SubtitleItemClickListener implements ItemClickListener {
    public final ValueRef dialogRef;
    public final Context context;
    public final String query;
    public final List movies;
    public final String videoName;
    public final CustomIjkDialog searchDialog;

    public SubtitleItemClickListener(ValueRef dialogRef, Context context, String str, List list, String str2, CustomIjkDialog customIjkDialog) {
        this.dialogRef = dialogRef;
        this.context = context;
        this.query = str;
        this.movies = list;
        this.videoName = str2;
        this.searchDialog = customIjkDialog;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<Object, BaseViewHolder> adapter, View view, int i) {
        ValueRef dialogRef = this.dialogRef;
        // The dialog is stored back into dialogRef, so the callbacks below dismiss whatever dialog
        // showDialog returned.
        dialogRef.element = DialogHelper.INSTANCE.showDialog(context, (Dialog) dialogRef.element);
        SubtitleManager subtitleManager = SubtitleManager.getInstance();
        String query = this.query;
        // Position i must be a valid index into movies.
        int id = ((MovieInfo) movies.get(i)).getId();
        SubtitleManager.SubtitleSearchListener listener = new SubtitleManager.SubtitleSearchListener() {
            @Override
            public void onStart() {
                DialogHelper helper = DialogHelper.INSTANCE;
                SubtitleItemClickListener outer = SubtitleItemClickListener.this;
                helper.dismissIjkDialogSafely(outer.context, (Dialog) outer.dialogRef.element);
            }

            @Override
            public void onError() {
                DialogHelper helper = DialogHelper.INSTANCE;
                SubtitleItemClickListener outer = SubtitleItemClickListener.this;
                helper.dismissIjkDialogSafely(outer.context, (Dialog) outer.dialogRef.element);
                // A duration of 1 equals Toast.LENGTH_LONG.
                Toast.makeText(SubtitleItemClickListener.this.context, R.string.sub_search_fail, 1).show();
            }

            @Override
            public void onSubtitlesFound(List<SubtitleInfo> list) {
                DialogHelper helper = DialogHelper.INSTANCE;
                SubtitleItemClickListener outer = SubtitleItemClickListener.this;
                // The list dialog opens before the progress and search dialogs close.
                helper.showSubtitleListDialog(outer.context, outer.videoName, list);
                helper.dismissIjkDialogSafely(outer.context, (Dialog) outer.dialogRef.element);
                helper.dismissIjkDialogSafely(outer.context, outer.searchDialog);
            }
        };
        SubtitleSearchTask searchTask = new SubtitleSearchTask(subtitleManager, query, id);
        // The search runs on the worker scheduler and the callbacks run on the main thread, so
        // they can touch views. Instance 0 gets the results, 1 gets the error, and 2 calls onStart
        // through run(). The handle replaces the manager's previous disposable reference.
        subtitleManager.disposable = new SourceObservable<>(searchTask).subscribeOn(BackgroundSchedulers.WORKER).observeOn(MainThreadSchedulers.mainThread())
                .subscribe(new SubtitleSearchCallback(subtitleManager, listener, 0), new SubtitleSearchCallback(subtitleManager, listener, 1), new SubtitleSearchCallback(subtitleManager, listener, 2), EmptyFunctions.EMPTY_CONSUMER);
    }
}
