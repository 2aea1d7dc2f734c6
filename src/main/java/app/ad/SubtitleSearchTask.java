package app.ad;

import com.github.wtekiela.opensub4j.response.SubtitleInfo;

import java.util.List;
import java.util.concurrent.Callable;

import app.subtitle.SubtitleManager;

/**
 * Searches the subtitles of one IMDb movie in the given languages, logging in first when no
 * client exists yet.
 */
public final class SubtitleSearchTask implements Callable<List<SubtitleInfo>> {
    public final SubtitleManager subtitleManager;
    public final String languages;
    public final int imdbId;

    public SubtitleSearchTask(SubtitleManager subtitleManager, String languages, int imdbId) {
        this.subtitleManager = subtitleManager;
        this.languages = languages;
        this.imdbId = imdbId;
    }

    @Override
    public List<SubtitleInfo> call() throws Exception {
        if (subtitleManager.client == null) {
            subtitleManager.login();
        }
        return subtitleManager.client.searchSubtitles(languages, String.valueOf(imdbId));
    }
}
