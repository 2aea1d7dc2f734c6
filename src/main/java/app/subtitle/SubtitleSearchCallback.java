/*
 * Serves as all three result handlers of a subtitle search subscription, with the constructor's
 * int choosing the role. Mode 0 passes the emitted list to onSubtitlesFound. Any other mode casts
 * the value to Throwable, reports onError and starts the manager's login thread. run(), used as
 * the completion action, calls onStart whatever the mode.
 */
package app.subtitle;

import java.util.List;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class SubtitleSearchCallback implements Consumer, Action {

    public final int switching_field;

    public final SubtitleManager owner;
    public final SubtitleManager.SubtitleSearchListener callback;

    public SubtitleSearchCallback(SubtitleManager subtitleManager, SubtitleManager.SubtitleSearchListener callback, int i) {
        this.switching_field = i;
        this.owner = subtitleManager;
        this.callback = callback;
    }

    @Override
    public void accept(Object obj) {
        // In SubtitleItemClickListener, mode 0 is the onNext handler, mode 1 is the onError
        // handler, and mode 2 is the completion action, which uses only run().
        switch (this.switching_field) {
            case 0:
                SubtitleManager.SubtitleSearchListener callback = this.callback;
                List list = (List) obj;
                callback.onSubtitlesFound(list);
                return;
            default:
                SubtitleManager subtitleManager2 = this.owner;
                SubtitleManager.SubtitleSearchListener callback2 = this.callback;
                Throwable th = (Throwable) obj;
                callback2.onError();
                th.toString();
                subtitleManager2.startLoginThread();
                return;
        }
    }

    @Override
    public void run() {
        SubtitleManager.SubtitleSearchListener callback = this.callback;
        callback.onStart();
    }
}
