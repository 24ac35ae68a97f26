/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): online consultations. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Stand-in (part of LocalServer): the online consultations of InterrogationnetRequestManager (REST
 * 61501). data("interrogationnet") holds the online doctors (docId and price; name, title and
 * section come from data("hos").doctors) and the consultations. A consultation with a price gets a
 * pay order (bizType 3) in data("pay").orders, which the pay endpoints pay; it is NEW until paid or
 * free, then CONSULTING until it ends (FINISH) or its day runs out (EXPIRED).
 */
final class InterrogationnetEndpoints {

    private static final int BIZ_CONSULTATION = 3;
    private static final long DAY_MS = 24L * 3600 * 1000;
    private static final int PAY_SECONDS = 900;
    private static final String PHOTO_TEXT = "PHOTO_TEXT";
    private static final String TRIAGE = "TRIAGE_CONSULT";

    private InterrogationnetEndpoints() {
    }

    static void register(LocalServer s) {
        s.on("rest", "61501", "100", c -> view(s, own(s, c)));
        s.on("rest", "61501", "101", c -> doctors(s, c.body()));
        s.on("rest", "61501", "102", c -> {
            JSONObject b = c.body();
            JSONObject patient = patient(s, c, b.getLongValue("patId"));
            if (b.getString("patWords") == null || b.getString("patWords").trim().length() < 10) {
                throw new ServerError("3102", "病情描述至少10个字");
            }
            return create(s, c, patient, b.getLong("docId"), b.getString("consType"), b.getString("patWords"), b.getJSONArray("picUrlList"));
        });
        s.on("rest", "61501", "103", c -> {
            JSONObject triage = own(s, c);
            if (!TRIAGE.equals(triage.getString("consType"))) {
                throw new ServerError("3103", "不是分诊问诊");
            }
            return create(s, c, patient(s, c, triage.getLongValue("patId")), c.body().getLong("docId"), c.body().getString("consType"),
                    triage.getString("patWords"), triage.getJSONArray("picUrlList"));
        });
        s.on("rest", "61501", "104", c -> {
            JSONObject cons = own(s, c);
            if ("NEW".equals(status(s, cons))) {
                throw new ServerError("3104", "问诊未支付");
            }
            cons.put("descSent", true);
            return true;
        });
        s.on("rest", "61501", "105", c -> {
            JSONObject cons = own(s, c);
            if (!"CONSULTING".equals(status(s, cons))) {
                throw new ServerError("3105", "问诊未在进行中");
            }
            cons.put("status", "FINISH");
            cons.put("finishTime", now());
            return true;
        });
        s.on("rest", "61501", "106", c -> {
            JSONObject cons = own(s, c);
            cons.put("likeFlag", c.body().getIntValue("likeType") == 1);
            return true;
        });
    }

    /** One page (1-based) of the online doctors of the section, area and name asked for: {list, total}. */
    private static JSONObject doctors(LocalServer s, JSONObject b) {
        Long sectId = b.getLong("sectId");
        Long hosDistId = b.getLong("hosDistId");
        String name = b.getString("docName");
        JSONArray hits = new JSONArray();
        for (Object o : s.data("interrogationnet").getJSONArray("doctors")) {
            JSONObject online = (JSONObject) o;
            JSONObject d = hosDoctor(s, online.getLongValue("docId"));
            if (d != null && (sectId == null || d.getLongValue("sectId") == sectId)
                    && (hosDistId == null || d.getLongValue("hosDistId") == hosDistId)
                    && (name == null || d.getString("name").contains(name))) {
                JSONObject item = new JSONObject();
                item.put("docId", d.get("docId"));
                item.put("docName", d.get("name"));
                item.put("docTitle", d.get("titleShown"));
                item.put("headPhoto", d.get("headPhoto"));
                item.put("sectId", d.get("sectId"));
                item.put("sectName", d.get("sectName"));
                item.put("goodAt", d.get("goodAt"));
                item.put("consPrice", online.get("consPrice"));
                hits.add(item);
            }
        }
        int size = Math.max(b.getIntValue("pageSize"), 1);
        int from = Math.min(Math.max(b.getIntValue("page") - 1, 0) * size, hits.size());
        JSONObject r = new JSONObject();
        r.put("list", new JSONArray(hits.subList(from, Math.min(from + size, hits.size()))));
        r.put("total", hits.size());
        return r;
    }

    /** A new consultation of the patient: with an online doctor at the doctor's price, or a free triage one. */
    private static String create(LocalServer s, Call c, JSONObject patient, Long docId, String consType, String words, JSONArray pics) throws ServerError {
        JSONObject cons = new JSONObject();
        double price = 0;
        if (docId != null) {
            JSONObject online = null;
            for (Object o : s.data("interrogationnet").getJSONArray("doctors")) {
                if (((JSONObject) o).getLongValue("docId") == docId) {
                    online = (JSONObject) o;
                }
            }
            if (online == null || hosDoctor(s, docId) == null) {
                throw new ServerError("3101", "医生不在线");
            }
            price = online.getDoubleValue("consPrice");
            cons.put("docId", docId);
            cons.put("consType", consType == null ? PHOTO_TEXT : consType);
        } else {
            cons.put("consType", TRIAGE);
        }
        long consId = s.nextId();
        cons.put("consId", consId);
        cons.put("usId", c.requireUser().getString("usId"));
        cons.put("patId", patient.get("patId"));
        cons.put("patName", patient.get("patName"));
        cons.put("patWords", words);
        cons.put("picUrlList", pics);
        cons.put("consPrice", price);
        cons.put("status", "NEW");
        cons.put("createTime", now());
        s.data("interrogationnet").getJSONArray("consultations").add(cons);
        if (price > 0) {
            JSONObject order = new JSONObject();
            order.put("bizType", BIZ_CONSULTATION);
            order.put("bizId", consId);
            order.put("patId", patient.get("patId"));
            JSONArray cards = patient.getJSONArray("cards");
            order.put("pcId", cards == null || cards.isEmpty() ? 0 : cards.getJSONObject(0).getLongValue("pcId"));
            order.put("totalFee", price);
            order.put("countDown", PAY_SECONDS);
            s.data("pay").getJSONArray("orders").add(order);
        }
        return String.valueOf(consId);
    }

    /** NEW until paid (free ones count as paid), then CONSULTING until ended or a day after creation. */
    private static String status(LocalServer s, JSONObject cons) {
        String status = cons.getString("status");
        if (!"NEW".equals(status)) {
            return status;
        }
        boolean paid = cons.getDoubleValue("consPrice") <= 0;
        for (Object o : s.data("pay").getJSONArray("orders")) {
            JSONObject order = (JSONObject) o;
            if (order.getIntValue("bizType") == BIZ_CONSULTATION && order.getLongValue("bizId") == cons.getLongValue("consId")) {
                paid = order.getBooleanValue("paid");
            }
        }
        if (!paid) {
            return "NEW";
        }
        return System.currentTimeMillis() > time(cons.getString("createTime")) + DAY_MS ? "EXPIRED" : "CONSULTING";
    }

    /** The consultation as the app reads it, with the doctor's name, title and section. */
    private static JSONObject view(LocalServer s, JSONObject cons) {
        JSONObject v = new JSONObject();
        v.putAll(cons);
        String status = status(s, cons);
        v.put("relationId", cons.get("consId"));
        v.put("consStatus", status);
        v.put("consStatusName", "NEW".equals(status) ? "待支付" : "CONSULTING".equals(status) ? "问诊中" : "FINISH".equals(status) ? "已完成" : "已过期");
        v.put("consTypeName", TRIAGE.equals(cons.getString("consType")) ? "分诊问诊" : "图文问诊");
        v.put("expireTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time(cons.getString("createTime")) + DAY_MS)));
        v.put("needLikeFlag", "FINISH".equals(status));
        if ("NEW".equals(status)) { // seconds left to pay
            v.put("countDown", Math.max(0, PAY_SECONDS - (System.currentTimeMillis() - time(cons.getString("createTime"))) / 1000));
        }
        JSONObject d = cons.get("docId") == null ? null : hosDoctor(s, cons.getLongValue("docId"));
        v.put("is_general", d == null);
        if (d != null) {
            v.put("docName", d.get("name"));
            v.put("docHeadPhoto", d.get("headPhoto"));
            v.put("headPhoto", d.get("headPhoto"));
            v.put("dpt_title", d.get("titleShown"));
            v.put("dpt_name", d.get("sectName"));
            v.put("sectName", d.get("sectName"));
        }
        return v;
    }

    /** The consultation (consId of the body) of one of the user's patients. */
    private static JSONObject own(LocalServer s, Call c) throws ServerError {
        String usId = c.requireUser().getString("usId");
        for (Object o : s.data("interrogationnet").getJSONArray("consultations")) {
            JSONObject cons = (JSONObject) o;
            if (cons.getLongValue("consId") == c.body().getLongValue("consId") && usId.equals(cons.getString("usId"))) {
                return cons;
            }
        }
        throw new ServerError("3100", "问诊不存在");
    }

    private static JSONObject patient(LocalServer s, Call c, long patId) throws ServerError {
        String usId = c.requireUser().getString("usId");
        for (Object o : s.data("patient").getJSONArray("patients")) {
            JSONObject p = (JSONObject) o;
            if (p.getLongValue("patId") == patId && usId.equals(p.getString("usId"))) {
                return p;
            }
        }
        throw new ServerError("2001", "就诊人不存在");
    }

    private static JSONObject hosDoctor(LocalServer s, long docId) {
        for (Object o : s.data("hos").getJSONArray("doctors")) {
            if (((JSONObject) o).getLongValue("docId") == docId) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static long time(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException | NullPointerException e) {
            return 0;
        }
    }
}
