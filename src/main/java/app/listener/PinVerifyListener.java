/*
 * Checks a submitted PIN against the one stored under the preference key pin_info. A match opens
 * the safe list and closes the PIN screen; a mismatch empties the field and shows an error toast.
 */
package app.listener;

import android.widget.Toast;

import androidx.appcompat.widget.AppCompatEditText;

import com.obsavel.maincomponent.app.VideoDownApplication;
import com.obsavel.videodownload.mvvm.ui.activity.PutPinActivity;
import com.obsavel.videodownload.mvvm.ui.activity.SafeListActivity;
import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

import java.util.Objects;

import app.media.PrefsUtils;
import storysaver.ins.fb.twitter.videodownloader.R;

public final class PinVerifyListener implements PingEditView.OnPinListener {
    public final PutPinActivity activity;

    public PinVerifyListener(PutPinActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPinSubmitted(AppCompatEditText v) {
        // String.valueOf turns a null text into the string "null", and Objects.equals is
        // null-safe, so this comparison does not throw even when either side is missing.
        if (Objects.equals(String.valueOf(v.getText()), PrefsUtils.getString(this.activity, "pin_info"))) {
            SafeListActivity.start(activity);
            activity.finish();
        } else {
            v.setText("");

            VideoDownApplication.Companion companion = VideoDownApplication.Companion;
            companion.getInstance();
            Toast.makeText(companion.getInstance(), R.string.str_pin_error_tip, Toast.LENGTH_SHORT).show();

        }
    }
}
