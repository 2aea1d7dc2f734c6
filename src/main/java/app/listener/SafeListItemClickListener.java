/*
 * Opens a tapped safe-list file according to its type string. Video or audio goes to the player,
 * possibly after a play-complete interstitial, and images go to a photo viewer. A null type or any
 * other type only shows a cannot-play toast.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.ui.activity.SafeListActivity;
import com.obsavel.videodownload.mvvm.ui.activity.ShowPhotoActivity;
import com.obsavel.videodownload.mvvm.ui.adapter.BaseAdapter;

import java.util.ArrayList;

import ads2.InterstitialAdManager;
import kotlin.text.StringsKt;
import storysaver.ins.fb.twitter.videodownloader.R;

public final class SafeListItemClickListener implements BaseAdapter.ItemDataClickListener {

    public final SafeListActivity activity;

    public SafeListItemClickListener(SafeListActivity activity){
        this.activity = activity;
    }
    @Override
    public void onItemChildClick(int position, Object data, View view) {
        VideoFileData _data = (VideoFileData)data;
        // A null type cannot be matched against any kind, so it gets the same toast as an unknown
        // type.
        if (_data.type == null) {
            Toast.makeText(activity, activity.getResources().getString(R.string.str_prompt_file_cannot_play), Toast.LENGTH_SHORT).show();
        } else {
            // These are case-sensitive substring checks (ignoreCase is false), so a type such as
            // video/mp4 takes this branch while Video/mp4 falls through to the later checks.
            if (StringsKt.contains(_data.type, "video", false) ||
                    StringsKt.contains(_data.type, "audio", false)) {
                ArrayList<VideoFileData> videoList = new ArrayList<>();
                videoList.add(_data);

                // The tapped file alone forms the play list, and the activity's whole fileList is
                // passed as the album. When showPlayCompleteAd returns false, the player is
                // started directly with the same lists.
                if (!InterstitialAdManager.showPlayCompleteAd(InterstitialAdManager.instance, activity, null, videoList, activity.fileList, ShareTarget.DEFAULT, 2)) {
                    VideoPhotoActivity.startWithAlbum(activity, videoList, activity.fileList, ShareTarget.DEFAULT);
                }
            } else {
                if (StringsKt.contains(_data.type, "image", false)) {
                    ArrayList<String> pathList = new ArrayList<>();
                    pathList.add(_data.path);

                    Context context = activity;
                    Intent intent = new Intent(context, ShowPhotoActivity.class);
                    intent.putExtra("filePaths", pathList);

                    if (context != null) {
                        context.startActivity(intent);
                    }
                } else {
                    Toast.makeText(activity, activity.getResources().getString(R.string.str_prompt_file_cannot_play), Toast.LENGTH_SHORT).show();
                }
            }

        }
    }
}
