/*
 * Routes the outcome of a movie search to a MovieSearchListener, with the constructor's int
 * choosing the role. Mode 0 treats the value as the movie list and calls onMoviesFound. Any other
 * mode treats the value as a Throwable, calls onError and then starts the manager's login thread.
 */
package app.subtitle;

import java.util.List;

import io.reactivex.functions.Consumer;

public final class SubtitleResultConsumer implements Consumer {
    public final int switching_field;
    public final SubtitleManager manager;
    public final SubtitleManager.MovieSearchListener listener;

    public SubtitleResultConsumer(SubtitleManager subtitleManager, SubtitleManager.MovieSearchListener movieSearchListener, int i) {
        this.switching_field = i;
        this.manager = subtitleManager;
        this.listener = movieSearchListener;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.switching_field) {
            case 0:
                SubtitleManager.MovieSearchListener movieSearchListener = this.listener;
                List list = (List) obj;
                list.toString();
                movieSearchListener.onMoviesFound(list);
                return;
            // Every mode other than 0 casts its argument to Throwable, so such an instance must
            // only be used as an error handler.
            default:
                SubtitleManager subtitleManager2 = this.manager;
                SubtitleManager.MovieSearchListener movieSearchListener2 = this.listener;
                Throwable th = (Throwable) obj;
                movieSearchListener2.onError();
                subtitleManager2.startLoginThread();
                return;
        }
    }
}
