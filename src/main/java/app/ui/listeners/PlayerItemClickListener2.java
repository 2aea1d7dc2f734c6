/*
 * Handles child clicks in the PlayerFragment's list of local video files. Either of two more
 * buttons opens a popup with share, favorite and information rows bound to the clicked file, while
 * the share button shares that file at once. The popup is kept in the static
 * StoryChooserPopup.popupWindow field, so opening this menu first closes whatever popup that field
 * still shows.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.core.widget.PopupWindowCompat;

import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import analytics.Analytics;
import app.download.ShareClickListener;
import app.download.FavoriteClickListener;
import app.download.InfoClickListener;
import app.download.ShareUtils;
import app.download.StoryChooserPopup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.videodownload.mvvm.ui.fragment.PlayerFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class PlayerItemClickListener2 implements OnItemChildClickListener {
    public final PlayerFragment fragment;

    @Override
    public final void onItemChildClick(BaseQuickAdapter<?, ?> baseQuickAdapter, View view, final int i) {
        int id = view.getId();
        // The item's more button and the player view's more button open the same menu.
        if (id == R.id.llItemMore || id == R.id.llItemPlayerViewMore) {
            PlayerFragment playerFragment = this.fragment;
            final Context context = playerFragment.getContext();
            // The file is read by position before the context check, so i must be a valid index
            // into videoFiles.
            final VideoFileData data = playerFragment.videoFiles.get(i);
            // Without a context nothing is inflated and no popup appears.
            if (context != null) {
                PopupWindow popupWindow = StoryChooserPopup.popupWindow;
                // A popup still showing from an earlier click is dismissed and the field cleared
                // before a new one is made, so popups held in this field don't pile up.
                if (popupWindow != null && popupWindow.isShowing()) {
                    PopupWindow popupWindow2 = StoryChooserPopup.popupWindow;
                    if (popupWindow2 != null) {
                        popupWindow2.dismiss();
                    }
                    StoryChooserPopup.popupWindow = null;
                }
                StoryChooserPopup.popupWindow = new PopupWindow();
                PopupWindow popupWindow3 = StoryChooserPopup.popupWindow;
                if (popupWindow3 != null) {
                    // Each row's listener captures this click's context and file, so a fresh popup
                    // is built every time instead of reusing one bound to an earlier file.
                    popupWindow3.setContentView(LayoutInflater.from(context).inflate(R.layout.pop_player_more, null, false));
                    // A dismissed popup no longer holds the shared field, so it doesn't keep the activity.
                    popupWindow3.setOnDismissListener(() -> { if (StoryChooserPopup.popupWindow == popupWindow3) StoryChooserPopup.popupWindow = null; });
                }
                PopupWindow popupWindow4 = StoryChooserPopup.popupWindow;
                if (popupWindow4 != null) {
                    View contentView = popupWindow4.getContentView();
                    // Each row is wired only if the content view contains it, so a layout without
                    // that row just skips it.
                    LinearLayout linearLayout = contentView != null ? (LinearLayout) contentView.findViewById(R.id.llPopPlayerMoreShare) : null;
                    if (linearLayout != null) {
                        linearLayout.setOnClickListener(new ShareClickListener(context, data));
                    }
                }
                PopupWindow popupWindow5 = StoryChooserPopup.popupWindow;
                if (popupWindow5 != null) {
                    View contentView2 = popupWindow5.getContentView();
                    LinearLayout linearLayout2 = contentView2 != null ? (LinearLayout) contentView2.findViewById(R.id.llPopPlayerMoreAddFavorite) : null;
                    if (linearLayout2 != null) {
                        linearLayout2.setOnClickListener(new FavoriteClickListener(data, context));
                    }
                }
                PopupWindow popupWindow6 = StoryChooserPopup.popupWindow;
                if (popupWindow6 != null) {
                    View contentView3 = popupWindow6.getContentView();
                    LinearLayout linearLayout3 = contentView3 != null ? (LinearLayout) contentView3.findViewById(R.id.llPopPlayerMoreInformation) : null;
                    if (linearLayout3 != null) {
                        linearLayout3.setOnClickListener(new InfoClickListener(context, data));
                    }
                }
                PopupWindow popupWindow7 = StoryChooserPopup.popupWindow;
                if (popupWindow7 != null) {
                    // -2 is WRAP_CONTENT, so the popup sizes to its rows in both directions.
                    popupWindow7.setHeight(-2);
                }
                PopupWindow popupWindow8 = StoryChooserPopup.popupWindow;
                if (popupWindow8 != null) {
                    popupWindow8.setWidth(-2);
                }
                PopupWindow popupWindow9 = StoryChooserPopup.popupWindow;
                if (popupWindow9 != null) {
                    popupWindow9.setOutsideTouchable(false);
                }
                PopupWindow popupWindow10 = StoryChooserPopup.popupWindow;
                if (popupWindow10 != null) {
                    // The popup drops down from the clicked view, shifted 400 pixels to the left
                    // of its anchor.
                    PopupWindowCompat.showAsDropDown(popupWindow10, view, -400, 0, 83);
                }
            }
        } else if (id == R.id.llItemShare) {
            Analytics.getInstance(this.fragment.getContext()).logEvent("PLAYER_SHARE", "play页本地文件点击分享");
            ShareUtils.shareFileData(this.fragment.getContext(), this.fragment.videoFiles.get(i));
        }
    }

    public PlayerItemClickListener2(PlayerFragment playerFragment) {
        this.fragment = playerFragment;
    }
}
