package app.subtitle;

/**
 * Logs in to the subtitle service off the main thread.
 */
public final class PlaybackIconTask implements Runnable {
    public final SubtitleManager subtitleManager;

    public PlaybackIconTask(SubtitleManager subtitleManager) {
        this.subtitleManager = subtitleManager;
    }

    @Override
    public void run() {
        subtitleManager.login();
    }
}
