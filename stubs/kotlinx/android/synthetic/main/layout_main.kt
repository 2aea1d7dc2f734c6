// Stands in for the code the kotlin-android-extensions plugin generated for this layout:
// one property a view id that the code uses, looked up on the activity.
package kotlinx.android.synthetic.main.layout_main

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.tabs.TabLayout
import com.obsavel.videodownload.mvvm.ui.view.CustomViewPager
import storysaver.ins.fb.twitter.videodownloader.R

val Activity.toolBarMainActivity: Toolbar get() = findViewById(R.id.toolBarMainActivity)
val Activity.viewPagerMainActivity: CustomViewPager get() = findViewById(R.id.viewPagerMainActivity)
val Activity.tabLayoutMainActivity: TabLayout get() = findViewById(R.id.tabLayoutMainActivity)
