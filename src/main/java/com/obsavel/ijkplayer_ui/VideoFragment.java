/*
 * Plays one video in the viewer. The fragment reads the item from its arguments, shows or hides
 * controls by the kind of path (http, a path containing the separator followed by "safe", or
 * local), and makes the item current in the shared PlayListPlayer before startPlayback opens it in
 * the IjkVideoView. Swipes on the view arrive through the gesture callbacks, which share
 * gestureState so that one swipe drives only brightness, volume or seeking until onActionDone
 * resets it. seekPosition and wasPaused carry the playback point across onPause, onResume, saved
 * state and a running MediaPlayerService. EventBus PayerEvent messages, the PAUSE broadcast and
 * the click handlers link the fragment to its activity and services.
 */
package com.obsavel.ijkplayer_ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.PaintDrawable;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.widget.PopupWindowCompat;
import androidx.fragment.app.Fragment;

import com.obsavel.maincomponent.base.BaseFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obsavel.ijkplayer_ui.bean.FloatingVideoData;
import com.obsavel.ijkplayer_ui.bean.SpeedData;
import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.DownloadRecordEvent;
import com.obsavel.ijkplayer_ui.event.OnSubtitleRefreshEvent;
import com.obsavel.ijkplayer_ui.event.PayerEvent;
import com.obsavel.ijkplayer_ui.service.FloatingService;
import com.obsavel.ijkplayer_ui.service.MediaPlayerService;
import com.obsavel.ijkplayer_ui.view.IjkVideoView;

import java.io.File;
import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicInteger;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.player.ui.AudioFocusListener;
import app.player.ui.PlayerButtonClickListener;
import app.player.ui.PlaybackCleanupRunnable;
import app.player.ui.FragmentActionRunnable;
import app.player.ui.SeekRunnable;
import app.player.ui.PlaybackCompletionListener;
import app.player.ui.PlaybackPreparedListener;
import app.player.ui.TitleUpdateListener;
import app.player.ui.ControlClickListener;

import tv.danmaku.ijk.media.player.IMediaPlayer;

import app.subtitle.PopupHolder;
import app.subtitle.ShareVideoListener;
import app.subtitle.SubtitleMenuListener;
import app.subtitle.PlayerPrefs;
import app.subtitle.SubtitleManager;

import util.PlayerHandle;

import guide.DismissListener;
import storage.FileHelper;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * Listens for gestures on videoView, for PlayListPlayer callbacks (registered in onViewCreated),
 * and for clicks on most header and side buttons.
 */
public class VideoFragment extends BaseFragment implements IjkVideoView.OnGestureMoveListener, PlayListPlayer.PlayListListener, View.OnClickListener {
    public String fragmentTag = "VideoFragment";
    /**
     * Fallback for position and count when the arguments lack them; a position or count of zero
     * hides the title in onViewCreated.
     */
    public static final int DEFAULT_VALUE = 0;
    public VideoFileData videoData; //Vide/Photo Data
    /**
     * With videoCount, this sets the title: a count of 1 with a name shows the name, otherwise the
     * text is "position/count", e.g. "3/7".
     */
    public int videoPosition; //Vide/Photo Position
    /**
     * onNameChanged also reads this, and renames the title only when the count is exactly 1.
     */
    public int videoCount;  //Vide/Photo Count
    public boolean showDownloadRecord; //is show download record icon ,default false

    //Video Property
    public IjkVideoView videoView;
    /**
     * startPlayback prefers videoUri over this path when both are set.
     */
    public String videoPath;
    public Uri videoUri;

    //Control Properties
    public ImageView backIv;
    public ImageView moreIv;
    public ImageView downloadIv;
    public ImageView collectionIv;
    public ImageView downloadRecordIv;
    public RelativeLayout topLayout;
    public TextView titleText;
    public ImageView soundIv;
    public ImageView nightModeIv;
    public ImageView orientationIv;
    public ImageView floatingIv;
    public VideoFragmentController videoController;
    /**
     * Created and shown once in onCreateView; dismissLoadingDialog closes it only while the
     * activity is still alive.
     */
    public Dialog loadingDialog;
    public Dialog speedDialog;
    /**
     * Chosen in onCreateView from the saved player speed; startPlayback applies it again whenever
     * mediaPlayer is also non-null.
     */
    public SpeedData currentSpeed;

    public PauseReceiver pauseReceiver;

    /**
     * startPlayback sets the speed on this player only when the player is non-null.
     */
    public IMediaPlayer mediaPlayer;
    /**
     * Mirrors the mute state of the music stream; soundIv uses image level 1 when muted and 0 when
     * not.
     */
    public boolean muted = false;
    /**
     * When true, onResume calls toggleMute again right after restarting playback that had been
     * paused.
     */
    public boolean restoreMute;
    /**
     * Target position for the next seek; set from saved preferences, the background service, saved
     * instance state, onPause and horizontal swipes.
     */
    public int seekPosition;
    /**
     * Running target during a horizontal swipe; 0 means the next swipe step starts from the view's
     * live position, and onActionDone resets it to 0.
     */
    public int swipeSeekPosition;
    /**
     * onResume and onPause both hold this lock, so their bodies never interleave.
     */
    public final Object lock = new Object();

    /**
     * In night mode the window brightness is fixed at 0.2; nightModeIv uses level 0 in night mode
     * and 1 otherwise.
     */
    public boolean nightMode;
    public boolean orientationChanged;
    /**
     * Window brightness from 0 to 1, changed in 0.05 steps by left-edge swipes and stored under
     * "brightness" in the "Pref" preferences.
     */
    public float brightness;
    public View rootView;

    public FileHelper fileHelper;

    //This state var indicates which event is the audio and brightness adjustment caused by
    //(0 none, 1 brightness, 2 volume, 3 seek)
    public final AtomicInteger gestureState = new AtomicInteger(0);
    /**
     * Set in onPause; once true, onResume calls startPlayback again and startPlayback takes its
     * resume branch.
     */
    public boolean wasPaused;//标志onPause后再进入状态
    public TextView brightnessTv;
    /**
     * True only for paths that are neither http nor contain the separator followed by "safe";
     * decides whether the more popup offers the share row.
     */
    public boolean localFile = true;
    public TextView subtitleTv;

    /**
     * Called by PlayListPlayer when the current item changes. It pauses, swaps the path and data,
     * and applies the same three-way control layout as onViewCreated, but it takes the path from
     * getFilePathSaveInDb rather than from path.
     */
    @Override
    public void onVideoChanged(@NonNull VideoFileData videoFileData) {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        videoView.invalidate();
        videoPath = videoFileData.getFilePathSaveInDb();
        videoData = videoFileData;

        // Posting runs the action from the view's message queue after this callback returns; any
        // Throwable thrown while posting is printed and then ignored.
        try {
            videoView.post(new FragmentActionRunnable(this, 0));
        } catch (Throwable err) {
            err.printStackTrace();
        }

        if (!TextUtils.isEmpty(videoPath) && videoPath.startsWith("http")) {//Http Video
            if (videoFileData.canDownload) {
                downloadIv.setVisibility(View.VISIBLE);
            } else {
                downloadIv.setVisibility(View.GONE);
            }
            localFile = false;
            moreIv.setVisibility(View.GONE);
            collectionIv.setVisibility(View.GONE);
        } else {
            // This is a substring test, so ".../safe/clip.mp4" and ".../safebox/clip.mp4" both
            // match.
            if (!TextUtils.isEmpty(videoPath) && videoPath.contains(File.separator + "safe")) {//Safe Lock Video
                downloadIv.setVisibility(View.GONE);
                localFile = false;
                moreIv.setVisibility(View.VISIBLE);
                collectionIv.setVisibility(View.GONE);
            } else {//Local Video
                downloadIv.setVisibility(View.GONE);
                localFile = true;
                moreIv.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("videoPath", videoFileData.getFilePathSaveInDb());
                // The collection icon is not shown here; it becomes visible only when a tag 10002
                // event for the same path reaches onEvent.
                EventBus.getDefault().post(new PayerEvent(10001, bundle));
            }
        }
    }

    @Override
    public void onNameChanged(String name) {
        // Multi-item views keep their "position/count" title, so only a single-item view is
        // renamed.
        if (videoCount == 1) {
            titleText.setText(name);
        }
    }

    /**
     * When the playlist ends, the controller is marked as not playing and stays on screen.
     */
    @Override
    public void onPlayListEnd() {
        hideController();
    }

    /**
     * The bundle keys must match those read in onCreate. showDownloadRecord must be non-null,
     * because putBoolean takes a primitive and unboxing null throws.
     */
    public static VideoFragment newInstance(VideoFileData videoData, int position, int count, Boolean showDownloadRecord) {
        VideoFragment videoFragment = new VideoFragment();
        Bundle argument = new Bundle();
        argument.putParcelable("intent_video_photo_data", videoData);
        argument.putInt("intent_video_photo_position", position);
        argument.putInt("intent_video_photo_count", count);
        argument.putBoolean("is_Show_Download_Record", showDownloadRecord);
        videoFragment.setArguments(argument);
        return videoFragment;
    }

    private AudioFocusListener audioFocusListener;

    /**
     * Created lazily and kept, so the same instance goes to requestAudioFocus in initVolumeState
     * and to abandonAudioFocus in pauseAndAbandonFocus; focus is released only for the listener
     * that requested it.
     */
    private AudioFocusListener getAudioFocusListener() {
        if (audioFocusListener == null) {
            audioFocusListener = new AudioFocusListener(this);
        }
        return audioFocusListener;
    }

    /**
     * Used from onPause. It pauses at once, schedules FragmentActionRunnable action 1 for 500 ms
     * later on the view's queue, and then gives up audio focus.
     */
    public final void pauseAndAbandonFocus() {
        if (videoView.isPlaying()) {
            videoView.pause();
        }
        videoView.postDelayed(new FragmentActionRunnable(this, 1), 500);
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        audioManager.abandonAudioFocus(getAudioFocusListener());
    }

    /**
     * Process-wide singleton; onViewCreated sets its listener and currentVideo, and startPlayback
     * reads currentVideo.
     */
    public final PlayListPlayer getDataManager() {
        return PlayListPlayer.getInstance(getContext());
    }

    /**
     * Does nothing when there is no activity, or when the activity is finishing or destroyed, so
     * the dialog is dismissed only while its activity's window is alive.
     */
    public void dismissLoadingDialog() {
        if (getLifecycleActivity() != null) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                if (!getLifecycleActivity().isDestroyed() && !getLifecycleActivity().isFinishing()) {
                    loadingDialog.dismiss();
                }
            }
        }
    }

    /**
     * A volume of 0 counts as muted; on API 23 and later, the system mute flag of the music stream
     * also counts.
     */
    public final void initVolumeState() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        muted = volume == 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            muted = muted || audioManager.isStreamMute(AudioManager.STREAM_MUSIC);
        }
        soundIv.setImageLevel(muted ? 1 : 0);
        // Requests transient focus each time it runs, and onResume calls it on every resume.
        audioManager.requestAudioFocus(getAudioFocusListener(), AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    }

    /**
     * The source comes from PlayListPlayer.currentVideo, not from videoData. If currentVideo is
     * null, only videoPath is cleared, so an earlier videoUri is still used.
     */
    public final void startPlayback() {
        VideoFileData modal = getDataManager().currentVideo;
        if (modal != null) {
            videoPath = modal.path;
            videoUri = modal.uri;
        } else {
            videoPath = null;
        }
        // A URI wins over a path; with neither set, the user gets a toast and nothing seeks or
        // starts.
        if (videoUri != null) {
            videoView.setVideoURI(videoUri);
        } else if (videoPath != null) {
            videoView.setVideoPath(videoPath);
        } else {
            Toast.makeText(getContext(), R.string.parse_file_path_error, Toast.LENGTH_SHORT).show();
            return;
        }

        // There are three cases: resuming after onPause, a first start with a stored position, and
        // a fresh start from the beginning.
        if (wasPaused) {
            // If the view still reports playing, its live position replaces the saved seekPosition
            // before the seek.
            if (videoView.isPlaying()) {
                videoView.pause();
                seekPosition = videoView.getCurrentPosition();
            }
            videoView.seekTo(seekPosition);
            // Whether playback starts is decided by videoController.playing, not by the view's
            // state; setRender(2) follows every start.
            if (videoController.playing) {//Resume play
                videoView.start();
                videoView.setRender(2);
            } else {
                videoView.pause();
            }
        } else if (seekPosition != 0) {
            // A stored position is moved 100 forward before seeking, e.g. 42000 becomes 42100, and
            // seekPosition keeps the moved value.
            seekPosition += 100;
            videoView.seekTo(seekPosition);
            if (videoController.playing) {
                videoView.start();
                videoView.setRender(2);
            } else {
                videoView.pause();
            }
        } else {
            if (videoController.playing) {
                videoView.start();
                videoView.setRender(2);
            } else {
                videoView.pause();
            }
        }

        // The chosen speed is applied again after every (re)start, but only once both the speed
        // and the player exist.
        if (currentSpeed != null && mediaPlayer != null) {
            mediaPlayer.setSpeed(currentSpeed.getValue());
        }
        boolean isPlaying = videoController.playing;
    }

    /**
     * Flips the muted flag, its icon and the system mute of the music stream; it returns early
     * when the fragment has no context.
     */
    public final void toggleMute() {
        if (getContext() == null) return;
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        muted = !muted;
        soundIv.setImageLevel(muted ? 1 : 0);
        audioManager.setStreamMute(AudioManager.STREAM_MUSIC, muted);
    }

    /**
     * Marks the controller as not playing and shows it with an Integer.MAX_VALUE timeout, which
     * keeps it on screen.
     */
    public final void hideController() {
        if (videoController != null) {
            videoController.playing = false;
            videoController.show2(Integer.MAX_VALUE);
        }
    }

    /**
     * Subtitles load only when asked to show and the subtitle preference is on; otherwise any
     * pending load is cancelled, so the false calls from onPause and onDestroy always cancel.
     */
    public final void updateSubtitle(boolean show) {
        if (show && PlayerPrefs.isSubtitleOpen(getContext())) {
            SubtitleManager.getInstance().loadSubtitle(getContext(),
                    videoData.getFilePathSaveInDb(), videoView);
        } else {
            SubtitleManager.getInstance().cancelPending();
        }
    }

    @Override
    public void onActionDown() {

    }

    /**
     * Ends a swipe. The gesture kind recorded in gestureState decides what is committed.
     */
    @Override
    public void onActionDone() {
        // A seek swipe commits the target, restarts playback if the controller is playing, clears
        // swipeSeekPosition so the next swipe begins at the live position, and shows the
        // controller for 5000.
        if (gestureState.get() == 3) {
            videoView.seekTo(seekPosition);
            if (videoController.playing) {
                videoView.start();
            }
            swipeSeekPosition = 0;
            videoController.show2(5000);
        } else if (gestureState.get() == 1) {
            // A brightness swipe stores the level and clears the night flag, so onViewCreated
            // later restores this manual level; the two edits are applied separately.
            SharedPreferences preferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
            preferences.edit().putFloat("brightness", brightness).apply();
            preferences.edit().putBoolean("night", false).apply();

            brightnessTv.setVisibility(View.INVISIBLE);
        } else if (gestureState.get() == 2) {

        }

        // Returning to 0 lets the next swipe claim a new gesture kind.
        if (gestureState.get() > 0) {
            gestureState.set(0);
        }
    }

    /**
     * Adjusts the window brightness by one step for each vertical move on the left side.
     */
    @Override
    public void onLeftSwipeUpOrDown(boolean up) {
        Window window = getLifecycleActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The hint appears before the ownership check below, so a left swipe shows it even while
        // another gesture kind holds gestureState.
        if (brightnessTv.getVisibility() == View.INVISIBLE) {
            int percentage = (int) (params.screenBrightness * 100);
            String msg = getString(R.string.brightness_hint) + percentage + "%";
            brightnessTv.setText(msg);
            brightnessTv.setVisibility(View.VISIBLE);
        }
        // Only a brightness gesture, or none yet, may continue; volume and seek swipes block this
        // one until onActionDone.
        if (gestureState.get() > 0 && gestureState.get() != 1) {
            return;
        }
        if (gestureState.get() == 0)
            gestureState.set(1);

        // Changing brightness by hand leaves night mode and sets its icon to level 1.
        if (nightMode) {
            nightMode = false;
            nightModeIv.setImageLevel(1);
        }

        // Steps of 0.05 clamped to 0–1: 0.2 goes up to 0.25, and 0.02 going down would reach
        // -0.03, so it is clamped to 0.
        if (up) {
            brightness = brightness + 0.05F;
            if (brightness > 1) {
                brightness = 1;
            }
        } else {
            brightness = brightness - 0.05F;
            if (brightness < 0) {
                brightness = 0;
            }
        }

        params.screenBrightness = brightness;
        window.setAttributes(params);

        // The percentage is truncated, so 0.25 shows 25%, and a float just under 0.3 would show
        // 29%.
        int percentage = (int) (brightness * 100);
        String msg = getString(R.string.brightness_hint) + percentage + "%";
        brightnessTv.setText(msg);
    }

    /**
     * Fetched on the first volume swipe and reused afterwards.
     */
    public AudioManager audioManager2;

    /**
     * Changes the music volume by one system step for each vertical move on the right side.
     */
    @Override
    public void onRightSwipeUpOrDown(boolean up) {
        if (gestureState.get() > 0 && gestureState.get() != 2) {
            return;
        }
        if (gestureState.get() == 0) {
            gestureState.set(2);
        }

        // If the system returns no AudioManager, the swipe is ignored.
        if (audioManager2 == null) {
            audioManager2 = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager2 == null) {
                return;
            }
        }
        // Any volume swipe unmutes first, so the level change is audible and the icon matches.
        if (muted) {
            muted = false;
            soundIv.setImageLevel(0);
            audioManager2.setStreamMute(AudioManager.STREAM_MUSIC, false);
        }
        // Each callback moves the volume one step with the system volume UI shown; it does not
        // depend on the swipe distance.
        int direction = up ? AudioManager.ADJUST_RAISE : AudioManager.ADJUST_LOWER;
        audioManager2.adjustStreamVolume(AudioManager.STREAM_MUSIC, direction, AudioManager.FLAG_SHOW_UI);

    }

    /**
     * Scrubs through the video while a horizontal swipe continues.
     */
    @Override
    public void onSwipeLeftOrRight(boolean left, float distance) {
        // Keeps the controller on screen for the whole scrub; onActionDone shortens this to 5000.
        if (!videoController.visible)
            videoController.show2(Integer.MAX_VALUE);
        if (gestureState.get() > 0 && gestureState.get() != 3) {
            return;
        }
        if (gestureState.get() == 0) {
            gestureState.set(3);
        }
        // Playback pauses while scrubbing; onActionDone restarts it only if the controller is in
        // the playing state.
        if (videoView.isPlaying()) {
            videoView.pause();
        }

        final int duration = videoView.getDuration();
        // The first step of a swipe starts from the live position; later steps build on the
        // running target.
        if (swipeSeekPosition == 0) {
            swipeSeekPosition = videoView.getCurrentPosition();
        }

        // Step size by swipe distance: under 100 gives 1000, 100–199 gives 2000, 200–300 gives
        // 3000, and above 300 gives 4000.
        final float absDis = Math.abs(distance);
        int offset = 1000;
        if (absDis > 300) {
            offset = 4000;
        } else if (absDis >= 200) {
            offset = 3000;
        } else if (absDis >= 100) {
            offset = 2000;
        }

        // Moving right adds and moving left subtracts, clamped to 0–duration. For example, a
        // position of 10000 with a distance of 250 to the right becomes 13000, which is cut to
        // 12000 when the duration is 12000.
        if (!left) {
            swipeSeekPosition = swipeSeekPosition + offset;
            if (swipeSeekPosition > duration) {
                swipeSeekPosition = duration;
            }
        } else {
            swipeSeekPosition = swipeSeekPosition - offset;
            if (swipeSeekPosition < 0) {
                swipeSeekPosition = 0;
            }
        }
        // seekPosition follows the target, so onActionDone seeks there; SeekRunnable is posted on
        // the controller together with the duration.
        seekPosition = swipeSeekPosition;
        videoController.post(new SeekRunnable(this, duration));
    }

    /**
     * The page behind the more popup's entries (share, subtitles).
     */
    public static class VideoFragmentHolderImpl implements PopupHolder.VideoFragmentHolder {
        /**
         * Passed to ShareVideoListener and SubtitleMenuListener so that the popup rows can reach
         * this fragment.
         */
        public final VideoFragment fragment;

        public VideoFragmentHolderImpl(VideoFragment fragment) {
            this.fragment = fragment;
        }
    }

    /**
     * Registered in onViewCreated for screen off, screen on, user present and the package-scoped
     * PAUSE action, and unregistered in onDestroy.
     */
    public class PauseReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (null == context || null == intent) {
                return;
            }

            final String action = intent.getAction();
            if (action == null) {
                return;
            }
            // The action name is built from the package name in the same way as in the filter in
            // onViewCreated, so only this app's PAUSE broadcast matches.
            String PAUSE = context.getPackageName() + ".PAUSE";
            if (PAUSE.equals(action)) {
                // While MediaPlayerService is marked running, the broadcast is left to the service
                // and the fragment does nothing.
                if (MediaPlayerService.isServiceRunning.get()) {
                    return;
                }
                /* Pause videoView and show controller.
                 * If videoView is not playing, won't do anything.
                 */
                if (videoView == null || !videoView.isPlaying()) {
                    return;
                }
                videoView.pause();
                // The pause point is saved for the playlist's current item, which is not
                // necessarily videoData.
                long pos = videoView.getCurrentPosition();
                VideoFileData modal = PlayListPlayer.getInstance(videoView.getContext())
                        .currentVideo;
                PlayerPrefs.savePausePosition(videoView.getContext(), modal, pos);
                // Lets the screen turn off again now that playback has stopped; hideController
                // then keeps the controls visible.
                videoController.setKeepScreenOn(false);
                hideController();
            } else {
                int intentTag;
                switch (action) {
                    case Intent.ACTION_SCREEN_OFF:
                        intentTag = 0;
                        break;
                    case Intent.ACTION_SCREEN_ON:
                        intentTag = 1;
                        break;
                    case Intent.ACTION_USER_PRESENT:
                        intentTag = 2;
                        break;
                    default:
                        intentTag = -1;
                        break;
                }
                switch (intentTag) {
                    case 0:
                        break;
                    case 1:
                        break;
                    case 2:
                        break;

                    case -1:
                        break;
                }
            }
        }
    }

    /**
     * Leaving the viewer (not closing it) while the video plays hands playback to MediaPlayerService.
     */
    @Override
    public void onStop() {
        super.onStop();
        // Runs only while the controller is in the playing state and the activity is not
        // finishing; action 2 is posted so it runs after onStop returns.
        if (videoController.playing && !requireActivity().isFinishing()) {
            videoView.post(new FragmentActionRunnable(this, 2));
        }
    }

    /**
     * Adopts the background player's position and playing state if MediaPlayerService still holds
     * one.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This runs after onViewCreated has already called startPlayback, so these values apply to
        // later resumes and seeks, not to the first start.
        if (MediaPlayerService.player != null) {
            seekPosition = (int) MediaPlayerService.player.getCurrentPosition();
            videoController.playing = MediaPlayerService.player.isPlaying();
            boolean isPlaying = videoController.playing;
        }
        // Shows the controls for 5000 unless they are already visible.
        if (!videoController.visible)
            videoController.show2(5000);
    }

    /**
     * Handles the result of a subtitle file pick.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10000 with a returned intent is handled; the overlay-permission
        // request, which uses code 0, is ignored here.
        if (requestCode == 10000 && resultCode == Activity.RESULT_OK && data != null) {
            Uri uri = data.getData();
            Objects.toString(uri);
            // The stored subtitle path for this video is overwritten, and subtitles are switched
            // on, before the picked URI is recorded.
            PlayerPrefs.saveSubtitlePath(getContext(), videoData.getFilePathSaveInDb(), "");
            PlayerPrefs.setSubtitleOpen(getContext(), true);
            SubtitleManager subtitleManager = SubtitleManager.getInstance();
            String filePath = videoData.getFilePathSaveInDb();
            // The URI is keyed by the same getFilePathSaveInDb value that updateSubtitle passes to
            // loadSubtitle, so the load can find it.
            if (subtitleManager.uriMap != null && !TextUtils.isEmpty(filePath) && uri != null) {
                subtitleManager.uriMap.put(filePath, uri);
            }
            updateSubtitle(true);
        }
    }

    /**
     * Dispatches on the clicked view's id; each header and side button has its own branch.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.silenceIv) {
            toggleMute();

            // The toast reflects the state after toggling.
            String msg = getContext().getString(muted ? R.string.sound_off : R.string.sound_on);
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.nightModeIv) {

            // Turning night mode on fixes the brightness at 0.2; turning it off sets -1, which
            // hands the window back to the system brightness.
            nightMode = !nightMode;
            nightModeIv.setImageLevel(nightMode ? 0 : 1);

            Window window = getLifecycleActivity().getWindow();
            WindowManager.LayoutParams params = window.getAttributes();
            brightness = 0.2f;
            // The brightness field becomes 0.2 in both directions, so the next brightness swipe
            // steps from 0.2.
            params.screenBrightness = nightMode ? 0.2f : -1f;
            window.setAttributes(params);

            // The brightness is saved only when night mode turns on; the night flag is saved in
            // both cases.
            SharedPreferences preferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
            if (nightMode) {
                preferences.edit().putFloat("brightness", params.screenBrightness).apply();
            }
            preferences.edit().putBoolean("night", nightMode).apply();

            String msg = getContext().getString(nightMode ? R.string.night_mode : R.string.normal_mode);
            Toast.makeText(getContext(), msg, Toast.LENGTH_SHORT).show();
        } else if (id == R.id.orientationIv) {
            // Switches between sensor landscape and sensor portrait based on the current
            // configuration; the sensor variants still allow both rotations within the chosen
            // orientation.
            orientationChanged = true;
            int orientation = getResources().getConfiguration().orientation;
            if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                getLifecycleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                getLifecycleActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            }

        } else if (id == R.id.ivVideoPhotoBack) {

            if (getLifecycleActivity() != null) {
                getLifecycleActivity().finish();
            }

        } else if (id == R.id.ivDownload) {

            // The host activity must be a VideoPhotoActivity for this cast to succeed.
            if (getLifecycleActivity() != null) {
                ((VideoPhotoActivity) getLifecycleActivity()).sendDownloadEvent();
            }

        } else if (id == R.id.ivVideoMore) {

            if (getLifecycleActivity() != null) {
                FragmentActivity activity = getLifecycleActivity();
                ImageView anchor = moreIv;
                boolean showShare = localFile;
                PopupHolder.VideoFragmentHolder holder = new VideoFragmentHolderImpl(VideoFragment.this);

                // The static PopupHolder.popupWindow allows at most one more-popup at a time; an
                // open one is dismissed and replaced.
                PopupWindow shownPopup = PopupHolder.popupWindow;
                if (shownPopup != null && shownPopup.isShowing()) {
                    shownPopup.dismiss();
                    PopupHolder.popupWindow = null;
                }
                PopupWindow popupWindow = new PopupWindow();
                PopupHolder.popupWindow = popupWindow;
                popupWindow.setContentView(LayoutInflater.from(activity)
                        .inflate(R.layout.pop_video_player_more, null, false));
                View contentView = popupWindow.getContentView();
                LinearLayout shareLayout = contentView != null
                        ? contentView.findViewById(R.id.llPopPlayerMoreShare) : null;
                // The share row is shown only for local files; the subtitle row is wired for every
                // kind of video.
                if (showShare) {
                    if (shareLayout != null) {
                        shareLayout.setVisibility(View.VISIBLE);
                        shareLayout.setOnClickListener(new ShareVideoListener(holder));
                    }
                } else if (shareLayout != null) {
                    shareLayout.setVisibility(View.GONE);
                }
                LinearLayout subtitleLayout = contentView != null
                        ? contentView.findViewById(R.id.llPopPlayerSubtitle) : null;
                if (subtitleLayout != null) {
                    subtitleLayout.setOnClickListener(new SubtitleMenuListener(holder));
                }
                popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                // Outside touch plus focus lets a tap outside close the popup; the transparent
                // background drawable is what older platform versions need before outside taps
                // dismiss a PopupWindow.
                popupWindow.setOutsideTouchable(true);
                popupWindow.setFocusable(true);
                popupWindow.setTouchable(true);
                popupWindow.setBackgroundDrawable(new PaintDrawable(0));
                // Drops below moreIv, aligned to its end edge.
                PopupWindowCompat.showAsDropDown(popupWindow, anchor, 0, 0, Gravity.BOTTOM | Gravity.END);
            }

        } else if (id == R.id.ivVideoCollection) {//collection

            // The selected state means the video is collected. Tag 10003 asks for the opposite
            // state; the icon itself changes only when a tag 10002 reply reaches onEvent.
            boolean videoCollect = collectionIv.isSelected(); //true is Collect,false is unCollect
            Bundle bundle = new Bundle();
            bundle.putString("videoPath", videoData.getFilePathSaveInDb());
            bundle.putBoolean("setCollect", !videoCollect);
            EventBus.getDefault().post(new PayerEvent(10003, bundle));

        } else if (id == R.id.ivVideoDownloadRecord) {//download record

            if (getLifecycleActivity() != null) {
                EventBus.getDefault().post(new DownloadRecordEvent());
            }

        } else if (id == R.id.floatingIv) {//pop-up playback

            // Tag 10005 is posted before any permission check, even when the floating player will
            // not start.
            EventBus.getDefault().post(new PayerEvent(10005, null));
            if (getLifecycleActivity() != null) {
                // On API 23 and later without overlay permission, this click only opens this app's
                // overlay settings page; nothing floats and the activity stays open.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (!Settings.canDrawOverlays(getLifecycleActivity())) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                                Uri.parse("package:" + getLifecycleActivity().getPackageName()));
                        startActivityForResult(intent, 0);
                    } else {
                        // The floating player receives the path, type, current position, album,
                        // name and download flag; then FloatingService starts and the activity
                        // finishes.
                        FloatingVideoData data = new FloatingVideoData();
                        data.setVideoPath(videoData.getFilePathSaveInDb());
                        data.setType(videoData.type);
                        data.setCurPos(videoView.getCurrentPosition());
                        data.setAlbum(videoData.album);
                        data.setName(videoData.name);
                        data.setCanDownload(videoData.canDownload);
                        Context context = getLifecycleActivity();
                        Intent intent = new Intent(context, FloatingService.class);
                        intent.putExtra("fVideoData", data);
                        context.startService(intent);
                        getLifecycleActivity().finish();
                    }
                } else {
                    // Below API 23 no runtime overlay check is made, and the same hand-off runs
                    // directly.
                    FloatingVideoData data = new FloatingVideoData();
                    data.setVideoPath(videoData.getFilePathSaveInDb());
                    data.setType(videoData.type);
                    data.setCurPos(videoView.getCurrentPosition());
                    data.setAlbum(videoData.album);
                    data.setName(videoData.name);
                    data.setCanDownload(videoData.canDownload);
                    Context context = getLifecycleActivity();
                    Intent intent = new Intent(context, FloatingService.class);
                    intent.putExtra("fVideoData", data);
                    context.startService(intent);
                    getLifecycleActivity().finish();
                }
                // Tag 10008 is posted in every branch, including when only the settings page was
                // opened.
                EventBus.getDefault().post(new PayerEvent(10008, null));
            }

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        int orientation = newConfig.orientation;
        super.onConfigurationChanged(newConfig);
    }


    /**
     * Registers with EventBus before reading the arguments; onDestroy unregisters. Retaining the
     * instance keeps the fields over configuration changes, which lets onCreateView reuse
     * rootView.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        this.setRetainInstance(true);
        if (bundle != null) {
            videoData = bundle.getParcelable("intent_video_photo_data");
            videoPosition = bundle.getInt("intent_video_photo_position", DEFAULT_VALUE);
            videoCount = bundle.getInt("intent_video_photo_count", DEFAULT_VALUE);
            showDownloadRecord = bundle.getBoolean("is_Show_Download_Record", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views, listeners and dialogs are set up only on the first call; later calls return the
        // same rootView unchanged.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_video_photo, container, false);
            videoView = rootView.findViewById(R.id.video_view);

            topLayout = rootView.findViewById(R.id.llVideoPhotoTop);
            backIv = rootView.findViewById(R.id.ivVideoPhotoBack);
            titleText = rootView.findViewById(R.id.tvVideoPhotoTitle);
            downloadIv = rootView.findViewById(R.id.ivDownload);
            moreIv = rootView.findViewById(R.id.ivVideoMore);
            collectionIv = rootView.findViewById(R.id.ivVideoCollection);
            downloadRecordIv = rootView.findViewById(R.id.ivVideoDownloadRecord);
            brightnessTv = rootView.findViewById(R.id.brightnessTv);

            subtitleTv = rootView.findViewById(R.id.subtitleTv);
            videoController = rootView.findViewById(R.id.videoController);
            soundIv = rootView.findViewById(R.id.silenceIv);
            soundIv.setOnClickListener(this);
            backIv.setOnClickListener(this);

            nightModeIv = rootView.findViewById(R.id.nightModeIv);
            nightModeIv.setOnClickListener(this);

            orientationIv = rootView.findViewById(R.id.orientationIv);
            orientationIv.setOnClickListener(this);

            floatingIv = rootView.findViewById(R.id.floatingIv);
            floatingIv.setOnClickListener(this);

            // An item that cannot be downloaded gets its download button hidden and no click
            // listener.
            if (!videoData.canDownload) {
                downloadIv.setVisibility(View.GONE);
            } else {
                downloadIv.setOnClickListener(this);
            }
            moreIv.setOnClickListener(this);
            collectionIv.setOnClickListener(this);
            downloadRecordIv.setOnClickListener(this);
            if (showDownloadRecord) {
                downloadRecordIv.setVisibility(View.VISIBLE);
            } else {
                downloadRecordIv.setVisibility(View.GONE);
            }

            // The loading dialog is created once and shown on every first build;
            // dismissLoadingDialog closes it.
            if (loadingDialog == null) {
                loadingDialog = new Dialog(getContext(), R.style.video_loading_dialog_style);
                loadingDialog.setContentView(R.layout.dialog_video_loading);
                TextView tv = loadingDialog.findViewById(R.id.tv_loading_des);
                tv.setText(R.string.loading);
            }
            if (!loadingDialog.isShowing()) {
                loadingDialog.show();
            }

            // The speed dialog fills the width; its list holds the fixed speeds with the saved one
            // selected.
            speedDialog = new Dialog(getContext(), R.style.SpeedDialog);
            speedDialog.setContentView(R.layout.dialog_speed);
            WindowManager.LayoutParams params = speedDialog.getWindow().getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            speedDialog.getWindow().setAttributes(params);
            RecyclerView speedListRecyclerView = speedDialog.findViewById(R.id.rvSpeed);
            float speed = PlayerPrefs.getPlayerSpeed(getContext());
            ArrayList<SpeedData> dataList = new ArrayList<>();
            // Only these four speeds are offered. PlayerPrefs.getPlayerSpeed must return exactly
            // one of them, or currentSpeed stays null and the setText call below throws.
            // Labels come from Float.toString, so 1f becomes "1.0X" and 1.5f becomes "1.5X".
            for (float data : new float[]{0.5f, 1f, 1.5f, 2f}) {
                final SpeedData speedData = new SpeedData(data, Float.toString(data) + "X");
                if (speed == data) {
                    currentSpeed = speedData;
                }
                dataList.add(speedData);
            }
            // Both the label and the adapter's selection come from currentSpeed, and PlayerHandle
            // gets the same list the adapter shows.
            videoController.speedView.setText(currentSpeed.getName());
            SpeedListAdapter adapter = new SpeedListAdapter(dataList, currentSpeed.getValue());
            adapter.playerHandle = new PlayerHandle(this, dataList);
            speedListRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
            speedListRecyclerView.setAdapter(adapter);
        }
        return rootView;
    }


    /**
     * Stores the position and playing state; onViewStateRestored reads them back, treating playing
     * as true when the key is missing.
     */
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("seek", seekPosition);
        if (videoController != null) {
            outState.putBoolean("isPlay", videoController.playing);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            // Seeks to the restored position in addition to the seek that startPlayback already
            // made.
            seekPosition = savedInstanceState.getInt("seek");
            videoController.playing = savedInstanceState.getBoolean("isPlay", true);
            videoView.seekTo(seekPosition);
        }
    }

    /**
     * Restores brightness, sets up the item and its resume point, wires the controller and
     * listeners, then starts playback and registers the receiver.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // "though_play" is set to true every time the view is created.
        SharedPreferences preferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("though_play", true).apply();

        fileHelper = new FileHelper(getContext());

        // The singleton now calls back into this fragment for item changes, name changes and the
        // end of the playlist.
        getDataManager().listener = this;
        SharedPreferences pref = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        // The default is 0.2. The window is changed only in night mode or when the saved level
        // differs from 0.2, so the default leaves the system brightness in place.
        brightness = pref.getFloat("brightness", 0.2f);
        nightMode = pref.getBoolean("night", false);
        nightModeIv.setImageLevel(nightMode ? 0 : 1);
        Window window = getLifecycleActivity().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // Night mode wins over a saved manual level and always applies 0.2.
        if (nightMode) {
            params.screenBrightness = 0.2f;
            window.setAttributes(params);
        } else if (brightness != 0.2f) {
            params.screenBrightness = brightness;
            window.setAttributes(params);
        }

        if (videoData != null) {
            videoData.toString();
            videoPath = videoData.path;
            videoUri = videoData.uri;
            if (!TextUtils.isEmpty(videoPath) && videoPath.startsWith("http")) {
                if (videoData.canDownload) {
                    downloadIv.setVisibility(View.VISIBLE);
                }
                localFile = false;
                moreIv.setVisibility(View.GONE);
                collectionIv.setVisibility(View.GONE);
            } else {
                if (!TextUtils.isEmpty(videoPath) && videoPath.contains(File.separator + "safe")) {
                    downloadIv.setVisibility(View.GONE);
                    localFile = false;
                    moreIv.setVisibility(View.VISIBLE);
                    collectionIv.setVisibility(View.GONE);
                } else {
                    downloadIv.setVisibility(View.GONE);
                    localFile = true;
                    moreIv.setVisibility(View.VISIBLE);
                    Bundle bundle = new Bundle();
                    bundle.putString("videoPath", videoData.getFilePathSaveInDb());
                    EventBus.getDefault().post(new PayerEvent(10001, bundle));
                }
            }

            // The title is hidden when the position or count is 0; otherwise it shows the name for
            // a single named item, or "position/count" such as "2/5".
            if (videoPosition == 0 || videoCount == 0) {
                titleText.setVisibility(View.GONE);
            } else {
                if (videoCount == 1 && videoData != null && !TextUtils.isEmpty(videoData.name)) {
                    titleText.setText(videoData.name);
                } else {
                    titleText.setText(videoPosition + "/" + videoCount);
                }
                titleText.setVisibility(View.VISIBLE);
            }

            // The resume point is stored as a long under the video's path, or is -1 when missing.
            // For example, a stored 65000 with no background player gives a seekPosition of 65000.
            int playedPosition = TextUtils.isEmpty(videoData.getFilePathSaveInDb()) ?
                    -1 : (int) getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).getLong(videoData.getFilePathSaveInDb(), -1);
            getContext().getSharedPreferences("Pref",
                    Context.MODE_PRIVATE).getString("playing_video_id_string", "");
            // A background player that has a current item takes priority over the stored point.
            if (playedPosition != -1) {
                if (MediaPlayerService.player != null && getDataManager().currentVideo != null) {
                    seekPosition = (int) MediaPlayerService.player.getCurrentPosition();
                } else {
                    seekPosition = playedPosition;
                }
            } else {
                seekPosition = 0;
            }

            // This must run before startPlayback, which reads currentVideo rather than videoData.
            PlayListPlayer dataManager = getDataManager();
            dataManager.currentVideo = videoData;
            PlayerPrefs.savePlayingVideo(dataManager.contextRef.get(), videoData);
        }

        // Cleanup action 0 runs on its own background thread, in parallel with the setup below.
        new Thread(new PlaybackCleanupRunnable(this, 0)).start();

        videoController.setSupportActionBar(topLayout);
        videoController.registerControl(soundIv);
        videoController.registerControl(nightModeIv);
        videoController.registerControl(orientationIv);
        videoController.registerControl(floatingIv);
        // Each controller listener receives this fragment plus an index that selects its action;
        // the previous/next buttons are disabled.
        videoController.setmFullScreenListener(new ControlClickListener(this, 0));
        videoController.setEnablePreviousNextBtn(false);
        videoController.setmNextListener(new PlayerButtonClickListener(this, 0));
        videoController.setmPreviousListener(new ControlClickListener(this, 1));
        videoController.setmOnLockButtonListener(new PlayerButtonClickListener(this, 1));
        videoController.setmSpeedListener(new ControlClickListener(this, 2));

        // The subtitle line starts hidden and empty until a subtitle loads.
        subtitleTv.setVisibility(View.GONE);
        subtitleTv.setText("");
        // SubtitleManager is a singleton with one listener field, so the most recently created
        // fragment receives subtitle updates.
        SubtitleManager.getInstance().listener = new TitleUpdateListener(this);

        // Controller and listeners are attached before startPlayback so that prepare, completion
        // and gesture events reach this fragment.
        videoView.setMediaController(videoController);
        videoView.setOnPreparedListener(new PlaybackPreparedListener(this));
        videoView.setOnCompletionListener(new PlaybackCompletionListener(this));
        videoView.setOnGestureMoveListener(this);

        // Uses the seekPosition computed above; wasPaused is still false here, so startPlayback
        // takes its stored-position or fresh branch.
        startPlayback();//start Playback

        // The same four actions are the ones PauseReceiver tests for.
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        String PAUSE = getContext().getPackageName() + ".PAUSE";
        filter.addAction(PAUSE);
        pauseReceiver = new PauseReceiver();
        getContext().registerReceiver(pauseReceiver, filter);

        // The gesture guide shows only once: the "gesture" flag defaults to true and is cleared
        // before the dialog appears, and a tap on the guide closes it.
        SharedPreferences pref2 = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
        if (pref2.getBoolean("gesture", true)) {
            pref2.edit().putBoolean("gesture", false).apply();
            View guideView = View.inflate(getContext(), R.layout.dialog_gesture_guide_layout, null);
            final AlertDialog dialog = new AlertDialog.Builder(getContext(), R.style.MyGuideDlg)
                    .setView(guideView)
                    .show();
            guideView.setOnClickListener(new DismissListener(dialog));
        }
    }

    /**
     * Takes playback back from the background service, asks for audio focus again and reloads
     * subtitles.
     */
    @Override
    public void onResume() {
        super.onResume();
        synchronized (lock) {
            Context context = getContext();
            // Clearing the flag before stopping the service makes PauseReceiver handle PAUSE
            // broadcasts in this fragment again.
            MediaPlayerService.isServiceRunning.set(false);
            context.stopService(new Intent(context, MediaPlayerService.class));
            initVolumeState();
            // Only a resume that follows onPause restarts playback; the first resume relies on the
            // startPlayback call in onViewCreated.
            if (wasPaused) {
                startPlayback();

                // Mute is applied again by toggling after the restart, when restoreMute asks for
                // it.
                if (restoreMute) {
                    toggleMute();
                }
            }
            updateSubtitle(true);
        }
    }

    /**
     * Saves the pause point, releases the file helper, pauses playback, gives up focus and cancels
     * subtitle loading.
     */
    @Override
    public void onPause() {
        super.onPause();
        synchronized (lock) {
            // Marks the next onResume and startPlayback as a resume.
            wasPaused = true;

            final int position = videoView.getCurrentPosition();
            // A position of 0 or less keeps the earlier seekPosition, though the raw position is
            // still saved below.
            if (position > 0) {
                seekPosition = position;
            }
            VideoFileData modal = PlayListPlayer.getInstance(getContext()).currentVideo;
            // Saved for the playlist's current item, the same way PauseReceiver does.
            PlayerPrefs.savePausePosition(getContext(), modal, position);
            // Released on every pause, and again in onDestroy.
            fileHelper.release();
            pauseAndAbandonFocus();
            updateSubtitle(false);
        }
    }

    /**
     * Runs cleanup action 1 in the background, unregisters the receiver and ends subtitle work.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        fileHelper.release();
        // Cleanup runs on a separate thread and may finish after this method returns.
        new Thread(new PlaybackCleanupRunnable(this, 1)).start();
        getContext().unregisterReceiver(pauseReceiver);
        // Only when no background service keeps playing is job id 22019 cancelled and
        // "key_item_timer" reset to 0.
        if (!MediaPlayerService.isServiceRunning.get()) {
            ((JobScheduler) getContext().getSystemService(
                    Context.JOB_SCHEDULER_SERVICE)).cancel(22019);
            getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putInt("key_item_timer", 0).apply();
        }
        // Cancels any pending subtitle load, then disposes each live search, login or download
        // subscription.
        updateSubtitle(false);
        SubtitleManager subtitleManager = SubtitleManager.getInstance();
        subtitleManager.cancelPending();
        if (subtitleManager.searchDisposable != null && !subtitleManager.searchDisposable.isDisposed()) {
            subtitleManager.searchDisposable.dispose();
        }
        if (subtitleManager.loginDisposable != null && !subtitleManager.loginDisposable.isDisposed()) {
            subtitleManager.loginDisposable.dispose();
        }
        if (subtitleManager.downloadDisposable != null && !subtitleManager.downloadDisposable.isDisposed()) {
            subtitleManager.downloadDisposable.dispose();
        }
        // Unregistering last matches the registration that onCreate made first.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Runs on the main thread; tag 10002 carries a collect flag and a path, and the reply is
     * applied only when the path matches the current video.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PayerEvent event) {
        // A matching reply reveals the collection icon and sets its selected state to the reported
        // value.
        if (event.getTag() == 10002) {//collect result
            Bundle bundle = event.getBundle();
            boolean isVideoCollect = bundle.getBoolean("isVideoCollect");
            String videoPath = bundle.getString("videoPath");
            if (videoPath.equals(videoData.getFilePathSaveInDb())) {
                collectionIv.setVisibility(View.VISIBLE);
                collectionIv.setSelected(isVideoCollect);
            }
        }
    }

    /**
     * Shows or cancels subtitles depending on the event; it uses the same rules as updateSubtitle.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OnSubtitleRefreshEvent event) {
        updateSubtitle(event.isShow());
    }
}
