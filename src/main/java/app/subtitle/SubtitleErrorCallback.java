/*
 * Adapts a login stream's callbacks to a LoginListener: the Consumer side reports onError for a
 * received Throwable, and the Action side reports onStart.
 */
package app.subtitle;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class SubtitleErrorCallback implements Consumer, Action {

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
        // Unlike the download and search callbacks, this one starts no new login after the error.
        listener.onError();
        th.toString();
    }

    @Override
    public void run() {
        SubtitleManager.LoginListener listener = this.callback;
        listener.onStart();
    }
}
