package com.lanlavel.giftstime.wxapi;

import io.dcloud.feature.payment.weixin.AbsWXPayCallbackActivity;

/*
 * 微信支付的回调页面，具体功能由AbsWXPayCallbackActivity实现
 */
public class WXPayEntryActivity extends AbsWXPayCallbackActivity {

}
