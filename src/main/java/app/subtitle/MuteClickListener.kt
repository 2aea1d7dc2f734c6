/*
 * Each click toggles muting of the music stream. The state lives in the clicked view's tag as 1
 * for muted and 0 for unmuted, and is mirrored as the image level of the floating sound button.
 */
package app.subtitle

import android.content.Context
import android.media.AudioManager
import android.view.View
import android.widget.ImageButton

import storysaver.ins.fb.twitter.videodownloader.R

class MuteClickListener(private val displayView: View, private val context: Context
) :
    View.OnClickListener {
    override fun onClick(view: View) {
        var newTagValue = 0
        // Any tag other than the integer 1, including null on the first click, becomes 1, so the
        // first click mutes.
        if (view.tag != 1) {
            newTagValue = 1
        }
        view.tag = newTagValue
        displayView.findViewById<ImageButton>(R.id.imbFloatingSound).setImageLevel(newTagValue)
        val manager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val isMute = newTagValue != 0
        manager.setStreamMute(AudioManager.STREAM_MUSIC, isMute)
    }
}
