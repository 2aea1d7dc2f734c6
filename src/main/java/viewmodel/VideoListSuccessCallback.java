package viewmodel;

import app.request.BaseMessage;

import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A finished load: the page stops its refresh spinner and progress wheel.
 */
public final class VideoListSuccessCallback implements Function0<Unit> {

    public final PlayerViewModel viewModel;

    public VideoListSuccessCallback(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        viewModel.state.setValue(new BaseMessage.DefaultMessage());
        return Unit.INSTANCE;
    }
}
