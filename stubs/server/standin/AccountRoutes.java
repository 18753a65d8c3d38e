// Part of the server stand-in: sign-in, the user's info and registration.
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

class AccountRoutes {
    static final String CLIENT_ID = "epaper-android";
    static final String CLIENT_SECRET = "epaper-android-secret";
    /** The signing secret of the registration call, as the app holds it. */
    static final String REGISTER_SECRET = "_REGISTER_SECRET_PLACEHOLDER";
    static final int UNKNOWN_ACCOUNT = 110006;
    static final int WRONG_PASSWORD = 1008;

    private final StandInServer server;

    AccountRoutes(StandInServer server) {
        this.server = server;
        server.route("/oauth/token", this::token);
        server.route("/v2/oauth/get_token_by_openid", this::tokenByOpenId);
        server.route("/v2/oauth/get_token_by_code", this::tokenByCode);
        server.route("/v2/user/get_info_base", this::infoBase);
        server.route("/v1/user/get_info_base", this::infoBase);
        server.route("/Register/RegisterUser", this::register);
        server.route("/v2/user/set_pwd", this::setPassword);
        server.route("/v2/user/verify_pwd", this::verifyPassword);
    }

    /** Sets a new password when the old one is right; otherwise fails with WRONG_PASSWORD. */
    private StandInServer.Reply setPassword(StandInServer.Request r) {
        JsonObject user = server.findUser(server.user(r));
        synchronized (server.users) {
            if (!user.get("password").getAsString().equals(r.param("oldPwd"))) {
                return StandInServer.Reply.fail(WRONG_PASSWORD, "密码错误");
            }
            user.addProperty("password", r.param("newPwd"));
        }
        return StandInServer.Reply.ok(1);
    }

    /** 1 when the password is the user's, else 0. */
    private StandInServer.Reply verifyPassword(StandInServer.Request r) {
        JsonObject user = server.findUser(server.user(r));
        return StandInServer.Reply.ok(user.get("password").getAsString().equals(r.param("pwd")) ? 1 : 0);
    }

    /** The app URL-encodes some fields itself before the request encodes them again. */
    static String decoded(String value) {
        return value == null ? null : URLDecoder.decode(value, StandardCharsets.UTF_8);
    }

    private static boolean knownClient(StandInServer.Request r) {
        return CLIENT_ID.equals(r.param("client_id")) && CLIENT_SECRET.equals(r.param("client_secret"));
    }

    private StandInServer.Reply token(StandInServer.Request r) {
        if (!knownClient(r)) {
            return StandInServer.Reply.fail(10001, "客户端无效");
        }
        String account = r.param("username");
        JsonObject user = null;
        for (JsonElement e : server.users) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("userId").getAsString().equals(account)
                    || u.has("loginName") && u.get("loginName").getAsString().equals(account)) {
                user = u;
            }
        }
        if (user == null) {
            return StandInServer.Reply.fail(UNKNOWN_ACCOUNT, "账号不存在");
        }
        if (!user.get("password").getAsString().equals(decoded(r.param("password")))) {
            return StandInServer.Reply.fail(WRONG_PASSWORD, "密码错误");
        }
        return issue(user);
    }

    /**
     * QQ sign-in: the QQ stand-in's access token for an open id "qq-NAME" is "qq-token-NAME"; the
     * account bound to NAME on QQ gets a token.
     */
    private StandInServer.Reply tokenByOpenId(StandInServer.Request r) {
        String openId = String.valueOf(r.param("openid"));
        String identity = openId.substring(openId.indexOf('-') + 1);
        if (!openId.startsWith("qq-") || !("qq-token-" + identity).equals(r.param("access_token"))) {
            return StandInServer.Reply.fail(10003, "QQ授权无效");
        }
        return bound(r, "QQ", identity);
    }

    /** WeChat sign-in: the WeChat stand-in's code "wx-NAME" names the identity NAME. */
    private StandInServer.Reply tokenByCode(StandInServer.Request r) {
        String code = String.valueOf(r.param("code"));
        if (!code.startsWith("wx-")) {
            return StandInServer.Reply.fail(10003, "微信授权无效");
        }
        return bound(r, "WEIXIN", code.substring(3));
    }

    /** A token for the account whose binding on the platform is the identity. */
    private StandInServer.Reply bound(StandInServer.Request r, String platform, String identity) {
        if (!knownClient(r)) {
            return StandInServer.Reply.fail(10001, "客户端无效");
        }
        for (JsonElement e : server.users) {
            JsonObject bindings = e.getAsJsonObject().getAsJsonObject("bindings");
            if (bindings != null && bindings.has(platform) && bindings.get(platform).getAsString().equals(identity)) {
                return issue(e.getAsJsonObject());
            }
        }
        return StandInServer.Reply.fail(UNKNOWN_ACCOUNT, "账号不存在");
    }

    private StandInServer.Reply issue(JsonObject user) {
        long userId = user.get("userId").getAsLong();
        Map<String, Object> token = new LinkedHashMap<>();
        token.put("accessToken", server.issueToken(userId));
        token.put("tokenType", "bearer");
        token.put("refreshToken", UUID.randomUUID().toString());
        token.put("expiresIn", 7200);
        token.put("openId", String.valueOf(userId));
        return StandInServer.Reply.ok(token);
    }

    private StandInServer.Reply infoBase(StandInServer.Request r) {
        JsonObject user = server.findUser(server.user(r));
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("userId", user.get("userId").getAsLong());
        info.put("realName", user.get("realName").getAsString());
        info.put("avatar", user.has("avatar") ? user.get("avatar").getAsString() : "");
        return StandInServer.Reply.ok(info);
    }

    private StandInServer.Reply register(StandInServer.Request r) throws java.io.IOException {
        String name = decoded(r.param("realName"));
        String sex = r.param("sex");
        String password = r.param("passWd");
        if (name == null || name.isEmpty() || password == null || password.isEmpty()) {
            return StandInServer.Reply.fail(2, "姓名和密码不能为空");
        }
        if (!md5(md5(name + "_" + sex + "_" + password + REGISTER_SECRET)).equals(r.param("code"))) {
            return StandInServer.Reply.fail(3, "签名错误");
        }
        long userId;
        synchronized (server.users) {
            userId = 10001;
            for (JsonElement e : server.users) {
                userId = Math.max(userId, e.getAsJsonObject().get("userId").getAsLong() + 1);
            }
            JsonObject user = new JsonObject();
            user.addProperty("userId", userId);
            user.addProperty("realName", name);
            user.addProperty("password", password);
            user.add("services", new com.google.gson.JsonArray());
            server.users.add(user);
        }
        Map<String, Object> created = new LinkedHashMap<>();
        created.put("userId", userId);
        return StandInServer.Reply.ok(created);
    }

    static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
