/*
 * Builds the settings tab from fragment_setting and wires its four rows to dialogs or screens; it
 * keeps no state of its own. The premium row reads the stored premium flag on each tap. Members
 * see the success dialog, and others see the purchase dialog opened with the argument 3.
 */
package com.obsavel.videodownload.mvvm.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.obsavel.maincomponent.base.BaseFragment;
import com.obsavel.videodownload.mvvm.ui.activity.MoreAppsActivity;

import app.dialog.MainDialogs;
import storysaver.ins.fb.twitter.videodownloader.R;
import vip.VipSharePreference;

/**
 * Settings tab: the download task limit, premium, rating and more apps.
 */
public final class SettingFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        view.findViewById(R.id.tvSettingMaxTask).setOnClickListener(
                v -> MainDialogs.INSTANCE.showMaxDownloadTaskDialog(getContext()));
        view.findViewById(R.id.tvSettingVip).setOnClickListener(v -> {
            // Checked at tap time rather than at creation, so a purchase made while the tab is
            // open is seen on the next tap.
            if (VipSharePreference.isVip(requireActivity())) {
                MainDialogs.INSTANCE.showVipSuccessDialog(getActivity());
            } else {
                MainDialogs.INSTANCE.showGoogleVipDialog(getActivity(), 3);
            }
        });
        view.findViewById(R.id.tvSettingRate).setOnClickListener(
                v -> MainDialogs.INSTANCE.showRateUsDialog(getContext(), false));
        // Opens the more-apps screen as an ordinary activity started from this fragment.
        view.findViewById(R.id.tvSettingMoreApps).setOnClickListener(
                v -> startActivity(new Intent(getContext(), MoreAppsActivity.class)));
        return view;
    }
}
