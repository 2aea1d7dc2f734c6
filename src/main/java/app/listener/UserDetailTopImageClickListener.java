package app.listener;

import android.view.View;

import androidx.lifecycle.ViewModelKt;

import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import analytics.Analytics;
import app.request.ExceptionHandler;
import app.request.LoadState;
import app.request.ViewModelLaunchBlock;
import app.text.match.CoroutineLauncher;
import app.viewmodel.UserDetailCompleteHandler;
import app.viewmodel.UserDetailErrorHandler;
import app.viewmodel.UserInfoJob;
import kotlinx.coroutines.CoroutineExceptionHandler;
import kotlinx.coroutines.CoroutineScope;

/**
 * Click handler for the top user image on the detail page: logs the tap, then reloads this user's
 * info.
 */
public final class UserDetailTopImageClickListener implements View.OnClickListener {

    public final UserDetailActivity activity;
    public final User user;

    public UserDetailTopImageClickListener(UserDetailActivity activity, User user) {
        this.activity = activity;
        this.user = user;
    }

    @Override
    public final void onClick(View view) {
        Analytics.getInstance(activity).logEvent("DETAIL_CLICK_TOP_IMAGE", "详情页点击顶部用户图");

        UserDetailViewModel model = activity.getViewModel();
        UserDetailActivity context = this.activity;
        Long pk = user.getPk();

        // Reload the user's info only for a valid user id
        if (context != null && pk != null && pk.longValue() != 0L) {
            // Loading is posted before the launch, so the page already shows it while the job
            // runs.
            model.requestState.setValue(new LoadState.Loading(null, 1));
            UserInfoJob job = new UserInfoJob(model, context, pk, null);
            UserDetailErrorHandler onError = new UserDetailErrorHandler(model);
            UserDetailCompleteHandler onComplete = new UserDetailCompleteHandler(model);
            CoroutineScope viewModelScope = ViewModelKt.getViewModelScope(model);
            // onError goes to both the exception handler and the launch block. onComplete goes
            // only to the block, so failures and normal ends reach the view model separately.
            CoroutineLauncher.launch(viewModelScope, new ExceptionHandler(CoroutineExceptionHandler.Key, model, onError), 0, new ViewModelLaunchBlock(job, onComplete, onError, null), 2, null);
        }

    }
}
