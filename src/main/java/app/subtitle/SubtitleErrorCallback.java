package app.subtitle;

import y6.CompletionAction;
import y6.ValueConsumer;

/**
 * The int constructor argument is ignored. accept reports a Throwable through onError, and run
 * reports onStart.
 */
public final class SubtitleErrorCallback implements ValueConsumer, CompletionAction {

    public final SubtitleManager owner;
    public final SubtitleManager.LoginListener callback;

    public SubtitleErrorCallback(SubtitleManager subtitleManager, SubtitleManager.LoginListener callback, int i) {
        this.owner = subtitleManager;
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        SubtitleManager.LoginListener listener = this.callback;
        Throwable th = (Throwable) obj;
        listener.onError();
        th.toString();
    }

    @Override
    public void run() {
        SubtitleManager.LoginListener listener = this.callback;
        listener.onStart();
    }
}
