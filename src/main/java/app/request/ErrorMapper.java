/*
 * Turns any throwable from a network or parsing step into a ResultBean with a code and a message.
 * HTTP errors prefer a bean parsed from the response's error body and fall back to the HTTP status
 * code. Other failures get fixed codes 1000 to 1003 by exception type. The throwable and the
 * resulting bean are logged only when DebugConfig.enabled is set.
 */
package app.request;

import android.text.TextUtils;

import app.ad.Logger;
import app.media.DebugConfig;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.text.ParseException;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;

import retrofit2.HttpException;
import retrofit2.Response;

public final class ErrorMapper {

    public static final ResultBean toResultBean(Throwable e) {
        ResultBean resultBean = new ResultBean();
        if (e instanceof HttpException) {
            HttpException httpException = (HttpException) e;
            try {
                boolean isEmpty;
                String str = null;
                Response<?> response = httpException.response();
                if (response != null) {
                    ResponseBody body = response.errorBody();
                    if (body != null) {
                        str = body.string();
                    }
                }
                // A null, empty or whitespace-only body skips JSON parsing and leaves the default
                // bean with code 0 and no message.
                if (str == null || str.trim().isEmpty()) {
                    isEmpty = true;
                } else {
                    isEmpty = false;
                }
                if (!isEmpty) {
                    Gson gson = new Gson();
                    String json = null;
                    Response<?> response2 = httpException.response();
                    if (response2 != null) {
                        ResponseBody body = response2.errorBody();
                        if (body != null) {
                            json = body.string();
                        }
                    }
                    // Gson maps retCode and retMsg by field name. A null result fails the check
                    // below, and that or any read or parse exception drops to the catch with
                    // resultBean unchanged.
                    Object fromJson = gson.fromJson(json, ResultBean.class);
                    Intrinsics.checkNotNullExpressionValue(fromJson, "Gson().fromJson(\n       \u2026ava\n                    )");
                    resultBean = (ResultBean) fromJson;
                }
            } catch (Exception e2) {
                e.toString();
            }
            // This also runs after a failed parse, since retMsg is then null, so a 500 with a
            // blank body ends as retCode 500 with the fixed message.
            if (TextUtils.isEmpty(resultBean.retMsg)) {
                int code = httpException.code();
                if (code == 404) {
                    resultBean.retCode = code;
                    resultBean.retMsg = "网络连接超时";
                } else {
                    resultBean.retCode = code;
                    resultBean.retMsg = "网络连接超时";
                }
            }
        } else {
            // The order of these checks decides the code: parse exceptions give 1001, connect or
            // SSL handshake failures 1003, socket timeouts 1002, and anything else 1000.
            if (!(e instanceof JsonParseException) && !(e instanceof JSONException) && !(e instanceof ParseException)) {
                if (!(e instanceof ConnectException) && !(e instanceof SSLHandshakeException)) {
                    if (e instanceof SocketTimeoutException) {
                        resultBean = new ResultBean(1002, " 网络连接超时");
                    } else {
                        resultBean = new ResultBean(1000, "网络连接超时");
                    }
                } else {
                    resultBean = new ResultBean(1003, " 网络连接超时");
                }
            } else {
                resultBean = new ResultBean(1001, "解析错误");
            }
        }
        String tag2 = e.toString();
        if (DebugConfig.enabled && tag2 != null) {
            Logger.log(tag2);
        }
        String tag3 = resultBean.toString();
        if (DebugConfig.enabled && tag3 != null) {
            Logger.log(tag3);
        }
        return resultBean;
    }
}
