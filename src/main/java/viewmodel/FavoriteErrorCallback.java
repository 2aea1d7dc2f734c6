/*
 * Failure callback for the favourite view model's loads, usable wherever a Kotlin (ResultBean) ->
 * Unit is expected; it puts the result's retMsg into the view model's state.
 */
package viewmodel;

import app.request.BaseMessage;
import app.request.ResultBean;

import com.obsavel.videodownload.mvvm.viewmodel.FavoriteViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A failed load: the page shows the error message.
 */
public final class FavoriteErrorCallback implements Function1<ResultBean, Unit> {

    public final FavoriteViewModel viewModel;

    public FavoriteErrorCallback(FavoriteViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(ResultBean result) {
        viewModel.state.setValue(new BaseMessage.SimpleMessage(result.retMsg));
        // Kotlin function types return Unit, so this Java implementation returns Unit.INSTANCE.
        return Unit.INSTANCE;
    }
}
