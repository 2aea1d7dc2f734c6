/*
 * Passes a submitted PIN on to the email setup screen as the pinStr extra, without saving it here.
 */
package app.listener;

import android.content.Context;
import android.content.Intent;

import androidx.appcompat.widget.AppCompatEditText;

import com.obsavel.videodownload.mvvm.ui.activity.SetEmailActivity;
import com.obsavel.videodownload.mvvm.ui.activity.SetPinActivity;
import com.obsavel.videodownload.mvvm.ui.view.PingEditView;

public final class SetPinNextListener implements PingEditView.OnPinListener {

    public final SetPinActivity activity;

    public SetPinNextListener(SetPinActivity activity){
        this.activity = activity;
    }

    @Override
    public void onPinSubmitted(AppCompatEditText v) {
        Context context = activity;
        // String.valueOf turns a null field text into the text "null" instead of throwing, so the
        // extra is never a null reference.
        String pinStr = String.valueOf(v.getText());
        Intent intent = new Intent(context, SetEmailActivity.class);
        intent.putExtra("pinStr", pinStr);

        if(context != null) {
            context.startActivity(intent);
        }
    }
}
