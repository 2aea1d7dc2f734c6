/*
 * Relays the lifecycle of a subtitle download stream to a SubtitleDownloadListener. As a Consumer
 * it takes the error, reports onError and then calls startLoginThread on the owning manager; as an
 * Action it reports onStart.
 */
package app.subtitle;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class SubtitleDownloadCallback implements Consumer, Action {

    public final SubtitleManager owner;
    public final SubtitleManager.SubtitleDownloadListener callback;

    public SubtitleDownloadCallback(SubtitleManager subtitleManager, SubtitleManager.SubtitleDownloadListener callback, int i) {
        this.owner = subtitleManager;
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        SubtitleManager subtitleManager = this.owner;
        SubtitleManager.SubtitleDownloadListener callback = this.callback;
        Throwable th = (Throwable) obj;
        th.toString();
        callback.onError();
        // The listener's error callback runs before the manager starts logging in again.
        subtitleManager.startLoginThread();
    }

    @Override
    public void run() {
        SubtitleManager.SubtitleDownloadListener callback = this.callback;
        callback.onStart();
    }
}
