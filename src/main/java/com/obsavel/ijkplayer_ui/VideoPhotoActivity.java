/*
 * A full-screen pager over a list of video and photo entries passed by intent. It builds a
 * VideoFragment or PhotoFragment for each entry that has a type and a path or uri, and reuses any
 * fragment the manager already holds under that key. The static start helpers fill the shared
 * PlayListPlayer.playList and reset its index. When the floating player is showing and a single
 * video is passed, they hand that video to the floating window instead of opening this activity.
 * Page changes post a PlayRecordEvent for entries whose path contains "http". Creation and
 * destruction post PayerEvent codes 10008 and 10007.
 */
package com.obsavel.ijkplayer_ui;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.obsavel.ijkplayer_ui.bean.FloatingVideoData;
import com.obsavel.ijkplayer_ui.bean.VideoAlbumData;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.PayerEvent;
import com.obsavel.ijkplayer_ui.event.PlayRecordEvent;
import com.obsavel.ijkplayer_ui.event.VideoPhotoDownloadEvent;
import com.obsavel.ijkplayer_ui.utils.FloatingUtils;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import storysaver.ins.fb.twitter.videodownloader.R;

import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class VideoPhotoActivity extends AppCompatActivity {

    public List<Fragment> fragments;
    public VideoPhotoPagerAdapter pagerAdapter;
    public ViewPager viewPager;
    public ArrayList<VideoFileData> fileList;
    public int dataFrom;
    public boolean showDownloadRecord;
    public boolean firstScroll = true;

    static {
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");
    }

    /**
     * Records only entries whose path contains "http". The uri string is preferred over the path
     * when a uri is set.
     */
    public static void recordPlay(VideoPhotoActivity activity, VideoFileData fileData) {
        if (fileData != null && fileData.path.contains("http")) {
            String url = fileData.path;
            if (fileData.uri != null) {
                url = fileData.uri.toString();
            }
            EventBus.getDefault().post(new PlayRecordEvent(url, fileData.album, fileData.name, fileData.getItemType(), fileData.type, fileData.canDownload ? 1 : 0));
        }
    }

    /**
     * The playlist gets only the non-image entries, but the activity still receives the full list
     * with images. A lone video while the floating player is showing goes to that window and
     * returns without starting the activity. Otherwise an open floating window is closed for any
     * non-empty list.
     */
    public static void start(Context context, ArrayList<VideoFileData> fileList, ShareTarget shareTarget) {
        VideoAlbumData videoAlbumData = new VideoAlbumData();
        for (VideoFileData data : fileList) {
            if (!data.type.contains("image")) {
                videoAlbumData.videoFileDatas.add(data);
            }
        }
        ArrayList<VideoFileData> dataList = videoAlbumData.videoFileDatas;

        PlayListPlayer.playIndex = -1;
        PlayListPlayer.playList.clear();
        PlayListPlayer.playList.addAll(dataList);

        if (FloatingUtils.isShowing() && fileList.size() == 1) {
            VideoFileData data = fileList.get(0);
            if (!data.type.contains("image")) {
                FloatingVideoData floatingVideoData = new FloatingVideoData();
                floatingVideoData.setType(data.type);
                floatingVideoData.setVideoPath(data.getFilePathSaveInDb());
                floatingVideoData.setAlbum(data.album);
                floatingVideoData.setName(data.name);
                floatingVideoData.setCanDownload(data.canDownload);
                FloatingUtils.show3(context, floatingVideoData);
                return;
            }
        }
        if (FloatingUtils.isShowing() && fileList.size() > 0) {
            FloatingUtils.close(context);
        }
        Intent intent = new Intent(context, VideoPhotoActivity.class);
        intent.putParcelableArrayListExtra("intent_video_photo_list", fileList);
        intent.putExtra("video_Photo_Data_From", shareTarget.ordinal());
        // A Service is not an activity context, so the launch needs FLAG_ACTIVITY_NEW_TASK.
        if (context instanceof Service) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Unlike start, this uses dataList as the playlist unfiltered. It closes the floating window
     * only when more than one entry is passed, so a single image leaves the window open.
     */
    public static void startWithAlbum(Context context, ArrayList<VideoFileData> fileList, ArrayList<VideoFileData> dataList, ShareTarget shareTarget) {
        PlayListPlayer.playIndex = -1;
        PlayListPlayer.playList.clear();
        PlayListPlayer.playList.addAll(dataList);
        if (FloatingUtils.isShowing() && fileList.size() == 1) {
            VideoFileData data = fileList.get(0);
            if (!data.type.contains("image")) {
                FloatingVideoData floatingVideoData = new FloatingVideoData();
                floatingVideoData.setType(data.type);
                floatingVideoData.setVideoPath(data.getFilePathSaveInDb());
                floatingVideoData.setAlbum(data.album);
                floatingVideoData.setName(data.name);
                floatingVideoData.setCanDownload(data.canDownload);
                FloatingUtils.show3(context, floatingVideoData);
                return;
            }
        }
        if (FloatingUtils.isShowing() && fileList.size() > 1) {
            FloatingUtils.close(context);
        }
        Intent intent = new Intent(context, VideoPhotoActivity.class);
        intent.putParcelableArrayListExtra("intent_video_photo_list", fileList);
        intent.putExtra("video_Photo_Data_From", shareTarget.ordinal());
        if (context instanceof Service) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Packs the current list and its source ordinal into a VideoPhotoDownloadEvent.
     */
    public void sendDownloadEvent() {
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("event_video_photo_download", fileList);
        bundle.putInt("video_Photo_Data_From", dataFrom);
        EventBus.getDefault().post(new VideoPhotoDownloadEvent(bundle));
    }

    /**
     * Maps a pager position to its entry by skipping the same entries that onCreate skips.
     * position is decremented only for kept entries. For example, with [no-type A, B, C], position
     * 1 passes B (1 becomes 0) and returns C.
     */
    private VideoFileData fileForPage(int position) {
        for (VideoFileData data : fileList) {
            String key = !TextUtils.isEmpty(data.path) ? data.path : (data.uri != null ? data.uri.toString() : "");
            if (!TextUtils.isEmpty(data.type) && !TextUtils.isEmpty(key) && position-- == 0) {
                return data;
            }
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These flags apply before the layout is set. The call after setContentView replaces them
        // entirely, leaving stable full-screen layout with light status bar icons.
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        setContentView(R.layout.activity_video_photo);
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.color_00000000));

        // The intent must carry this list, which the start helpers put under this key. dataFrom
        // falls back to 0 when the extra is missing.
        fileList = getIntent().getParcelableArrayListExtra("intent_video_photo_list");
        dataFrom = getIntent().getIntExtra("video_Photo_Data_From", 0);
        showDownloadRecord = getIntent().getBooleanExtra("is_Show_Download_Record", false);
        viewPager = findViewById(R.id.vpVideoPhoto);
        fragments = new ArrayList<>();

        for (int i = 0; i < fileList.size(); i++) {
            VideoFileData data = fileList.get(i);
            String key = !TextUtils.isEmpty(data.path) ? data.path : (data.uri != null ? data.uri.toString() : "");
            if (TextUtils.isEmpty(data.type)) {
                continue;
            }
            if (!data.type.contains("image")) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                // A fragment already held under this key is reused so a recreated activity does
                // not add duplicates. The 1-based index and the total count refer to the raw list,
                // including skipped entries.
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(key);
                if (fragment == null) {
                    fragment = VideoFragment.newInstance(data, i + 1, fileList.size(), showDownloadRecord);
                }
                fragments.add(fragment);
            } else if (data.type.contains("image")) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(key);
                if (fragment == null) {
                    fragment = PhotoFragment.newInstance(data, i + 1, fileList.size(), showDownloadRecord);
                }
                fragments.add(fragment);
            }
        }

        pagerAdapter = new VideoPhotoPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // Keeps up to three pages on each side of the current page alive.
        viewPager.setOffscreenPageLimit(3);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The first scroll callback records the page shown first, which onPageSelected
                // does not report. The flag stops this from firing again.
                if (firstScroll) {
                    firstScroll = false;
                    //首次触发 上报播放保存的数据
                    if (fileList.size() > position) {
                        recordPlay(VideoPhotoActivity.this, fileForPage(position));
                    }
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (fileList.size() > position) {
                    recordPlay(VideoPhotoActivity.this, fileForPage(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        // Posts code 10008 with an empty Bundle once the pager is ready. onDestroy posts 10007.
        EventBus.getDefault().post(new PayerEvent(10008, new Bundle()));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().post(new PayerEvent(10007, null));
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        // Replaces the list and rebuilds the fragments under the same rules as onCreate. The
        // existing adapter is then notified instead of being recreated.
        fileList = intent.getParcelableArrayListExtra("intent_video_photo_list");
        dataFrom = intent.getIntExtra("video_Photo_Data_From", 0);
        showDownloadRecord = intent.getBooleanExtra("is_Show_Download_Record", false);
        String string = fileList.get(0).name;
        fragments.clear();
        for (int i = 0; i < fileList.size(); i++) {
            VideoFileData data = fileList.get(i);
            String key = !TextUtils.isEmpty(data.path) ? data.path : (data.uri != null ? data.uri.toString() : "");
            if (TextUtils.isEmpty(data.type)) {
                continue;
            }
            if (!data.type.contains("image")) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(key);
                if (fragment == null) {
                    fragment = VideoFragment.newInstance(data, i + 1, fileList.size(), showDownloadRecord);
                }
                fragments.add(fragment);
            } else if (data.type.contains("image")) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }
                Fragment fragment = getSupportFragmentManager().findFragmentByTag(key);
                if (fragment == null) {
                    fragment = PhotoFragment.newInstance(data, i + 1, fileList.size(), showDownloadRecord);
                }
                fragments.add(fragment);
            }
        }

        pagerAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar's home button closes the activity.
        if (id == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
