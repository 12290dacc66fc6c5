package com.lanlavel.giftstime.wxapi;

import io.dcloud.feature.oauth.weixin.AbsWXCallbackActivity;

/*
 * 微信授权登录的回调页面，具体功能由AbsWXCallbackActivity实现
 */
public class WXEntryActivity extends AbsWXCallbackActivity {

}
