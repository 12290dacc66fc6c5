package com.lanlavel.giftstime;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.ixrorel.appframe.utils.JsonUtil;
import com.ixrorel.middleware.net.NetConstants;
import com.ixrorel.middleware.utils.login.LoginHelperUtil;
import com.ixrorel.middleware.utils.net.NetParamtProvider;

import java.lang.reflect.Field;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.function.BooleanSupplier;

import apiserver.ApiServer;

import org.robolectric.RuntimeEnvironment;
import org.xutils.http.RequestParams;

/** Starts the replacement server for a test and waits for the app's callbacks. */
public final class ServerHelper {
    public static final String U1_ACCOUNT = "13800000001";
    public static final String U1_MD5 = "e10adc3949ba59abbe56e057f20f883e";

    /** Starts the server, points xUtils at this test's application and clears the stored login. */
    public static void begin() throws Exception {
        ApiServer.start();
        Field app = Class.forName("org.xutils.x$Ext").getDeclaredField("app");
        app.setAccessible(true);
        app.set(null, RuntimeEnvironment.getApplication());
        LoginHelperUtil.deleteLoginData();
    }

    /** Runs the main looper until done holds; callbacks of xUtils come there. */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Logs in the seeded mobile user through the app and returns the stored login as JSON. */
    public static String loginU1() throws InterruptedException {
        RequestParams params = NetParamtProvider.getRequestParams(NetConstants.applogin);
        params.addBodyParameter("account", U1_ACCOUNT);
        params.addBodyParameter("password", U1_MD5);
        LoginHelperUtil.login(params, null, null);
        waitFor(LoginHelperUtil::isLogined);
        return JsonUtil.serialize(LoginHelperUtil.getLoginData());
    }

    /** Asks the server directly for one video as the stored user sees it. */
    public static JsonObject video(String videoid) {
        String body;
        try {
                HttpRequest request = HttpRequest.newBuilder(URI.create("http://uc.minivideo.example/api/sfacecp/minivideo/showlist"))
                    .header("Content-Type", "application/x-www-form-urlencoded")
                    .header("v-userid", String.valueOf(LoginHelperUtil.getUserId()))
                    .header("v-token", String.valueOf(LoginHelperUtil.getToken()))
                    .POST(HttpRequest.BodyPublishers.ofString("pageIndex=0&pageSize=100")).build();
            body = HttpClient.newHttpClient().send(request, HttpResponse.BodyHandlers.ofString()).body();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        for (JsonElement video : JsonParser.parseString(body).getAsJsonObject().getAsJsonArray("data")) {
            if (videoid.equals(video.getAsJsonObject().get("videoid").getAsString())) {
                return video.getAsJsonObject();
            }
        }
        throw new AssertionError("no video " + videoid);
    }
}
