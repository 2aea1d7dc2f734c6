/*
 * A playback control overlay that fades its controls in and out, keeps a 0 to 1000 seek bar and
 * two time labels in step with a MediaPlayerControl, and handles clicks for play/pause, a lock
 * mode and host-supplied listeners. show2 marks the overlay visible, starts the self-reposting
 * progress loop and schedules hideRunnable. hide stops that loop and fades the controls out. The
 * previous and next buttons are shown only when PlayListPlayer.playList has more than one entry.
 * setMediaPlayer must be called before the play button is tapped, because that branch calls
 * mediaPlayer directly.
 */
package com.obsavel.ijkplayer_ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import controller.MediaControllerView;
import app.player.ui.SeekBarListener;

import com.obsavel.ijkplayer_ui.bean.VideoFileData;
import com.obsavel.ijkplayer_ui.event.OnSubtitleRefreshEvent;
import com.obsavel.ijkplayer_ui.event.PayerEvent;

import java.util.ArrayList;
import java.util.Formatter;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

import storysaver.ins.fb.twitter.videodownloader.R;

public class VideoFragmentController extends FrameLayout implements MediaControllerView, View.OnClickListener {

    public final String tag = "VideoFragmentController";

    /**
     * This is true between show2 and hide. It stops repeated fades and also gates the progress
     * loop's reposting.
     */
    public boolean visible;


    /**
     * These are the controls that show2 and hide fade. registerControl fills the list from the
     * children of the layout's first child.
     */
    public ArrayList<View> hideableViews;

    public SeekBar seekBar;
    public TextView totalTimeView;
    public TextView playedTimeView;
    public ImageView lockButton;
    public ImageView playButton;
    public ImageView previousButton;
    public ImageView nextButton;
    public ImageView fullScreenButton;
    public TextView speedView;
    public View actionBarView;
    public MediaController.MediaPlayerControl mediaPlayer;
    public StringBuilder formatBuilder;
    public Formatter formatter;

    /**
     * While locked, show2 and hide fade only the lock button, because the lock click has already
     * set the other controls to GONE.
     */
    public boolean locked;
    /**
     * This drives the play button's image level (1 for playing, 0 for paused). It starts as true.
     */
    public boolean playing = true;
    /**
     * While this is true, updateProgress returns 0 without touching the views, and the progress
     * loop stops reposting.
     */
    public boolean seeking;

    /**
     * Guards reading position and duration together in updateProgress. getmLockObject exposes it.
     */
    public final Object lockObject = new Object();

    public View.OnClickListener lockListener;
    public View.OnClickListener fullScreenListener;
    public View.OnClickListener previousListener;
    public View.OnClickListener nextListener;
    public View.OnClickListener speedListener;

    /**
     * show2 posts this with its timeout delay, and removes any earlier posting first.
     */
    public final Runnable hideRunnable = this::hide;

    public final Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            int pos = updateProgress();
            if (!seeking && visible && mediaPlayer != null && mediaPlayer.isPlaying()) {
                // The next tick is aligned to the next whole second of playback. For example, at
                // pos 12345 it waits 1000 - 345 = 655 ms, so it lands near 13000.
                postDelayed(this, 1000 - pos % 1000);
            }
        }
    };

    /**
     * Inflates video_controller into this view and sends every button click to onClick. It
     * registers each child of the layout's first child as a hideable control, hidden outside the
     * layout editor.
     */
    public VideoFragmentController(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        hideableViews = new ArrayList<>();

        setKeepScreenOn(true);
        LayoutInflater inflater = LayoutInflater.from(context);
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.video_controller, this, true);
        seekBar = rootView.findViewById(R.id.seekBar);
        playedTimeView = rootView.findViewById(R.id.playedTimeTv);
        totalTimeView = rootView.findViewById(R.id.totalTimeTv);
        lockButton = rootView.findViewById(R.id.lockOperationIv);
        previousButton = rootView.findViewById(R.id.previousIv);
        playButton = rootView.findViewById(R.id.playIv);
        nextButton = rootView.findViewById(R.id.nextIv);
        fullScreenButton = rootView.findViewById(R.id.fullScreenIv);
        speedView = rootView.findViewById(R.id.speedTv);

        lockButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        nextButton.setOnClickListener(this);
        fullScreenButton.setOnClickListener(this);
        speedView.setOnClickListener(this);

        // Assumes the inflated layout's first child is the ViewGroup that holds the controls.
        ViewGroup box = (ViewGroup) rootView.getChildAt(0);
        for (int i = 0; i < box.getChildCount(); i++) {
            registerControl(box.getChildAt(i));
        }

        formatBuilder = new StringBuilder();
        // formatter writes into formatBuilder, which formatTime empties before each use.
        formatter = new Formatter(formatBuilder, Locale.getDefault());

        // The per-mille scale matches the 1000L * position / duration calculation in
        // updateProgress.
        seekBar.setMax(1000);
        seekBar.setOnSeekBarChangeListener(new SeekBarListener(this));
    }

    @Override
    public void setAnchorView(View view) {
        // do nothing
    }

    /**
     * Hides the control except in the layout editor. Previous and next are added to hideableViews
     * only when the playlist has more than one entry. Otherwise both are hidden and left out, so
     * show2 never fades them in. The playlist is checked only at registration time.
     */
    public void registerControl(View control) {
        if (control == null) {
            return;
        }
        if (!isInEditMode()) {
            control.setVisibility(GONE);
        }
        if (control.getId() != R.id.previousIv && control.getId() != R.id.nextIv) {
            hideableViews.add(control);
        } else {
            if (PlayListPlayer.playList != null && PlayListPlayer.playList.size() > 1) {
                hideableViews.add(control);
            } else {
                previousButton.setVisibility(GONE);
                nextButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Returns early when already hidden, so repeated calls do nothing. Removing progressRunnable
     * ends the per-second updates until the next show2.
     */
    public synchronized void hide() {
        if (!visible) {
            return;
        }

        visible = false;
        removeCallbacks(progressRunnable);

        if (actionBarView != null) {
            actionBarView.setVisibility(GONE);
        }

        // When locked, only the lock button is faded, because the other controls are already GONE.
        if (!locked) {

            for (View view : hideableViews) {
                fadeOut(view);
            }
        } else {
            fadeOut(lockButton);
        }

        if (mediaPlayer != null) {
            int currentPosition = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
        }
    }

    /**
     * Copies the player state into the views and returns the position in ms, or 0 when there is no
     * player or a seek is in progress. For example, position 30000 and duration 120000 gives
     * progress 250. A duration of 0 or less leaves the primary progress unchanged.
     */
    public int updateProgress() {
        if (mediaPlayer == null || seeking) {
            return 0;
        }

        int position;
        int duration;
        synchronized (lockObject) {
            position = mediaPlayer.getCurrentPosition();
            duration = mediaPlayer.getDuration();
        }

        if (seekBar != null) {
            if (duration > 0) {
                // The long multiply avoids int overflow, which 1000 * position would hit past
                // 2147483 ms, about 35.8 minutes.
                long pos = 1000L * position / duration;
                seekBar.setProgress((int) pos);
            }
            int percent = mediaPlayer.getBufferPercentage();
            // Buffer percentage 0 to 100 is scaled by 10 onto the same 0 to 1000 range, for
            // example 42% becomes 420.
            seekBar.setSecondaryProgress(percent * 10);
        }

        if (totalTimeView != null) {
            totalTimeView.setText(formatTime(duration));
        }

        if (playedTimeView != null) {
            playedTimeView.setText(formatTime(position));
        }

        return position;
    }

    /**
     * Runs the fade-in only when hidden, but always refreshes the play icon and posts a progress
     * tick. A timeout of 0 schedules no hide and leaves any hide that was already pending in
     * place.
     */
    public void show2(int timeout) {
        if (!visible) {
            visible = true;
            updateProgress();

            int flags = getSystemUiVisibility();
            // Clears the flags that hide the navigation and status bars so the bars reappear with
            // the controls. The layout flags keep the content from resizing.
            flags &= ~View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
            flags &= ~View.SYSTEM_UI_FLAG_FULLSCREEN;
            flags &= ~View.SYSTEM_UI_FLAG_IMMERSIVE;
            flags |= View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            setSystemUiVisibility(flags);

            if (!locked) {
                if (actionBarView != null) {
                    actionBarView.setVisibility(VISIBLE);
                }
                for (View view : hideableViews) {
                    fadeIn(view);
                }
            } else {
                fadeIn(lockButton);
            }
        }

        playButton.setImageLevel(playing ? 1 : 0);

        post(progressRunnable);

        if (timeout != 0) {
            removeCallbacks(hideRunnable);
            postDelayed(hideRunnable, timeout);
        }
    }

    public Object getmLockObject() {
        return lockObject;
    }

    /**
     * Fades the view to transparent over 200 ms, then sets it to GONE at the end so it stops
     * taking space and touches.
     */
    public final void fadeOut(final View view) {
        view.animate().alpha(0f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(GONE);
            }
        }).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    public final void fadeIn(final View view) {
        // Alpha is reset to 0 first so the fade always starts from transparent. Without it, a view
        // hidden at full alpha would pop in. The view becomes VISIBLE when the animation starts.
        view.setAlpha(0f);
        view.animate().alpha(1f).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                view.setVisibility(VISIBLE);
            }
        }).setDuration(200).setInterpolator(new AccelerateDecelerateInterpolator()).start();
    }

    /**
     * Splits ms into h:mm:ss, dropping the hour field when it is zero. For example, 3723000 gives
     * 1:02:03 and 75000 gives 01:15.
     */
    public String formatTime(int timeMs) {
        int totalSeconds = timeMs / 1000;
        int seconds = totalSeconds % 60;
        int minutes = (totalSeconds / 60) % 60;
        int hours = totalSeconds / 3600;

        // The formatter appends to the shared builder, so clearing it here stops earlier text from
        // being prefixed.
        formatBuilder.setLength(0);
        if (hours > 0) {
            return formatter.format("%d:%02d:%02d", hours, minutes, seconds).toString();
        } else {
            return formatter.format("%02d:%02d", minutes, seconds).toString();
        }
    }

    public void setEnablePreviousNextBtn(boolean can) {
    }

    @Override
    public void onClick(View v) {
        int itemId = v.getId();
        // Toggling lock sets the visibility of every control directly, without fades. The lock
        // button itself stays, and previous and next follow the playlist-size rule again when
        // unlocking. The host's lockListener is notified only after the new state is applied.
        if (itemId == R.id.lockOperationIv) {
            locked = !locked;
            lockButton.setImageLevel(locked ? 1 : 0);

            Toast.makeText(getContext(), locked ? R.string.lock_screen_btn : R.string.unlocked_screen_btn, Toast.LENGTH_SHORT).show();
            for (View view2 : hideableViews) {
                if (view2.getId() == R.id.lockOperationIv) {
                    continue;
                }
                view2.setVisibility(locked ? GONE : VISIBLE);
            }
            fullScreenButton.setVisibility(locked ? GONE : VISIBLE);
            totalTimeView.setVisibility(locked ? GONE : VISIBLE);
            playedTimeView.setVisibility(locked ? GONE : VISIBLE);
            seekBar.setVisibility(locked ? GONE : VISIBLE);
            playButton.setVisibility(locked ? GONE : VISIBLE);
            if (locked) {
                previousButton.setVisibility(GONE);
                nextButton.setVisibility(GONE);
            } else {
                if (PlayListPlayer.playList != null && PlayListPlayer.playList.size() > 1 ) {
                    previousButton.setVisibility(VISIBLE);
                    nextButton.setVisibility(VISIBLE);
                } else {
                    previousButton.setVisibility(GONE);
                    nextButton.setVisibility(GONE);
                }
            }

            speedView.setVisibility(locked ? GONE : VISIBLE);

            if (actionBarView != null) {
                if (locked) {
                    actionBarView.setVisibility(GONE);
                } else {
                    actionBarView.setVisibility(View.VISIBLE);
                }
            }

            if (lockListener != null) {
                lockListener.onClick(v);
            }
        } else if (itemId == R.id.playIv) {
            // Pausing posts OnSubtitleRefreshEvent(false), lets the screen turn off and clears the
            // "though_play" preference if it is set. Resuming does the reverse, before start is
            // called.
            if (mediaPlayer.isPlaying()) {
                EventBus.getDefault().post(new OnSubtitleRefreshEvent(false));
                mediaPlayer.pause();
                playing = false;
                setKeepScreenOn(false);
                //已经在播放页面点击，取消提示手动播放
                SharedPreferences sharedPreferences = getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE);
                boolean needRemind = sharedPreferences.getBoolean("though_play", false);
                if (needRemind) {
                    getContext().getSharedPreferences("Pref", Context.MODE_PRIVATE).edit().putBoolean(
                            "though_play", false
                    ).apply();
                }
            } else {
                EventBus.getDefault().post(new OnSubtitleRefreshEvent(true));
                setKeepScreenOn(true);
                mediaPlayer.start();
                playing = true;
            }
            // Removes the pending auto-hide and re-posts it about 24.8 days away, so the controls
            // in effect stay up after a play or pause tap.
            show2(Integer.MAX_VALUE);
        } else if (itemId == R.id.fullScreenIv) {
            if (fullScreenListener != null) {
                fullScreenListener.onClick(v);
            }
        } else if (itemId == R.id.previousIv) {
            if (previousListener != null) {
                previousListener.onClick(v);
            }
        } else if (itemId == R.id.nextIv) {
            if (nextListener != null) {
                nextListener.onClick(v);
            }
        } else if (itemId == R.id.speedTv) {
            // Posts PayerEvent code 10004 before calling the host's speed listener, if any.
            EventBus.getDefault().post(new PayerEvent(10004, null));
            if (speedListener != null) {
                speedListener.onClick(v);
            }
        }
    }

    @Override
    public void setMediaPlayer(MediaController.MediaPlayerControl player) {
        mediaPlayer = player;
    }

    public void setmOnLockButtonListener(OnClickListener listener) {
        lockListener = listener;
    }

    public void setmPreviousListener(View.OnClickListener previousListener) {
        this.previousListener = previousListener;
    }

    public void setmNextListener(OnClickListener nextListener) {
        this.nextListener = nextListener;
    }

    public void setmFullScreenListener(View.OnClickListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    public void setmSpeedListener(OnClickListener speedListener) {
        this.speedListener = speedListener;
    }

    /**
     * Matches the new action bar to the current visibility at once. After that, show2, hide and
     * the lock toggle keep it in step.
     */
    public void setSupportActionBar(@NonNull View actionBar) {
        actionBarView = actionBar;
        if (visible) {
            actionBarView.setVisibility(VISIBLE);
        } else {
            actionBarView.setVisibility(GONE);
        }
    }

}
