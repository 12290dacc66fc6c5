/*
 * Replacement for the app's API servers (uc.giftapp.example, uc.minivideo.example, uc.service.example,
 * uc.example, oms.example), which can't be had here. stubs/hosts points those names at 127.0.0.1,
 * where this serves plain HTTP on port 80 and HTTPS on 443 (key from the build's stub-tls.p12, the
 * JVM's trust store). Its state (videos, likes, comments, goods, users, tokens) is seeded from
 * stubs/server/data.json and every reply is computed from it: {"code", "msg", "data"}, code 200 on
 * success and 401 when a request that needs a login carries a user id and token not issued here.
 */
package apiserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.conscrypt.Conscrypt;

public class ApiServer {
    public static final String OK = "200";
    public static final String SESSION_OUT = "401";

    private static ApiServer instance;

    private final JsonObject config;
    private final JsonArray users;
    private final JsonArray videos;
    private final JsonArray goods;
    private final JsonArray comments;
    /** "userid/videoid" for each like */
    private final Set<String> agrees = new HashSet<>();
    /** token -> userid, for the tokens this server issued */
    private final Map<String, String> tokens = new HashMap<>();

    /** A refused request: its own code and a message the app shows. */
    static class Refusal extends Exception {
        final String code;

        Refusal(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private ApiServer(JsonObject data) {
        config = data.getAsJsonObject("config");
        users = data.getAsJsonArray("users");
        videos = data.getAsJsonArray("videos");
        goods = data.getAsJsonArray("goods");
        comments = data.getAsJsonArray("comments");
        for (JsonElement agree : data.getAsJsonArray("agrees")) {
            agrees.add(str(agree, "userid") + "/" + str(agree, "videoid"));
        }
    }

    /** Starts the server once per class loader, with the seeded state; later calls return it. */
    public static synchronized ApiServer start() throws Exception {
        if (instance == null) {
            try (FileReader reader = new FileReader("stubs/server/data.json", StandardCharsets.UTF_8)) {
                instance = new ApiServer(JsonParser.parseReader(reader).getAsJsonObject());
            }
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
            https.setHttpsConfigurator(new HttpsConfigurator(tlsContext()));
            for (HttpServer server : new HttpServer[]{http, https}) {
                server.createContext("/", instance::handle);
                server.start();
            }
        }
        return instance;
    }

    private static SSLContext tlsContext() throws Exception {
        char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
            keyStore.load(in, password);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, password);
        // Robolectric puts Conscrypt first; the JDK's own TLS server then drops every connection.
        SSLContext context = SSLContext.getInstance("TLS", Conscrypt.newProvider());
        context.init(kmf.getKeyManagers(), null, null);
        return context;
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        Map<String, String> params = new HashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8), params);
        String userid = exchange.getRequestHeaders().getFirst("v-userid");
        String token = exchange.getRequestHeaders().getFirst("v-token");
        JsonObject reply = new JsonObject();
        try {
            JsonElement data = route(exchange.getRequestURI().getPath(), params, userid, token);
            if (data == null) {
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
            }
            reply.addProperty("code", OK);
            reply.addProperty("msg", "成功");
            reply.add("data", data);
        } catch (Refusal refusal) {
            reply.addProperty("code", refusal.code);
            reply.addProperty("msg", refusal.getMessage());
        }
        byte[] body = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }

    private static void parseForm(String form, Map<String, String> into) {
        if (form == null || form.isEmpty()) {
            return;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    /** The reply's data, or null for a path this server does not have. */
    private JsonElement route(String path, Map<String, String> p, String userid, String token) throws Refusal {
        switch (path) {
            case "/api/common/getconfig":
                return config;
            case "/api/sfacecp/minivideo/showlist":
                return showlist(p, userid != null && userid.equals(tokens.get(token)) ? userid : null);
            case "/api/sfacecp/minivideo/agree": {
                String me = loggedIn(userid, token);
                String videoid = str(video(p.get("videoid")), "videoid");
                if ("1".equals(p.get("status"))) {
                    agrees.add(me + "/" + videoid);
                } else {
                    agrees.remove(me + "/" + videoid);
                }
                return new JsonPrimitive(agreeCount(videoid));
            }
            case "/api/smarket/goods/goodsdetail":
                return find(goods, "goodsid", p.get("goodsid"), "商品不存在");
            case "/api/sfacecp/minivideo/reviewlist":
                return reviewlist(p);
            case "/api/sfacecp/minivideo/review": {
                String me = loggedIn(userid, token);
                String videoid = str(video(p.get("videoid")), "videoid");
                String content = p.get("content");
                if (content == null || content.trim().isEmpty()) {
                    throw new Refusal("400", "评论内容不能为空");
                }
                JsonObject comment = new JsonObject();
                comment.addProperty("videoid", videoid);
                comment.addProperty("userid", me);
                comment.addProperty("content", content);
                comments.add(comment);
                return new JsonPrimitive(reviewCount(videoid));
            }
            case "/api/auth/token/applogin":
                for (JsonElement user : users) {
                    if (p.get("account") != null && p.get("account").equals(str(user, "mobile"))
                            && p.get("password") != null && p.get("password").equals(str(user, "md5password"))) {
                        return login(user.getAsJsonObject());
                    }
                }
                throw new Refusal("403", "账号或密码错误");
            case "/api/auth/token/thirdlogin":
                return thirdlogin(p);
            default:
                return null;
        }
    }

    private JsonArray showlist(Map<String, String> p, String me) throws Refusal {
        int size = intParam(p, "pageSize");
        JsonArray page = new JsonArray();
        for (int i = intParam(p, "pageIndex") * size; i < videos.size() && page.size() < size; i++) {
            JsonObject video = videos.get(i).getAsJsonObject().deepCopy();
            String videoid = str(video, "videoid");
            video.addProperty("agreect", agreeCount(videoid));
            video.addProperty("reviewct", reviewCount(videoid));
            video.addProperty("myagree", agrees.contains(me + "/" + videoid) ? 1 : 0);
            JsonObject owner = find(users, "userid", str(video, "userid"), "用户不存在");
            JsonObject userinfo = new JsonObject();
            userinfo.addProperty("userid", str(owner, "userid"));
            userinfo.addProperty("nick", str(owner, "nick"));
            userinfo.addProperty("photo", str(owner, "photo"));
            video.add("userinfo", userinfo);
            page.add(video);
        }
        return page;
    }

    private JsonArray reviewlist(Map<String, String> p) throws Refusal {
        String videoid = str(video(p.get("videoid")), "videoid");
        int size = intParam(p, "pageSize");
        int skip = intParam(p, "pageIndex") * size;
        JsonArray page = new JsonArray();
        for (JsonElement comment : comments) {
            if (videoid.equals(str(comment, "videoid")) && skip-- <= 0 && page.size() < size) {
                JsonObject bean = new JsonObject();
                bean.addProperty("nick", str(find(users, "userid", str(comment, "userid"), "用户不存在"), "nick"));
                bean.addProperty("content", str(comment, "content"));
                page.add(bean);
            }
        }
        return page;
    }

    private JsonObject thirdlogin(Map<String, String> p) throws Refusal {
        String bindtype = p.get("bindtype");
        String bindopenid = p.get("bindopenid");
        if (bindtype == null || bindtype.isEmpty() || bindopenid == null || bindopenid.isEmpty()) {
            throw new Refusal("400", "缺少第三方账号");
        }
        for (JsonElement user : users) {
            if (bindtype.equals(str(user, "bindtype")) && bindopenid.equals(str(user, "bindopenid"))) {
                return login(user.getAsJsonObject());
            }
        }
        JsonObject user = new JsonObject();
        user.addProperty("userid", "u" + (users.size() + 1));
        user.addProperty("nick", p.get("nick"));
        user.addProperty("gender", p.get("gender"));
        user.addProperty("photo", p.get("photo"));
        user.addProperty("bindtype", bindtype);
        user.addProperty("bindopenid", bindopenid);
        users.add(user);
        return login(user);
    }

    /** Issues a new token for the user; the data is the app's LoginBean. */
    private JsonObject login(JsonObject user) {
        String token = UUID.randomUUID().toString();
        tokens.put(token, str(user, "userid"));
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"userid", "nick", "gender", "photo", "mobile", "md5password"}) {
            bean.addProperty(key, str(user, key));
        }
        bean.addProperty("bind_account_type", str(user, "bindtype"));
        bean.addProperty("openid", str(user, "bindopenid"));
        bean.addProperty("token", token);
        return bean;
    }

    private String loggedIn(String userid, String token) throws Refusal {
        if (userid == null || userid.isEmpty() || token == null || token.isEmpty()) {
            throw new Refusal("403", "请先登录");
        }
        if (!userid.equals(tokens.get(token))) {
            throw new Refusal(SESSION_OUT, "登录已过期");
        }
        return userid;
    }

    private JsonObject video(String videoid) throws Refusal {
        return find(videos, "videoid", videoid, "视频不存在");
    }

    private static JsonObject find(JsonArray items, String key, String value, String missing) throws Refusal {
        for (JsonElement item : items) {
            if (value != null && !value.isEmpty() && value.equals(str(item, key))) {
                return item.getAsJsonObject();
            }
        }
        throw new Refusal("404", missing);
    }

    private int agreeCount(String videoid) {
        int count = 0;
        for (String agree : agrees) {
            if (agree.endsWith("/" + videoid)) {
                count++;
            }
        }
        return count;
    }

    private int reviewCount(String videoid) {
        int count = 0;
        for (JsonElement comment : comments) {
            if (videoid.equals(str(comment, "videoid"))) {
                count++;
            }
        }
        return count;
    }

    /** A page index from 0 or a page size from 1. */
    private static int intParam(Map<String, String> p, String key) throws Refusal {
        try {
            int value = Integer.parseInt(p.get(key));
            if (value >= ("pageSize".equals(key) ? 1 : 0)) {
                return value;
            }
        } catch (NumberFormatException e) {
            // refused below
        }
        throw new Refusal("400", "分页参数" + key + "无效");
    }

    private static String str(JsonElement item, String key) {
        JsonElement value = item.getAsJsonObject().get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }
}
