/*
 * Wraps one Fragment as a no-argument producer that returns that same fragment on every call.
 */
package com.obsavel.videodownload.mvvm.ui.fragment

import androidx.fragment.app.Fragment
import kotlin.jvm.internal.Lambda

class FragmentOwnerProvider(private val fragment: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    override fun invoke(): Fragment {
        return fragment
    }
}
