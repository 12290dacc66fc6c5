/*
 * Passes the app_id string resource to KeyModul.generateData and returns the result's toString.
 */
package com.ixrorel.appframe.utils.encrypt;

import com.ixrorel.appframe.R;
import com.ixrorel.appframe.secret.KeyModul;

import org.xutils.x;

public class KeyUtil {

    /**
     * 签名用的密钥，由app_id生成
     */
    public static String key2() {
        return KeyModul.generateData(x.app().getString(R.string.app_id)).toString();
    }
}
