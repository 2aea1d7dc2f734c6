/*
 * Shows a how-to screen chosen by the int extra "type". onCreate inflates one of three instruction
 * layouts and puts it alone in the llInstructionDetailContent container, and the back button
 * finishes the activity. For type 1, two step texts are filled by formatting string resources with
 * the app name. Views are fetched through findCachedView, which keeps findViewById results in
 * viewCache for the life of the activity.
 */
package com.obsavel.videodownload.mvvm.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;

import com.obsavel.maincomponent.widget.RobotoRegularTextView;

import java.util.Arrays;
import java.util.HashMap;

import storysaver.ins.fb.twitter.videodownloader.R;

import config.DownloadDialogs;

public final class InstructionsDetailActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Map from Integer view id to the View found for it; null until findCachedView first runs.
     */
    public HashMap viewCache;

    @Override
    public void onClick(@Nullable View view) {
        Integer valueOf = null;
        // A null view leaves the id null, so the click is ignored; any id other than the back
        // button's does nothing.
        if (view != null) {
            valueOf = Integer.valueOf(view.getId());
        }
        if (valueOf != null) {
            int id = valueOf.intValue();
            long j = R.id.ibInstructionsBack;
            if (id == j) {
                finish();
            }
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_instructions_detail);
        // A missing extra defaults to 1, the first layout.
        int intExtra = getIntent().getIntExtra("type", 1);
        DownloadDialogs.prepare(InstructionsDetailActivity.this);
        // getDimension returns the dp_12 size already converted to pixels for this device.
        DownloadDialogs.applySize(InstructionsDetailActivity.this, getResources().getDimension(R.dimen.dp_12));

        // type 1: Instagram, 2: Facebook, 3: TikTok
        if (intExtra != 1) {
            if (intExtra != 2) {
                // Any value other than 1, 2 or 3 matches no branch, so the container keeps
                // whatever activity_instructions_detail declares.
                if (intExtra == 3) {
                    View view2 = LayoutInflater.from(this).inflate(R.layout.layout_instructions_detail_tiktok, null);
                    ((LinearLayout) findCachedView(R.id.llInstructionDetailContent)).removeAllViews();
                    ((LinearLayout) findCachedView(R.id.llInstructionDetailContent)).addView(view2);
                }
            } else {
                View view3 = LayoutInflater.from(this).inflate(R.layout.layout_instructions_detail_fb_url, null);
                ((LinearLayout) findCachedView(R.id.llInstructionDetailContent)).removeAllViews();
                ((LinearLayout) findCachedView(R.id.llInstructionDetailContent)).addView(view3);
            }
        } else {
            // Each branch inflates with a null parent and clears the container before adding, so
            // exactly one instruction layout is shown.
            View view = LayoutInflater.from(this).inflate(R.layout.layout_instructions_detail_ins_url, null);
            TextView textView = (RobotoRegularTextView) view.findViewById(R.id.tvInstructionsDetailStep2);
            String string = getResources().getString(R.string.str_how_to_download_step2_ins);
            // The app name fills the single format argument of the step string; e.g. a resource
            // with one %s gets the name in its place. Arrays.copyOf with length 1 only copies that
            // one-element array.
            String format = String.format(string, Arrays.copyOf(new Object[]{getResources().getString(com.enjoy.ads.R.string.app_name)}, 1));
            textView.setText(format);
            TextView textView2 = (RobotoRegularTextView) view.findViewById(R.id.tvInstructionsDetailShareStep2);
            String string2 = getResources().getString(R.string.str_download_by_share_step2);
            String format2 = String.format(string2, Arrays.copyOf(new Object[]{getResources().getString(com.enjoy.ads.R.string.app_name)}, 1));
            textView2.setText(format2);
            ((LinearLayout) findCachedView(R.id.llInstructionDetailContent)).removeAllViews();
            ((LinearLayout) findCachedView(R.id.llInstructionDetailContent)).addView(view);
        }
        ((AppCompatImageButton) findCachedView(R.id.ibInstructionsBack)).setOnClickListener(this);
    }

    // Looks up views by id once and keeps them for later calls.
    public View findCachedView(int i) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(i));
        // A stored null reads back as a miss, so an id absent from the layout is looked up again
        // on every call.
        if (view == null) {
            view = findViewById(i);
            this.viewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }
}
