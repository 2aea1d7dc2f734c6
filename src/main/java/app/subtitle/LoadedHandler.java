package app.subtitle;

import io.reactivex.functions.Consumer;

/**
 * Hands each ticked subtitle text to the manager's current listener.
 */
public final class LoadedHandler implements Consumer<String> {
    public final SubtitleManager subtitleManager;

    public LoadedHandler(SubtitleManager subtitleManager) {
        this.subtitleManager = subtitleManager;
    }

    @Override
    public void accept(String text) {
        if (subtitleManager.listener != null) {
            subtitleManager.listener.show4(text);
        }
    }
}
