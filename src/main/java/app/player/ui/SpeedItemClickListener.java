/*
 * Handles a tap on one speed row by marking it selected in the adapter and refreshing the list.
 * When a player handle and a prepared player exist, it also applies the speed, saves it and
 * updates the label. Half a second later it posts FragmentActionRunnable code 3, which dismisses
 * the speed dialog.
 */
package app.player.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.obsavel.ijkplayer_ui.SpeedListAdapter;
import com.obsavel.ijkplayer_ui.VideoFragment;
import com.obsavel.ijkplayer_ui.bean.SpeedData;

import java.util.ArrayList;

import util.PlayerHandle;

public final class SpeedItemClickListener implements View.OnClickListener {

    public final SpeedData speedData;
    public final SpeedListAdapter adapter;
    public final int position;

    public SpeedItemClickListener(SpeedListAdapter adapter, SpeedData speedData, int position) {
        this.adapter = adapter;
        this.speedData = speedData;
        this.position = position;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        this.adapter.selectedSpeed = this.speedData.getValue();
        this.adapter.notifyDataSetChanged();
        PlayerHandle playerHandle = this.adapter.playerHandle;
        if (playerHandle != null) {
            int position = this.position;
            VideoFragment videoFragment = (VideoFragment) playerHandle.fragment;
            ArrayList speedList = (ArrayList) playerHandle.dataList;
            // Without a player, only the list highlight changes; nothing is saved and the dialog
            // stays open.
            if (videoFragment.mediaPlayer != null) {
                VideoFragment fragment = videoFragment;
                // The speed is taken from the handle's dataList at this row's position, so that
                // list must match the adapter's rows.
                fragment.currentSpeed = (SpeedData) speedList.get(position);
                fragment.mediaPlayer.setSpeed(fragment.currentSpeed.getValue());
                Context context = fragment.getContext();
                float value = fragment.currentSpeed.getValue();
                if (context != null) {
                    // Mode 0 is MODE_PRIVATE. A null context skips saving but keeps the speed
                    // already applied.
                    context.getSharedPreferences("Pref", 0).edit().putFloat("player_speed", value).apply();
                }
                fragment.videoController.speedView.setText(fragment.currentSpeed.getName());
                new Handler(Looper.getMainLooper()).postDelayed(new FragmentActionRunnable(fragment, 3), 500L);
            }
        }
    }
}
