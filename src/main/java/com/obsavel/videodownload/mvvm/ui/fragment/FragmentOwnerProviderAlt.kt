/*
 * Holds a single Fragment and hands back that same instance each time it is invoked as a function.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentOwnerProviderAlt(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
