/*
 * Works on a copy of the list, so the caller's parameter order is left untouched.
 */
package com.ixrorel.appframe.utils.encrypt;

import org.xutils.common.util.KeyValue;
import org.xutils.common.util.MD5;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 类描述   :参数签名，按key排序拼成k=v&...后接上密钥，取MD5
 */
public class SignUtil {

    public static String makeSignature(List<KeyValue> params, String key) {
        List<KeyValue> sorted = new ArrayList<>(params);
        Collections.sort(sorted, new Comparator<KeyValue>() {
            @Override
            public int compare(KeyValue o1, KeyValue o2) {
                // Case-sensitive, so uppercase keys sort first; the sort is stable, so duplicate
                // keys keep their input order.
                return o1.key.compareTo(o2.key);
            }
        });
        StringBuilder sb = new StringBuilder();
        for (KeyValue kv : sorted) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(kv.key).append('=').append(kv.getValueStrOrEmpty());
        }
        // The key is appended with no separator: a=1 and b=2 with key K hash the text "a=1&b=2K".
        sb.append(key);
        return MD5.md5(sb.toString());
    }
}
