/*
 * Builds a swipeable pager from the paths in the intent's "filePaths" extra, turning each valid
 * path into a video page (thumbnail plus play button) or a zoomable image page and skipping other
 * file types. Video thumbnails are made on a background thread, read from and stored in a
 * process-wide cache keyed by absolute path, then set on the UI thread. Pressing play wraps the
 * single file in a list and passes it to the interstitial ad manager, or starts the player
 * directly when no ad is shown. Views are looked up through a lazily built id-to-view map, and
 * tapping the title closes the screen.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewpager.widget.ViewPager;

import com.github.chrisbanes.photoview.PhotoView;
import com.obsavel.ijkplayer_ui.VideoPhotoActivity;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.utils.ShareTarget;
import com.obsavel.videodownload.mvvm.ui.adapter.ViewPageAdapter;

import ads2.InterstitialAdManager;

import app.media.BitmapCache;
import app.media.DebugConfig;
import app.media.FileNameUtils;
import app.media.VideoFileReader;

import kotlin.text.StringsKt;

import app.ad.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import storysaver.ins.fb.twitter.videodownloader.R;

public final class ShowPhotoActivity extends BaseActivity {

    /**
     * Maps layout ids to views for getCachedView; it stays null until the first lookup.
     */
    public HashMap viewCache;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_show);

        // A missing extra or an empty list gives the pager an adapter with no pages.
        ArrayList<String> filePaths = this.getIntent().getStringArrayListExtra("filePaths");
        ArrayList pages = new ArrayList();
        if (filePaths != null && !filePaths.isEmpty()) {
            for (String path : filePaths) {
                // Invalid paths are dropped, so page positions follow only the valid paths, not
                // the indexes of the extra.
                if (!FileNameUtils.isValidPath(path)) {
                    continue;
                }

                File file = new File(path);
                String fileType = FileNameUtils.getFileType(file.getName());
                // The match is case-sensitive because ignoreCase is false, and the video check
                // runs before the image check.
                if (StringsKt.contains(fileType, "video", false)) {
                    // The pager is passed only so the layout gets the right params; with attach
                    // false the view is only added to pages.
                    View view = LayoutInflater.from(this).inflate(R.layout.item_video_show, (ViewPager) this.getCachedView(R.id.vpShowPhoto), false);
                    // Load the video thumbnail off the UI thread, reusing the shared cache when it has one
                    (new Thread(new Runnable() {
                        @Override
                        public final void run() {
                            Bitmap thumb;
                            // The cache is keyed by the full path, so files with the same name
                            // in different folders get separate entries.
                            String cacheKey = file.getAbsolutePath();
                            // Every cache read and write locks BitmapCache.class, so several
                            // thumbnail threads can share the map.
                            synchronized (BitmapCache.class) {
                                thumb = BitmapCache.cache.get(cacheKey);
                            }
                            if (thumb == null) {
                                String videoPath = file.getPath();
                                int defaultValue = FileNameUtils.defaultValue;

                                try {
                                    // Kind 1 is the mini thumbnail size; when this yields null, a
                                    // frame is taken through MediaMetadataRetriever instead.
                                    thumb = ThumbnailUtils.createVideoThumbnail(videoPath, 1);
                                    if (thumb == null) {
                                        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                        try {
                                            retriever.setDataSource(videoPath);
                                            thumb = retriever.getFrameAtTime(1L);
                                        } finally {
                                            // Release sits in finally so the retriever is freed
                                            // even when setDataSource or getFrameAtTime throws.
                                            retriever.release();
                                        }
                                    }
                                } catch (Exception exception) {
                                    String message = exception.toString();
                                    if (DebugConfig.isDebug && message != null) {
                                        Logger.log(message);
                                    }
                                }

                                // Only successful thumbnails are cached, so a file that failed is
                                // tried again the next time it is shown.
                                if (thumb != null) {
                                    String name = cacheKey;
                                    synchronized (BitmapCache.class) {
                                        BitmapCache.cache.put(name, thumb);
                                    }
                                }
                            }

                            final Bitmap thumbnail = thumb;
                            // The image view may only be changed on the UI thread, so the bitmap
                            // is handed back through runOnUiThread.
                            ShowPhotoActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public final void run() {
                                    if (thumbnail != null) {
                                        ((AppCompatImageView) view.findViewById(R.id.ivVideoThumb)).setImageBitmap(thumbnail);
                                    }
                                }
                            });
                        }
                    })).start();
                    ((TextView) view.findViewById(R.id.tvVideoPlay)).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public final void onClick(View it) {
                            VideoFileData data = VideoFileReader.INSTANCE.createVideoFileData(file, false);
                            // The player always gets a one-item list here, so it cannot page to
                            // the other files in this pager.
                            ArrayList<VideoFileData> videoData = new ArrayList<>();
                            videoData.add(data);
                            InterstitialAdManager adManager = InterstitialAdManager.instance;
                            ShowPhotoActivity activity = ShowPhotoActivity.this;
                            ShareTarget shareTarget = ShareTarget.DEFAULT;
                            // Play directly when no ad is shown first
                            if (!InterstitialAdManager.showPlayCompleteAd(adManager, activity, null, videoData, null, shareTarget, 8)) {
                                VideoPhotoActivity.start(ShowPhotoActivity.this, videoData, shareTarget);
                            }
                        }
                    });
                    // The page is added at once; its thumbnail appears later, whenever the
                    // background thread finishes.
                    pages.add(view);
                } else if (StringsKt.contains(FileNameUtils.getFileType((new File(path)).getName()), "image", false)) {
                    PhotoView photoView = new PhotoView(this, null);
                    // -1 is MATCH_PARENT for both width and height.
                    photoView.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
                    // The file is decoded at full size on the main thread; if it cannot be decoded
                    // the result is null and the page shows no image.
                    photoView.setImageBitmap(BitmapFactory.decodeFile(path));
                    pages.add(photoView);
                }
            }
        }

        ViewPager pager = (ViewPager) this.getCachedView(R.id.vpShowPhoto);
        pager.setAdapter(new ViewPageAdapter(pages));
        ((TextView) this.getCachedView(R.id.tvShowPhotoTitle)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                ShowPhotoActivity.this.finish();
            }
        });
    }

    /**
     * The first call for an id runs findViewById and stores the result; a stored null reads back
     * as null, so that id is looked up again on the next call.
     */
    public View getCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(id, view);
        }

        return view;
    }
}
