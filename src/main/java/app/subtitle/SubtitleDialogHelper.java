/*
 * Singleton helpers for the subtitle dialogs: they show and dismiss a loading dialog, list
 * subtitle search results, and show and save the search language. Picking a result shows the
 * loading dialog and checks that the target file stays inside the app's subtitle directory. It
 * then starts a download through SubtitleManager on the RxJava io scheduler and delivers results
 * on the main thread. A LoginListener made per click closes the loading dialog on start or
 * failure, and closes both dialogs on success. The loading dialog lives in a holder that every
 * click on one results list shares.
 */
package app.subtitle;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.github.wtekiela.opensub4j.response.SubtitleInfo;
import com.obsavel.ijkplayer_ui.adapter.SubtitleLoadResultAdapter;
import com.obsavel.ijkplayer_ui.utils.ColorDividerItemDecoration;
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;
import com.obsavel.ijkplayer_ui.view.MaxHeightRecyclerView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import storysaver.ins.fb.twitter.videodownloader.R;

public final class SubtitleDialogHelper {

    public static final SubtitleDialogHelper INSTANCE = new SubtitleDialogHelper();

    /**
     * Dismisses only when the context is an Activity that is not finishing and the dialog is
     * showing. Any other context leaves the dialog open, and exceptions from dismiss are
     * discarded.
     */
    public final void dismissSafely(Context context, Dialog dialog) {
        if (context != null && (context instanceof Activity) && !((Activity) context).isFinishing() && dialog != null
                && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.toString();
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links, so "../x.srt" under /d/subtitle becomes
     * /d/x.srt and is rejected. The trailing separator stops /d/subtitle2/a.srt from passing a
     * bare prefix test against /d/subtitle. Any IOException counts as outside.
     */
    private static boolean isInsideDirectory(File directory, File file) {
        try {
            String base = directory.getCanonicalPath();
            String prefix = base.endsWith(File.separator) ? base : base + File.separator;
            return file.getCanonicalPath().startsWith(prefix);
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * Returns null for a null context and reshows and returns a dialog that was passed in.
     * Otherwise it builds a new cancelable loading dialog, and callers keep the returned value to
     * pass back next time.
     */
    public final Dialog showDialog(Context context, Dialog dialog) {
        if (context == null) {
            return null;
        }
        if (dialog != null) {
            dialog.show();
            return dialog;
        }
        Dialog dialog2 = new Dialog(context, R.style.loading_dialog_style);
        dialog2.setContentView(R.layout.dialog_loading);
        dialog2.setCancelable(true);
        dialog2.show();
        return dialog2;
    }

    public final void showSubtitleResults(final Context context, final String videoPath, final List<SubtitleInfo> list) {
        // A null or empty list, or a null or empty video path, shows nothing.
        if (context == null || list == null || list.isEmpty() || videoPath == null || videoPath.length() == 0) {
            return;
        }
        final CustomIjkDialog customIjkDialog = new CustomIjkDialog(context, R.layout.dialog_subtitle_load_result_list);
        final SubtitleLoadResultAdapter subtitleLoadResultAdapter = new SubtitleLoadResultAdapter(list);
        MaxHeightRecyclerView maxHeightRecyclerView = (MaxHeightRecyclerView) customIjkDialog.findViewById(R.id.rvDialogSubtitleLoadResultList);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(maxHeightRecyclerView, "dialog.rvDialogSubtitleLoadResultList");
        maxHeightRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        MaxHeightRecyclerView maxHeightRecyclerView2 = (MaxHeightRecyclerView) customIjkDialog.findViewById(R.id.rvDialogSubtitleLoadResultList);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(maxHeightRecyclerView2, "dialog.rvDialogSubtitleLoadResultList");
        maxHeightRecyclerView2.setItemAnimator(new DefaultItemAnimator());
        int color = ContextCompat.getColor(context, R.color.color_26FFFFFF);
        int dimension = (int) context.getResources().getDimension(R.dimen.dp_1);
        int dimension2 = (int) context.getResources().getDimension(R.dimen.dp_20);
        ((MaxHeightRecyclerView) customIjkDialog.findViewById(R.id.rvDialogSubtitleLoadResultList)).addItemDecoration(new ColorDividerItemDecoration(dimension, color, dimension2, 0));
        MaxHeightRecyclerView maxHeightRecyclerView3 = (MaxHeightRecyclerView) customIjkDialog.findViewById(R.id.rvDialogSubtitleLoadResultList);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(maxHeightRecyclerView3, "dialog.rvDialogSubtitleLoadResultList");
        maxHeightRecyclerView3.setAdapter(subtitleLoadResultAdapter);
        // Holds the loading dialog across clicks on this list; it starts null, so the first click
        // creates the dialog.
        final kotlin.jvm.internal.Ref.ObjectRef loadingDialog = new kotlin.jvm.internal.Ref.ObjectRef();
        loadingDialog.element = null;
        subtitleLoadResultAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public final void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int i) {
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(adapter, "adapter");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "view");
                final SubtitleDialogHelper subtitleDialogHelper = SubtitleDialogHelper.INSTANCE;
                // The returned dialog is stored back, so later clicks reshow the same one instead
                // of stacking new ones.
                loadingDialog.element = subtitleDialogHelper.showDialog(context, (Dialog) loadingDialog.element);
                SubtitleManager subtitleManager = SubtitleManager.getInstance();
                SubtitleInfo info = list.get(i);
                // onStart and onError close only the loading dialog, so the results list stays
                // open for another pick; onSuccess closes both.
                SubtitleManager.LoginListener listener = new SubtitleManager.LoginListener() {
                    @Override
                    public void onStart() {
                        subtitleDialogHelper.dismissSafely(context, (Dialog) loadingDialog.element);
                    }

                    @Override
                    public void onError() {
                        subtitleDialogHelper.dismissSafely(context, (Dialog) loadingDialog.element);
                        Toast.makeText(context, R.string.sub_search_fail, 1).show();
                    }

                    @Override
                    public void onSuccess() {
                        subtitleDialogHelper.dismissSafely(context, (Dialog) loadingDialog.element);
                        subtitleDialogHelper.dismissSafely(context, customIjkDialog);
                    }
                };
                Objects.requireNonNull(subtitleManager);
                String zipDownloadLink = info.getZipDownloadLink();
                // The subtitle goes into the app-specific external files directory, under the file
                // name the SubtitleInfo reports.
                String absolutePath = context.getExternalFilesDir("VideoPlayer/subtitle/").getAbsolutePath();
                File directory = new File(absolutePath);
                File subtitleFile = new File(directory, info.getFileName());
                // A name that resolves outside that directory goes through onError, which closes
                // the loading dialog and shows the failure toast, and no download starts.
                if (!isInsideDirectory(directory, subtitleFile)) {
                    listener.onError();
                    return;
                }
                // The subscription's Disposable is kept on the SubtitleManager; errors and
                // completion both go to SubtitleErrorCallback, whose two instances differ only in
                // their third argument.
                SubtitleDownloadTask downloadTask = new SubtitleDownloadTask(subtitleManager, zipDownloadLink, directory, subtitleFile);
                // download on a background scheduler, deliver the result on the main thread
                subtitleManager.downloadDisposable = Observable.create(downloadTask).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SubtitleSaveConsumer(subtitleManager, context, videoPath, subtitleFile, info, listener),
                                new SubtitleErrorCallback(subtitleManager, listener, 0),
                                new SubtitleErrorCallback(subtitleManager, listener, 1), Functions.emptyConsumer());
            }
        });
        // Only the results list is shown here; the loading dialog first appears on an item click.
        customIjkDialog.show();
    }

    /**
     * Saves the pair to the "Pref" preferences and shows the language_selection text with the
     * language colored and underlined. It returns without saving if any argument is null or either
     * string is blank.
     */
    public final void showSearchLanguage(Context context, String language, String languageCode, TextView textView) {
        if (context == null || textView == null || language == null || kotlin.text.StringsKt.isBlank(language) || languageCode == null || kotlin.text.StringsKt.isBlank(languageCode)) {
            return;
        }
        SharedPreferences.Editor edit = context.getSharedPreferences("Pref", 0).edit();
        edit.putString("search_lang", language);
        edit.putString("search_lang_code", languageCode);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        edit.apply();
        String string = context.getString(R.string.language_selection);
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(string, "context.getString(R.string.language_selection)");
        Object[] objArr = {language};
        String format = String.format(string, Arrays.copyOf(objArr, objArr.length));
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append((CharSequence) format);
        // Case-sensitive search for the first occurrence of the language in the formatted text; -1
        // when it is absent.
        int d0 = kotlin.text.StringsKt.indexOf(format, language, 0, false);
        // For the format result "Language: English" with language "English", d0 is 10 and the
        // spans cover 10 to 17. The d0 > 0 test also skips a language found at index 0, which then
        // stays plain.
        if (d0 > 0 && language.length() + d0 <= format.length()) {
            // Flag 33 is SPAN_EXCLUSIVE_INCLUSIVE, so text inserted right at the span's end would
            // take on the style.
            spannableStringBuilder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_FFB500)), d0, language.length() + d0, 33);
            spannableStringBuilder.setSpan(new UnderlineSpan(), d0, language.length() + d0, 33);
        }
        textView.setText(spannableStringBuilder);
    }

    /**
     * Empty marker; the click listeners cast it to FragmentListenerAdapter.
     */
    public interface SubtitleActionTarget {
    }

    /**
     * Callback taking a Context along with a language name and its code.
     */
    public interface SubtitleSearchCallback {
        void onLanguageSelected(Context context, String language, String languageCode);
    }
}
