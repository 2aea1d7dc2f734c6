/*
 * A Glide bitmap transformation whose transform hands back the input bitmap as is, so it takes
 * nothing from the pool and changes no pixels.
 */
package app.media

import android.content.Context
import android.graphics.Bitmap

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation

import java.security.MessageDigest

class RotateTransformation(private val context: Context) : BitmapTransformation() {

    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return toTransform
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        try {
            // The key is the package name plus a fixed suffix as UTF-8 bytes, so every instance
            // within one app feeds the digest identical bytes.
            messageDigest.update((context.packageName + "RotateTransform").toByteArray(charset("utf-8")))
        } catch (e: Exception) {
            if (DebugConfig.DEBUG && e.toString() != null) {
                Thread.currentThread()
            }
        }
    }

}
