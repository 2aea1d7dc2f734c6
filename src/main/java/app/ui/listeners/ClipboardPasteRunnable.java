/*
 * Fills the URL field of UrlDownloadFragment and starts its URL handling. The text comes from the
 * fragment's pendingUrl, or from the first clipboard item when pendingUrl is null or empty. Both
 * paths share the fragment's lastClipboardText, which holds the last text this runnable copied or
 * accepted, so the same clipboard text is not handled twice. The pending path consumes pendingUrl
 * by setting it to null, so a later run falls through to the clipboard path.
 */
package app.ui.listeners;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.Toast;

import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;

import kotlin.text.StringsKt;

import java.util.Objects;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class ClipboardPasteRunnable implements Runnable {
    public final UrlDownloadFragment fragment;

    /**
     * Nothing happens while the fragment has no context, so a run before attach or after detach
     * leaves pendingUrl in place for a later run.
     */
    final public void run() {
        if (fragment.getContext() != null) {
            boolean isEmpty;
            CharSequence charSequence = fragment.pendingUrl;
            if (charSequence != null) {
                if (charSequence.length() == 0) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
            } else {
                isEmpty = true;
            }
            String url = "";
            // The pending URL path goes into the field and is copied to the clipboard with a
            // toast. The copied text is recorded as lastClipboardText.
            if (!isEmpty) {
                EditText editText = (EditText) fragment._$_findCachedViewById(R.id.etUrlDownload);
                if (editText != null) {
                    editText.setText(fragment.pendingUrl);
                }
                Context context = fragment.getContext();
                String text = fragment.pendingUrl;
                Object systemService;
                if (context != null) {
                    systemService = context.getSystemService("clipboard");
                } else {
                    systemService = null;
                }
                if (!(context == null || systemService == null)) {
                    ClipData clipData = ClipData.newPlainText("label", text);
                    ClipboardManager clipboardManager = (ClipboardManager) systemService;
                    clipboardManager.setPrimaryClip(clipData);
                    // Recording the copied text makes the next clipboard check treat it as already
                    // handled, so the URL is not processed a second time from the clipboard.
                    fragment.lastClipboardText = text;
                    Toast.makeText(context, R.string.str_copy_success, Toast.LENGTH_SHORT).show();
                }
                fragment.pendingUrl = null;
                UrlDownloadFragment.handleUrl(fragment);
                return;
            }
            Context context2 = fragment.getContext();
            Object systemService2;
            if (context2 != null) {
                systemService2 = context2.getSystemService("clipboard");
            } else {
                systemService2 = null;
            }
            if (!(context2 == null || systemService2 == null)) {
                ClipboardManager clipboardManager2 = (ClipboardManager) systemService2;
                ClipData primaryClip = clipboardManager2.getPrimaryClip();
                CharSequence text2 = null;
                if (primaryClip != null) {
                    ClipData.Item itemAt = primaryClip.getItemAt(0);
                    text2 = itemAt != null ? itemAt.getText() : null;
                }
                // String.valueOf gives the text "null" when there is no clip or the first item has
                // no text, which the check below rejects; url stays "" when no clipboard service
                // is available.
                url = String.valueOf(text2);
            }
            if (!TextUtils.isEmpty(url) && !Objects.equals(url, "null") && (StringsKt.contains(url, "instagram", false) || StringsKt.contains(url, "facebook", false) || StringsKt.contains(url, "fb", false) || StringsKt.contains(url, "tiktok", false) || StringsKt.contains(url, "twitter", false)) && !Objects.equals(url, fragment.lastClipboardText)) {
                UrlDownloadFragment urlDownloadFragment = fragment;
                urlDownloadFragment.lastClipboardText = url;
                EditText editText2 = (EditText) urlDownloadFragment._$_findCachedViewById(R.id.etUrlDownload);
                if (editText2 != null) {
                    editText2.setText(fragment.lastClipboardText);
                }
                UrlDownloadFragment.handleUrl(fragment);
            }
        }
    }

    public ClipboardPasteRunnable(UrlDownloadFragment fragment) {
        this.fragment = fragment;
    }
}
