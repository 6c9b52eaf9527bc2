// Stand-in backend: the login, phone-binding and password-reset service (paths of the loginregister request beans).
package com.pribevan.stubserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;

/**
 * State: "users" (mobile, password, passport), "sms_codes" (phone -> the last code "sent"; nothing
 * is sent, tests read it here), "access_tokens" (token -> account id) and "pending_merges"
 * (account id -> the phone another account holds).
 */
final class LoginRoutes {

    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {
    }

    static void register(StubServer s) {
        s.route("login/send_sms", req -> {
            String phone = req.require("phone");
            if (!phone.matches("1\\d{10}")) throw new Refusal(1001, "手机号格式不正确");
            if ("true".equals(req.param("check_phone")) && byPhone(s, phone) != null) {
                throw new Refusal(1002, "该手机号已绑定其他账号");
            }
            state(s, "sms_codes").put(phone, String.format("%06d", RANDOM.nextInt(1_000_000)));
            return null;
        });
        s.route("login/check_phone", req -> {
            JSONObject data = new JSONObject();
            data.put("registered", byPhone(s, req.require("phone")) != null);
            return data;
        });
        s.route("login/check_sms", req -> {
            checkCode(s, req.require("phone"), req.require("sms"), false);
            return null;
        });
        s.route("login/reset_password", req -> {
            String phone = req.require("phone");
            String password = req.require("password");
            if (password.length() < 6) throw new Refusal(1004, "密码至少6位");
            JSONObject user = byPhone(s, phone);
            if (user == null) throw new Refusal(1005, "该手机号未注册");
            checkCode(s, phone, req.require("sms"), true);
            user.put("password", password);
            return null;
        });
        s.route("login/login", req -> {
            String phone = req.require("phone");
            JSONObject user = byPhone(s, phone);
            if (req.param("password") != null) {
                if (user == null || !req.param("password").equals(user.getString("password"))) {
                    throw new Refusal(1006, "手机号或密码错误");
                }
            } else {
                checkCode(s, phone, req.require("sms"), true);
                if (user == null) {
                    user = newUser(s, "用户" + phone.substring(7));
                    user.put("mobile", phone);
                }
            }
            return login(user);
        });
        s.route("login/access_token", req -> {
            JSONObject user = s.requireUser(req);
            String token = s.newId("token");
            state(s, "access_tokens").put(token, user.getString("id"));
            JSONObject data = new JSONObject();
            data.put("access_token", token);
            return data;
        });
        s.route("login/bind_phone", req -> {
            JSONObject user = s.requireUser(req);
            if (!user.getString("id").equals(state(s, "access_tokens").getString(req.require("access_token")))) {
                throw new Refusal(1007, "access_token 无效");
            }
            String phone = req.require("phone");
            checkCode(s, phone, req.require("sms"), true);
            JSONObject holder = byPhone(s, phone);
            JSONObject data = new JSONObject(true);
            data.put("mobile", phone);
            JSONArray accounts = new JSONArray();
            accounts.add(account(user));
            if (holder == null || holder == user) {
                user.put("mobile", phone);
                data.put("bind_result", true);
            } else if ("true".equals(req.param("rebind"))) {
                throw new Refusal(1002, "该手机号已绑定其他账号");
            } else {
                state(s, "pending_merges").put(user.getString("id"), phone);
                accounts.add(account(holder));
                data.put("bind_result", false);
            }
            data.put("account_list", accounts);
            return data;
        });
        s.route("login/merge", req -> {
            JSONObject user = s.requireUser(req);
            String phone = (String) state(s, "pending_merges").remove(user.getString("id"));
            JSONObject holder = phone == null ? null : byPhone(s, phone);
            if (holder == null) throw new Refusal(1008, "没有可合并的账号");
            String keepId = req.require("keep_id");
            JSONObject keep = keepId.equals(user.getString("id")) ? user : keepId.equals(holder.getString("id")) ? holder : null;
            if (keep == null) throw new Refusal(1009, "只能保留待合并的账号之一");
            s.list("users").remove(keep == user ? holder : user);
            keep.put("mobile", phone);
            return login(keep);
        });
        s.route("login/bind_passport", req -> {
            String passport = req.require("type") + ":" + req.require("uid");
            req.require("access_token");
            JSONObject user = null;
            for (Object o : s.list("users")) {
                if (passport.equals(((JSONObject) o).getString("passport"))) user = (JSONObject) o;
            }
            String phone = req.param("phone");
            if (phone != null) {
                checkCode(s, phone, req.require("sms"), true);
                JSONObject holder = byPhone(s, phone);
                if (holder != null && holder != user) throw new Refusal(1002, "该手机号已绑定其他账号");
            }
            if (user == null) {
                user = newUser(s, "用户" + req.require("uid"));
                user.put("passport", passport);
            }
            if (phone != null) user.put("mobile", phone);
            return login(user);
        });
        s.route("login/agreement", req -> {
            JSONObject data = new JSONObject();
            data.put("user_agreement", s.data().getString("agreement"));
            return data;
        });
    }

    /** The state's object under key, made empty if absent (a reset drops it). */
    private static JSONObject state(StubServer s, String key) {
        JSONObject o = s.data().getJSONObject(key);
        if (o == null) {
            o = new JSONObject();
            s.data().put(key, o);
        }
        return o;
    }

    private static JSONObject byPhone(StubServer s, String phone) {
        for (Object o : s.list("users")) {
            if (phone.equals(((JSONObject) o).getString("mobile"))) return (JSONObject) o;
        }
        return null;
    }

    /** Refuses a code that is not the last one sent to the phone; consume: it can't be used again. */
    private static void checkCode(StubServer s, String phone, String code, boolean consume) {
        JSONObject codes = state(s, "sms_codes");
        if (!code.equals(codes.getString(phone))) throw new Refusal(1003, "验证码错误");
        if (consume) codes.remove(phone);
    }

    private static JSONObject newUser(StubServer s, String nickName) {
        JSONObject user = new JSONObject(true);
        user.put("id", s.newId("u"));
        user.put("nick_name", nickName);
        s.list("users").add(user);
        return user;
    }

    /** The user as the app's Account (no password, no passport). */
    private static JSONObject account(JSONObject user) {
        JSONObject account = new JSONObject(true);
        account.putAll(user);
        account.remove("password");
        account.remove("passport");
        return account;
    }

    private static JSONObject login(JSONObject user) {
        JSONObject data = new JSONObject();
        data.put("account", account(user));
        return data;
    }
}
