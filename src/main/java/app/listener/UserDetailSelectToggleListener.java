/*
 * A single shared, stateless click listener that writes the inverse of the clicked view's selected
 * state into the view model's static loadingState LiveData.
 */
package app.listener;

import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

public final class UserDetailSelectToggleListener implements View.OnClickListener {
    public static final UserDetailSelectToggleListener INSTANCE;

    @Override
    public final void onClick(View view) {
        MutableLiveData<Boolean> state = UserDetailViewModel.loadingState;
        // setValue must run on the main thread, which holds for view click callbacks.
        state.setValue(!view.isSelected());
    }

    public UserDetailSelectToggleListener() {
    }

    static {
        UserDetailSelectToggleListener listener = new UserDetailSelectToggleListener();
        INSTANCE = listener;
    }
}
