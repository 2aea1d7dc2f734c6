/*
 * Drives the WebView of FacebookFragment. It shows a loading dialog when a page starts, dismisses
 * it and stops the pull-to-refresh indicator when the page finishes, and keeps every link
 * navigation inside the same WebView. On each loaded resource, and again when the page finishes,
 * it injects one JavaScript routine that rewrites inline video blocks so that tapping one passes
 * its video data to a page global named FBDownloader instead of playing it. The fragment's
 * loadingDialog field is shared: onPageStarted stores it and onPageFinished dismisses it.
 */
package app.ui.listeners;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.dialog.MainDialogs;

import com.obsavel.videodownload.mvvm.ui.fragment.FacebookFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class FacebookWebViewClient extends WebViewClient {
    /**
     * Fragment whose activity, loading dialog and swipe layout the callbacks read and update.
     */
    public final FacebookFragment fragment;

    public FacebookWebViewClient(FacebookFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs the injection for every resource the page loads, so video blocks that appear after the
     * first render are rewritten too; an empty URL or a null view skips it.
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        // Repeating the script leaves processed blocks alone. Each rewritten block loses its
        // data-sigil attribute, so the inlineVideo selector no longer matches it on the next pass
        // and only new blocks are rewritten.
        if (!TextUtils.isEmpty(url)) {
            // The script first removes every video element and sets elements of one page class to
            // display inline. It then scans story containers and the story viewer for a div whose
            // data-sigil is inlineVideo. For the story viewer it reads the header icon's
            // background image, the name and an img thumbnail from the card header. For a feed
            // story it reads them from the header and strong element, joins the innerHTML of the
            // paragraphs in the text block, and takes the thumbnail from an inline background
            // image that is still in CSS url(...) form.
            if (view != null) {
                // Each block's data-store JSON supplies src, videoID and dashManifest, or an empty
                // string when dashManifest is absent. These values and the texts above form one
                // object, which is stringified, passed through encodeURI so every character is
                // ASCII as btoa requires, and base64-encoded. The result contains only letters,
                // digits, +, / and =, so it cannot end the quoted argument of the onClick handler
                // that calls FBDownloader.processVideo. If data-store is missing or is not valid
                // JSON, JSON.parse throws and that pass stops. Finally, elements whose sigil
                // contains inlineVideo or playInlineVideo lose the attribute.
                view.loadUrl("javascript: (function prepareVideo(e) {\n" +
                        "    var videoDoc=document.querySelectorAll('video');\n" +
                        "    for(var h=0;h<videoDoc.length;h++){\n" +
                        "        videoDoc[h].remove();\n" +
                        "    }\n" +
                        "    var playBtns = document.getElementsByClassName('_1o0y');\n" +
                        "    for(var g=0;g<playBtns.length;g++){\n" +
                        "       playBtns[g].style.display = \"inline\";\n" +
                        "    }\n" +
                        "    var el = document.querySelectorAll('.story_body_container,#story_bucket_viewer_content');\n" +
                        "    for (var i = 0; i < el.length; i++) {\n" +
                        "        var videoContentDoc = el[i].querySelector(\"div[data-sigil='inlineVideo']\");\n" +
                        "        if(videoContentDoc!=null){\n" +
                        "            var headThumbText = '';\n" +
                        "            var headNameText = '';\n" +
                        "            var text = '';\n" +
                        "            var videoThumbText = '';\n" +
                        "            if(el[i].id=='story_bucket_viewer_content'){\n" +
                        "               var headDoc = el[i].querySelector('#m-stories-card-header');\n" +
                        "               if(headDoc!=null){\n" +
                        "                   var headThumbDoc = headDoc.querySelector('i');\n" +
                        "                   if(headThumbDoc!=null){\n" +
                        "                       headThumbText = headThumbDoc.style.backgroundImage;\n" +
                        "                   }\n" +
                        "                   var headNameDoc = headDoc.querySelector('.overflowText');\n" +
                        "                   if(headNameDoc!=null){\n" +
                        "                       headNameText = headNameDoc.innerHTML;\n" +
                        "                   }\n" +
                        "               }\n" +
                        "               var videoThumbDoc = videoContentDoc.querySelector('img');\n" +
                        "               if(videoThumbDoc!=null){\n" +
                        "                   videoThumbText = videoThumbDoc.getAttribute('src');" +
                        "               }\n" +
                        "            }\n" +
                        "            else{\n" +
                        "               var headDoc = el[i].querySelector('header');\n" +
                        "               if(headDoc!=null){\n" +
                        "                   var headThumbDoc = headDoc.querySelector('i');\n" +
                        "                   if(headThumbDoc!=null){\n" +
                        "                       headThumbText = headThumbDoc.style.backgroundImage;\n" +
                        "                   }\n" +
                        "                   var headNameDoc = headDoc.querySelector('strong');\n" +
                        "                   if(headNameDoc!=null){\n" +
                        "                       headNameText = headNameDoc.innerHTML;\n" +
                        "                   }\n" +
                        "               }\n" +
                        "               var textDoc = el[i].querySelector(\"div[data-ft='{\\\"tn\\\":\\\"*s\\\"}']\");\n" +
                        "               if(textDoc!=null){\n" +
                        "                   var pDoc = textDoc.querySelectorAll('p');\n" +
                        "                   if(pDoc!=null){\n" +
                        "                       for(var j=0;j<pDoc.length;j++){\n" +
                        "                           text += pDoc[j].innerHTML;\n" +
                        "                       }\n" +
                        "                   }\n" +
                        "               }\n" +
                        "               var videoThumbDoc = videoContentDoc.querySelector('i');\n" +
                        "               if(videoThumbDoc!=null){\n" +
                        "                   videoThumbText = videoThumbDoc.style.backgroundImage;" +
                        "               }\n" +
                        "            }\n" +
                        "            var jsonData = JSON.parse(videoContentDoc.dataset.store);\n" +
                        "            var videoID =jsonData['videoID'];\n" +
                        "            var src =jsonData['src'];\n" +
                        "            var store  ='';\n" +
                        "            if(jsonData.hasOwnProperty('dashManifest')){\n" +
                        "                store =jsonData['dashManifest'];\n" +
                        "            }\n" +
                        "            var videoInfo=new Object();\n" +
                        "            videoInfo.src=src;\n" +
                        "            videoInfo.store=store;\n" +
                        "            videoInfo.videoID=videoID;\n" +
                        "            videoInfo.text=text;\n" +
                        "            videoInfo.headThumbText=headThumbText;\n" +
                        "            videoInfo.headNameText=headNameText;\n" +
                        "            videoInfo.videoThumbText=videoThumbText;" +
                        "            var videoInfoStr=JSON.stringify(videoInfo);\n" +
                        "            var encode = encodeURI(videoInfoStr);\n" +
                        "            var base64Str = btoa(encode);\n" +
                        "            videoContentDoc.setAttribute('onClick', 'FBDownloader.processVideo(\\'' + base64Str + '\\')');\n" +
                        "            delete videoContentDoc.dataset.sigil;\n" +
                        "        }\n" +
                        "    }\n" +
                        "    var inlineVideoDoc=document.querySelectorAll('[data-sigil]');\n" +
                        "    for(var k=0;k<inlineVideoDoc.length;k++){\n" +
                        "        var sigil = inlineVideoDoc[k].dataset.sigil;\n" +
                        "        if (sigil.indexOf('inlineVideo') > -1 || sigil.indexOf('playInlineVideo') > -1) {\n" +
                        "           delete inlineVideoDoc[k].dataset.sigil;\n" +
                        "        }\n" +
                        "    }\n" +
                        "})()");
            }
        }
    }

    /**
     * Clears the loading state on the UI thread, then injects the same script once more, so blocks
     * present in the finished page are rewritten even if no later resource load triggers it.
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Without an attached activity the dialog and refresh indicator are left as they are, but
        // the script below still runs.
        Activity lifecycleActivity = fragment.getLifecycleActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.runOnUiThread(new Runnable() {
                public final void run() {
                    // loadingDialog is the reference stored by onPageStarted; it is null if no
                    // page start ran while an activity was attached.
                    if (fragment.loadingDialog != null) {
                        fragment.loadingDialog.dismiss();
                    }
                    SwipeRefreshLayout srlCategory = (SwipeRefreshLayout) fragment.findCachedView(R.id.srlFacebookFragment);
                    // Hides the refresh indicator whether or not the load began with a swipe.
                    srlCategory.setRefreshing(false);
                }
            });
        }
        // As in onLoadResource, injection needs a non-empty URL and a non-null view.
        if (!TextUtils.isEmpty(url)) {
            if (view != null) {
                // Same script as in onLoadResource; blocks already rewritten there are skipped
                // because their data-sigil was removed.
                view.loadUrl("javascript: (function prepareVideo(e) {\n" +
                        "    var videoDoc=document.querySelectorAll('video');\n" +
                        "    for(var h=0;h<videoDoc.length;h++){\n" +
                        "        videoDoc[h].remove();\n" +
                        "    }\n" +
                        "    var playBtns = document.getElementsByClassName('_1o0y');\n" +
                        "    for(var g=0;g<playBtns.length;g++){\n" +
                        "       playBtns[g].style.display = \"inline\";\n" +
                        "    }\n" +
                        "    var el = document.querySelectorAll('.story_body_container,#story_bucket_viewer_content');\n" +
                        "    for (var i = 0; i < el.length; i++) {\n" +
                        "        var videoContentDoc = el[i].querySelector(\"div[data-sigil='inlineVideo']\");\n" +
                        "        if(videoContentDoc!=null){\n" +
                        "            var headThumbText = '';\n" +
                        "            var headNameText = '';\n" +
                        "            var text = '';\n" +
                        "            var videoThumbText = '';\n" +
                        "            if(el[i].id=='story_bucket_viewer_content'){\n" +
                        "               var headDoc = el[i].querySelector('#m-stories-card-header');\n" +
                        "               if(headDoc!=null){\n" +
                        "                   var headThumbDoc = headDoc.querySelector('i');\n" +
                        "                   if(headThumbDoc!=null){\n" +
                        "                       headThumbText = headThumbDoc.style.backgroundImage;\n" +
                        "                   }\n" +
                        "                   var headNameDoc = headDoc.querySelector('.overflowText');\n" +
                        "                   if(headNameDoc!=null){\n" +
                        "                       headNameText = headNameDoc.innerHTML;\n" +
                        "                   }\n" +
                        "               }\n" +
                        "               var videoThumbDoc = videoContentDoc.querySelector('img');\n" +
                        "               if(videoThumbDoc!=null){\n" +
                        "                   videoThumbText = videoThumbDoc.getAttribute('src');" +
                        "               }\n" +
                        "            }\n" +
                        "            else{\n" +
                        "               var headDoc = el[i].querySelector('header');\n" +
                        "               if(headDoc!=null){\n" +
                        "                   var headThumbDoc = headDoc.querySelector('i');\n" +
                        "                   if(headThumbDoc!=null){\n" +
                        "                       headThumbText = headThumbDoc.style.backgroundImage;\n" +
                        "                   }\n" +
                        "                   var headNameDoc = headDoc.querySelector('strong');\n" +
                        "                   if(headNameDoc!=null){\n" +
                        "                       headNameText = headNameDoc.innerHTML;\n" +
                        "                   }\n" +
                        "               }\n" +
                        "               var textDoc = el[i].querySelector(\"div[data-ft='{\\\"tn\\\":\\\"*s\\\"}']\");\n" +
                        "               if(textDoc!=null){\n" +
                        "                   var pDoc = textDoc.querySelectorAll('p');\n" +
                        "                   if(pDoc!=null){\n" +
                        "                       for(var j=0;j<pDoc.length;j++){\n" +
                        "                           text += pDoc[j].innerHTML;\n" +
                        "                       }\n" +
                        "                   }\n" +
                        "               }\n" +
                        "               var videoThumbDoc = videoContentDoc.querySelector('i');\n" +
                        "               if(videoThumbDoc!=null){\n" +
                        "                   videoThumbText = videoThumbDoc.style.backgroundImage;" +
                        "               }\n" +
                        "            }\n" +
                        "            var jsonData = JSON.parse(videoContentDoc.dataset.store);\n" +
                        "            var videoID =jsonData['videoID'];\n" +
                        "            var src =jsonData['src'];\n" +
                        "            var store  ='';\n" +
                        "            if(jsonData.hasOwnProperty('dashManifest')){\n" +
                        "                store =jsonData['dashManifest'];\n" +
                        "            }\n" +
                        "            var videoInfo=new Object();\n" +
                        "            videoInfo.src=src;\n" +
                        "            videoInfo.store=store;\n" +
                        "            videoInfo.videoID=videoID;\n" +
                        "            videoInfo.text=text;\n" +
                        "            videoInfo.headThumbText=headThumbText;\n" +
                        "            videoInfo.headNameText=headNameText;\n" +
                        "            videoInfo.videoThumbText=videoThumbText;" +
                        "            var videoInfoStr=JSON.stringify(videoInfo);\n" +
                        "            var encode = encodeURI(videoInfoStr);\n" +
                        "            var base64Str = btoa(encode);\n" +
                        "            videoContentDoc.setAttribute('onClick', 'FBDownloader.processVideo(\\'' + base64Str + '\\')');\n" +
                        "            delete videoContentDoc.dataset.sigil;\n" +
                        "        }\n" +
                        "    }\n" +
                        "    var inlineVideoDoc=document.querySelectorAll('[data-sigil]');\n" +
                        "    for(var k=0;k<inlineVideoDoc.length;k++){\n" +
                        "        var sigil = inlineVideoDoc[k].dataset.sigil;\n" +
                        "        if (sigil.indexOf('inlineVideo') > -1 || sigil.indexOf('playInlineVideo') > -1) {\n" +
                        "           delete inlineVideoDoc[k].dataset.sigil;\n" +
                        "        }\n" +
                        "    }\n" +
                        "})()");
            }
        }
    }

    /**
     * Shows the loading dialog on the UI thread for each new page, and skips it when the fragment
     * has no activity.
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        Activity lifecycleActivity = fragment.getLifecycleActivity();
        if (lifecycleActivity != null) {
            lifecycleActivity.runOnUiThread(new Runnable() {
                public final void run() {
                    FacebookFragment facebookFragment = fragment;
                    MainDialogs dialogs = MainDialogs.INSTANCE;
                    FragmentActivity lifecycleActivity = facebookFragment.getLifecycleActivity();
                    String string = fragment.getResources().getString(R.string.str_loading);
                    // The current dialog is passed in, and whatever the call returns replaces it
                    // in loadingDialog, which is the reference onPageFinished later dismisses.
                    facebookFragment.loadingDialog = dialogs.showLoadingDialogWithMessage(lifecycleActivity, string, fragment.loadingDialog);
                }
            });
        }
    }

    /**
     * Delegates to the default, which returns null, so the WebView fetches every request itself.
     */
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Loads each navigation in this same WebView and returns true so the system does not hand it
     * elsewhere. The URL is not filtered, so every scheme goes to loadUrl.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
