/*
 * Checks that NetParamtProvider.getRequestParams stamps a request with identifying headers: the
 * app id, the stored login's user id and token, ChannelUtil's channel and the version. It also
 * checks that the given URI is left unchanged. Header values are copied into a map keyed by name,
 * so if a name appeared twice only its last value would be checked.
 */
package com.ixrorel.middleware.utils.net;

import static org.junit.Assert.assertEquals;

import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.utils.login.LoginBean;
import com.ixrorel.middleware.utils.login.LoginHelperUtil;
import com.lanlavel.giftstime.ServerHelper;
import com.lanlavel.giftstime.utils.channel.ChannelUtil;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xutils.http.BaseParams;
import org.xutils.http.RequestParams;

@RunWith(RobolectricTestRunner.class)
public class NetParamtProviderTest {

    @Test
    public void requestsCarryAppUserChannelAndVersionHeaders() throws Exception {
        ServerHelper.begin();
        // The login is saved before the params are built, and the expected v-userid and v-token
        // values are the ones from this JSON.
        LoginHelperUtil.saveLoginData(JsonUtil.deserialize("{\"userid\":\"u9\",\"token\":\"t9\"}", LoginBean.class));
        RequestParams params = NetParamtProvider.getRequestParams("http://uc.example/api/common/getconfig");
        Map<String, String> headers = new HashMap<>();
        for (BaseParams.Header header : params.getHeaders()) {
            headers.put(header.key, header.getValueStrOrNull());
        }
        assertEquals("giftstime", headers.get("v-appid"));
        assertEquals("u9", headers.get("v-userid"));
        assertEquals("t9", headers.get("v-token"));
        // The expected channel is read from ChannelUtil itself rather than written out, so the
        // test holds whatever channel the build reports.
        assertEquals(ChannelUtil.getChannel(), headers.get("v-channel"));
        assertEquals("1.0.0", headers.get("v-ver"));
        assertEquals("http://uc.example/api/common/getconfig", params.getUri());
    }
}
