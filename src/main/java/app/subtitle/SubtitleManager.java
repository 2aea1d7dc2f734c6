/*
 * Loads subtitles for the player and handles searches through an OpenSubtitles XML-RPC client. A
 * lazily built singleton holds the client, the display listener, the parsed lines sorted by time,
 * the polling subscription and a map from video paths to subtitle content URIs. loadSubtitle reads
 * a file path stored in PlayerPrefs, or else a URI from uriMap, and parses srt, ass or ssa with
 * submerge. It then polls every 500 ms on a computation thread and delivers results to handlers on
 * the main thread. Searches run on an io thread and log in first when no client exists.
 */
package app.subtitle;

import android.content.ContentResolver;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.MediaController;
import android.widget.Toast;

import com.github.dnbn.submerge.api.parser.ParserFactory;
import com.github.dnbn.submerge.api.parser.SubtitleParser;
import com.github.dnbn.submerge.api.subtitle.common.TimedLine;
import com.github.dnbn.submerge.api.subtitle.common.TimedTextFile;
import com.github.wtekiela.opensub4j.api.OpenSubtitlesClient;
import com.github.wtekiela.opensub4j.impl.OpenSubtitlesClientImpl;
import com.github.wtekiela.opensub4j.response.MovieInfo;
import com.github.wtekiela.opensub4j.response.SubtitleInfo;
import com.obsavel.ijkplayer_ui.utils.StringCodec;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.operators.observable.ObservableInterval;
import io.reactivex.internal.operators.observable.ObservableMap;
import io.reactivex.schedulers.Schedulers;
import storysaver.ins.fb.twitter.videodownloader.R;
import files.PathUtils;

public class SubtitleManager {

    /**
     * volatile is needed for the double-checked locking in getInstance, so other threads never see
     * a partly built instance.
     */
    public static volatile SubtitleManager instance = null;
    /**
     * Created by login on first use. search and searchMovies call login only while this is null.
     */
    public OpenSubtitlesClient client;
    /**
     * Set by callers. cancelPending calls its clear before every reload.
     */
    public SubtitleListener listener;

    public File subtitleFile = null;
    /**
     * Replaced only when a load yields at least one line. The list is sorted ascending by
     * TimedLineComparator.
     */
    public ArrayList<TimedLine> timedLines;
    /**
     * Poller created by loadSubtitle and disposed by cancelPending.
     */
    public Disposable subscription;

    /**
     * Maps a video path to the content URI of a user-picked subtitle. It is consulted only when
     * PlayerPrefs holds no file path for that video, and renameSubtitle moves entries to a new
     * key.
     */
    public Map<String, Uri> uriMap = new HashMap<>();

    /**
     * The first null check skips the lock on the common path. The second check, inside the lock,
     * stops two threads from each building an instance.
     */
    public static SubtitleManager getInstance() {
        if (instance == null) {
            synchronized (SubtitleManager.class) {
                if (instance == null) {
                    instance = new SubtitleManager();
                }
            }
        }
        return instance;
    }

    public interface MovieSearchListener {

        void onStart();

        void onMoviesFound(final List<MovieInfo> movies);

        void onError();
    }

    public interface SubtitleSearchListener {
        void onStart();

        void onSubtitlesFound(final List<SubtitleInfo> subtitles);

        void onError();

    }

    public interface SubtitleDownloadListener {
        void onStart();

        void onSubtitlesFound(final List<SubtitleInfo> subtitles);

        void onError();

    }

    /**
     * SubtitleDisplayListener implements this: show4 receives the line to display and clear
     * removes it.
     */
    public interface SubtitleListener {
        void show4(String line);

        void clear();
    }

    public interface LoginListener {
        void onStart();

        void onSuccess();

        void onError();
    }

    public Disposable searchDisposable;
    public Disposable loginDisposable;
    public Disposable downloadDisposable;

    /**
     * Builds the client for HTTPS port 443 at /xml-rpc from decoded connection settings, then logs
     * in. Any failure, from the URL to the login, is swallowed. Callers only see it when a later
     * client call throws and reaches their error callback.
     */
    public final void login() {
        final String uri = StringCodec.decrypt(StringCodec.decode(""));

        final URL url;
        try {
            url = new URL("https", uri, 443, "/xml-rpc");
            final String userName = StringCodec.decrypt(StringCodec.decode(""));
            final String password = StringCodec.decrypt(StringCodec.decode(""));
            final String language = "";
            final String userAgent = StringCodec.decrypt(StringCodec.decode(""));

            // An existing client is reused, so repeated logins keep one client object.
            if (client == null) {
                client = new OpenSubtitlesClientImpl(url);
            }
            client.login(userName, password, language, userAgent).toString();
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * Starts PlaybackIconTask on a new thread, but only once a client already exists.
     */
    public final void startLoginThread() {
        if (client != null) {
            new Thread(new PlaybackIconTask(this)).start();
        }
    }


    /**
     * Searches subtitles by title in the given languages, logging in first when no client exists
     * yet; the answer comes on the main thread.
     */
    public void search(final String languageCode, final String movieName, final SubtitleDownloadListener listener) {
        // The listener's onStart is not called here. The SubtitleDownloadCallback tagged 0 gets
        // the error event and the one tagged 1 gets completion.
        searchDisposable = Observable.fromCallable(new Callable<List<SubtitleInfo>>() {
            @Override
            public List<SubtitleInfo> call() throws Exception {
                // The lazy login runs here, on the io thread, because it is a blocking network
                // call.
                if (client == null) {
                    login();
                }
                return client.searchSubtitles(languageCode, movieName, "", "");
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<List<SubtitleInfo>>() {
                    @Override
                    public void accept(List<SubtitleInfo> subtitles) {
                        listener.onSubtitlesFound(subtitles);
                    }
                }, new SubtitleDownloadCallback(this, listener, 0), new SubtitleDownloadCallback(this, listener, 1), Functions.emptyConsumer());
    }

    /**
     * Looks the title up as a movie; the answer comes on the main thread.
     */
    public void searchMovies(final String movieName, final MovieSearchListener listener) {
        // Only result and error handlers are given, SubtitleResultConsumer tagged 0 and 1. The new
        // Disposable overwrites searchDisposable.
        searchDisposable = Observable.fromCallable(new Callable<List<MovieInfo>>() {
            @Override
            public List<MovieInfo> call() throws Exception {
                if (client == null) {
                    login();
                }
                return client.searchMoviesOnImdb(movieName);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SubtitleResultConsumer(this, listener, 0), new SubtitleResultConsumer(this, listener, 1));
    }

    /**
     * Replaces any running subtitle session for the video at srtPath. Nothing loads unless
     * subtitles are switched on in PlayerPrefs, and a stored file path takes precedence over a
     * uriMap entry. A wrong extension shows a toast, and parse errors are only logged. An empty
     * result keeps the old timedLines and starts no poller.
     */
    public void loadSubtitle(final Context context, String srtPath, final MediaController.MediaPlayerControl playerControl) {
        // Runs first, so even an early return clears the shown line and stops the previous poller.
        cancelPending();
        if (context == null || TextUtils.isEmpty(srtPath) || playerControl == null) {
            return;
        }
        final boolean isSubtitleOpenBefore = PlayerPrefs.isSubtitleOpen(context);
        ArrayList<TimedLine> timedLineList = null;
        if (isSubtitleOpenBefore && !TextUtils.isEmpty(srtPath)) {
            String srtFilepath = PlayerPrefs.getSubtitlePath(context, srtPath);
            if (!TextUtils.isEmpty(srtFilepath)) {
                //本地字幕
                String ext = PathUtils.getExtension(srtFilepath).toLowerCase();
                // Only srt, ass and ssa are accepted, compared after toLowerCase; for example,
                // Movie.SRT passes as srt.
                if (!("srt".equals(ext) || "ass".equals(ext) || "ssa".equalsIgnoreCase(ext))) {
                    Toast.makeText(context, R.string.choose_wrong_sub_file, Toast.LENGTH_LONG).show();
                } else {
                    //本地字幕
                    if (!TextUtils.isEmpty(srtFilepath)) {
                        String strExt = PathUtils.getExtension(srtFilepath);
                        String lowercase = strExt.toLowerCase();

                        if (!("srt".equals(lowercase) || "ass".equals(lowercase) || "ssa".equalsIgnoreCase(lowercase))) {
                        } else {
                            SubtitleParser parser = ParserFactory.getParser(strExt);
                            try {
                                InputStream is = new FileInputStream(srtFilepath);
                                TimedTextFile parsed = parser.parse(is, srtFilepath);
                                if (parsed != null) {
                                    Set<? extends TimedLine> lines = parsed.getTimedLines();
                                    timedLineList = new ArrayList<>();
                                    timedLineList.addAll(lines);
                                    // The parser returns a set, so the lines are copied into a
                                    // list and sorted by start time for the poller.
                                    Collections.sort(timedLineList, TimedLineComparator.ascending);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                e.toString();
                            }
                        }
                    }
                }
            } else {
                // With no stored file path, a content URI registered in uriMap for this video is
                // used instead.
                if (uriMap != null && uriMap.containsKey(srtPath)) {
                    //uri字幕
                    Uri uri = uriMap.get(srtPath);
                    if (uri != null) {
                        String extTag = "";
                        final Uri uri2 = uri;
                        Cursor cursor = null;
                        String strExt;
                        try {
                            ContentResolver contentResolver = context.getContentResolver();
                            if (contentResolver != null) {
                                // The parser is chosen by extension, and for a URI that extension
                                // comes from the provider's DISPLAY_NAME; for example, subs.ass
                                // selects the ass parser.
                                cursor = contentResolver.query(uri2, null, null, null, null);
                            }
                            if (cursor != null && cursor.moveToFirst()) {
                                extTag =
                                        cursor.getString(cursor.getColumnIndex(android.provider.OpenableColumns.DISPLAY_NAME));
                            }
                        } catch (Exception e) {
                            e.getLocalizedMessage();
                        } finally {
                            // Closing in finally releases the cursor even when the query or the
                            // column lookup throws.
                            if (cursor != null && !cursor.isClosed()) {
                                cursor.close();
                            }
                        }
                        strExt = PathUtils.getExtension(extTag);
                        String lowercase = strExt.toLowerCase();
                        if (!("srt".equals(lowercase) || "ass".equals(lowercase) || "ssa".equalsIgnoreCase(lowercase))) {
                            Toast.makeText(context, R.string.choose_wrong_sub_file, Toast.LENGTH_LONG).show();
                        } else {
                            SubtitleParser parser = ParserFactory.getParser(strExt);
                            try {
                                ContentResolver contentResolver = context.getContentResolver();
                                InputStream is = contentResolver.openInputStream(uri2);
                                TimedTextFile parsed = parser.parse(is, extTag);
                                if (parsed != null) {
                                    Set<? extends TimedLine> lines = parsed.getTimedLines();
                                    timedLineList = new ArrayList<>();
                                    timedLineList.addAll(lines);
                                    Collections.sort(timedLineList, TimedLineComparator.ascending);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                e.toString();
                            }
                        }
                    }
                }
            }
        }

        // This is reached when parsing failed or found nothing. cancelPending has already run, so
        // no poller is left running.
        if (timedLineList == null || timedLineList.size() <= 0) {
            return;
        }

        timedLines = timedLineList;
        if (timedLines.size() <= 0) {
            return;
        }

        // Ticks every 500 ms, with the first tick after 500 ms, on the computation scheduler. The
        // clamp keeps a negative interval at zero.
        int interval = 500;
        TimeUnit unit = TimeUnit.MILLISECONDS;
        Scheduler time = Schedulers.computation();
        Objects.requireNonNull(unit, "unit is null");
        Objects.requireNonNull(time, "scheduler is null");
        if (interval < 0) {
            interval = 0;
        }
        ObservableInterval timer = new ObservableInterval(interval, interval, unit, time);

        // Each tick goes through PlaybackTicker with the player control. The mapped value reaches
        // LoadedHandler on the main thread, and errors reach ErrorHandler.
        PlaybackTicker playbackTicker = new PlaybackTicker(SubtitleManager.this,
                playerControl);
        Observable subtitleObservable =
                new ObservableMap<>(timer, playbackTicker);
        // The Disposable is kept so cancelPending can stop the polling.
        subscription = (subtitleObservable).subscribeOn(time).observeOn(AndroidSchedulers.mainThread()).subscribe(
                new LoadedHandler(SubtitleManager.this),
                new ErrorHandler(SubtitleManager.this),
                Functions.EMPTY_ACTION,
                Functions.emptyConsumer()
        );
    }

    /**
     * Clears the listener first so no old line stays on screen, then disposes the poller only
     * while it is still live.
     */
    public void cancelPending() {
        if (listener != null) {
            listener.clear();
        }
        if (subscription != null && !subscription.isDisposed()) {
            // Cancel communications with the scheduler thread
            subscription.dispose();
        }
    }

    /**
     * Moves a video's subtitle link from oldPath to newPath. A stored file path is removed from
     * the Pref SharedPreferences under the old key and saved under the new one. Otherwise a uriMap
     * entry is moved to the new key, and a null URI or an empty newPath just drops it.
     */
    public void renameSubtitle(Context context, String oldPath, String newPath) {
        String srtFilepath = PlayerPrefs.getSubtitlePath(context, oldPath);

        if (!TextUtils.isEmpty(srtFilepath)) {
            if (context != null && null != oldPath) {
                SharedPreferences prefs = context.getSharedPreferences("Pref",
                        Context.MODE_PRIVATE);
                prefs.edit().remove(oldPath).apply();
            }
            PlayerPrefs.saveSubtitlePath(context, newPath, srtFilepath);
        } else {
            if (uriMap != null && uriMap.containsKey(oldPath)) {
                Uri uri = uriMap.get(oldPath);
                uriMap.remove(oldPath);
                if (uriMap != null && !TextUtils.isEmpty(newPath)) {
                    if (uri != null) {
                        uriMap.put(newPath, uri);
                    }
                }
            }
        }
    }

}
