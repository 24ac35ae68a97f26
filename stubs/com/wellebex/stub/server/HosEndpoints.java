/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): hospital guide, settings, registration and phone change. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.security.SecureRandom;
import java.time.LocalTime;

/**
 * Stand-in (part of LocalServer): the hospital guide (HosRequestManager, REST 60010), the system
 * settings (SystemRequestManager, REST 60020: notice page, service phones), same-day registration
 * (RegisterRequestManager, REST 60030) and the phone change of the signed-in user
 * (UserRequestManager, UDB 10004). Areas, categories, sections, clinics, doctors, titles, notice,
 * phones and the same-day hours live in area "hos" of the data file; the notice page is served at
 * /page/appoint-notice.
 */
final class HosEndpoints {

    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String NOTICE_PATH = "/page/appoint-notice";

    static void register(final LocalServer s) {
        final JSONObject hos = s.data("hos");
        s.on("rest", "60010", "100", c -> areas(hos));
        s.on("rest", "60010", "101", c -> naviDetail(hos, c.body().getLongValue("hosDistId")));
        s.on("rest", "60010", "102", c -> categories(hos, c.body().getLong("hosDistId")));
        s.on("rest", "60010", "103", c -> clinics(hos, c.body().getLong("hosDistId"), c.body().getString("cateValue")));
        s.on("rest", "60010", "104", c -> sections(hos, c.body().getLong("hosDistId")));
        s.on("rest", "60010", "105", c -> hos.getJSONArray("titles"));
        s.on("rest", "60010", "106", c -> experts(hos, c.body()));
        s.on("rest", "60010", "107", c -> doctor(hos, c.body().getLongValue("docId")));

        s.page(NOTICE_PATH, () -> noticePage(hos.getJSONObject("notice")));
        s.on("rest", "60020", "100", c -> {
            JSONObject r = new JSONObject();
            r.put("cateValue", "http://127.0.0.1:" + LocalServer.PORT + NOTICE_PATH);
            return r;
        });
        s.on("rest", "60020", "101", c -> hos.getJSONArray("callPhones"));

        s.on("rest", "60030", "100", c -> todayUsable(hos.getJSONObject("todayRegister"), LocalTime.now()));

        s.on("udb", "10004", "100", c -> sendCode(s, hos, c));
        s.on("udb", "10004", "101", c -> sendCode(s, hos, c));
        s.on("udb", "10004", "102", c -> checkCode(hos, c));
        s.on("udb", "10004", "103", c -> changePhone(s, hos, c));
    }

    private static JSONArray areas(JSONObject hos) {
        JSONArray r = new JSONArray();
        for (Object o : hos.getJSONArray("areas")) {
            JSONObject a = (JSONObject) o;
            JSONObject item = new JSONObject();
            for (String k : new String[]{"hosDistId", "distName", "distPicId", "address"}) {
                item.put(k, a.get(k));
            }
            r.add(item);
        }
        return r;
    }

    /** The area asked for, or the first one for 0; null when there is none. */
    private static JSONObject naviDetail(JSONObject hos, long hosDistId) {
        for (Object o : hos.getJSONArray("areas")) {
            JSONObject a = (JSONObject) o;
            if (hosDistId == 0 || a.getLongValue("hosDistId") == hosDistId) {
                return a;
            }
        }
        return null;
    }

    private static boolean inArea(JSONObject o, Long hosDistId) {
        return hosDistId == null || o.getLongValue("hosDistId") == hosDistId;
    }

    /** The categories that hold a clinic of the area. */
    private static JSONArray categories(JSONObject hos, Long hosDistId) {
        JSONArray r = new JSONArray();
        for (Object o : hos.getJSONArray("categories")) {
            JSONObject cate = (JSONObject) o;
            if (!clinics(hos, hosDistId, cate.getString("cateValue")).isEmpty()) {
                r.add(cate);
            }
        }
        return r;
    }

    private static JSONArray clinics(JSONObject hos, Long hosDistId, String cateValue) {
        JSONArray r = new JSONArray();
        for (Object o : hos.getJSONArray("clinics")) {
            JSONObject cl = (JSONObject) o;
            if (inArea(cl, hosDistId) && cl.getString("cateValue").equals(cateValue)) {
                JSONObject item = new JSONObject();
                item.put("deptId", cl.get("clinicId"));
                item.put("deptName", cl.get("clinicName"));
                item.put("haveResume", cl.getString("resume") != null && !cl.getString("resume").isEmpty());
                r.add(item);
            }
        }
        return r;
    }

    private static JSONArray sections(JSONObject hos, Long hosDistId) {
        JSONArray r = new JSONArray();
        for (Object o : hos.getJSONArray("sections")) {
            JSONObject sect = (JSONObject) o;
            if (inArea(sect, hosDistId)) {
                JSONObject item = new JSONObject();
                item.put("sectId", sect.get("sectId"));
                item.put("sectName", sect.get("sectName"));
                r.add(item);
            }
        }
        return r;
    }

    /** One page (1-based) of the doctors of the kind, section, area and title text asked for. */
    private static JSONObject experts(JSONObject hos, JSONObject b) {
        Long sectId = b.getLong("sectId");
        String title = b.getString("title");
        JSONArray hits = new JSONArray();
        for (Object o : hos.getJSONArray("doctors")) {
            JSONObject d = (JSONObject) o;
            if (d.getIntValue("docType") == b.getIntValue("docType") && inArea(d, b.getLong("hosDistId"))
                    && (sectId == null || d.getLongValue("sectId") == sectId)
                    && (title == null || title.equals(d.getString("titleShown")))) {
                hits.add(d);
            }
        }
        int size = Math.max(b.getIntValue("pageSize"), 1);
        int from = Math.min(Math.max(b.getIntValue("page") - 1, 0) * size, hits.size());
        JSONObject r = new JSONObject();
        r.put("list", new JSONArray(hits.subList(from, Math.min(from + size, hits.size()))));
        r.put("total", hits.size());
        return r;
    }

    private static JSONObject doctor(JSONObject hos, long docId) throws ServerError {
        for (Object o : hos.getJSONArray("doctors")) {
            if (((JSONObject) o).getLongValue("docId") == docId) {
                return (JSONObject) o;
            }
        }
        throw new ServerError("1", "医生不存在");
    }

    private static String noticePage(JSONObject notice) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>")
                .append(notice.getString("title")).append("</title></head><body><h3>")
                .append(notice.getString("title")).append("</h3>");
        for (Object p : notice.getJSONArray("paragraphs")) {
            html.append("<p>").append(p).append("</p>");
        }
        return html.append("</body></html>").toString();
    }

    /** Same-day registration is open between the configured hours; otherwise it is refused with them. */
    private static boolean todayUsable(JSONObject today, LocalTime now) throws ServerError {
        LocalTime open = LocalTime.parse(today.getString("openTime"));
        LocalTime close = LocalTime.parse(today.getString("closeTime"));
        if (now.isBefore(open) || !now.isBefore(close)) {
            throw new ServerError("2", String.format(today.getString("closedMsg"), open, close));
        }
        return true;
    }

    private static JSONObject phoneCodes(JSONObject hos) {
        JSONObject codes = hos.getJSONObject("phoneCodes");
        if (codes == null) {
            codes = new JSONObject();
            hos.put("phoneCodes", codes);
        }
        return codes;
    }

    /** A new 6-digit code for the signed-in user's own phone, kept and "sent" to the console. */
    private static boolean sendCode(LocalServer s, JSONObject hos, Call c) throws ServerError {
        JSONObject user = c.requireUser();
        if (!user.getString("phoneNo").equals(c.body().getString("phoneNo"))) {
            throw new ServerError("1", "手机号与当前账号不符");
        }
        JSONObject kept = new JSONObject();
        kept.put("code", String.format("%06d", RANDOM.nextInt(1000000)));
        phoneCodes(hos).put(user.getString("usId"), kept);
        System.out.println("[local server] phone change code for " + user.getString("phoneNo") + ": " + kept.getString("code"));
        c.extra(s.data("udb").getString("smsResendSeconds"));
        return true;
    }

    private static boolean checkCode(JSONObject hos, Call c) throws ServerError {
        JSONObject kept = phoneCodes(hos).getJSONObject(c.requireUser().getString("usId"));
        if (kept == null || !kept.getString("code").equals(c.body().getString("verifyCode"))) {
            throw new ServerError("1002", "验证码错误");
        }
        kept.put("checked", true);
        return true;
    }

    /** Sets the new phone of the user whose old phone's code was checked. */
    private static boolean changePhone(LocalServer s, JSONObject hos, Call c) throws ServerError {
        JSONObject user = c.requireUser();
        JSONObject kept = phoneCodes(hos).getJSONObject(user.getString("usId"));
        if (kept == null || !kept.getBooleanValue("checked")) {
            throw new ServerError("1", "请先验证原手机号");
        }
        String phone = c.body().getString("phoneNo");
        if (phone == null || !phone.matches("1\\d{10}")) {
            throw new ServerError("1", "手机号格式不正确");
        }
        for (Object o : s.data("udb").getJSONArray("users")) {
            if (phone.equals(((JSONObject) o).getString("phoneNo"))) {
                throw new ServerError("1", "该手机号已被使用");
            }
        }
        user.put("phoneNo", phone);
        phoneCodes(hos).remove(user.getString("usId"));
        return true;
    }
}
