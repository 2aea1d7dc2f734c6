/*
 * Acts as a coroutine exception handler that converts each uncaught throwable into a ResultBean
 * through ErrorMapper and passes it to onError.
 */
package app.request;

import androidx.lifecycle.ViewModel;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function1;

import kotlinx.coroutines.CoroutineExceptionHandler;

public final class ExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {

    public final Function1 onError;

    public ExceptionHandler(CoroutineContext.Key key, ViewModel model, Function1 onError) {
        // The coroutine context uses the key passed here to look up this element.
        super(key);
        this.onError = onError;
    }

    @Override // kotlinx.coroutines.CoroutineExceptionHandler
    public void handleException(CoroutineContext context, Throwable e) {
        ResultBean bean = ErrorMapper.toResultBean(e);
        onError.invoke(bean);
    }
}
