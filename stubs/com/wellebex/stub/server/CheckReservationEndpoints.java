/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): check reservation. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static com.wellebex.stub.server.PayEndpoints.each;

/**
 * Stand-in (part of LocalServer): the endpoints of CheckReservationRequestManager (REST 61304).
 * data("check").projects are the checks waiting for a reservation (patId, itemId, kind, mergeFlag
 * ...), schedules the slots of each kind of check (schId, kind, schDate, timeRange, place, remain)
 * and reservations the bookings made. Checks of one mergeFlag are booked together; a slot is free
 * while remain is above 0, and each booking takes one.
 */
final class CheckReservationEndpoints {

    private CheckReservationEndpoints() {
    }

    static void register(LocalServer s) {
        s.on("rest", "61304", "100", c -> {
            String usId = c.requireUser().getString("usId");
            JSONArray list = new JSONArray();
            for (JSONObject p : each(s.data("check").getJSONArray("projects"))) {
                if (p.getLongValue("patId") == c.body().getLongValue("patId") && usId.equals(p.getString("usId"))
                        && !p.getBooleanValue("reserved")) {
                    list.add(p);
                }
            }
            return list;
        });
        s.on("rest", "61304", "101", c -> {
            c.requireUser();
            // the asked checks, grouped by mergeFlag (a blank flag stands alone)
            Map<String, JSONArray> groups = new LinkedHashMap<>();
            for (Object id : c.body().getJSONArray("itemIds")) {
                JSONObject p = project(s, ((Number) id).longValue());
                String flag = p.getString("mergeFlag");
                groups.computeIfAbsent(flag == null || flag.isEmpty() ? "#" + id : flag, k -> new JSONArray()).add(p.get("itemId"));
            }
            JSONArray result = new JSONArray();
            for (JSONArray itemIds : groups.values()) {
                JSONObject group = new JSONObject();
                group.put("itemIds", itemIds);
                group.put("schs", free(s, project(s, itemIds.getLongValue(0)).getString("kind"), c.body().getString("schDate")));
                result.add(group);
            }
            return result;
        });
        s.on("rest", "61304", "102", c -> submit(s, c));
    }

    private static JSONObject project(LocalServer s, long itemId) throws ServerError {
        for (JSONObject p : each(s.data("check").getJSONArray("projects"))) {
            if (p.getLongValue("itemId") == itemId) {
                return p;
            }
        }
        throw new ServerError("4002", "检查项目不存在");
    }

    /** The free slots of a kind of check, of one day when schDate is given. */
    private static JSONArray free(LocalServer s, String kind, String schDate) {
        JSONArray schs = new JSONArray();
        for (JSONObject sch : each(s.data("check").getJSONArray("schedules"))) {
            if (sch.getString("kind").equals(kind) && sch.getIntValue("remain") > 0
                    && (schDate == null || schDate.equals(sch.getString("schDate")))) {
                schs.add(sch);
            }
        }
        return schs;
    }

    /** Books every chosen slot, or none when one of them can't be booked. */
    private static JSONObject submit(LocalServer s, Call c) throws ServerError {
        String usId = c.requireUser().getString("usId");
        JSONArray schList = c.body().getJSONArray("schList");
        if (schList == null || schList.isEmpty()) {
            throw new ServerError("4001", "请选择预约时间");
        }
        List<JSONObject[]> bookings = new ArrayList<>();
        for (JSONObject chosen : each(schList)) {
            JSONObject sch = null;
            for (JSONObject x : each(s.data("check").getJSONArray("schedules"))) {
                if (x.getLongValue("schId") == chosen.getLongValue("schId")) {
                    sch = x;
                }
            }
            if (sch == null || sch.getIntValue("remain") <= 0) {
                throw new ServerError("4003", "该时段已约满，请重新选择");
            }
            for (Object id : chosen.getJSONArray("itemIds")) {
                JSONObject p = project(s, ((Number) id).longValue());
                if (p.getLongValue("patId") != c.body().getLongValue("patId") || !usId.equals(p.getString("usId"))
                        || p.getBooleanValue("reserved") || !p.getString("kind").equals(sch.getString("kind"))) {
                    throw new ServerError("4004", "检查项目不可预约");
                }
                bookings.add(new JSONObject[]{sch, p});
            }
        }
        long regId = s.nextId();
        JSONArray reservations = s.data("check").getJSONArray("reservations");
        for (JSONObject[] b : bookings) {
            b[1].put("reserved", true);
            JSONObject r = new JSONObject();
            r.put("regId", regId);
            r.put("patId", b[1].get("patId"));
            r.put("itemId", b[1].get("itemId"));
            r.put("schId", b[0].get("schId"));
            reservations.add(r);
        }
        for (JSONObject chosen : each(schList)) {
            for (JSONObject x : each(s.data("check").getJSONArray("schedules"))) {
                if (x.getLongValue("schId") == chosen.getLongValue("schId")) {
                    x.put("remain", x.getIntValue("remain") - 1);
                }
            }
        }
        JSONObject result = new JSONObject();
        result.put("regId", regId);
        return result;
    }
}
