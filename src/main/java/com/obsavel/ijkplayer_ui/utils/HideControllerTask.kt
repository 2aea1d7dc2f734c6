/*
 * Hides the floating controller when the auto-hide timer fires, unless the current item's type
 * starts with "audio" or is missing.
 */
package com.obsavel.ijkplayer_ui.utils

import android.view.View
import android.widget.RelativeLayout

import storysaver.ins.fb.twitter.videodownloader.R

class HideControllerTask private constructor() : Runnable {

    override fun run() {
        if (FloatingUtils.videoData?.type?.startsWith("audio") == false) {
            FloatingUtils.getFloatingView()?.findViewById<RelativeLayout>(R.id.rlFloatingController)?.setVisibility(View.GONE)
        }
    }

    companion object {
        val instance = HideControllerTask()
    }
}
