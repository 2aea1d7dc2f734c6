/*
 * Handles a tap on a movie in the search results. It shows a progress dialog, searches subtitles
 * for that movie's id with the stored query on an IO thread, and handles the outcome on the main
 * thread. The progress dialog lives in a shared Ref.ObjectRef, so the later callbacks close the
 * same instance that the tap produced. On success the subtitle results are shown and both the
 * progress and movie search dialogs close; on error a toast appears instead.
 */
package app.subtitle;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.wtekiela.opensub4j.response.MovieInfo;
import com.github.wtekiela.opensub4j.response.SubtitleInfo;
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;

import java.util.List;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import kotlin.jvm.internal.Ref;
import storysaver.ins.fb.twitter.videodownloader.R;
import app.ad.SubtitleSearchTask;

public final class SubtitleItemClickListener implements OnItemClickListener {
    /**
     * This is a mutable box rather than a plain field, so the dialog that showDialog returns on
     * each tap is the one the asynchronous callbacks later read and dismiss.
     */
    public final Ref.ObjectRef dialogRef;
    public final Context context;
    public final String query;
    public final List movies;
    public final String videoName;
    public final CustomIjkDialog searchDialog;

    public SubtitleItemClickListener(Ref.ObjectRef dialogRef, Context context, String str, List list, String str2, CustomIjkDialog customIjkDialog) {
        this.dialogRef = dialogRef;
        this.context = context;
        this.query = str;
        this.movies = list;
        this.videoName = str2;
        this.searchDialog = customIjkDialog;
    }

    @Override
    public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
        Ref.ObjectRef dialogRef = this.dialogRef;
        // showDialog receives the previous dialog from the box, and its result replaces the box's
        // content.
        dialogRef.element = SubtitleDialogHelper.INSTANCE.showDialog(context, (Dialog) dialogRef.element);
        SubtitleManager subtitleManager = SubtitleManager.getInstance();
        String query = this.query;
        // Position i indexes the movies list directly, so the list must be in the adapter's
        // display order.
        int id = ((MovieInfo) movies.get(i)).getId();
        SubtitleManager.SubtitleSearchListener listener = new SubtitleManager.SubtitleSearchListener() {
            @Override
            public void onStart() {
                // onStart is reached through the completion action of the subscription below, so
                // it runs after onSubtitlesFound and closes the progress dialog once more.
                SubtitleDialogHelper helper = SubtitleDialogHelper.INSTANCE;
                SubtitleItemClickListener outer = SubtitleItemClickListener.this;
                helper.dismissSafely(outer.context, (Dialog) outer.dialogRef.element);
            }

            @Override
            public void onError() {
                SubtitleDialogHelper helper = SubtitleDialogHelper.INSTANCE;
                SubtitleItemClickListener outer = SubtitleItemClickListener.this;
                helper.dismissSafely(outer.context, (Dialog) outer.dialogRef.element);
                // A duration of 1 is Toast.LENGTH_LONG.
                Toast.makeText(SubtitleItemClickListener.this.context, R.string.sub_search_fail, 1).show();
            }

            @Override
            public void onSubtitlesFound(List<SubtitleInfo> list) {
                SubtitleDialogHelper helper = SubtitleDialogHelper.INSTANCE;
                SubtitleItemClickListener outer = SubtitleItemClickListener.this;
                // Results are shown before the dialogs close, and an empty list still takes this
                // path.
                helper.showSubtitleResults(outer.context, outer.videoName, list);
                helper.dismissSafely(outer.context, (Dialog) outer.dialogRef.element);
                helper.dismissSafely(outer.context, outer.searchDialog);
            }
        };
        SubtitleSearchTask searchTask = new SubtitleSearchTask(subtitleManager, query, id);
        // One callback class fills three slots, chosen by its last argument: 0 handles the result
        // list, 1 handles the error, and 2 is the completion action through run(). fromCallable
        // emits a single value and then completes, and subscribing itself does nothing. The
        // Disposable is kept on the manager singleton.
        subtitleManager.searchDisposable = Observable.fromCallable(searchTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubtitleSearchCallback(subtitleManager, listener, 0), new SubtitleSearchCallback(subtitleManager, listener, 1), new SubtitleSearchCallback(subtitleManager, listener, 2), Functions.emptyConsumer());
    }
}
