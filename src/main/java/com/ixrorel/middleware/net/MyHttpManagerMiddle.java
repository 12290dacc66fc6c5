/*
 * Adapts AsyncHttpManager's xUtils callbacks to typed result callbacks. Each response body is
 * parsed into a ResponseMessage, and its code, message and data are handed on separately. getHttp
 * forwards only success, error and cancel, while both post methods also relay waiting, start and
 * progress events and return a handle for cancelling. In the post paths, a reply whose code equals
 * the session-timeout string resource goes to LoginHelperUtil.loginAgain with the original params,
 * tag and callback instead of reaching onSuccess.
 */
package com.ixrorel.middleware.net;

import android.util.Log;

import com.ixrorel.appframe.net.AsyncHttpManager;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.appframe.utils.encrypt.KeyUtil;
import com.ixrorel.appframe.utils.encrypt.ParamsCodeUtil;
import com.ixrorel.appframe.utils.encrypt.SignUtil;
import com.ixrorel.middleware.R;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.login.LoginHelperUtil;

import java.lang.reflect.Type;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MyHttpManagerMiddle {
    /**
     * getType tells the parser what to build from the body, and the result is then read as a
     * ResponseMessage, so the type should describe that wrapper around T.
     */
    public interface ResultCallback<T>{
        void onSuccess(String code, String msg, T result);
        void onError(Throwable ex);
        void onCancelled(String msg);
        Type getType();
    }
    /**
     * Adds the waiting, started and loading events that the post methods pass through unchanged.
     */
    public interface ResultProgressCallback<T> extends ResultCallback<T>{
        void onWaiting();
        void onStarted();
        void onLoading(long total, long current, boolean isDownloading);
    }
    public static <T> void getHttp(final RequestParams requestParams, final String tag, final ResultCallback<T> callback) {

        AsyncHttpManager.getHttp(requestParams, tag, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Log.i("response", "服务器返回的结果:" + result);
                // Unlike the post paths, a session-timeout code reaches onSuccess like any other
                // code.
                ResponseMessage<T> data = JsonUtil.deserialize(result, callback.getType());
                callback.onSuccess(data.getCode(), data.getMsg(), data.getData());
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // ex is logged only when present but is forwarded even when null, so onError
                // implementations must accept a null Throwable.
                if (ex != null) {
                    Log.e("error", "服务器请求错误:" + ex);
                }
                callback.onError(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                // A cancel without an exception is reported as a null message.
                if (cex != null) {
                    callback.onCancelled(cex.getMessage());
                } else {
                    callback.onCancelled(null);
                }
            }
            @Override
            public void onFinished() {

            }
        });
    }

    public static <T> Callback.Cancelable postHttp(final RequestParams requestParams,final  String tag, final ResultProgressCallback<T> callback) {
        return AsyncHttpManager.postHttp(requestParams, tag,new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                callback.onWaiting();
            }
            @Override
            public void onStarted() {
                callback.onStarted();
            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                callback.onLoading(total, current, isDownloading);
            }
            @Override
            public void onSuccess(String result) {
                Log.i("response", "服务器返回的结果:" + result);
                ResponseMessage<T> data = JsonUtil.deserialize(result, callback.getType());
                // The reply code is compared as a string with the session_outtime resource, which
                // is read from the application context on every reply.
                if(x.app().getResources().getString(R.string.session_outtime).equals(data.getCode())){
                    // In this case the callback is not called here; loginAgain receives the same
                    // params object and callback.
                    LoginHelperUtil.loginAgain(requestParams, tag, callback);
                }else {
                    callback.onSuccess(data.getCode(), data.getMsg(), data.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    Log.e("error", "服务器请求错误:" + ex);
                }
                callback.onError(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (cex != null) {
                    callback.onCancelled(cex.getMessage());
                } else {
                    callback.onCancelled(null);
                }
            }
            @Override
            public void onFinished() {

            }
        });
    }

    public static <T> Callback.Cancelable postHttpCode(final RequestParams requestParams,final  String tag, final ResultProgressCallback<T> callback) {
        // When the encode_debug resource is true, the parameters go out exactly as the caller
        // built them.
        if(!x.app().getResources().getBoolean(R.bool.encode_debug)) {
            //参数签名并加密
            requestParams.addBodyParameter("t", System.currentTimeMillis() + "");
            // The signature is computed from getQueryStringParams() with KeyUtil.key2() as the
            // key; s is added only afterwards, so it cannot be part of what it signs.
            String sign = SignUtil.makeSignature(requestParams.getQueryStringParams(), KeyUtil.key2());
            requestParams.addBodyParameter("s", sign);
            // Encryption runs last, after the signature exists. The additions above have already
            // changed the caller's own RequestParams, which is also the object passed to
            // loginAgain on a session timeout.
            ParamsCodeUtil.encrypt(requestParams);
        }
        return AsyncHttpManager.postHttp(requestParams, tag,new Callback.ProgressCallback<String>() {
            @Override
            public void onWaiting() {
                callback.onWaiting();
            }
            @Override
            public void onStarted() {
                callback.onStarted();
            }
            @Override
            public void onLoading(long total, long current, boolean isDownloading) {
                callback.onLoading(total, current, isDownloading);
            }
            @Override
            public void onSuccess(String result) {
                Log.i("response", "服务器返回的结果:" + result);
                ResponseMessage<T> data = JsonUtil.deserialize(result, callback.getType());
                // Same session-timeout routing as postHttp, applied to the reply of the signed
                // request.
                if(x.app().getResources().getString(R.string.session_outtime).equals(data.getCode())){
                    LoginHelperUtil.loginAgain(requestParams, tag, callback);
                }else {
                    callback.onSuccess(data.getCode(), data.getMsg(), data.getData());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                if (ex != null) {
                    Log.e("error", "服务器请求错误:" + ex);
                }
                callback.onError(ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
                if (cex != null) {
                    callback.onCancelled(cex.getMessage());
                } else {
                    callback.onCancelled(null);
                }
            }
            @Override
            public void onFinished() {

            }
        });
    }
}
