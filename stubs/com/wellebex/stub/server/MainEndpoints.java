/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): menu, configuration, enums and global search. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in (part of LocalServer): the start-up and home endpoints of MainRequestManager (REST,
 * business code 60001): the navigation menu, the system configuration with the md5 of its rows,
 * the system enums (area "main" of the data file) and the global search over the hospital's
 * sections, clinics and doctors (area "hos").
 */
final class MainEndpoints {

    /** Rows per search group; a longer group is cut and says hasMore. */
    static final int SEARCH_GROUP_SIZE = 3;

    static void register(final LocalServer s) {
        s.on("rest", "60001", "100", c -> s.data("main").getJSONArray("menu"));
        s.on("rest", "60001", "101", c -> sysConfig(s.data("main").getJSONArray("config"), c.body()));
        s.on("rest", "60001", "102", c -> {
            JSONObject group = s.data("main").getJSONObject("enums").getJSONObject(c.body().getString("enumType"));
            if (group == null) {
                throw new ServerError("1", "未知的枚举类型");
            }
            return group;
        });
        s.on("rest", "60001", "103", c -> search(s.data("hos"), c.body().getString("keyword")));
    }

    /** The rows matching module/type/key (each when given) and their md5; null when the caller's md5 is the same. */
    private static JSONObject sysConfig(JSONArray config, JSONObject body) {
        JSONArray rows = new JSONArray();
        for (int i = 0; i < config.size(); i++) {
            JSONObject row = config.getJSONObject(i);
            if (matches(body, row, "module") && matches(body, row, "type") && matches(body, row, "key")) {
                rows.add(row);
            }
        }
        String md5 = md5(rows.toJSONString());
        if (md5.equals(body.getString("md5Key"))) {
            return null;
        }
        JSONObject res = new JSONObject();
        res.put("md5Key", md5);
        res.put("commonParamVos", rows);
        return res;
    }

    private static boolean matches(JSONObject body, JSONObject row, String field) {
        return body.getString(field) == null || body.getString(field).equals(row.getString(field));
    }

    static String md5(String text) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sections, clinics and doctors whose name (a doctor's also speciality or section) holds the keyword. */
    private static JSONObject search(JSONObject hos, String keyword) throws ServerError {
        if (keyword == null || keyword.trim().isEmpty()) {
            throw new ServerError("1", "请输入关键字");
        }
        String k = keyword.trim();
        JSONArray sections = new JSONArray(), clinics = new JSONArray(), doctors = new JSONArray();
        JSONArray offs = hos.getJSONArray("sections");
        for (int i = 0; offs != null && i < offs.size(); i++) {
            JSONObject o = offs.getJSONObject(i);
            if (contains(o, "sectName", k)) {
                JSONObject r = new JSONObject();
                r.put("sectId", o.get("sectId"));
                r.put("sectText", o.get("sectName"));
                sections.add(r);
            }
        }
        JSONArray cls = hos.getJSONArray("clinics");
        for (int i = 0; cls != null && i < cls.size(); i++) {
            JSONObject o = cls.getJSONObject(i);
            if (contains(o, "clinicName", k)) {
                JSONObject r = new JSONObject();
                r.put("deptId", o.get("clinicId"));
                r.put("deptText", o.get("clinicName"));
                r.put("haveResume", o.getString("resume") != null && !o.getString("resume").isEmpty());
                clinics.add(r);
            }
        }
        JSONArray docs = hos.getJSONArray("doctors");
        for (int i = 0; docs != null && i < docs.size(); i++) {
            JSONObject o = docs.getJSONObject(i);
            if (contains(o, "name", k) || contains(o, "goodAt", k) || contains(o, "sectName", k)) {
                JSONObject r = new JSONObject();
                r.put("docId", o.get("docId"));
                r.put("docText", o.get("name"));
                r.put("titleShown", o.get("titleShown"));
                r.put("headPhoto", o.get("headPhoto"));
                r.put("goodAt", o.get("goodAt"));
                r.put("sectId", o.get("sectId"));
                r.put("sectText", o.get("sectName"));
                doctors.add(r);
            }
        }
        JSONObject res = new JSONObject();
        if (!sections.isEmpty()) res.put("section", group("setList", sections));
        if (!clinics.isEmpty()) res.put("dept", group("depList", clinics));
        if (!doctors.isEmpty()) res.put("doctor", group("docList", doctors));
        return res.isEmpty() ? null : res;
    }

    private static boolean contains(JSONObject o, String field, String keyword) {
        String v = o.getString(field);
        return v != null && v.contains(keyword);
    }

    private static JSONObject group(String listKey, JSONArray hits) {
        JSONObject g = new JSONObject();
        g.put(listKey, new JSONArray(hits.subList(0, Math.min(SEARCH_GROUP_SIZE, hits.size()))));
        g.put("hasMore", hits.size() > SEARCH_GROUP_SIZE);
        return g;
    }
}
