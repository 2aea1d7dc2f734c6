/*
 * Fetches web pages with Jsoup on the IO dispatcher and returns them parsed as Documents, or null
 * when the request or parsing throws. Every URL first passes through OutsideHost.rewrite, and
 * every request uses a 20000 ms timeout. The methods differ only in the request they send: a GET
 * with an optional session cookie, a form POST to a fixed page, and a plain GET. Each writes its
 * result into a local variable inside withContext and returns it after the block ends.
 */
package app.repository

import android.content.Context
import app.ad.Logger
import app.media.DebugConfig
import app.network.OutsideHost
import app.subtitle.PlayerPrefs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.jsoup.Jsoup
import org.jsoup.nodes.Document

object DownloadRepository {
    /**
     * Only isLogin == true attaches the stored session id as the sessionid cookie; false and null
     * send the request without it.
     */
    suspend fun connectUrl(
        context: Context,
        url: String,
        isLogin: Boolean?
    ): Document? {
        // Stays null if the request throws, because the catch only logs and the assignment never
        // runs.
        var document: Document? = null
        try {
            withContext(Dispatchers.IO) {
                if (isLogin == true) {
                    val sessionId: String? = PlayerPrefs.getSessionId(context)
                    document = Jsoup.connect(OutsideHost.rewrite(url))
                        .timeout(20000)
                        .cookie("sessionid", sessionId)
                        .get()
                } else {
                    document = Jsoup.connect(OutsideHost.rewrite(url))
                        .timeout(20000)
                        .get()
                }
            }
        } catch (e: Exception) {
            if (DebugConfig.isDebug)
                Logger.logE("Thread.currentThread()")
        }
        return document
    }

    /**
     * Posts url as the URL form field to a fixed download page and returns the page sent back.
     */
    suspend fun connectUrlByTwitter2(url: String): Document? {
        var document: Document? = null
        withContext(Dispatchers.IO) {
            try {
                document = Jsoup.connect(OutsideHost.rewrite("https://twdown.net/download.php"))
                    .timeout(20000)
                    .data("URL", url)
                    .post()
            } catch (e: Exception) {
                if (DebugConfig.isDebug)
                    Logger.logE("Thread.currentThread()")
            }
        }
        return document
    }

    /**
     * Fetches and parses the page at url, or returns null on any failure.
     */
    suspend fun fetchPage(url: String): Document? {
        var document: Document? = null
        withContext(Dispatchers.IO) {
            try {
                document = Jsoup.connect(OutsideHost.rewrite(url))
                    .timeout(20000)
                    .get()
            } catch (e: Exception) {
                if (DebugConfig.isDebug)
                    Logger.logE("Thread.currentThread()")
            }
        }
        return document
    }
}
