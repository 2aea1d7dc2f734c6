/*
 * Click handler that closes the current dialog and opens the subtitle search dialog for the
 * fragment's video. It fills the search box with the video name. It finds a default search
 * language by matching the device locale against R.array.localeCode, and a saved preference
 * overrides that default. The chosen name and code sit in ObjectRef holders. Those holders and the
 * parallel language arrays go to the language picker and the OK handler, so these listeners share
 * one mutable selection.
 */
package app.subtitle;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import com.obsavel.ijkplayer_ui.FragmentListenerAdapter;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog;

import java.util.Locale;
import java.util.Objects;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class SubtitleLoadDialogListener implements View.OnClickListener {

    public final CustomIjkDialog dialog;
    public final SubtitleDialogHelper.SubtitleActionTarget target;

    public SubtitleLoadDialogListener(CustomIjkDialog customIjkDialog, SubtitleDialogHelper.SubtitleActionTarget activityTarget) {
        this.dialog = customIjkDialog;
        this.target = activityTarget;
    }

    public final void onClick(View view) {
        // The first dialog is dismissed before anything else, so if the fragment has no context
        // nothing replaces it.
        this.dialog.dismiss();
        // The target must be a FragmentListenerAdapter; any other type throws ClassCastException.
        FragmentListenerAdapter listener = (FragmentListenerAdapter) target;
        Objects.requireNonNull(listener);
        SubtitleDialogHelper helper = SubtitleDialogHelper.INSTANCE;
        final Context context = listener.owner.fragment.getContext();
        VideoFileData videoFileData = listener.owner.fragment.videoData;
        if (context != null) {
            // Without video data, both the path and the name are null; a null or blank name leaves
            // the search box empty.
            final String currentVideoSubtitles = videoFileData != null ? videoFileData.getFilePathSaveInDb() : null;
            final String videoName = videoFileData != null ? videoFileData.name : null;
            final CustomIjkDialog customIjkDialog = new CustomIjkDialog(context, R.layout.dialog_subtitle_load, R.style.SubtitleEditDialogStyle);
            if (!(videoName == null || kotlin.text.StringsKt.isBlank(videoName))) {
                ((EditText) customIjkDialog.findViewById(R.id.etSubtitleLoad)).setText(videoName);
            }
            ((AppCompatImageView) customIjkDialog.findViewById(R.id.ivSubtitleLoadClear)).setOnClickListener(new ClearTextClickListener(customIjkDialog));
            // Holders for language_name and languageCode, which are indexed by the same positions
            // as localeCode; all three arrays must be parallel, and the first two at least as long
            // as the third.
            final kotlin.jvm.internal.Ref.ObjectRef objRef = new kotlin.jvm.internal.Ref.ObjectRef();
            String[] stringArray = context.getResources().getStringArray(R.array.language_name);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stringArray, "context.resources.getStr\u2026ay(R.array.language_name)");
            objRef.element = stringArray;
            final kotlin.jvm.internal.Ref.ObjectRef objRef2 = new kotlin.jvm.internal.Ref.ObjectRef();
            String[] stringArray2 = context.getResources().getStringArray(R.array.languageCode);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stringArray2, "context.resources.getStr\u2026ray(R.array.languageCode)");
            objRef2.element = stringArray2;
            // objRef3 will hold the chosen language name and objRef4 its code.
            final kotlin.jvm.internal.Ref.ObjectRef objRef3 = new kotlin.jvm.internal.Ref.ObjectRef();
            objRef3.element = null;
            final kotlin.jvm.internal.Ref.ObjectRef objRef4 = new kotlin.jvm.internal.Ref.ObjectRef();
            objRef4.element = null;
            Resources resources = context.getResources();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources, "context.resources");
            Locale locale = resources.getConfiguration().locale;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale, "context.resources.configuration.locale");
            String language = locale.getLanguage();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(language, "context.resources.configuration.locale.language");
            Resources resources2 = context.getResources();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(resources2, "context.resources");
            Locale locale2 = resources2.getConfiguration().locale;
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(locale2, "context.resources.configuration.locale");
            String country = locale2.getCountry();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(country, "context.resources.configuration.locale.country");
            String[] stringArray3 = context.getResources().getStringArray(R.array.localeCode);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(stringArray3, "context.resources.getStr\u2026Array(R.array.localeCode)");
            boolean matched = false;
            int length = stringArray3.length;
            // walk the locale codes from the end; a code matching the device country wins when the language is empty
            while (true) {
                // Scans from the last index down to 0, so when several entries match, the one
                // nearest the end wins.
                int length2 = length - 1;
                if (length <= 0) {
                    break;
                }
                String localeCode = stringArray3[length2];
                // new Locale lowercases the language part of the code, which is why the device
                // language is lowercased before each comparison.
                String language2 = new Locale(localeCode).getLanguage();
                String lowerCase = language.toLowerCase();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase, "(this as java.lang.String).toLowerCase()");
                // For example, a device with an empty language and country "FR" matches a
                // localeCode entry "fr".
                if (kotlin.jvm.internal.Intrinsics.areEqual(lowerCase, "")) {
                    String lowerCase3 = country.toLowerCase();
                    kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase3, "(this as java.lang.String).toLowerCase()");
                    if (kotlin.jvm.internal.Intrinsics.areEqual(localeCode, lowerCase3)) {
                        objRef3.element = ((String[]) objRef.element)[length2];
                        objRef4.element = ((String[]) objRef2.element)[length2];
                        matched = true;
                        break;
                    }
                }
                String lowerCase2 = language.toLowerCase();
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(lowerCase2, "(this as java.lang.String).toLowerCase()");
                // A device language of "fr" matches any entry whose Locale language is "fr", and
                // the name and code at that index are taken.
                if (kotlin.jvm.internal.Intrinsics.areEqual(lowerCase2, language2)) {
                    objRef3.element = ((String[]) objRef.element)[length2];
                    objRef4.element = ((String[]) objRef2.element)[length2];
                    matched = true;
                    break;
                }
                length = length2;
            }
            // No match, including an empty localeCode array, falls back to the last name and code,
            // so both arrays must be non-empty.
            if (!matched) {
                objRef3.element = ((String[]) objRef.element)[((String[]) objRef.element).length - 1];
                objRef4.element = ((String[]) objRef2.element)[((String[]) objRef2.element).length - 1];
            }
            String defaultLanguage = (String) objRef3.element;
            Context context2 = context;
            SharedPreferences sharedPreferences = context2.getSharedPreferences("Pref", 0);
            // The saved name, and the code from PlayerPrefs, default to the locale-derived pair
            // when nothing is stored.
            String string = sharedPreferences.getString("search_lang", defaultLanguage);
            String searchLangCode = PlayerPrefs.getSearchLangCode(context2, (String) objRef4.element);
            // If either saved value differs, both are replaced by the saved pair. When both match,
            // the holders already hold those values, so the result is always the saved-or-default
            // pair.
            if (!kotlin.jvm.internal.Intrinsics.areEqual(string, objRef3.element) || !kotlin.jvm.internal.Intrinsics.areEqual(searchLangCode, objRef4.element)) {
                objRef3.element = string;
                objRef4.element = searchLangCode;
            }
            // showSearchLanguage writes the pair back to "Pref", so just opening this dialog
            // stores the resolved language. The listeners get the holders themselves, not their
            // current values, so anything written into them is visible to every listener holding
            // them.
            helper.showSearchLanguage(context2, (String) objRef3.element, (String) objRef4.element, (TextView) customIjkDialog.findViewById(R.id.tvSubtitleLoadLanguage));
            ((TextView) customIjkDialog.findViewById(R.id.tvSubtitleLoadLanguage)).setOnClickListener(new SubtitleLanguageDialogOpener(context2, objRef3, objRef, objRef2, customIjkDialog));
            ((RelativeLayout) customIjkDialog.findViewById(R.id.rlSubtitleLoadCancel)).setOnClickListener(new SubtitleDialogClickListener(context2, customIjkDialog));
            ((RelativeLayout) customIjkDialog.findViewById(R.id.rlSubtitleLoadOK)).setOnClickListener(new SubtitleLoadClickListener(customIjkDialog, context2, objRef4, objRef3, currentVideoSubtitles));
            // The dialog is shown only after every listener is attached.
            customIjkDialog.show();
        }
    }
}
