/*
 * Checks that WXEntryActivity and WXPayEntryActivity both finish during create, and that the
 * payment page ends with RESULT_CANCELED.
 */
package com.lanlavel.giftstime.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WXCallbacksTest {

    @Test
    public void callbacksCloseAndPaymentStaysUnpaid() {
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class).create().get().isFinishing());
        Activity pay = Robolectric.buildActivity(WXPayEntryActivity.class).create().get();
        assertTrue(pay.isFinishing());
        // RESULT_CANCELED is also an activity's default result code, so this holds as long as
        // nothing sets another one.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(pay).getResultCode());
    }
}
