/*
 * When the user's top image is tapped, logs an analytics event. For a user with a nonzero pk, it
 * also puts an empty message into the view model's state and launches a UserInfoJob for that pk
 * through launchOnlyResult.
 */
package app.listener;

import android.view.View;


import com.obsavel.videodownload.mvvm.model.bean.User;
import com.obsavel.videodownload.mvvm.ui.activity.UserDetailActivity;
import com.obsavel.videodownload.mvvm.viewmodel.UserDetailViewModel;

import analytics.Analytics;
import app.request.BaseMessage;
import app.viewmodel.UserInfoJob;
import kotlin.Unit;
import viewmodel.ViewModelCancels;
import viewmodel.ViewModelErrors;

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
            // The EmptyMessage is set before the job is launched, so observers of state receive it
            // before any result, error or cancel update.
            model.state.setValue(new BaseMessage.EmptyMessage(null, 1));
            UserInfoJob job = new UserInfoJob(model, context, pk);
            // Failures and normal ends reach the view model's state separately.
            model.launchOnlyResult((scope, continuation) -> job.run(continuation),
                    error -> {
                        ViewModelErrors.INSTANCE.showError(model.state);
                        return Unit.INSTANCE;
                    }, () -> {
                        ViewModelCancels.INSTANCE.showCancel(model.state);
                        return Unit.INSTANCE;
                    });
        }

    }
}
