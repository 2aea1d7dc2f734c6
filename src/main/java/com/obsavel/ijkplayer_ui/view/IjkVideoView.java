/*
 * Wraps one IjkMediaPlayer behind MediaPlayerControl so that MediaControllerView can drive it.
 * While no player exists, start, pause and seekTo do nothing, and position, duration and isPlaying
 * give 0 or false. The setters record one source, either a path or a URI, and openVideo prepares a
 * replacement player for it. The player can be shared with MediaPlayerService for background
 * playback: release and stopPlayback leave a player the service holds alone, and openVideo takes
 * it back once the service stops running. onTouchEvent turns drags beyond a density-scaled slop
 * into swipe callbacks and turns a still tap into a click.
 */
package com.obsavel.ijkplayer_ui.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.obsavel.ijkplayer_ui.service.MediaPlayerService;

import controller.MediaControllerView;
import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video surface around one ijkplayer instance. It opens the source it is given, hands the player
 * to its control overlay, and reports touch gestures (brightness, volume, seek) to the page.
 */
public class IjkVideoView extends FrameLayout implements MediaController.MediaPlayerControl {

    /**
     * Swipe callbacks: vertical swipes on the left half and on the right half, horizontal swipes,
     * and the finger going down and up.
     */
    public interface OnGestureMoveListener {
        void onActionDown();

        void onActionDone();

        void onLeftSwipeUpOrDown(boolean up);

        void onRightSwipeUpOrDown(boolean up);

        /**
         * distance is the signed total x offset since the finger went down, not the length of this
         * step.
         */
        void onSwipeLeftOrRight(boolean left, float distance);
    }

    public static final int ASPECT_RATIO_COUNT = 6;

    /**
     * Null before openVideo and after release or stopPlayback; it may be the same object as
     * MediaPlayerService.player.
     */
    public IMediaPlayer mediaPlayer;
    public String videoPath;
    public Uri videoUri;
    public MediaControllerView mediaController;
    public IMediaPlayer.OnPreparedListener onPreparedListener;
    public IMediaPlayer.OnCompletionListener onCompletionListener;
    public OnGestureMoveListener gestureMoveListener;
    public int render;
    public int aspectRatio;

    public float downX;
    public float downY;
    /**
     * Position at the last reported swipe step. It advances only when a callback fires, so each
     * step needs another full slop of movement.
     */
    public float lastX;
    public float lastY;
    /**
     * True once the finger leaves the slop square around downX and downY; a tap counts only while
     * it stays false.
     */
    public boolean moved;
    /**
     * 16dp in pixels; at density 3 that is 48 px.
     */
    public final int touchSlop;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = (int) (16 * context.getResources().getDisplayMetrics().density);
        setClickable(true);
    }

    public void setVideoPath(String path) {
        videoPath = path;
        // Clearing the URI matters because openVideo prefers a URI whenever one is set.
        videoUri = null;
        openVideo();
    }

    public void setVideoURI(Uri uri) {
        videoUri = uri;
        videoPath = null;
        openVideo();
    }

    /**
     * Releases the previous player (unless background playback holds it) and prepares a new one
     * for the current source. Back from background playback, once the service has let go, the view
     * takes its own player back and it plays on.
     */
    public void openVideo() {
        if (videoPath == null && videoUri == null) {
            return;
        }
        // Reclaim case: the view's player is the one handed to the service, and the service
        // reports it has stopped. The service's reference is dropped and the view keeps its own
        // player without reopening the source.
        if (mediaPlayer != null && mediaPlayer == MediaPlayerService.player && !MediaPlayerService.isServiceRunning.get()) {
            MediaPlayerService.player = null;
            return;
        }
        // Release comes before the new player is created; false keeps videoPath and videoUri,
        // which are read just below.
        release(false);
        IMediaPlayer player = new IjkMediaPlayer();
        // The listeners are read from the fields when each callback fires, so
        // setOnPreparedListener still takes effect after openVideo.
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        if (videoUri != null) {
            player.setDataSource(getContext(), videoUri);
        } else {
            player.setDataSource(videoPath);
        }
        // prepareAsync returns at once; the player is ready only when onPrepared fires.
        player.prepareAsync();
        mediaPlayer = player;
        if (mediaController != null) {
            mediaController.setMediaPlayer(this);
        }
    }

    public void setMediaController(MediaControllerView controller) {
        mediaController = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnGestureMoveListener(OnGestureMoveListener listener) {
        gestureMoveListener = listener;
    }

    /**
     * Render type (2 is a texture view). The player stand-in draws nothing, so it is only kept.
     */
    public void setRender(int render) {
        this.render = render;
    }

    /**
     * Steps to the next of the six aspect ratios and returns its index.
     */
    public int toggleAspectRatio() {
        // The index cycles from 0 to 5; after 5 the next call returns 0.
        aspectRatio = (aspectRatio + 1) % ASPECT_RATIO_COUNT;
        requestLayout();
        return aspectRatio;
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
    }

    @Override
    public int getDuration() {
        return mediaPlayer != null ? (int) mediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        return mediaPlayer != null ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(pos);
        }
    }

    @Override
    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }

    public void stopPlayback() {
        // A player the service holds is neither stopped nor released here; only this view's
        // reference is dropped.
        if (mediaPlayer != null && mediaPlayer != MediaPlayerService.player) {
            mediaPlayer.stop();
            mediaPlayer.release();
        }
        mediaPlayer = null;
    }

    /**
     * Lets go of the player; one that background playback holds is left to the service.
     */
    public void release(boolean clearTargetState) {
        if (mediaPlayer != null && mediaPlayer != MediaPlayerService.player) {
            mediaPlayer.reset();
            mediaPlayer.release();
        }
        mediaPlayer = null;
        // true also forgets the source, so a later openVideo returns at once until a new path or
        // URI is set.
        if (clearTargetState) {
            videoPath = null;
            videoUri = null;
        }
    }

    /**
     * Hands the player to MediaPlayerService, which keeps it playing with its notification; the
     * viewer paused it when it left the screen.
     */
    public void enterBackground() {
        // A paused player is started before the hand-off, so the service receives it already
        // playing.
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
        MediaPlayerService.setMediaPlayer(mediaPlayer);
        // openVideo treats this flag, once cleared, as the service having let go of the player.
        MediaPlayerService.isServiceRunning.set(true);
        Context context = getContext();
        context.startService(new Intent(context, MediaPlayerService.class));
    }

    public void stopBackgroundPlay() {
        MediaPlayerService.setMediaPlayer(null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        OnGestureMoveListener listener = gestureMoveListener;
        switch (event.getActionMasked()) {
            // Returning true claims the gesture, so the following MOVE and UP events arrive here.
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                moved = false;
                if (listener != null) {
                    listener.onActionDown();
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - lastX;
                float dy = event.getY() - lastY;
                // Inside the slop square the gesture may still be a tap; with a 48 px slop, a 30
                // px drift reports nothing.
                if (!moved && Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop) {
                    return true;
                }
                moved = true;
                if (listener != null) {
                    if (Math.abs(dx) >= Math.abs(dy)) {
                        // A step below the slop on its dominant axis reports nothing and keeps
                        // lastX and lastY, so movement keeps adding up.
                        if (Math.abs(dx) >= touchSlop) {
                            // left is true for a leftward step, and distance is measured from the
                            // down point: down at 100 and now at 40 gives left and -60.
                            listener.onSwipeLeftOrRight(dx < 0, event.getX() - downX);
                            lastX = event.getX();
                            lastY = event.getY();
                        }
                    } else if (Math.abs(dy) >= touchSlop) {
                        // The half is chosen by where the finger went down, not where it is now;
                        // up is true when the step moved toward the top.
                        if (downX < getWidth() / 2f) {
                            listener.onLeftSwipeUpOrDown(dy < 0);
                        } else {
                            listener.onRightSwipeUpOrDown(dy < 0);
                        }
                        lastX = event.getX();
                        lastY = event.getY();
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (listener != null) {
                    listener.onActionDone();
                }
                // Only an UP that never left the slop is a tap; CANCEL ends the gesture without
                // one.
                if (!moved && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (mediaController != null) {
                        mediaController.show2(5000);
                    }
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
