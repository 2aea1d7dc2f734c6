/*
 * Handles taps on a five-star rating dialog. Each star id fills that star and every star before it
 * by setting image level 1, logs an event, and posts a follow-up to run 200 ms later so the filled
 * stars stay visible first. Stars one to four log the same event and hand the dialog to a
 * MainDialogs action chosen by the count. Five stars log a separate event, dismiss the dialog,
 * save a rated flag and open the app through AppOpener.
 */
package app.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import analytics.Analytics
import app.media.AppOpener
import storysaver.ins.fb.twitter.videodownloader.R

class RatingStarClickListener(private val context: Context, private val dialog: BaseDialog) : View.OnClickListener {
    override fun onClick(v: View) {
        when (v.id) {
            // Example: tapping the third star sets stars 1 to 3 to level 1 and posts
            // DismissActionThird; stars 4 and 5 keep their current level.
            R.id.ivStar01 -> {
                Analytics.getInstance(context).logEvent("RATING_1TO4STAR", "RATING_1TO4STAR")
                val imageView = dialog.findViewById<ImageView>(R.id.ivStar01)
                imageView.setImageLevel(1)
                // The action is posted on the tapped view's handler, so it runs on the UI thread
                // after the 200 ms delay.
                v.postDelayed(Runnable(MainDialogs.DismissActionFirst(dialog)), 200)
            }
            R.id.ivStar02 -> {
                Analytics.getInstance(context).logEvent("RATING_1TO4STAR", "RATING_1TO4STAR")
                dialog.findViewById<ImageView>(R.id.ivStar01).setImageLevel(1)
                dialog.findViewById<ImageView>(R.id.ivStar02).setImageLevel(1)
                v.postDelayed(Runnable(MainDialogs.DismissActionSecond(dialog)), 200)
            }
            R.id.ivStar03 -> {
                Analytics.getInstance(context).logEvent("RATING_1TO4STAR", "RATING_1TO4STAR")
                dialog.findViewById<ImageView>(R.id.ivStar01).setImageLevel(1)
                dialog.findViewById<ImageView>(R.id.ivStar02).setImageLevel(1)
                dialog.findViewById<ImageView>(R.id.ivStar03).setImageLevel(1)
                v.postDelayed(Runnable(MainDialogs.DismissActionThird(dialog)), 200)
            }
            R.id.ivStar04 -> {
                Analytics.getInstance(context).logEvent("RATING_1TO4STAR", "RATING_1TO4STAR")
                dialog.findViewById<ImageView>(R.id.ivStar01).setImageLevel(1)
                dialog.findViewById<ImageView>(R.id.ivStar02).setImageLevel(1)
                dialog.findViewById<ImageView>(R.id.ivStar03).setImageLevel(1)
                dialog.findViewById<ImageView>(R.id.ivStar04).setImageLevel(1)
                v.postDelayed(Runnable(MainDialogs.DismissActionFourth(dialog)), 200)
            }
            // Only the five-star branch dismisses the dialog directly here; the other branches
            // leave closing to the posted MainDialogs action.
            R.id.ivStar05 -> {
                Analytics.getInstance(context).logEvent("RATING_5STAR", "RATING_5STAR")
                dialog.findViewById<ImageView>(R.id.ivStar01).setImageLevel(1)
                dialog.findViewById<ImageView>(R.id.ivStar02).setImageLevel(1)
                dialog.findViewById<ImageView>(R.id.ivStar03).setImageLevel(1)
                dialog.findViewById<ImageView>(R.id.ivStar04).setImageLevel(1)
                dialog.findViewById<ImageView>(R.id.ivStar05).setImageLevel(1)
                v.postDelayed(Runnable {
                    dialog.dismiss()
                }, 200)
                // The flag is stored in the video_download_info preferences under
                // shared_pref_rate_us_already; apply writes it asynchronously.
                val sharedPref = context?.getSharedPreferences("video_download_info", Context.MODE_PRIVATE)
                sharedPref?.edit()?.putBoolean("shared_pref_rate_us_already", true)?.apply()
                // This runs right away, while the dismiss is still waiting its 200 ms.
                AppOpener.open(context, "storysaver.ins.fb.twitter.videodownloader")
            }
            else ->{

            }
        }
    }
}
