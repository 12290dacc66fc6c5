/*
 * Requests the online config with the shared request parameters. When the reply code equals the
 * success_code string, it writes the data part back to JSON under the cache key onlineconfig.
 * Errors, cancels and other codes leave the cached value as it was.
 */
package com.ixrorel.middleware.utils.onlineconfig;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.R;
import com.ixrorel.middleware.net.MyHttpManagerMiddle;
import com.ixrorel.middleware.net.NetConstants;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.net.NetParamtProvider;

import java.lang.reflect.Type;

import org.xutils.x;

public class OnlineConfigUtil {

    /**
     * 获取在线配置，成功时以JSON存入缓存的"onlineconfig"
     */
    public static void initOnlineConfig() {
        MyHttpManagerMiddle.getHttp(NetParamtProvider.getRequestParams(NetConstants.getconfig), "获取在线配置接口：", new MyHttpManagerMiddle.ResultCallback<Object>() {
            @Override
            public void onSuccess(String code, String msg, Object result) {
                if (x.app().getResources().getString(R.string.success_code).equals(code)) {
                    ACache.get(x.app()).put("onlineconfig", JsonUtil.serialize(result));
                }
            }

            @Override
            public void onError(Throwable ex) {
            }

            @Override
            public void onCancelled(String msg) {
            }

            @Override
            public Type getType() {
                // Data is typed as Object, so no bean class is needed and the structure that
                // arrives is saved back in the same shape.
                return new TypeToken<ResponseMessage<Object>>() {
                }.getType();
            }
        });
    }
}
