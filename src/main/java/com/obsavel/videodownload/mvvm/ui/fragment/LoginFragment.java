/*
 * Shows the login page and turns a tap on its Instagram login row into an analytics event and a
 * modal dialog where the user picks Instagram or Facebook stories. onCreateView inflates the
 * layout. onActivityCreated then finds the row through viewCache and registers this fragment as
 * its click listener, and onClick builds the dialog. viewCache maps view ids to looked-up views
 * and is emptied in onDestroyView, so a later view is searched afresh instead of reusing views
 * from the destroyed hierarchy.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;

import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.maincomponent.widget.RobotoBoldTextView;
import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import java.util.HashMap;

import app.dialog.BaseDialog;
import app.dialog.MainDialogs;
import app.dialog.SelectInsStoryTabListener;
import app.dialog.SelectFbStoryTabListener;
import app.dialog.ConfirmStoryTypeClickListener;
import app.dialog.ShareDialogCloseLogListener;

import analytics.Analytics;
import kotlin.jvm.internal.Intrinsics;

import storysaver.ins.fb.twitter.videodownloader.R;

/**
 *  Description : 登录页
 * @see BaseFragment
 * @see View.OnClickListener
 */
public final class LoginFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Map of view id to View, created lazily on first lookup; its entries only hold for the
     * current view hierarchy.
     */
    public HashMap viewCache;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // look the login button up through the view cache
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        // On a miss the root view is searched and the result stored; onActivityCreated runs after
        // onCreateView, so getView() returns the inflated layout here.
        View loginView = (View) this.viewCache.get(R.id.llHomeLoginIns);
        if (loginView == null) {
            View rootView = this.getView();
            if (rootView != null) {
                loginView = rootView.findViewById(R.id.llHomeLoginIns);
                this.viewCache.put(R.id.llHomeLoginIns, loginView);
            }
        }
        ((LinearLayout) loginView).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A null view gives a null id, which the next check treats as no match, so nothing
        // happens.
        Integer viewId = v != null ? v.getId() : null;
        if (viewId != null && viewId == R.id.llHomeLoginIns) {
            Analytics.getInstance(this.getContext()).logEvent("LOG_IN_CLICK_INS", "登录页点击INS登录");
            MainDialogs dialogs = MainDialogs.INSTANCE;
            FragmentActivity lifecycleActivity = this.getLifecycleActivity();
            // Without a host activity the dialog is skipped, because BaseDialog and the OK and
            // Cancel listeners are built on that activity.
            if (lifecycleActivity != null) {
                FragmentActivity it = lifecycleActivity;
                BaseDialog dialog = new BaseDialog(it, R.layout.dialog_guide_choose_story);
                // Tapping outside does not dismiss the dialog, so the choice has to go through the
                // dialog's own controls.
                dialog.setCanceledOnTouchOutside(false);
                RobotoRegularTextView insTextView = (RobotoRegularTextView) dialog.findViewById(R.id.tvGuideChooseStoryIns);
                Intrinsics.checkNotNullExpressionValue(insTextView, "dialog.tvGuideChooseStoryIns");
                // Instagram starts out selected. The two tab-row listeners get only the dialog,
                // while the OK and Cancel listeners get both the activity and the dialog.
                insTextView.setSelected(true);
                ((RelativeLayout) dialog.findViewById(R.id.rlGuideChooseStoryIns)).setOnClickListener(new SelectInsStoryTabListener(dialog));
                ((RelativeLayout) dialog.findViewById(R.id.rlGuideChooseStoryFb)).setOnClickListener(new SelectFbStoryTabListener(dialog));
                ((RobotoBoldTextView) dialog.findViewById(R.id.tvGuideChooseStoryOk)).setOnClickListener(new ConfirmStoryTypeClickListener(it, dialog));
                ((RobotoBoldTextView) dialog.findViewById(R.id.tvGuideChooseStoryCancel)).setOnClickListener(new ShareDialogCloseLogListener(it, dialog));
                // The popup event is logged just before show(), once for each tap that gets this
                // far.
                Analytics.getInstance(it).logEvent("story页社交媒体选择弹窗弹出", "story页社交媒体选择弹窗弹出");
                dialog.show();
            }
        }

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = this.getArguments();
        if (bundle != null) {
            Bundle it = bundle;
            boolean loginWithCookie = it.getBoolean("loginWithCookie", true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        return inflater.inflate(R.layout.fragment_login, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        HashMap cache = this.viewCache;
        if (cache != null) {
            // Clearing drops references into the destroyed view tree, so the next
            // onActivityCreated looks the login row up again in the new layout.
            cache.clear();
        }

    }



}
