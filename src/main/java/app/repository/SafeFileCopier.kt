package app.repository

import android.content.Context
import android.net.Uri
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.io.FileInputStream

/**
 * Moves a file (path or content uri) to targetPath in the safe folder: copies it, then deletes the
 * original. Returns targetPath, or "" when the copy or the delete fails.
 */
class SafeFileCopier(
    private val sourcePath: String?,
    private val targetPath: String,
    private val context: Context
) : suspend (CoroutineScope) -> String {

    override suspend fun invoke(scope: CoroutineScope): String {
        val source = sourcePath ?: return ""
        val isUri = source.startsWith("content")
        return try {
            val target = File(targetPath)
            target.parentFile?.mkdirs()
            val input = if (isUri) context.contentResolver.openInputStream(Uri.parse(source)) else FileInputStream(source)
            input!!.use { inp -> target.outputStream().use { inp.copyTo(it) } }
            try {
                if (isUri) context.contentResolver.delete(Uri.parse(source), null, null) else File(source).delete()
            } catch (e: Exception) {
                // A move whose original can't be deleted leaves no copy behind in the safe folder.
                target.delete()
                throw e
            }
            targetPath
        } catch (e: Exception) {
            ""
        }
    }
}
