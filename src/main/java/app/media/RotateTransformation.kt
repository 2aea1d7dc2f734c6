package app.media

import android.content.Context
import android.graphics.Bitmap

import m.d_2
import s.f_2

import java.security.MessageDigest

class RotateTransformation(private val context: Context) : f_2() {

    /**
     * The bitmap is returned unchanged.
     */
    override fun c(pool: d_2, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return toTransform
    }

    /**
     * The cache key depends only on the package name and a fixed suffix, so every instance shares
     * it.
     */
    override fun a(messageDigest: MessageDigest) {
        try {
            messageDigest.update((context.packageName + "RotateTransform").toByteArray(charset("utf-8")))
        } catch (e: Exception) {
            if (DebugConfig.DEBUG && e.toString() != null) {
                Thread.currentThread()
            }
        }
    }

}
