/*
 * Rewrites body parameters in place, so each value becomes UTF-8 Base64 text without line breaks;
 * null values are encoded as empty strings.
 */
package com.ixrorel.appframe.utils.encrypt;

import android.util.Base64;

import org.xutils.common.util.KeyValue;
import org.xutils.http.RequestParams;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class ParamsCodeUtil {

    /**
     * 把每个body参数的值换成它的Base64形式
     */
    public static void encrypt(RequestParams params) {
        // Every key is removed before any is added back, so a repeated key does not delete the
        // value just encoded for it.
        List<KeyValue> bodyParams = new ArrayList<>(params.getBodyParams());
        for (KeyValue kv : bodyParams) {
            params.removeParameter(kv.key);
        }
        for (KeyValue kv : bodyParams) {
            byte[] value = kv.getValueStrOrEmpty().getBytes(StandardCharsets.UTF_8);
            params.addBodyParameter(kv.key, Base64.encodeToString(value, Base64.NO_WRAP));
        }
    }
}
