/*
 * RxJava map from a tick to subtitle text. The tick value is ignored; instead the player's current
 * position is looked up in SubtitleManager.timedLines, and the result is an empty string while
 * that list is null.
 */
package app.subtitle;

import android.widget.MediaController;

import com.github.dnbn.submerge.api.subtitle.common.TimedLine;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * On each tick, reads the player's position and returns the subtitle text shown at that moment,
 * its lines joined with "<br>", or "" between lines.
 */
public final class PlaybackTicker implements Function<Long, String> {
    public final SubtitleManager subtitleManager;
    public final MediaController.MediaPlayerControl playerControl;

    public PlaybackTicker(SubtitleManager subtitleManager, MediaController.MediaPlayerControl playerControl) {
        this.subtitleManager = subtitleManager;
        this.playerControl = playerControl;
    }

    @Override
    public String apply(Long tick) {
        List<TimedLine> lines = subtitleManager.timedLines;
        if (lines == null) {
            return "";
        }
        long position = playerControl.getCurrentPosition();
        for (TimedLine line : lines) {
            // Times of day become milliseconds to match getCurrentPosition; 00:01:02.500 gives
            // 62500.
            long start = line.getTime().getStart().toNanoOfDay() / 1000000L;
            long end = line.getTime().getEnd().toNanoOfDay() / 1000000L;
            // Start is inclusive, end exclusive, and the first matching line in list order wins.
            if (position >= start && position < end) {
                return String.join("<br>", line.getTextLines());
            }
        }
        return "";
    }
}
