/*
 * Replacement (stand-in) for the news app's user center, newsapi.news-app.example/user/...
 * (manager/usercenter/http/UserCenterHttpRequest): registration by phone (with a verification code)
 * and by e-mail, sign-in, device accounts, sign-in through a platform, nickname and avatar changes,
 * user info and the payment-service binding. Users start from stubs/data/my/users.json; what the app
 * registers or changes is kept in memory. The user center shares its host with the content server;
 * this class answers only the paths under /user.
 */
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserCenterRoutes implements ReplacementServer.Routes {

    /** The users by id, each a JSON object as in users.json. */
    static final Map<String, JsonObject> USERS = new ConcurrentHashMap<>();
    /** The last verification code sent to each phone (what the SMS would carry). */
    public static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static int nextId = 2000;

    static {
        Path path = Paths.get(System.getProperty("user.dir"), "stubs", "data", "my", "users.json");
        try {
            JsonArray users = JsonParser.parseString(new String(Files.readAllBytes(path), StandardCharsets.UTF_8))
                    .getAsJsonArray();
            for (JsonElement u : users) {
                USERS.put(u.getAsJsonObject().get("userId").getAsString(), u.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException("no data file " + path, e);
        }
    }

    @Override
    public Map<String, Integer> hosts() {
        Map<String, Integer> hosts = new LinkedHashMap<>();
        hosts.put("newsapi.news-app.example", 80);
        return hosts;
    }

    @Override
    public void handle(ReplacementServer.Request r) throws IOException {
        String path = r.path();
        if (!path.startsWith("/user/")) {
            return;
        }
        Map<String, String> p = form(r);
        switch (path.substring(5)) {
            case "/register/phone": registerPhone(r, p); break;
            case "/register/email": registerEmail(r, p); break;
            case "/verifycode": verifyCode(r, p); break;
            case "/login": login(r, p); break;
            case "/fake": fake(r, p); break;
            case "/thirdlogin": thirdLogin(r, p); break;
            case "/info": withUser(r, p, null); break;
            case "/nickname": withUser(r, p, "nickName"); break;
            case "/avatar": withUser(r, p, "avatar"); break;
            case "/alipayinfo": alipay(r, p, true); break;
            case "/alipayinfo/get": alipay(r, p, false); break;
            case "/alipayinfo/clear": alipayClear(r, p); break;
            default:
        }
    }

    private void registerPhone(ReplacementServer.Request r, Map<String, String> p) throws IOException {
        String phone = p.getOrDefault("phone", "");
        String password = p.getOrDefault("password", "");
        if (!phone.matches("1\\d{10}")) {
            r.json(answer("fail", null, "手机号码格式不正确"));
        } else if (password.length() < 6) {
            r.json(answer("fail", null, "密码至少6位"));
        } else if (!p.getOrDefault("code", "").equals(CODES.get(phone))) {
            r.json(answer("fail", null, "验证码不正确"));
        } else if (find("phone", phone) != null) {
            r.json(answer("fail", null, "该手机号已注册"));
        } else {
            CODES.remove(phone);
            r.json(answer("success", add(phone, phone, "", password, "2"), null));
        }
    }

    private void registerEmail(ReplacementServer.Request r, Map<String, String> p) throws IOException {
        String email = p.getOrDefault("email", "");
        String password = p.getOrDefault("password", "");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
            r.json(answer("fail", null, "邮箱格式不正确"));
        } else if (password.length() < 6) {
            r.json(answer("fail", null, "密码至少6位"));
        } else if (find("email", email) != null) {
            r.json(answer("fail", null, "该邮箱已注册"));
        } else {
            r.json(answer("to_check", add(email, "", email, password, "3"), "注册成功，请到邮箱激活"));
        }
    }

    private void verifyCode(ReplacementServer.Request r, Map<String, String> p) throws IOException {
        String phone = p.getOrDefault("phone", "");
        if (!phone.matches("1\\d{10}")) {
            r.json(answer("fail", null, "手机号码格式不正确"));
            return;
        }
        // the code is made from the phone and the time, as a real server draws one
        String code = String.format("%06d", Math.abs((phone + System.nanoTime()).hashCode()) % 1000000);
        CODES.put(phone, code);
        r.json(answer("success", null, null));
    }

    private void login(ReplacementServer.Request r, Map<String, String> p) throws IOException {
        String name = p.getOrDefault("loginName", p.getOrDefault("phone", p.getOrDefault("email", "")));
        JsonObject user = find("loginName", name);
        if (user == null) {
            user = find(name.contains("@") ? "email" : "phone", name);
        }
        if (user == null) {
            r.json(answer("fail", null, "用户不存在"));
        } else if (!user.get("password").getAsString().equals(p.getOrDefault("password", ""))) {
            r.json(answer("fail", null, "密码错误"));
        } else {
            r.json(answer("success", user, null));
        }
    }

    private void fake(ReplacementServer.Request r, Map<String, String> p) throws IOException {
        String udid = p.getOrDefault("udid", "");
        JsonObject user = find("udid", udid);
        if (user == null) {
            user = add("", "", "", "", "0");
            user.addProperty("udid", udid);
            user.addProperty("userName", "游客" + user.get("userId").getAsString());
        }
        r.json(answer("success", user, null));
    }

    private void thirdLogin(ReplacementServer.Request r, Map<String, String> p) throws IOException {
        String id = p.getOrDefault("thirdpartyId", "");
        if (id.isEmpty()) {
            r.json(answer("fail", null, "登录失败"));
            return;
        }
        String key = p.getOrDefault("regType", "") + ":" + id;
        JsonObject user = find("thirdparty", key);
        if (user == null) {
            user = add(p.getOrDefault("nickName", ""), "", "", "", p.getOrDefault("regType", ""));
            user.addProperty("thirdparty", key);
            user.addProperty("userName", p.getOrDefault("nickName", ""));
            user.addProperty("avatar", p.getOrDefault("avatar", ""));
        }
        r.json(answer("success", user, null));
    }

    /** The user named by userId; with a field, first sets it to the value sent. */
    private void withUser(ReplacementServer.Request r, Map<String, String> p, String field) throws IOException {
        JsonObject user = USERS.get(p.getOrDefault("userId", ""));
        if (user == null) {
            r.json(answer("fail", null, "请先登录"));
        } else if ("nickName".equals(field)) {
            String name = p.getOrDefault("nickName", "").trim();
            if (name.isEmpty() || name.length() > 16) {
                r.json(answer("fail", null, "昵称须为1到16个字"));
                return;
            }
            user.addProperty("userName", name);
            r.json(answer("success", user, null));
        } else if ("avatar".equals(field)) {
            if (!p.containsKey("avatar")) {
                r.json(answer("fail", null, "没有收到头像"));
                return;
            }
            user.addProperty("avatar", "http://newsapi.news-app.example/user/avatars/"
                    + p.getOrDefault("name", user.get("userId").getAsString()) + ".jpg");
            r.json(answer("success", user, null));
        } else {
            r.json(answer("success", user, null));
        }
    }

    private void alipay(ReplacementServer.Request r, Map<String, String> p, boolean keep) throws IOException {
        JsonObject user;
        if (keep) {
            // the request names no user: the binding is kept for the user whose state was last asked
            user = LAST_ASKED == null ? null : USERS.get(LAST_ASKED);
            if (user == null || p.getOrDefault("access_token", "").isEmpty()) {
                r.json(answer("fail", null, "绑定失败"));
                return;
            }
            for (String k : new String[] {"access_token", "alipay_user_id", "expires_in", "auth_timestamp"}) {
                user.addProperty(k, p.getOrDefault(k, ""));
            }
            r.json(answer("success", user, null));
            return;
        }
        user = USERS.get(p.getOrDefault("userId", ""));
        if (user == null) {
            r.json(answer("fail", null, "请先登录"));
            return;
        }
        LAST_ASKED = user.get("userId").getAsString();
        r.json(answer("success", user, null));
    }

    private static volatile String LAST_ASKED;

    private void alipayClear(ReplacementServer.Request r, Map<String, String> p) throws IOException {
        JsonObject user = USERS.get(p.getOrDefault("userId", ""));
        if (user == null) {
            r.json(answer("fail", null, "请先登录"));
            return;
        }
        for (String k : new String[] {"access_token", "alipay_user_id", "expires_in", "auth_timestamp"}) {
            user.remove(k);
        }
        r.json(answer("success", user, null));
    }

    // ---- helpers ----

    private static synchronized JsonObject add(String loginName, String phone, String email, String password,
            String type) {
        JsonObject user = new JsonObject();
        String id = String.valueOf(nextId++);
        user.addProperty("userId", id);
        user.addProperty("userName", loginName);
        user.addProperty("loginName", loginName);
        user.addProperty("phone", phone);
        user.addProperty("email", email);
        user.addProperty("password", password);
        user.addProperty("avatar", "");
        user.addProperty("peopleId", "");
        user.addProperty("userType", type);
        USERS.put(id, user);
        return user;
    }

    private static JsonObject find(String field, String value) {
        if (value == null || value.isEmpty()) {
            return null;
        }
        for (JsonObject u : USERS.values()) {
            if (u.has(field) && value.equals(u.get(field).getAsString())) {
                return u;
            }
        }
        return null;
    }

    /** The answer UserCenterResult reads: result and responseObj (the user, without its password). */
    static String answer(String result, JsonObject user, String message) {
        JsonObject obj = new JsonObject();
        if (user != null) {
            for (String k : new String[] {"userId", "userName", "loginName", "avatar", "peopleId",
                    "access_token", "alipay_user_id", "expires_in", "auth_timestamp"}) {
                if (user.has(k)) {
                    obj.add(k, user.get(k));
                }
            }
        }
        if (message != null) {
            obj.addProperty("errorMsg", message);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("result", result);
        answer.add("responseObj", obj);
        return new Gson().toJson(answer);
    }

    /** The form fields: url-encoded ones as parsed, multipart ones (the avatar upload) read here. */
    private static Map<String, String> form(ReplacementServer.Request r) {
        Map<String, String> p = new LinkedHashMap<>(r.params);
        String type = r.exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("multipart/form-data")) {
            String body = new String(r.body, StandardCharsets.ISO_8859_1);
            Matcher m = Pattern.compile("Content-Disposition: form-data; name=\"([^\"]+)\"[^\\r]*\\r\\n"
                    + "(?:[^\\r]+\\r\\n)*\\r\\n(.*?)\\r\\n--", Pattern.DOTALL).matcher(body);
            while (m.find()) {
                p.put(m.group(1), new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
        return p;
    }
}
