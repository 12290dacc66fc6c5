/*
 * Builds an xUtils RequestParams for a URL with the common headers: the app id from resources, the
 * current user id and token from LoginHelperUtil, the channel, and the app version name.
 */
package com.ixrorel.middleware.utils.net;

import com.ixrorel.appframe.utils.DeviceUtil;
import com.ixrorel.middleware.R;
import com.lanlavel.giftstime.utils.channel.ChannelUtil;
import com.ixrorel.middleware.utils.login.LoginHelperUtil;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetParamtProvider {
    public static RequestParams getRequestParams(String server_url) {
        RequestParams requestParams = new RequestParams(server_url);
        requestParams.addHeader("v-appid", x.app().getResources().getString(R.string.app_id));
        // Read when the request is built. A request built before a login keeps these values until
        // loginAgain replaces them with setHeader.
        requestParams.addHeader("v-userid", LoginHelperUtil.getUserId());
        requestParams.addHeader("v-token", LoginHelperUtil.getToken());
        requestParams.addHeader("v-channel", ChannelUtil.getChannel());
        requestParams.addHeader("v-ver", DeviceUtil.getPackageInfo().versionName);
        return requestParams;
    }
}
