/*
 * Finishes video-ad setup from the player's duration: it reports the duration, sets full volume,
 * picks a companion ad and derives the countdown from that companion's resource type. It then
 * calibrates the progress and radial countdown widgets, marks calibration done, and passes the
 * companion on with the duration. The steps run in a fixed order because later ones read the
 * countdown set earlier.
 */
package app.ads.vast;

import androidx.media2.player.MediaPlayer;

import com.mopub.mobileads.EndCardType;
import com.mopub.mobileads.VastCompanionAdConfig;
import com.mopub.mobileads.VastResource;
import com.mopub.mobileads.VastVideoViewController;

import java.util.concurrent.Executor;

public final class VideoPreparedRunnable implements Runnable {
    public final MediaPlayer mediaPlayer;
    public final VastVideoViewController vastVideoViewController;
    public final Executor executor;

    public VideoPreparedRunnable(MediaPlayer mediaPlayer, VastVideoViewController vastVideoViewController, Executor executor) {
        this.mediaPlayer = mediaPlayer;
        this.vastVideoViewController = vastVideoViewController;
        this.executor = executor;
    }

    @Override
    public final void run() {
        vastVideoViewController.l.onVideoPrepared(mediaPlayer.getDuration());
        vastVideoViewController.getMediaPlayer().setPlayerVolume(1.0f);
        VastCompanionAdConfig companionAdConfig = VastVideoViewController._access$selectVastCompanionAd(vastVideoViewController);
        EndCardType.Companion companion = EndCardType.Companion;
        VastResource vastResource;
        VastResource.Type type;
        // No companion, or a companion without a resource, leaves the type null, and that null is
        // still passed to fromVastResourceType.
        if (companionAdConfig != null && (vastResource = companionAdConfig.getVastResource()) != null) {
            type = vastResource.getType();
        } else {
            type = null;
        }
        VastVideoViewController._access$setCountdownTime(vastVideoViewController, companion.fromVastResourceType(type));
        // Reads the countdown set just above, so that setter must stay first. The long duration is
        // cast to int.
        vastVideoViewController.getProgressBarWidget().calibrateAndMakeVisible((int) mediaPlayer.getDuration(), vastVideoViewController.getCountdownTimeMillis());
        vastVideoViewController.getRadialCountdownWidget().calibrate(vastVideoViewController.getCountdownTimeMillis());

        vastVideoViewController.getRadialCountdownWidget().updateCountdownProgress(vastVideoViewController.getCountdownTimeMillis(), (int) mediaPlayer.getCurrentPosition());
        vastVideoViewController.setCalibrationDone(true);
        // companionAdConfig may be null here as well.
        vastVideoViewController.c_4.onCompanionAdReady(companionAdConfig, (int) mediaPlayer.getDuration());
    }
}
