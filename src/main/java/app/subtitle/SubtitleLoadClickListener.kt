/*
 * Runs a subtitle search for the title typed into the dialog when clicked. PlayerPrefs turns the
 * language names held in the two refs into codes, a loading dialog is shown, and SubtitleManager
 * searches by code and title. Found subtitles go to SubtitleDialogHelper for display. An empty or
 * null result starts a movie search by title, whose results open a movie list dialog that passes
 * the fallback code on to SubtitleItemClickListener. The loading dialog travels through both
 * nested callbacks so each outcome can close it.
 */
package app.subtitle

import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.github.wtekiela.opensub4j.response.MovieInfo
import com.github.wtekiela.opensub4j.response.SubtitleInfo
import com.obsavel.ijkplayer_ui.adapter.SubtitleLoadAdapter
import com.obsavel.ijkplayer_ui.utils.ColorDividerItemDecoration
import com.obsavel.ijkplayer_ui.view.CustomIjkDialog
import com.obsavel.ijkplayer_ui.view.MaxHeightRecyclerView
import kotlin.jvm.internal.Ref
import storysaver.ins.fb.twitter.videodownloader.R

class SubtitleLoadClickListener(
    @JvmField val dialog: CustomIjkDialog,
    @JvmField val context: Context?,
    @JvmField val searchLangRef: Ref.ObjectRef<Any?>,
    @JvmField val fallbackLangRef: Ref.ObjectRef<Any?>,
    @JvmField val videoTitle: String?
) : View.OnClickListener {
    override fun onClick(v: View) {
        val movieName = dialog.findViewById<EditText>(R.id.etSubtitleLoad).text.toString().trim()
        val languageCode = PlayerPrefs.getSearchLangCode(context, searchLangRef.element as String?)
        val fallbackLanguageCode = PlayerPrefs.getSearchLangCode(context, fallbackLangRef.element as String?)
        // A blank title or a blank language code makes the click do nothing, and no message is
        // shown.
        if (!languageCode.isNullOrBlank() && !movieName.isNullOrBlank()) {
            var loadingDialog: Dialog? = null
            // The loading dialog is shown before the search starts and is handed to the callback,
            // which is responsible for closing it.
            loadingDialog = SubtitleDialogHelper.INSTANCE.showDialog(context, null)
            val subManager = SubtitleManager.getInstance()
            val callback: SubtitleSearchCallback =
                SubtitleSearchCallback(loadingDialog, movieName, fallbackLanguageCode)
            subManager.search(languageCode, movieName, callback)
        }
    }

    /**
     * An inner class, so the callbacks can reach the outer context, videoTitle and search dialog.
     */
    private inner class SubtitleSearchCallback(
        private val loadingDialog: Dialog?,
        private val movieName: String,
        private var fallbackLanguageCode: String?
    ) : SubtitleManager.SubtitleDownloadListener {
        override fun onStart() {}
        /**
         * A search failure closes the loading dialog and shows a toast; the search dialog stays
         * open for another try.
         */
        override fun onError() {
            SubtitleDialogHelper.INSTANCE.dismissSafely(context, loadingDialog)
            Toast.makeText(context, R.string.sub_search_fail, Toast.LENGTH_LONG).show()
        }

        override fun onSubtitlesFound(subtitles: List<SubtitleInfo>?) {
            // Results are shown before the loading dialog is closed, and the search dialog is left
            // open.
            if (subtitles != null && subtitles.size > 0) {
                StringBuilder().append("").append(subtitles)
                SubtitleDialogHelper.INSTANCE.showSubtitleResults(context, videoTitle, subtitles)
                SubtitleDialogHelper.INSTANCE.dismissSafely(context, loadingDialog)
            } else {
                // no subtitles for this language: look the title up as a movie instead
                val subManager = SubtitleManager.getInstance()
                val callback: MovieSearchCallback = MovieSearchCallback()
                subManager.searchMovies(movieName, callback)
            }
        }

        private inner class MovieSearchCallback : SubtitleManager.MovieSearchListener {
            /**
             * The loading dialog is closed as soon as the movie search starts, so it is not shown
             * while movies load.
             */
            override fun onStart() {
                SubtitleDialogHelper.INSTANCE.dismissSafely(context, loadingDialog)
            }

            override fun onError() {
                SubtitleDialogHelper.INSTANCE.dismissSafely(context, loadingDialog)
            }

            override fun onMoviesFound(movies: List<MovieInfo>) {
                // A null or blank fallback becomes "", so currentLangs is never null.
                if (fallbackLanguageCode.isNullOrBlank()) {
                    fallbackLanguageCode = ""
                }
                val currentLangs = fallbackLanguageCode ?: ""
                // A local copy of the nullable outer context, so it can be smart-cast after the
                // null check.
                val context = context
                // With no context or no movies, no list appears, yet the steps below still close
                // both the loading dialog and the search dialog.
                if (context != null && !movies.isEmpty()) {
                    val movieListDialog = CustomIjkDialog(context, R.layout.dialog_subtitle_load_movie_list)
                    val adapter = SubtitleLoadAdapter(movies)
                    val movieList = movieListDialog.findViewById<RecyclerView>(R.id.rvDialogSubtitleLoadMovieList)
                    movieList.layoutManager = LinearLayoutManager(context)
                    movieListDialog.findViewById<RecyclerView>(R.id.rvDialogSubtitleLoadMovieList)
                        .itemAnimator = DefaultItemAnimator()
                    val color = ContextCompat.getColor(context, R.color.color_26FFFFFF)
                    val dividerHeight = context.resources.getDimension(R.dimen.dp_1).toInt()
                    val dividerMargin = context.resources.getDimension(R.dimen.dp_20).toInt()
                    movieListDialog.findViewById<MaxHeightRecyclerView>(R.id.rvDialogSubtitleLoadMovieList)
                        .addItemDecoration(ColorDividerItemDecoration(dividerHeight, color, dividerMargin, 0))
                    movieListDialog.findViewById<RecyclerView>(R.id.rvDialogSubtitleLoadMovieList)
                        .adapter = adapter
                    // Starts empty and is passed into SubtitleItemClickListener.
                    val downloadDialogRef = Ref.ObjectRef<Any?>()
                    downloadDialogRef.element = null
                    adapter.setOnItemClickListener(SubtitleItemClickListener(downloadDialogRef, context, currentLangs, movies,
                        videoTitle, movieListDialog))
                    movieListDialog.show()
                }
                SubtitleDialogHelper.INSTANCE.dismissSafely(context, loadingDialog)
                // The search dialog is closed after the movie list opens, which leaves the list
                // dialog as the visible one.
                SubtitleDialogHelper.INSTANCE.dismissSafely(context, dialog)
            }
        }

    }
}
