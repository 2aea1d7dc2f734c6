package app.request;

import com.obsavel.videodownload.mvvm.model.bean.BaseRequestEntity;

import java.util.Locale;

/**
 * The request entity every API call reads; its lang goes into the User-Agent.
 */
public final class RequestHolder {
    public static final RequestHolder INSTANCE = new RequestHolder();
    public static BaseRequestEntity baseRequestEntity = new BaseRequestEntity();

    static {
        baseRequestEntity.lang = Locale.getDefault().getLanguage();
    }

    private RequestHolder() {
    }
}
