/*
 * Keeps the signed-in user's id and token in two static fields, backed by a JSON copy of the login
 * bean stored in ACache under the key "login", and runs the login calls that fill them.
 * saveLoginData writes to both places and deleteLoginData clears both. getUserId and getToken fall
 * back to the cache when a field is null, so the values survive a process restart. login posts the
 * caller's request, stores the result when the success code comes back, posts a LOGIN_SUCCESS
 * event and switches activity. loginAgain replays the stored credentials, either by third-party
 * binding or by mobile and password, then resends a caller's request with fresh id and token
 * headers.
 */
package com.ixrorel.middleware.utils.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.google.gson.reflect.TypeToken;
import com.ixrorel.appframe.cache.ACache;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.R;
import com.ixrorel.middleware.eventbus.BaseEvent;
import com.ixrorel.middleware.net.MyHttpManagerMiddle;
import com.ixrorel.middleware.net.bean.ResponseMessage;
import com.ixrorel.middleware.utils.net.NetParamtProvider;

import java.lang.reflect.Type;

import org.greenrobot.eventbus.EventBus;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LoginHelperUtil {

    /**
     * In-memory copies of the cached login. Null means not read yet or logged out, and the getters
     * then reload them from the cache.
     */
    private static String token,userId;

    public static String WEIXIN = "weixin";
    public static String QQ = "qq";
    public static String DOUYIN = "douyin";

    /**
     * Opertype values for BaseEvent; this class posts only LOGIN_SUCCESS.
     */
    public static final int LOGIN_SUCCESS = 1;
    public static final int LOGINOUT_SUCCESS = 2;

    /**
     * Sets the fields before the cache so later getters see the new values without reading the
     * cache. A bean with a null id or token leaves that field null, so its getter reads the cache
     * again.
     */
    public static void saveLoginData(final LoginBean loginBean) {
        userId = loginBean.getUserid();
        token = loginBean.getToken();
        String json = JsonUtil.serialize(loginBean);
        ACache.get(x.app()).put("login", json);
    }

    /**
     * Same as the one-argument form, except that when isResetLogin is true it also writes a fixed
     * marker under "login_ver".
     */
    public static void saveLoginData(final LoginBean loginBean,boolean isResetLogin) {
        userId = loginBean.getUserid();
        token = loginBean.getToken();
        String json = JsonUtil.serialize(loginBean);
        ACache.get(x.app()).put("login", json);
        if (isResetLogin){
            ACache.get(x.app()).put("login_ver","2.2.0");
        }
    }

    /**
     * Each call parses the cached JSON into a new bean, so edits to the returned object are kept
     * only if it is passed back to saveLoginData.
     */
    public static LoginBean getLoginData() {
        String json = ACache.get(x.app()).getAsString("login");
        return JsonUtil.deserialize(json, LoginBean.class);
    }

    /**
     * Clears the fields as well as the cache; otherwise getToken would keep returning the old
     * token from the field. The "login_ver" entry is left in place.
     */
    public static void deleteLoginData() {
        userId = null;
        token = null;
        ACache.get(x.app()).remove("login");
    }

    /**
     * Lazy load: the first call after start or after deleteLoginData reads the cache. While the
     * result is still null, every call reads the cache again.
     */
    public static String getUserId() {
        if (userId == null) {
            LoginBean loginBean = getLoginData();
            userId = loginBean != null ? loginBean.getUserid() : null;
        }

        return userId;
    }


    public static String getToken() {
        if (token == null) {
            LoginBean loginBean = getLoginData();
            token = loginBean != null ? loginBean.getToken() : null;
        }
        return token;
    }


    public static void login(String account, String platname, RequestParams params,
                             final Activity current,
                             final Class<?> next) {
        login(params, current, next);
    }

    /**
     * params must already hold the endpoint and body fields; its headers come from whoever built
     * it, for example NetParamtProvider.getRequestParams.
     */
    public static void login(RequestParams params,
                             final Activity current,
                             final Class<?> next) {
        MyHttpManagerMiddle.postHttpCode(params, "用户登录接口：", new MyHttpManagerMiddle.ResultProgressCallback<LoginBean>() {
            @Override
            public void onWaiting() {

            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onLoading(long total, long current, boolean isDownloading) {

            }

            @Override
            public void onSuccess(String code, String msg, LoginBean result) {
                // Success means the response code equals the success_code string resource. Any
                // other code shows the server's msg as a toast and leaves the stored login
                // unchanged.
                if (x.app().getResources().getString(R.string.success_code).equals(code)) {
                    // Stored before the event is posted, so subscribers that call getToken get the
                    // new token.
                    LoginHelperUtil.saveLoginData(result);
                    BaseEvent baseEvent=new BaseEvent();
                    baseEvent.setOpertype(LOGIN_SUCCESS);
                    EventBus.getDefault().post(baseEvent);
                    // With both current and next, opens next with CLEAR_TOP and finishes current.
                    // With only current, it just closes it. With no current, nothing navigates.
                    if (current != null && next != null) {
                        Intent intent = new Intent(current, next);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        current.startActivity(intent);
                        current.finish();
                    } else {
                        if (current != null) {
                            current.finish();
                        }
                    }
                } else {
                    Toast.makeText(x.app().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onError(Throwable ex) {
                // Network or parse failures show the generic failture_server text, and nothing is
                // stored.
                Toast.makeText(x.app().getApplicationContext(), x.app().getResources().getString(R.string.failture_server), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(String msg) {
            }

            @Override
            public Type getType() {
                // Tells the HTTP layer to parse the body as a ResponseMessage wrapping a
                // LoginBean, which supplies the code, msg and result passed to onSuccess.
                return new TypeToken<ResponseMessage<LoginBean>>() {
                }.getType();
            }
        });

    }

    /**
     * Logged in means a non-empty token, taken from the field or the cache; the user id is not
     * checked.
     */
    public static boolean isLogined() {
        return !TextUtils.isEmpty(LoginHelperUtil.getToken());
    }


    // Logs in again with the stored credentials, then resends the given request with the new user id and token.
    public static <T> void loginAgain(final RequestParams requestParams, final String tag,final MyHttpManagerMiddle.ResultProgressCallback<T> callback) {
        // With no stored bean, no request is made and the callback receives no call.
        final LoginBean loginBean = getLoginData();
        if (loginBean!=null){
            // A non-null bind type selects the third-party login, which sends the openid and
            // profile fields. Otherwise the stored mobile and MD5 password go to the app login.
            if (loginBean.getBind_account_type() != null) {
                RequestParams params = NetParamtProvider.getRequestParams("https://uc.service.example/api/auth/token/thirdlogin");
                params.addBodyParameter("bindtype", loginBean.getBind_account_type());
                params.addBodyParameter("bindopenid", loginBean.getOpenid());
                params.addBodyParameter("nick", loginBean.getNick());
                params.addBodyParameter("gender", loginBean.getGender());
                params.addBodyParameter("photo", loginBean.getPhoto());
                MyHttpManagerMiddle.postHttpCode(params, "第三方用户登录接口：", new MyHttpManagerMiddle.ResultProgressCallback<LoginBean>() {
                    @Override
                    public void onSuccess(String code, String msg, LoginBean result) {
                        if (x.app().getResources().getString(R.string.success_code).equals(code)) {
                            // Reloads the stored bean and replaces only its id and token, so the
                            // bind data and credentials stay available for the next relogin.
                            LoginBean localloginBean=getLoginData();
                            localloginBean.setUserid(result.getUserid());
                            localloginBean.setToken(result.getToken());
                            LoginHelperUtil.saveLoginData(localloginBean);
                            // setHeader replaces the stale v-userid and v-token headers added when
                            // the request was built, so the retry carries the new values. The
                            // original callback then gets the retry's outcome.
                            requestParams.setHeader("v-userid", result.getUserid());
                            requestParams.setHeader("v-token", result.getToken());
                            MyHttpManagerMiddle.postHttpCode(requestParams, tag, callback);
                        } else {
                            // On a non-success code the original callback receives no call.
                            Toast.makeText(x.app().getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        Toast.makeText(x.app().getApplicationContext(), x.app().getResources().getString(R.string.failture_server), Toast.LENGTH_SHORT).show();
                        // The original request has failed too; its caller is told.
                        callback.onError(ex);
                    }

                    @Override
                    public void onCancelled(String msg) {
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<LoginBean>>() {
                        }.getType();
                    }

                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }
                });

            } else {
                // Password relogin, taken when the stored bean has no bind type.
                RequestParams params = NetParamtProvider.getRequestParams("https://uc.service.example/api/auth/token/applogin");
                params.addBodyParameter("account", loginBean.getMobile());
                params.addBodyParameter("password", loginBean.getMd5password());
                MyHttpManagerMiddle.postHttpCode(params, "用户登录接口：", new MyHttpManagerMiddle.ResultProgressCallback<LoginBean>() {
                    @Override
                    public void onWaiting() {
                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onLoading(long total, long current, boolean isDownloading) {

                    }

                    @Override
                    public void onSuccess(String code, String msg, LoginBean result) {
                        if (x.app().getResources().getString(R.string.success_code).equals(code)) {
                            // Same merge as the third-party branch: only the id and token are
                            // replaced before saving.
                            LoginBean localloginBean=getLoginData();
                            localloginBean.setUserid(result.getUserid());
                            localloginBean.setToken(result.getToken());
                            LoginHelperUtil.saveLoginData(localloginBean);
                            requestParams.setHeader("v-userid", result.getUserid());
                            requestParams.setHeader("v-token", result.getToken());
                            MyHttpManagerMiddle.postHttpCode(requestParams, tag, callback);
                        } else {
                            // As in the third-party branch, a failed relogin only shows the toast
                            // and does not call the original callback.
                            Toast.makeText(x.app(), msg, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onError(Throwable ex) {
                        Toast.makeText(x.app().getApplicationContext(), x.app().getResources().getString(R.string.failture_server), Toast.LENGTH_SHORT).show();
                        // The original request has failed too; its caller is told.
                        callback.onError(ex);
                    }

                    @Override
                    public void onCancelled(String msg) {
                    }

                    @Override
                    public Type getType() {
                        return new TypeToken<ResponseMessage<LoginBean>>() {
                        }.getType();
                    }


                });
            }

        }


    }
}
