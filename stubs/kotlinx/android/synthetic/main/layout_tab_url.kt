// Stands in for the code the kotlin-android-extensions plugin generated for this layout:
// one property a view id that the code uses, looked up on the activity.
package kotlinx.android.synthetic.main.layout_tab_url

import android.app.Activity
import android.widget.TextView
import storysaver.ins.fb.twitter.videodownloader.R

val Activity.tvTabUrl: TextView get() = findViewById(R.id.tvTabUrl)
