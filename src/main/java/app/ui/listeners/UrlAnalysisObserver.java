/*
 * Handles the result of a page fetch for UrlDownloadFragment, where the observed value is a parsed
 * jsoup Document, or null when loading failed. The observer clears the clipboard. It then copies
 * media URLs, thumbnail, author, caption and hashtag labels into the fragment's urls list and
 * dlTasksData. Instagram pages are read from embedded JSON, falling back to Open Graph meta tags,
 * and TikTok pages from meta tags plus a JSON-LD block. An Instagram video with a thumbnail opens
 * the choose-cover dialog and returns there. Other results either fill downloadMediaBean and start
 * downloads behind a storage permission check, or show a login prompt and a no-result toast when
 * no URL was found. A null document dismisses the loading dialog, logs a failure event and shows a
 * failure toast.
 */
package app.ui.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;
import com.obsavel.videodownload.mvvm.model.bean.WrapVideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.UrlDownloadFragment;
import com.obsavel.videodownload.mvvm.viewmodel.DownloadViewModel;

import ads2.NativeAdManager;
import analytics.Analytics;
import app.media.DebugConfig;
import app.download.HashtagUtils;
import app.dialog.BaseDialog;
import app.dialog.ChooseCoverCheckToggleListener;
import app.dialog.ChooseVideoCheckToggleListener;
import app.dialog.CoverChooseListener;
import app.dialog.DelegatingClickListener;
import app.dialog.DownloadTypeClickListener;
import app.dialog.MainDialogs;
import app.dialog.VideoChooseListener;
import download.data.DownloadTasksData;
import app.request.StoragePermissionHelper;
import app.ad.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import com.bumptech.glide.Glide;
import kotlin.text.StringsKt;
import org.json.JSONObject;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Implements the raw Observer: the type parameter T is not used, and onChanged casts its argument
 * to Document itself.
 */
public final class UrlAnalysisObserver<T> implements Observer {

    /**
     * Every field this observer reads or writes, such as url, urls, dlTasksData, loadingDialog,
     * analyseTask and downloadMediaBean, lives on this fragment.
     */
    public final UrlDownloadFragment parentFragment;

    public UrlAnalysisObserver(UrlDownloadFragment fragment) {
        this.parentFragment = fragment;
    }

    @Override
    public void onChanged(Object o) {
        try {
            // A value of any other type makes this cast throw ClassCastException, which the outer
            // catch rethrows unchanged.
            Document document = (Document) o;
            Context context = parentFragment.getContext();
            Context appContext = null;
            Object systemService;
            // Without a context there is no clipboard to clear, so both values stay null and the
            // block below is skipped.
            if (context != null) {
                systemService = context.getSystemService("clipboard");
            } else {
                systemService = null;
            }
            if (context != null && systemService != null) {
                ClipboardManager manager = (ClipboardManager) systemService;
                try {
                    manager.getPrimaryClip();
                    // API 28 and later use clearPrimaryClip. Older versions set the current clip
                    // again and then set empty text. Any exception is swallowed and logged only
                    // under the debug flag, so clipboard trouble does not stop the parsing below.
                    if (Build.VERSION.SDK_INT >= 28) {
                        manager.clearPrimaryClip();
                    } else {
                        if (manager.getPrimaryClip() != null) {
                            ClipData primaryClip = manager.getPrimaryClip();
                            manager.setPrimaryClip(primaryClip);
                        }
                        manager.setText("");
                    }
                } catch (Exception exception) {
                    String message = exception.getMessage();
                    if (DebugConfig.__private__DEBUG__FLAG__ && message != null) {
                        Logger.log(message);
                    }
                }
            }
            UrlDownloadFragment fragment = parentFragment;
            // Clears the task reference before any parsing starts; the common tail clears it
            // again.
            fragment.analyseTask = null;
            // A null document means the fetch failed, and that case is handled in the last else
            // branch.
            if (document != null) {
                String pageUrl = fragment.url;
                // The host is chosen by a case-sensitive substring test on the fragment URL. A
                // null URL counts as neither Instagram nor TikTok.
                if (pageUrl != null ? StringsKt.contains(pageUrl, "instagram", false) : false) {
                    // With a stored token, the page is read from the __additionalDataLoaded
                    // script; otherwise it is read from the window._sharedData script.
                    if (fragment.getDownloadViewModel().hasToken(fragment.getContext())) {
                        String postUrl = fragment.url;
                        DownloadTasksData tasksData = fragment.dlTasksData;
                        ArrayList<String> urls = fragment.urls;
                        String afterHost = StringsKt.substringAfter(postUrl, "www.instagram.com", postUrl);
                        String shortcode = StringsKt.substringBefore(afterHost, "?", afterHost);
                        // Scans the script tags in order and uses the first one that mentions both
                        // the loader call and the shortcode. Every path that does not continue
                        // reaches the break, so at most one script is parsed. If none matches,
                        // jsonText is null.
                        Iterator<Element> iterator = document.select("script[type]").iterator();
                        while (true) {
                            String jsonText;
                            if (iterator.hasNext()) {
                                String dataStr = iterator.next().data();
                                if (!StringsKt.contains(dataStr, "window.__additionalDataLoaded", false)
                                        || !StringsKt.contains(dataStr, shortcode, false)) {
                                    continue;
                                }
                                // Example: "window.__additionalDataLoaded('/p/ABC/',{...});"
                                // yields "{...}", the text between the shortcode's quote-comma and
                                // the closing ");".
                                String afterKey = StringsKt.substringAfter(dataStr, shortcode + "',", dataStr);
                                jsonText = StringsKt.substringBefore(afterKey, ");", afterKey);
                            } else {
                                jsonText = null;
                            }
                            // TextUtils.isEmpty covers both the null case, where no script
                            // matched, and an empty slice.
                            if (!TextUtils.isEmpty(jsonText)) {
                                try {
                                    // Only the first item is read. A missing key or a wrong type
                                    // throws into the catch below, which keeps whatever fields
                                    // were already set.
                                    JSONObject item = new JSONObject(jsonText).optJSONArray("items").getJSONObject(0);
                                    int mediaType = item.getInt("media_type");
                                    // media_type 2 is handled as a video, and the first entry of
                                    // video_versions becomes its download URL.
                                    if (mediaType == 2) {
                                        tasksData.isVideo = true;
                                        String videoUrl = item.optJSONArray("video_versions").getJSONObject(0)
                                                .getString("url");
                                        if (!urls.contains(videoUrl)) {
                                            urls.add(videoUrl);
                                        }
                                    } else {
                                        // For non-video items, a carousel adds the first image
                                        // candidate of each child, and a single post adds the
                                        // first candidate of its own image_versions2. Empty and
                                        // repeated URLs are skipped.
                                        JSONArray carousel = item.optJSONArray("carousel_media");
                                        if (carousel != null && carousel.length() > 0) {
                                            int length = carousel.length();
                                            for (int index = 0; index < length; index++) {
                                                String imageUrl = carousel.optJSONObject(index).optJSONObject("image_versions2")
                                                        .optJSONArray("candidates").optJSONObject(0).optString("url");
                                                if (!urls.contains(imageUrl) && !TextUtils.isEmpty(imageUrl)) {
                                                    urls.add(imageUrl);
                                                }
                                            }
                                        } else {
                                            String imageUrl = item.optJSONObject("image_versions2")
                                                    .optJSONArray("candidates").optJSONObject(0).optString("url");
                                            if (!urls.contains(imageUrl) && !TextUtils.isEmpty(imageUrl)) {
                                                urls.add(imageUrl);
                                            }
                                        }
                                    }
                                    JSONObject captionJson = item.optJSONObject("caption");
                                    JSONObject userJson = item.optJSONObject("user");
                                    // Only videos get a thumbnail here, taken from the first image
                                    // candidate. Image posts on this token path leave thumbUrl
                                    // unset.
                                    if (mediaType == 2) {
                                        String displayUrl = item.optJSONObject("image_versions2")
                                                .optJSONArray("candidates").optJSONObject(0).optString("url");
                                        tasksData.setThumbUrl(displayUrl);
                                    }
                                    // An empty username falls back to full_name.
                                    String userName = userJson.optString("username");
                                    if (TextUtils.isEmpty(userName)) {
                                        userName = userJson.optString("full_name");
                                    }
                                    tasksData.setAuthor(userName);
                                    String caption = captionJson.optString("text");
                                    tasksData.setCaption(caption);
                                    // Hashtags are taken from the first "#" onward. For example,
                                    // caption "Nice day #sun #sea" passes "#sun #sea" to
                                    // HashtagUtils.extractHashtags, and the result is stored as
                                    // the label.
                                    if (StringsKt.contains(caption, "#", false)) {
                                        String hashtagText = caption.substring(caption.indexOf("#"));
                                        tasksData.setLabel(HashtagUtils.extractHashtags(hashtagText));
                                    }
                                } catch (Exception exception) {
                                    String message = exception.toString();
                                    if (DebugConfig.__private__DEBUG__FLAG__ && message != null) {
                                        Logger.log(message);
                                    }
                                }
                            }
                            break;
                        }
                    } else {
                        // Without a token, the page's _sharedData JSON is used instead.
                        DownloadTasksData tasksData = fragment.dlTasksData;
                        ArrayList<String> urls = fragment.urls;
                        Iterator<Element> iterator = document.select("script[type]").iterator();
                        String sharedData;
                        // Takes the first script containing window._sharedData; sharedData stays
                        // null if no script does.
                        while (true) {
                            if (!iterator.hasNext()) {
                                sharedData = null;
                                break;
                            }
                            String dataStr = iterator.next().data();
                            if (StringsKt.contains(dataStr, "window._sharedData", false)) {
                                // strip the "window._sharedData = " prefix and the trailing semicolon
                                sharedData = dataStr.substring(21, dataStr.length() - 1);
                                break;
                            }
                        }
                        if (!TextUtils.isEmpty(sharedData)) {
                            try {
                                // Walks entry_data, then PostPage[0], graphql and shortcode_media.
                                // A missing level yields null, so the next call throws, and the
                                // catch below handles it.
                                JSONObject media = new JSONObject(sharedData).optJSONObject("entry_data")
                                        .optJSONArray("PostPage").optJSONObject(0).optJSONObject("graphql")
                                        .optJSONObject("shortcode_media");
                                // is_video chooses between a single video_url, a sidecar of
                                // children, and a single display_url.
                                tasksData.isVideo = media.getBoolean("is_video");
                                if (media.getBoolean("is_video")) {
                                    String videoUrl = media.optString("video_url");
                                    if (!urls.contains(videoUrl)) {
                                        urls.add(videoUrl);
                                    }
                                } else {
                                    JSONObject sidecar = media.optJSONObject("edge_sidecar_to_children");
                                    if (sidecar == null) {
                                        String imageUrl = media.optString("display_url");
                                        if (!urls.contains(imageUrl)) {
                                            urls.add(imageUrl);
                                        }
                                    } else {
                                        JSONArray edges = sidecar.optJSONArray("edges");
                                        int length = edges.length();
                                        // Each sidecar child adds its video_url if it is a video
                                        // and its display_url otherwise. Empty and duplicate URLs
                                        // are skipped.
                                        for (int index = 0; index < length; index++) {
                                            JSONObject node = edges.optJSONObject(index).optJSONObject("node");
                                            String mediaUrl;
                                            if (node.optBoolean("is_video")) {
                                                mediaUrl = node.optString("video_url");
                                            } else {
                                                mediaUrl = node.optString("display_url");
                                            }
                                            if (!urls.contains(mediaUrl) && !TextUtils.isEmpty(mediaUrl)) {
                                                urls.add(mediaUrl);
                                            }
                                        }
                                    }
                                }
                                // display_url is the thumbnail for both videos and images on this
                                // path.
                                String displayUrl = media.optString("display_url");
                                tasksData.setThumbUrl(displayUrl);
                                String userName = media.optJSONObject("owner").optString("username");
                                if (userName != null) {
                                    // Html.fromHtml turns entities such as &amp; into plain
                                    // characters.
                                    tasksData.setAuthor(Html.fromHtml(userName).toString());
                                }
                                JSONArray captionEdges = media.optJSONObject("edge_media_to_caption").optJSONArray("edges");
                                // Only the first caption edge is used. An empty edges array leaves
                                // the caption unset.
                                if (captionEdges.length() > 0) {
                                    String captionHtml = captionEdges.optJSONObject(0).optJSONObject("node").optString("text");
                                    if (captionHtml != null) {
                                        String caption = Html.fromHtml(captionHtml).toString();
                                        tasksData.setCaption(caption);
                                        if (StringsKt.contains(caption, "#", false)) {
                                            String hashtagText = caption.substring(caption.indexOf("#"));
                                            tasksData.setLabel(HashtagUtils.extractHashtags(hashtagText));
                                        }
                                    }
                                }
                            } catch (Exception exception) {
                                String message = exception.toString();
                                if (DebugConfig.__private__DEBUG__FLAG__ && message != null) {
                                    Logger.log(message);
                                }
                            }
                        }
                        // Open Graph tags fill only the fields the JSON left empty, so a value
                        // taken from JSON is not overwritten.
                        if (TextUtils.isEmpty(tasksData.thumbUrl) || TextUtils.isEmpty(tasksData.caption)) {
                            Element imageMeta = document.select("meta[property=og:image]").first();
                            if (imageMeta != null && TextUtils.isEmpty(tasksData.thumbUrl)) {
                                String content = imageMeta.attr("content");
                                tasksData.setThumbUrl(content);
                            }
                            Element titleMeta = document.select("meta[property=og:title]").first();
                            if (titleMeta != null && TextUtils.isEmpty(tasksData.caption)) {
                                String title = Html.fromHtml(titleMeta.attr("content")).toString();
                                tasksData.setCaption(title);
                                if (StringsKt.contains(title, "#", false)) {
                                    // Unlike the other branches, this one drops the title's last
                                    // character before extracting hashtags. For example, "a #b."
                                    // becomes "#b".
                                    String hashtagText = title.substring(title.indexOf("#"), title.length() - 1);
                                    tasksData.setLabel(HashtagUtils.extractHashtags(hashtagText));
                                }
                            }
                        }
                    }
                    // The loading dialog is dismissed here and again in the common tail, because
                    // the early return below skips the tail.
                    Dialog loadingDialog = fragment.loadingDialog;
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    // A video with a non-empty thumbnail goes to the choose-cover dialog and
                    // returns early, skipping the download tail. Image results, videos without a
                    // thumbnail and empty lists fall through.
                    if (fragment.urls.size() > 0) {
                        DownloadTasksData tasksData = fragment.dlTasksData;
                        if (tasksData.isVideo && tasksData.thumbUrl.length() > 0) {
                            MainDialogs mainDialogs = MainDialogs.INSTANCE;
                            FragmentActivity activity = fragment.getLifecycleActivity();
                            UrlDownloadClickListener listener = new UrlDownloadClickListener(fragment);
                            Dialog dialog;
                            // With no activity attached, no dialog is built, yet the method still
                            // returns after the null check below.
                            if (activity == null) {
                                dialog = null;
                            } else {
                                BaseDialog chooseDialog = new BaseDialog(activity, R.layout.dialog_choose_cover);
                                // The dialog's ad container is filled before its click and
                                // checkbox listeners are wired.
                                NativeAdManager.getInstance().showAd(activity, (RelativeLayout) chooseDialog.findViewById(R.id.rlChooseCoverAd));
                                ((RelativeLayout) chooseDialog.findViewById(R.id.rlChooseCoverThumb))
                                        .setOnClickListener(new DelegatingClickListener(listener));
                                LinearLayout downloadLayout = (LinearLayout) chooseDialog.findViewById(R.id.llChooseCoverDownload);
                                downloadLayout.setTag(Integer.valueOf(1));
                                ((LinearLayout) chooseDialog.findViewById(R.id.llChooseCoverDownload))
                                        .setOnClickListener(new DownloadTypeClickListener(activity, chooseDialog, listener));
                                ((CheckBox) chooseDialog.findViewById(R.id.cbChooseVideo))
                                        .setOnCheckedChangeListener(new CoverChooseListener(chooseDialog, activity));
                                ((CheckBox) chooseDialog.findViewById(R.id.cbChooseCover))
                                        .setOnCheckedChangeListener(new VideoChooseListener(chooseDialog, activity));
                                ((RelativeLayout) chooseDialog.findViewById(R.id.llChooseVideo))
                                        .setOnClickListener(new ChooseVideoCheckToggleListener(chooseDialog));
                                ((RelativeLayout) chooseDialog.findViewById(R.id.llChooseCover))
                                        .setOnClickListener(new ChooseCoverCheckToggleListener(chooseDialog));
                                // The dialog is shown before the thumbnail and size lookups below,
                                // which fill views inside it.
                                chooseDialog.show();
                                dialog = chooseDialog;
                            }
                            if (dialog != null) {
                                // Glide is bound to the fragment's lifecycle while it loads the
                                // thumbnail into the cover preview.
                                Glide.with(fragment).load(fragment.dlTasksData.thumbUrl)
                                        .into((ImageView) dialog.findViewById(R.id.ivChooseCover));
                                DownloadViewModel viewModel = fragment.getDownloadViewModel();
                                // The first collected URL is sized as the video. The thumbnail URL
                                // is sized as the cover.
                                String videoUrl = fragment.urls.get(0);
                                RobotoRegularTextView videoSizeView = (RobotoRegularTextView) dialog.findViewById(R.id.tvChooseVideoSize);
                                viewModel.getSizeByUrl(videoUrl, videoSizeView);
                                DownloadViewModel coverViewModel = fragment.getDownloadViewModel();
                                String coverUrl = fragment.dlTasksData.thumbUrl;
                                RobotoRegularTextView coverSizeView = (RobotoRegularTextView) dialog.findViewById(R.id.tvChooseCoverSize);
                                coverViewModel.getSizeByUrl(coverUrl, coverSizeView);
                            }
                            return;
                        }
                    }
                } else {
                    // TikTok pages are read from Open Graph tags plus the JSON-LD element with id
                    // videoObject. Other hosts add nothing here.
                    String currentUrl = fragment.url;
                    if (currentUrl != null ? StringsKt.contains(currentUrl, "tiktok", false) : false) {
                        DownloadTasksData tasksData = fragment.dlTasksData;
                        ArrayList<String> urls = fragment.urls;
                        Element imageMeta = document.select("meta[property=og:image]").first();
                        if (imageMeta != null) {
                            String content = imageMeta.attr("content");
                            tasksData.setThumbUrl(content);
                        }
                        Element descriptionMeta = document.select("meta[property=og:description]").first();
                        if (descriptionMeta != null) {
                            // og:description supplies the HTML-decoded caption, and hashtags are
                            // taken from its first "#" onward.
                            String description = Html.fromHtml(descriptionMeta.attr("content")).toString();
                            tasksData.setCaption(description);
                            if (StringsKt.contains(description, "#", false)) {
                                String hashtagText = description.substring(description.indexOf("#"));
                                tasksData.setLabel(HashtagUtils.extractHashtags(hashtagText));
                            }
                        }
                        Element titleMeta = document.select("meta[property=og:title]").first();
                        if (titleMeta != null) {
                            String authorContent = titleMeta.attr("content");
                            // The last " on " splits off the author. For example, "cat on a mat on
                            // TikTok" gives "cat on a mat".
                            if (StringsKt.contains(authorContent, " on ", false)) {
                                String author = authorContent.substring(0, authorContent.lastIndexOf(" on "));
                                tasksData.setAuthor(Html.fromHtml(author).toString());
                            }
                        }
                        // A videoObject block marks the result as a video and supplies contentUrl.
                        // Its JSON is parsed without a local catch, so malformed data ends the
                        // method through the outer rethrow.
                        Element videoObject = document.select("script[type=application/ld+json]#videoObject").first();
                        if (videoObject != null) {
                            String data = videoObject.data();
                            tasksData.isVideo = true;
                            String contentUrl = new JSONObject(data).optString("contentUrl");
                            if (!urls.contains(contentUrl)) {
                                urls.add(contentUrl);
                            }
                        }
                    }
                }
                // Common tail for TikTok, for other hosts, and for Instagram results that did not
                // open the cover dialog.
                Dialog loadingDialog = fragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                // Clears the clipboard a second time, with the same version split and error
                // handling as at the start.
                Context fragmentContext = fragment.getContext();
                Object clipboardService;
                if (fragmentContext != null) {
                    clipboardService = fragmentContext.getSystemService("clipboard");
                } else {
                    clipboardService = null;
                }
                if (fragmentContext != null && clipboardService != null) {
                    ClipboardManager manager = (ClipboardManager) clipboardService;
                    try {
                        manager.getPrimaryClip();
                        if (Build.VERSION.SDK_INT >= 28) {
                            manager.clearPrimaryClip();
                        } else {
                            if (manager.getPrimaryClip() != null) {
                                ClipData primaryClip = manager.getPrimaryClip();
                                manager.setPrimaryClip(primaryClip);
                            }
                            manager.setText("");
                        }
                    } catch (Exception exception) {
                        String message = exception.getMessage();
                        if (DebugConfig.__private__DEBUG__FLAG__ && message != null) {
                            Logger.log(message);
                        }
                    }
                }
                // analyseTask is reset again before the code chooses between downloading and
                // failure feedback.
                fragment.analyseTask = null;
                // downloadMediaBean is rebuilt from scratch: it is cleared, gets one
                // WrapVideoFileData per URL in list order, then takes the caption and label from
                // dlTasksData. For example, three URLs give three entries whose paths keep that
                // order.
                if (fragment.urls.size() > 0) {
                    fragment.downloadMediaBean.getMediaBeanList().clear();
                    for (String path : fragment.urls) {
                        VideoFileData data = new WrapVideoFileData();
                        data.path = path;
                        ((ArrayList) fragment.downloadMediaBean.getMediaBeanList()).add(data);
                    }
                    fragment.downloadMediaBean.setCaptionText(fragment.dlTasksData.caption);
                    fragment.downloadMediaBean.setLabel(fragment.dlTasksData.label);
                    // The download starts, and isAnalysing is cleared, only while the fragment is
                    // attached to an activity.
                    if (fragment.getLifecycleActivity() != null) {
                        fragment.isAnalysing = false;
                        StoragePermissionHelper.downloadFilesWithPermissionCheck(fragment, fragment.urls);
                    }
                } else {
                    String currentUrl = fragment.url;
                    // On Instagram, an empty result offers the login preview. The previous dialog
                    // is passed in, and the returned one replaces fragment.loginDialog.
                    if (currentUrl != null ? StringsKt.contains(currentUrl, "instagram", false) : false) {
                        fragment.loginDialog = MainDialogs.INSTANCE.showLoginPreviewDialog(fragment.getContext(), new InsLoginRequestListener(fragment), fragment.loginDialog);
                    }
                    Activity activity = fragment.getLifecycleActivity();
                    // The toast is skipped when the activity is finishing or destroyed.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        Toast.makeText(activity, R.string.str_analyse_no, 0).show();
                    }
                }
            } else {
                // For a null document, the loading dialog is dismissed, a host-specific failure
                // event is logged with a description string, and a toast follows.
                Dialog loadingDialog = fragment.loadingDialog;
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                }
                String currentUrl = fragment.url;
                if (currentUrl != null ? StringsKt.contains(currentUrl, "instagram", false) : false) {
                    Analytics.getInstance(fragment.getLifecycleActivity()).logEvent("LOADING_FAIL_INS", "INS\u83b7\u53d6\u94fe\u63a5\u5931\u8d25");
                } else {
                    String otherUrl = fragment.url;
                    if (otherUrl != null ? StringsKt.contains(otherUrl, "tiktok", false) : false) {
                        Analytics.getInstance(fragment.getLifecycleActivity())
                                .logEvent("LOADING_FAIL_TIKTOK", "TIKTOK\u83b7\u53d6\u94fe\u63a5\u5931\u8d25");
                    }
                }
                // canShow is true for an application context that is not an Activity and false
                // when the fragment has no context. The toast uses the application context.
                Context fragmentContext = fragment.getContext();
                if (fragmentContext != null) {
                    appContext = fragmentContext.getApplicationContext();
                }
                boolean canShow;
                if (appContext != null) {
                    if (appContext instanceof Activity) {
                        Activity activity = (Activity) appContext;
                        canShow = !activity.isFinishing() && !activity.isDestroyed();
                    } else {
                        canShow = true;
                    }
                } else {
                    canShow = false;
                }
                if (canShow) {
                    Toast.makeText(appContext, R.string.str_loading_fail, 0).show();
                }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or not, is rethrown unchanged, so onChanged needs no throws
            // clause.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Because of erasure, the cast to T is not checked at runtime, so checked exceptions escape as
     * if unchecked. The return type exists only so callers can write "throw" in front of the call.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
