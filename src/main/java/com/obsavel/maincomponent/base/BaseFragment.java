package com.obsavel.maincomponent.base;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

/**
 * Root of the app's fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * The activity this fragment is attached to, or null when it is not attached.
     */
    public final FragmentActivity getLifecycleActivity() {
        return getActivity();
    }
}
