package app.request;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.CoroutineExceptionHandler;

import s7.l_2;

public final class ExceptionHandler extends m7.a_2 implements CoroutineExceptionHandler {

    public final l_2 onError;

    public ExceptionHandler(m7.f_2.b_2 key, ViewModel model, l_2 onError) {
        super(key);
        this.onError = onError;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public void handleException(m7.f_2 context, Throwable e) {
        ResultBean bean = ErrorMapper.toResultBean(e);
        onError.invoke(bean);
    }
}
