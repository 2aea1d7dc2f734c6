package viewmodel;

import app.request.BaseMessage;

import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * A finished load: the page stops its refresh spinner and progress wheel.
 */
public final class FavoriteResultCallback implements Function0<Unit> {

    public final FavoriteViewModel viewModel;

    public FavoriteResultCallback(FavoriteViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke() {
        viewModel.state.setValue(new BaseMessage.DefaultMessage());
        return Unit.INSTANCE;
    }
}
