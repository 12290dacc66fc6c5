/*
 * Exercises LoginHelperUtil against the local API server: a successful login, a refused login, an
 * unreachable login, and the renewal of a stale stored token while a later request is in flight.
 * Each test starts an asynchronous xUtils call and then spins the main looper through waitFor
 * until a callback has left a visible trace, such as a finishing activity, a toast or a filled
 * result slot. Only then does it assert. The test instance subscribes to the default EventBus only
 * in the success test, collecting posted BaseEvents into events. setUp clears any stored login
 * through ServerHelper.begin, so the tests do not depend on their order.
 */
package com.ixrorel.middleware.utils.login;

import static com.lanlavel.giftstime.ServerHelper.U1_ACCOUNT;
import static com.lanlavel.giftstime.ServerHelper.U1_MD5;
import static com.lanlavel.giftstime.ServerHelper.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.eventbus.BaseEvent;
import com.ixrorel.middleware.net.MyHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.net.NetParamtProvider;
import com.lanlavel.giftstime.ServerHelper;
import com.lanlavel.giftstime.ui.home.MaintestActivity;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;

@RunWith(RobolectricTestRunner.class)
public class LoginHelperUtilTest {
    /**
     * Collects every BaseEvent delivered while this instance is registered; only the success test
     * registers, so in the other tests it stays empty.
     */
    private final List<BaseEvent> events = new ArrayList<>();
    private Activity current;

    @Subscribe
    public void onEvent(BaseEvent event) {
        events.add(event);
    }

    @Before
    public void setUp() throws Exception {
        ServerHelper.begin();
        // A plain Activity hosts the login, so its finishing and the intent it starts can be read
        // back through Robolectric's shadow.
        current = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Builds params through the provider, so they carry its headers, adds the account and password
     * body fields, and asks the helper to open MaintestActivity from current once the login
     * succeeds.
     */
    private void login(String url, String password) {
        RequestParams params = NetParamtProvider.getRequestParams(url);
        params.addBodyParameter("account", U1_ACCOUNT);
        params.addBodyParameter("password", password);
        LoginHelperUtil.login(params, current, MaintestActivity.class);
    }

    @Test
    public void successSavesTheLoginPostsTheEventAndOpensNext() throws Exception {
        // Registering before the call is needed to catch the event posted from the login callback;
        // the finally block unregisters even on a timeout, so this instance never stays subscribed
        // into later tests.
        EventBus.getDefault().register(this);
        try {
            login("http://uc.example/api/auth/token/applogin", U1_MD5);
            // The success path is expected to finish current, which marks that the callback has
            // run and everything below can be checked.
            waitFor(current::isFinishing);
        } finally {
            EventBus.getDefault().unregister(this);
        }
        assertTrue(LoginHelperUtil.isLogined());
        assertEquals("u1", LoginHelperUtil.getUserId());
        assertEquals(U1_ACCOUNT, LoginHelperUtil.getLoginData().getMobile());
        // Exactly one event is expected, so posting the success event twice would fail here.
        assertEquals(1, events.size());
        assertEquals(LoginHelperUtil.LOGIN_SUCCESS, events.get(0).getOpertype());
        Intent next = shadowOf(current).getNextStartedActivity();
        assertEquals(MaintestActivity.class.getName(), next.getComponent().getClassName());
        // The mask test passes as long as FLAG_ACTIVITY_CLEAR_TOP is among the flags, whatever
        // other flags the helper sets.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        // Undoes the stored login so that isLogined reads false again.
        LoginHelperUtil.deleteLoginData();
        assertFalse(LoginHelperUtil.isLogined());
    }

    @Test
    public void refusedOrUnreachableLoginOnlyToasts() throws Exception {
        // A wrong password makes the server refuse the login, and the helper is expected to toast
        // the server's message.
        login("http://uc.example/api/auth/token/applogin", "wrong");
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());

        // The same path on port 9 is treated as unreachable here; waiting for a count of 2 is
        // needed because the latest toast text is already non-null from the first attempt.
        login("http://uc.example:9/api/auth/token/applogin", U1_MD5);
        waitFor(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("服务器连接失败，请稍后重试", ShadowToast.getTextOfLatestToast());
        // Neither failed attempt may store a login or finish the calling activity.
        assertFalse(LoginHelperUtil.isLogined());
        assertFalse(current.isFinishing());
    }

    /** Sends a like for v5 with the given stored login; returns the code its callback got. */
    private String likeWithStoredLogin(String loginJson) throws Exception {
        // The bean is stored directly, with no server login, so the token sent is whatever the
        // JSON holds, for example "stale".
        LoginHelperUtil.saveLoginData(JsonUtil.deserialize(loginJson, LoginBean.class));
        RequestParams params = NetParamtProvider.getRequestParams("https://uc.giftapp.example/api/sfacecp/minivideo/agree");
        params.addBodyParameter("status", "1");
        params.addBodyParameter("videoid", "v5");
        // A one-slot array lets the anonymous callback write a result the method can read; it
        // stays null until either onSuccess or onError fires, so waitFor stops on whichever comes
        // first.
        final String[] code = new String[1];
        MyHttpManagerMiddle.postHttpCode(params, "点赞：", new MyHttpManagerMiddle.ResultProgressCallback<Integer>() {
            @Override public void onSuccess(String c, String msg, Integer result) { code[0] = c; }
            @Override public void onError(Throwable ex) { code[0] = "error"; }
            @Override public void onCancelled(String msg) {}
            @Override public void onWaiting() {}
            @Override public void onStarted() {}
            @Override public void onLoading(long total, long current, boolean isDownloading) {}
            // Tells the manager to parse the reply as ResponseMessage<Integer>; the code string
            // handed to onSuccess comes out of that parse.
            @Override public Type getType() {
                return new TypeToken<ResponseMessage<Integer>>() {}.getType();
            }
        });
        waitFor(() -> code[0] != null);
        return code[0];
    }

    @Test
    public void staleMobileLoginIsRenewedAndTheRequestResent() throws Exception {
        // The stored mobile and md5password are expected to let the helper log in again, replace
        // the stale token and resend the like, so the callback ends up seeing "200" instead of an
        // error.
        String code = likeWithStoredLogin("{\"userid\":\"u1\",\"token\":\"stale\",\"mobile\":\"" + U1_ACCOUNT
                + "\",\"md5password\":\"" + U1_MD5 + "\"}");
        assertEquals("200", code);
        assertNotEquals("stale", LoginHelperUtil.getToken());
        assertEquals(U1_ACCOUNT, LoginHelperUtil.getLoginData().getMobile());
        // ServerHelper.video queries with the now-stored user id and token, so myagree of 1 shows
        // that the resent like reached the server as the renewed user.
        assertEquals(1, ServerHelper.video("v5").get("myagree").getAsInt());
    }

    @Test
    public void staleThirdPartyLoginIsRenewedByItsBind() throws Exception {
        // This stored login has no password, so renewal has to go through bind_account_type and
        // openid for the like to end in "200".
        String code = likeWithStoredLogin("{\"userid\":\"u2\",\"token\":\"stale\",\"bind_account_type\":\"weixin\","
                + "\"openid\":\"wx-openid-2\",\"nick\":\"微信好友\"}");
        assertEquals("200", code);
        // Renewal has to keep the same user id and bind type while only the token changes.
        assertEquals("u2", LoginHelperUtil.getUserId());
        assertNotEquals("stale", LoginHelperUtil.getLoginData().getToken());
        assertEquals("weixin", LoginHelperUtil.getLoginData().getBind_account_type());
        assertEquals(1, ServerHelper.video("v5").get("myagree").getAsInt());
    }
}
