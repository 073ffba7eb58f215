// Stand-in server (test code): the account endpoints (login, codes, register, passwords, phone and social binding,
// IM credentials) and the user-centre endpoints (profile, upload, feedback, prompts).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.UUID;

import stubserver.StubServer.Fail;
import stubserver.StubServer.Req;
import static stubserver.StubServer.arr;
import static stubserver.StubServer.b;
import static stubserver.StubServer.find;
import static stubserver.StubServer.md5b64;
import static stubserver.StubServer.o;
import static stubserver.StubServer.objs;
import static stubserver.StubServer.phone;
import static stubserver.StubServer.s;

final class Accounts {
    private Accounts() {
    }

    static void register(StubServer s) {
        s.on("login", r -> {
            String account = r.param("account").toLowerCase();
            captcha(s, r, "login:" + account);
            JsonObject u = find(s.users, "account", account);
            for (JsonObject one : u == null ? byPhone(s, r.param("account")) : new ArrayList<JsonObject>()) {
                u = s(one, "password").equals(r.param("password")) ? one : u;
            }
            if (u == null || !s(u, "password").equals(r.param("password"))) {
                s.tries.merge("login:" + account, 1, Integer::sum);
                throw new Fail("1", "账号或密码错误");
            }
            return session(s, u);
        });
        s.on("sendCode", r -> sendCode(s, r, false));
        s.on("voiceCode", r -> sendCode(s, r, true));
        s.on("imgCode", r -> {
            String id = UUID.randomUUID().toString();
            s.newCode(id, 4);
            return o("uniqueId", id, "base64Image", Base64.getEncoder().encodeToString(StubServer.png(id)));
        });
        s.on("checkPhone", r -> o("result", !byPhone(s, r.param("phone")).isEmpty()));
        s.on("phoneLogin", r -> {
            String phone = checkCode(s, r);
            List<JsonObject> list = byPhone(s, phone);
            if (list.isEmpty()) {
                throw new Fail("1", "该手机号尚未注册");
            }
            JsonObject u = list.size() == 1 ? list.get(0) : find(StubServer.a(list), "account", r.param("account").toLowerCase());
            if (u == null) {
                List<JsonObject> users = new ArrayList<>();
                for (JsonObject one : list) {
                    users.add(o("account", s(one, "account"), "nickname", s(one, "nickname"), "loginType", one.has("openid") ? "2" : "0",
                            "vipcount", vipCount(s, one)));
                }
                throw new Fail("1010", "该手机号绑定了多个账号,请选择账号", o("users", users));
            }
            return session(s, u);
        });
        s.on("phoneRegist", r -> {
            String phone = checkCode(s, r);
            return session(s, newUser(s, phone, r.param("password"), r.param("nickname")));
        });
        s.on("updatePassword", r -> {
            List<JsonObject> list = byPhone(s, checkCode(s, r));
            if (list.isEmpty()) {
                throw new Fail("1", "该手机号尚未注册");
            }
            for (JsonObject u : list) {
                u.addProperty("password", r.param("password"));
            }
            return null;
        });
        s.on("updatePasswordStandard", r -> {
            JsonObject u = r.user();
            if (!s(u, "password").equals(r.param("oldPassword"))) {
                throw new Fail("1", "原密码错误");
            }
            u.addProperty("password", r.param("newPassword"));
            return null;
        });
        s.on("bingPhone", r -> {
            JsonObject u = r.user();
            u.addProperty("phone", checkCode(s, r));
            return null;
        });
        StubServer.Api social = r -> {
            String openid = first(r, "accessToken", "code", "openid", "unionid");
            if (openid.isEmpty()) {
                throw new Fail("1", "第三方授权失败");
            }
            JsonObject u = find(s.users, "openid", openid);
            if (u == null) {
                String ticket = "ticket-" + UUID.randomUUID();
                s.codes.put(ticket, openid);
                throw new Fail("V1010", ticket);
            }
            return session(s, u);
        };
        s.on("wechatLogin", social);
        s.on("qqLogin", social);
        StubServer.Api bindSocial = r -> {
            String openid = s.codes.get(r.param("ticket"));
            if (openid == null || !r.param("ticket").startsWith("ticket-")) {
                throw new Fail("1", "绑定凭证已失效,请重新登录");
            }
            String phone = checkCode(s, r);
            List<JsonObject> list = byPhone(s, phone);
            JsonObject u;
            if (list.isEmpty()) {
                if (r.param("password").isEmpty()) {
                    throw new Fail("1", "请设置登录密码");
                }
                u = newUser(s, phone, r.param("password"), "");
            } else {
                u = list.get(0);
            }
            u.addProperty("openid", openid);
            s.codes.remove(r.param("ticket"));
            return session(s, u);
        };
        s.on("bingPhoneWX", bindSocial);
        s.on("bingPhoneQQ", bindSocial);
        s.on("logout", r -> {
            if (r.userOpt() != null) {
                s.tokens.remove(r.token);
            }
            return null;
        });
        s.on("getAreaCode", r -> o("summary", StubServer.GSON.toJson(s.seed.get("zoneList")).hashCode() + "",
                "url", s.url("files/areaCode.json")));
        s.on("getImInfo", r -> {
            JsonObject u = r.user();
            return o("account", s(u, "account"), "yxToken", md5b64("im" + s(u, "uid")));
        });
        s.on("getSign", r -> o("loginSign", "sign-" + md5b64("live" + s(r.user(), "uid"))));
        s.on("saveScan", r -> {
            r.user().addProperty("scanned", r.param("mark"));
            return null;
        });

        // ---- user centre ----
        s.on("myinfo", r -> {
            JsonObject u = r.user();
            return o("userDetail", o("uid", s(u, "account"), "account", s(u, "account"), "nickname", s(u, "nickname"),
                    "phone", s(u, "phone"), "qq", s(u, "qq"), "headImg", headImg(s, u)));
        });
        s.on("editInfoNew", r -> {
            JsonObject u = r.user();
            for (String key : new String[]{"qq", "nickname", "headImg"}) {
                if (r.params.containsKey(key)) {
                    if (key.equals("nickname") && r.param(key).isEmpty()) {
                        throw new Fail("1", "昵称不能为空");
                    }
                    u.addProperty(key, r.param(key));
                }
            }
            return null;
        });
        s.on("base64Upload", r -> {
            r.user();
            String name = "upload" + (s.uploads.size() + 1) + "." + (r.param("extName").isEmpty() ? "png"
                    : r.param("extName").replace(".", ""));
            s.uploads.put(name, Base64.getMimeDecoder().decode(r.param("img").replaceFirst("^data:[^,]*,", "")));
            return o("path", s.url("files/" + name));
        });
        s.on("suggest", r -> {
            JsonObject u = r.user();
            if (r.param("content").isEmpty()) {
                throw new Fail("1", "请填写反馈内容");
            }
            arr(u, "suggestions").add(o("title", r.param("title"), "content", r.param("content"), "image", r.param("image")));
            return null;
        });
        s.on("getOut", r -> o("userDestroyShow", "1"));
        s.on("showAlert", r -> {
            r.user();
            return null;
        });
        s.on("hasSchoolManualByUserId", r -> o("show", vipCount(s, r.user()) > 0));
        s.on("urgeSignContractStatus", r -> {
            JsonObject u = r.user();
            return o("status", vipCount(s, u) > 0 && !b(u, "promptClosed") ? "1" : "0");
        });
        s.on("closePrompt", r -> {
            r.user().addProperty("promptClosed", true);
            return null;
        });
        s.on("getListTeacher", r -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : objs(s.seed.getAsJsonArray("teachers"))) {
                if (StubServer.has(arr(r.user(), "follows"), t.get("userId"))) {
                    JsonObject c = null;
                    for (JsonObject course : objs(s.seed.getAsJsonArray("courses"))) {
                        c = c == null && StubServer.has(arr(course, "teachers"), t.get("userId")) ? course : c;
                    }
                    list.add(o("teacherId", s(t, "userId"), "nick", s(t, "nick"), "headImg",
                            s.url("files/teacher" + s(t, "userId") + ".png"), "courseName", c == null ? "" : s(c, "title")));
                }
            }
            return o("totalItem", list.size(), "list", StubServer.page(list, r.intParam("pageIndex", 1), r.intParam("pageSize", 20), 1));
        });
        s.on("collectTeacher", r -> {
            JsonArray follows = arr(r.user(), "follows");
            for (int i = follows.size() - 1; i >= 0; i--) {
                if (follows.get(i).getAsString().equals(r.param("teacherId"))) {
                    follows.remove(i);
                }
            }
            if (r.param("type").equals("1")) {
                follows.add(r.param("teacherId"));
            }
            return null;
        });
    }

    static JsonObject session(StubServer s, JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        s.tokens.put(token, u);
        s.tries.remove("login:" + s(u, "account"));
        return o("token", token, "user", o("uid", s(u, "uid"), "account", s(u, "account"), "nickname", s(u, "nickname"),
                "headImg", headImg(s, u)));
    }

    static JsonObject newUser(StubServer s, String phone, String password, String nickname) {
        int uid = 1001 + s.users.size();
        while (find(s.users, "uid", String.valueOf(uid)) != null) {
            uid++;
        }
        JsonObject u = o("uid", uid, "account", "user" + uid, "phone", phone, "password", password, "qq", "",
                "nickname", nickname.isEmpty() ? "学员" + phone.substring(phone.length() - 4) : nickname);
        s.users.add(u);
        return u;
    }

    static String headImg(StubServer s, JsonObject u) {
        return u.has("headImg") ? s(u, "headImg") : s.url("files/avatar" + s(u, "uid") + ".png");
    }

    static int vipCount(StubServer s, JsonObject u) {
        int n = 0;
        for (JsonObject c : Catalog.enrolled(s, u)) {
            n += s(c, "type").equals("5310") ? 1 : 0;
        }
        return n;
    }

    static List<JsonObject> byPhone(StubServer s, String phone) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject u : objs(s.users)) {
            if (s(u, "phone").equals(phone(phone)) && !phone.isEmpty()) {
                list.add(u);
            }
        }
        return list;
    }

    static String first(Req r, String... keys) {
        for (String key : keys) {
            if (!r.param(key).isEmpty()) {
                return r.param(key);
            }
        }
        return "";
    }

    /** After three tries for one key the image captcha is required: none "V1027", a wrong one "V1028". */
    static void captcha(StubServer s, Req r, String key) {
        if (s.tries.getOrDefault(key, 0) < 3) {
            return;
        }
        if (r.param("imageCode").isEmpty()) {
            throw new Fail("V1027", "请输入图形验证码");
        }
        if (!r.param("imageCode").equalsIgnoreCase(s.codes.remove(r.param("uniqueId")))) {
            throw new Fail("V1028", "图形验证码错误");
        }
        s.tries.remove(key);
    }

    /**
     * smsType 1 login, 2 forgotten password, 3 bind phone, 4 register, 5 third-party bind. The code is logged and
     * kept for StubServer.lastCode(phone); after three codes for one phone the image captcha is required.
     */
    static Object sendCode(StubServer s, Req r, boolean voice) {
        String phone = phone(r.param("phone"));
        if (!phone.matches("\\d+-\\d{5,}")) {
            throw new Fail("1", "手机号格式不正确");
        }
        captcha(s, r, "code:" + phone);
        String type = r.param("smsType");
        if ((type.equals("1") || type.equals("2")) && byPhone(s, phone).isEmpty()) {
            throw new Fail("1", "该手机号尚未注册");
        }
        s.newCode(phone, 4);
        s.tries.merge("code:" + phone, 1, Integer::sum);
        return voice ? o("notice", "请注意接听来电,验证码将通过语音播报") : null;
    }

    /** Checks the code sent with phone; answers the normalised phone. */
    static String checkCode(StubServer s, Req r) {
        String phone = phone(r.param("phone"));
        if (r.param("code").isEmpty() || !r.param("code").equals(s.codes.get(phone))) {
            throw new Fail("1", "验证码错误");
        }
        s.tries.remove("code:" + phone);
        return phone;
    }
}
