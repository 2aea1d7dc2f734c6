/*
 * Hosts one visible child page at a time inside llMainContainerFragment and picks which one from
 * saved preferences and from event-bus messages. switchFragment adds a page under a fixed tag the
 * first time it is requested, shows it, hides the page held in currentFragment and records the new
 * one, so earlier pages stay attached but hidden. onActivityCreated chooses the first page from
 * is_choose_story, story_type and the stored cookie. onEvent repeats that choice when tag 10030
 * arrives with a storyType. The event-bus registration lasts from onCreateView to onDestroyView.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.maincomponent.event.MyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import kotlin.jvm.internal.Intrinsics;

import storysaver.ins.fb.twitter.videodownloader.R;

import app.ad.Logger;

import app.media.DebugConfig;
import app.media.PrefsUtils;

import android.text.TextUtils;

/**
 * Description : 首页容器，控制首页的切换
 *
 * @see BaseFragment
 */
public final class MainContainerFragment extends BaseFragment {
    /**
     * Last cookie read by onActivityCreated or onEvent; an empty value sends the Instagram branch
     * to the login page (type 3) instead of home (type 1).
     */
    public String userCookie;
    /**
     * Child page currently shown; it is null until the first switch, which is why the first switch
     * hides nothing.
     */
    public Fragment currentFragment;

    /**
     * Shows the child fragment for the given type (0 login, 1 home, 2 Facebook, 3 Instagram login)
     * and hides the current one. Bit 2 of cookieChecked resets loginWithCookie to true.
     */
    public static void switchFragment(MainContainerFragment mainContainerFragment, int type, boolean loginWithCookie, int cookieChecked) {
        // Every call in this class passes 2, and 2 & 2 = 2 is non-zero, so loginWithCookie always
        // ends up true; a value such as 1 (1 & 2 = 0) would keep the passed flag.
        if ((cookieChecked & 2) != 0) {
            loginWithCookie = true;
        }
        try {
            FragmentManager fm = mainContainerFragment.getChildFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fm, "childFragmentManager");
            FragmentTransaction transaction = fm.beginTransaction();
            Intrinsics.checkNotNullExpressionValue(transaction, "fm.beginTransaction()");

            String message = "----------loginWithCookie--" + loginWithCookie + "-----";
            Fragment fragment = null;
            if (DebugConfig.isDebug && message != null) {
                Thread thread = Thread.currentThread();
                thread.getName();
            }

            switch (type) {
                case 0:
                    // The tag lookup keeps one instance per page in the child manager. A second
                    // request for type 0 reuses the existing LoginFragment, so its arguments are
                    // set only when it is first created.
                    fragment = fm.findFragmentByTag("LoginFragment");
                    if (fragment == null) {
                        fragment = new LoginFragment();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("loginWithCookie", loginWithCookie);
                        fragment.setArguments(bundle);
                        transaction.add(R.id.llMainContainerFragment, fragment, "LoginFragment");
                        if (DebugConfig.isDebug) {
                            Thread thread = Thread.currentThread();
                            thread.getName();
                        }
                    } else if (fragment instanceof LoginFragment) {
                    }
                    break;
                case 1:
                    fragment = fm.findFragmentByTag("HomeFragment");
                    if (fragment == null) {
                        fragment = new HomeFragment();
                        transaction.add(R.id.llMainContainerFragment, fragment, "HomeFragment");
                        if (DebugConfig.isDebug) {
                            Thread thread = Thread.currentThread();
                            thread.getName();
                        }
                    }
                    break;
                case 2:
                    fragment = fm.findFragmentByTag("FacebookFragment");
                    if (fragment == null) {
                        fragment = new FacebookFragment();
                        transaction.add(R.id.llMainContainerFragment, fragment, "FacebookFragment");
                        if (DebugConfig.isDebug) {
                            Thread thread = Thread.currentThread();
                            thread.getName();
                        }
                    }
                    break;
                case 3:
                    fragment = fm.findFragmentByTag("InsLoginFragment");
                    if (fragment == null) {
                        fragment = new InsLoginFragment();
                        transaction.add(R.id.llMainContainerFragment, fragment, "InsLoginFragment");
                    }
                    break;
            }

            // Asking for the page already shown returns before the commit, so the transaction is
            // dropped. Otherwise the requested page is shown and the previous one hidden, and both
            // stay attached.
            if (mainContainerFragment.currentFragment != null) {
                if (fragment == mainContainerFragment.currentFragment) {
                    return;
                }

                transaction.show(fragment).hide(mainContainerFragment.currentFragment);
            }

            // On the first switch no show or hide was queued, so only the add is committed and the
            // new page is visible as added.
            mainContainerFragment.currentFragment = fragment;
            // commitAllowingStateLoss lets the switch run even after the host's state was saved,
            // for example when an event arrives late; in that case the change is not kept if that
            // state is later restored.
            transaction.commitAllowingStateLoss();
        } catch (Exception ex) {
            String errorMessage = ex.toString();
            if (DebugConfig.isDebug && errorMessage != null) {
                Logger.log(errorMessage);
            }
        }

    }

    /**
     * Shows the child for an open mode: 0 login, 1 Instagram home, 2 Facebook.
     */
    public final void getTagByOpenMode(int openMode) {
        // openMode is passed straight through as the switchFragment type, so 3 is accepted too and
        // opens the Instagram login page.
        switchFragment(this, openMode, false, 2);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // When is_choose_story is false the login page (0) is shown. Otherwise a story_type of 1,
        // which is also the default, opens Instagram login (3) when the cookie is null or empty
        // and home (1) when it is set. Any other story_type opens the Facebook page (2).
        userCookie= PrefsUtils.getString(getContext(),"current_user_cookie","");
        int storyType=PrefsUtils.getInt(getContext(),"story_type",1);
        if(PrefsUtils.getBoolean(getContext(),"is_choose_story",false)){
            if(storyType==1){
                if(userCookie == null || TextUtils.isEmpty(userCookie)){
                    switchFragment(this,3,false,2);
                }else{
                    switchFragment(this,1,false,2);
                }
            }else{
                switchFragment(this,2,false,2);
            }
        }else{
            switchFragment(this,0, false,2);
        }
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Registering when the view is created and unregistering in onDestroyView ties the
        // subscription to the view, so onEvent switches pages only while the container exists.
        EventBus.getDefault().register(this);
        return inflater.inflate(R.layout.fragment_main_container, container, false);
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public final void onEvent(MyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Only tag 10030 with a non-null bundle is handled. A storyType missing from the bundle
        // reads as 0 and therefore selects the Facebook page.
        if (event.getTag() == 10030) {
            Bundle eventBundle = event.getBundle();
            if (eventBundle != null) {
                Bundle it = eventBundle;
                int type = it.getInt("storyType");
                if (type == 1) {
                    Context context = this.getContext();
                    String cookie = "";
                    // The cookie is read straight from the video_download_info preferences. A null
                    // context, a missing key or an exception all leave it as the empty string,
                    // which routes to Instagram login (3).
                    try {
                        SharedPreferences sharedPreferences;
                        if (context != null) {
                            sharedPreferences = context.getSharedPreferences("video_download_info", 0);
                        } else {
                            sharedPreferences = null;
                        }
                        if (sharedPreferences != null) {
                            String savedCookie = sharedPreferences.getString("current_user_cookie", "");
                            if (savedCookie != null) {
                                cookie = savedCookie;
                            }
                        }
                    } catch (Exception ex) {
                        String errorMessage = ex.toString();
                        if (DebugConfig.isDebug && errorMessage != null) {
                            Logger.log(errorMessage);
                        }
                    }
                    // Storing the cookie keeps userCookie in step with the page that is about to
                    // be chosen.
                    userCookie = cookie;
                    if(TextUtils.isEmpty(cookie)){
                        switchFragment(this,3,false,2);
                    }else{
                        switchFragment(this,1,false,2);
                    }
                }else{
                    switchFragment(this,2,false,2);
                }


            }
        }
    }

}
