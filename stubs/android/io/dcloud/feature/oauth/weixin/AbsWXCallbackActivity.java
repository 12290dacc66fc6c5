/*
 * Stand-in for DCloud's WeChat sign-in callback page (WeChat sign-in is not served here): a plain
 * activity that closes at once; no sign-in result is passed on.
 */
package io.dcloud.feature.oauth.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
