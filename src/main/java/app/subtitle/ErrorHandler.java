/*
 * RxJava error consumer that prints the throwable's stack trace and calls clear on
 * SubtitleManager's listener when one is set.
 */
package app.subtitle;

import io.reactivex.functions.Consumer;

/**
 * Ends subtitle display when the ticker fails.
 */
public final class ErrorHandler implements Consumer<Throwable> {
    public final SubtitleManager subtitleManager;

    public ErrorHandler(SubtitleManager subtitleManager) {
        this.subtitleManager = subtitleManager;
    }

    @Override
    public void accept(Throwable error) {
        error.printStackTrace();
        // Without a listener the failure is only logged.
        if (subtitleManager.listener != null) {
            subtitleManager.listener.clear();
        }
    }
}
