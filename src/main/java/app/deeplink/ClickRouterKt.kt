/*
 * Sends the user to a screen chosen from a click's type, value and web URL, and opens the main
 * activity when the type is empty, when no branch matches, or when routing throws.
 */
@file:JvmName("ClickRouterKt")

package app.deeplink

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import com.obsavel.videodownload.mvvm.ui.activity.MainActivity
import java.util.Locale

fun openDeepLink(context: Context, clickType: String, clickValue: String, h5Url: String) {
    try {
        when {
            TextUtils.isEmpty(clickType) -> openMainActivity(context)
            "" == clickType -> {
                if (TextUtils.isEmpty(clickValue)) {
                    openMainActivity(context)
                } else {
                    val values = Regex("_").split(clickValue, 0).toTypedArray()
                    val action = values[0].uppercase(Locale.ROOT)
                    when {
                        "HOMEPAGE" == action -> openMainActivity(context)
                        else -> openMainActivity(context)
                    }
                }
            }

            "" == clickType -> {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(h5Url))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }

            "" == clickType -> {}
            else -> openMainActivity(context)
        }
    } catch (e: Exception) {
        // Any failure while routing, such as a launch exception, is printed, and the user still
        // lands on the main activity.
        e.printStackTrace()
        openMainActivity(context)
    }
}

fun openMainActivity(context: Context) {
    val target = MainActivity::class.java
    val intent = Intent(context, target)
    // Android rejects an activity launch from a non-Activity context, such as an application or
    // service context, unless it starts a new task.
    if (context !is Activity) {
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    }
    context.startActivity(intent)
}
