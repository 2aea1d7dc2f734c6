/*
 * One listener class serves several controls: the int given at construction picks a branch in
 * onClick. The fragment is stored as a plain Object and cast back inside each branch, and codes
 * outside the handled ones do nothing.
 */
package app.player.ui;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.obsavel.ijkplayer_ui.VideoFragment;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 * action 0 cycles the aspect ratio, 1 plays the previous item, 2 shows the speed dialog. (The
 * copy of the ad SDK's image-click branch, which reached package-private members of mopub's
 * FullscreenAdController and had no caller, is left out.)
 */
public final class ControlClickListener implements View.OnClickListener {

    public final int action;
    /**
     * The constructor accepts only a VideoFragment, so the casts in onClick cannot fail.
     */
    public final Object target;

    public ControlClickListener(VideoFragment fragment, int action) {
        this.action = action;
        this.target = fragment;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                VideoFragment fragment = (VideoFragment) this.target;

                String aspectText;
                // The int returned by toggleAspectRatio selects the label shown; for example, 3
                // shows the match-parent text. Any value outside 0 to 5 shows the N_A string.
                switch (fragment.videoView.toggleAspectRatio()) {
                    case 0:
                        aspectText = fragment.getLifecycleActivity().getString(R.string.VideoView_ar_aspect_fit_parent);
                        break;
                    case 1:
                        aspectText = fragment.getLifecycleActivity().getString(R.string.VideoView_ar_aspect_fill_parent);
                        break;
                    case 2:
                        aspectText = fragment.getLifecycleActivity().getString(R.string.VideoView_ar_aspect_wrap_content);
                        break;
                    case 3:
                        aspectText = fragment.getLifecycleActivity().getString(R.string.VideoView_ar_match_parent);
                        break;
                    case 4:
                        aspectText = fragment.getLifecycleActivity().getString(R.string.VideoView_ar_16_9_fit_parent);
                        break;
                    case 5:
                        aspectText = fragment.getLifecycleActivity().getString(R.string.VideoView_ar_4_3_fit_parent);
                        break;
                    default:
                        aspectText = fragment.getLifecycleActivity().getString(R.string.N_A);
                }
                Toast.makeText(fragment.getContext(), aspectText, Toast.LENGTH_SHORT).show();
                return;
            case 1:
                VideoFragment fragment1 = (VideoFragment) this.target;
                // Playback is paused and the controller hidden before the preference is read, so
                // this happens even when the loop mode then starts nothing.
                if (fragment1.videoView.isPlaying()) {
                    fragment1.videoView.pause();
                    fragment1.hideController();
                }
                // The loop mode lives in the private "Pref" file under key_loop_item and defaults
                // to 0. PlaybackCompletionListener and PlayerButtonClickListener read the same
                // key.
                int anInt = fragment1.getContext()
                        .getSharedPreferences("Pref", Context.MODE_PRIVATE)
                        .getInt("key_loop_item", 0);

                // Loop modes 0, 1, 3 and 4 all call playPrevious with the current file path, and
                // mode 2 plays a random item. Any other stored value returns here; for example, 5
                // leaves the video paused with nothing new started.
                if (anInt != 0) {
                    if (anInt != 1) {
                        if (anInt == 2) {
                            fragment1.getDataManager().playRandom();
                        } else {
                            if (anInt != 3) {
                                if (anInt != 4) {
                                    return;
                                }
                            }
                            fragment1.getDataManager()
                                    .playPrevious(fragment1.videoData.getFilePathSaveInDb());
                            return;
                        }
                        return;
                    }
                }
                fragment1.getDataManager().playPrevious(fragment1.videoData.getFilePathSaveInDb());
                return;
            case 2:
                VideoFragment fragment2 = (VideoFragment) this.target;
                // Shows the dialog only when it exists and is not already showing; otherwise the
                // click does nothing.
                if (fragment2.speedDialog != null && !fragment2.speedDialog.isShowing()) {
                    fragment2.speedDialog.show();
                    return;
                }
                return;
            default:
                return;
        }
    }
}
