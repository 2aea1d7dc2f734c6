/*
 * Failure callback for a PlayerViewModel re-sort: it wraps the ResultBean's retMsg in a
 * SimpleMessage and sets it on the view model's state.
 */
package app.viewmodel;

import app.request.BaseMessage;
import app.request.ResultBean;

import com.obsavel.videodownload.mvvm.viewmodel.PlayerViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * A failed re-sort: the page shows the error message.
 */
public final class SortListUpdater implements Function1<ResultBean, Unit> {

    public final PlayerViewModel viewModel;

    public SortListUpdater(PlayerViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public Unit invoke(ResultBean result) {
        viewModel.state.setValue(new BaseMessage.SimpleMessage(result.retMsg));
        // Returning Unit.INSTANCE satisfies Function1 when it is implemented from Java.
        return Unit.INSTANCE;
    }
}
