/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): user accounts, sign-in and codes. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Base64;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;

/**
 * Stand-in (part of LocalServer): the UDB account endpoints of the hospital's server, as
 * UserCenterRequestManager calls them, plus sign-in (10001/100) for the sign-in stand-in. Users
 * live in data("udb").users; the SMS, voice and image codes it sends are generated here, kept in
 * data("udb").codes ("reg:"/"pwd:"/"img:" + phone or business) and printed to the console, as
 * there is no phone to send them to. Passwords arrive RSA-encrypted with the app's public key.
 */
final class UdbEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();

    private UdbEndpoints() {
    }

    static void register(LocalServer s) {
        JSONObject udb = s.data("udb");
        s.on("udb", "10001", "100", c -> {
            JSONObject u = user(udb, c.body().getString("phoneNo"));
            if (u == null || !u.getString("password").equals(password(udb, c.body().getString("password")))) {
                throw new ServerError("1010", "手机号或密码错误");
            }
            return signIn(u);
        });
        s.on("udb", "10002", "100", c -> result(user(udb, c.body().getString("phoneNo")) != null));
        Endpoint regCode = c -> {
            if (user(udb, phone(c)) != null) {
                throw new ServerError("1001", "该手机号已注册");
            }
            return send(udb, c, "reg:");
        };
        s.on("udb", "10002", "101", regCode);
        s.on("udb", "10002", "104", regCode);
        s.on("udb", "10002", "102", c -> check(udb, "reg:" + phone(c), c.body().getString("verifyCode")));
        s.on("udb", "10002", "103", c -> {
            String phone = phone(c);
            if (user(udb, phone) != null) {
                throw new ServerError("1001", "该手机号已注册");
            }
            check(udb, "reg:" + phone, c.body().getString("verifyCode"));
            String invitedCode = c.body().getString("invitedCode");
            JSONObject inviter = invitedCode == null || invitedCode.isEmpty() ? null : inviter(udb, invitedCode);
            JSONObject u = new JSONObject();
            u.put("usId", String.valueOf(s.nextId()));
            u.put("phoneNo", phone);
            u.put("password", password(udb, c.body().getString("password")));
            u.put("nickName", phone);
            u.put("invitationCode", Long.toString(RANDOM.nextInt(Integer.MAX_VALUE), 36).toUpperCase());
            u.put("invitedBy", inviter == null ? null : inviter.getString("usId"));
            udb.getJSONArray("users").add(u);
            codes(udb).remove("reg:" + phone);
            return signIn(u);
        });
        s.on("udb", "10002", "105", c -> {
            JSONObject r = new JSONObject();
            r.put("content", udb.getString("registerProtocol"));
            return r;
        });
        s.on("udb", "10003", "100", c -> {
            JSONObject u = c.requireUser();
            if (!u.getString("password").equals(password(udb, c.body().getString("oldPassword")))) {
                throw new ServerError("1011", "原密码错误");
            }
            u.put("password", password(udb, c.body().getString("password")));
            return true;
        });
        Endpoint pwdCode = c -> {
            registered(udb, phone(c));
            return send(udb, c, "pwd:");
        };
        for (String sub : new String[]{"100", "108", "109", "110"}) {
            s.on("udb", "10005", sub, pwdCode);
        }
        s.on("udb", "10005", "101", c -> check(udb, "pwd:" + phone(c), c.body().getString("verifyCode")));
        s.on("udb", "10005", "111", c -> resetPassword(udb, c));
        s.on("udb", "10005", "112", c -> result(!patients(s, registered(udb, phone(c)), null).isEmpty()));
        s.on("udb", "10005", "113", c -> checkPatient(s, udb, c));
        s.on("udb", "10005", "114", c -> {
            checkPatient(s, udb, c);
            return resetPassword(udb, c);
        });
        s.on("udb", "10006", "101", c -> imageCode(udb, c));
        s.on("udb", "10006", "102", c -> check(udb, "img:" + c.body().getString("busiNo"), c.body().getString("imageCode")));
        s.on("udb", "10008", "100", c -> inviter(udb, c.body().getString("invitedCode")) != null);
        s.on("udb", "10008", "101", c -> {
            String usId = c.requireUser().getString("usId");
            int n = 0;
            for (Object o : udb.getJSONArray("users")) {
                n += usId.equals(((JSONObject) o).getString("invitedBy")) ? 1 : 0;
            }
            JSONObject r = new JSONObject();
            r.put("invitationNum", n);
            return r;
        });
        s.on("udb", "10008", "102", c -> {
            JSONObject r = new JSONObject();
            r.put("invitationCode", c.requireUser().getString("invitationCode"));
            return r;
        });
        s.on("udb", "10009", "102", c -> {
            JSONObject r = new JSONObject();
            r.put("hotline", udb.getString("hotline"));
            return r;
        });
    }

    private static JSONObject user(JSONObject udb, String phoneNo) {
        for (Object o : udb.getJSONArray("users")) {
            if (((JSONObject) o).getString("phoneNo").equals(phoneNo)) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String phone(Call c) throws ServerError {
        String phone = c.body().getString("phoneNo");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ServerError("1000", "请输入正确的手机号");
        }
        return phone;
    }

    private static JSONObject registered(JSONObject udb, String phone) throws ServerError {
        JSONObject u = user(udb, phone);
        if (u == null) {
            throw new ServerError("1003", "该手机号未注册");
        }
        return u;
    }

    private static JSONObject result(boolean result) {
        JSONObject r = new JSONObject();
        r.put("result", result);
        return r;
    }

    /** Signs the user in (a token issued once, kept for later sign-ins): the fields of the app's UserInfoEntity. */
    private static JSONObject signIn(JSONObject u) {
        if (u.getString("token") == null) {
            u.put("token", UUID.randomUUID().toString());
        }
        JSONObject r = new JSONObject();
        for (String k : new String[]{"usId", "token", "phoneNo", "nickName", "headPhoto"}) {
            r.put(k, u.get(k));
        }
        return r;
    }

    private static JSONObject codes(JSONObject udb) {
        JSONObject codes = udb.getJSONObject("codes");
        if (codes == null) {
            codes = new JSONObject();
            udb.put("codes", codes);
        }
        return codes;
    }

    /** Generates and keeps a 6-digit code for the phone ("sent" to the console). */
    private static boolean send(JSONObject udb, Call c, String purpose) throws ServerError {
        String phone = phone(c);
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        codes(udb).put(purpose + phone, code);
        System.out.println("[local server] code for " + phone + ": " + code);
        c.extra(udb.getString("smsResendSeconds"));
        return true;
    }

    private static boolean check(JSONObject udb, String key, String code) throws ServerError {
        String kept = codes(udb).getString(key);
        if (kept == null || !kept.equalsIgnoreCase(code)) {
            throw new ServerError("1002", "验证码错误");
        }
        return true;
    }

    private static JSONObject inviter(JSONObject udb, String invitedCode) throws ServerError {
        for (Object o : udb.getJSONArray("users")) {
            if (((JSONObject) o).getString("invitationCode").equalsIgnoreCase(invitedCode)) {
                return (JSONObject) o;
            }
        }
        throw new ServerError("1004", "邀请码无效");
    }

    private static JSONObject resetPassword(JSONObject udb, Call c) throws ServerError {
        String phone = phone(c);
        JSONObject u = registered(udb, phone);
        check(udb, "pwd:" + phone, c.body().getString("verifyCode"));
        u.put("password", password(udb, c.body().getString("password")));
        codes(udb).remove("pwd:" + phone);
        return signIn(u);
    }

    /** The user's patients, those of that name only when patName is given. */
    private static JSONArray patients(LocalServer s, JSONObject u, String patName) {
        JSONArray r = new JSONArray();
        JSONArray all = s.data("patient").getJSONArray("patients");
        for (int i = 0; all != null && i < all.size(); i++) {
            JSONObject p = all.getJSONObject(i);
            if (u.getString("usId").equals(p.getString("usId")) && (patName == null || patName.equals(p.getString("patName")))) {
                r.add(p);
            }
        }
        return r;
    }

    private static boolean checkPatient(LocalServer s, JSONObject udb, Call c) throws ServerError {
        if (patients(s, registered(udb, phone(c)), c.body().getString("patientName")).isEmpty()) {
            throw new ServerError("1005", "就诊人姓名不正确");
        }
        return true;
    }

    /** Reads a password the app encrypted with its RSA public key. */
    private static String password(JSONObject udb, String encrypted) throws ServerError {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getMimeDecoder().decode(udb.getString("rsaPrivateKey")))));
            return new String(cipher.doFinal(Base64.getMimeDecoder().decode(encrypted)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new ServerError("1012", "密码格式错误");
        }
    }

    /**
     * A new digit code for the business, kept, and drawn as a PNG (Base64 in "image") of the asked
     * size, one seven-segment digit per place.
     */
    private static JSONObject imageCode(JSONObject udb, Call c) throws ServerError {
        JSONObject b = c.body();
        int len = b.getIntValue("codeLength") > 0 ? b.getIntValue("codeLength") : 4;
        int w = b.getIntValue("width") > 0 ? b.getIntValue("width") : 20 * len;
        int h = b.getIntValue("height") > 0 ? b.getIntValue("height") : 32;
        StringBuilder code = new StringBuilder();
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(Color.WHITE);
        g.fillRect(0, 0, w, h);
        g.setColor(new Color(0x1565C0));
        // segments a b c d e f g of the digits 0-9
        int[] masks = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
        int cw = w / len;
        int t = Math.max(1, Math.min(cw, h) / 8);
        for (int i = 0; i < len; i++) {
            int d = RANDOM.nextInt(10);
            code.append(d);
            int x = i * cw + cw / 5;
            int sw = cw * 3 / 5;
            int y = h / 8;
            int sh = (h - 2 * y) / 2;
            int m = masks[d];
            if ((m & 1) != 0) g.fillRect(x, y, sw, t);
            if ((m & 2) != 0) g.fillRect(x + sw - t, y, t, sh);
            if ((m & 4) != 0) g.fillRect(x + sw - t, y + sh, t, sh);
            if ((m & 8) != 0) g.fillRect(x, y + 2 * sh - t, sw, t);
            if ((m & 16) != 0) g.fillRect(x, y + sh, t, sh);
            if ((m & 32) != 0) g.fillRect(x, y, t, sh);
            if ((m & 64) != 0) g.fillRect(x, y + sh - t / 2, sw, t);
        }
        g.dispose();
        codes(udb).put("img:" + b.getString("busiNo"), code.toString());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", png);
        } catch (IOException e) {
            throw new ServerError("500", e.toString());
        }
        JSONObject r = new JSONObject();
        r.put("image", Base64.getEncoder().encodeToString(png.toByteArray()));
        return r;
    }
}
