/*
 * Stand-in for DCloud's WeChat payment callback page (WeChat payment is not served here): a plain
 * activity that reports unpaid (RESULT_CANCELED) and closes.
 */
package io.dcloud.feature.payment.weixin;

import android.app.Activity;
import android.os.Bundle;

public class AbsWXPayCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_CANCELED);
        finish();
    }
}
