/*
 * Logs the tag followed by the request URI under the "request" log tag, then passes params and
 * callback to get or post. It returns the Cancelable so callers can stop the request; only post
 * takes a progress callback.
 */
package com.ixrorel.appframe.net;

import android.util.Log;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 类描述   :基于xUtils的异步网络请求
 */
public class AsyncHttpManager {

    public static Callback.Cancelable getHttp(RequestParams params, String tag, Callback.CommonCallback<String> callback) {
        Log.i("request", tag + params.getUri());
        return x.http().get(params, callback);
    }

    public static Callback.Cancelable postHttp(RequestParams params, String tag, Callback.ProgressCallback<String> callback) {
        Log.i("request", tag + params.getUri());
        return x.http().post(params, callback);
    }
}
