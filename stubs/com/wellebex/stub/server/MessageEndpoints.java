/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): message centre and IM accounts. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.loopback.LoopbackServer;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in (part of LocalServer): the message centre and the IM accounts, area "message" of the data file.
 * MessageRequestManager (REST, business code 61401): the user's doctor relations, and the hospital's and news
 * broadcasts the app does not hold yet. UserIMRequestManager (REST, 61402): IM accounts; the user's own comes with a
 * fresh token, which is registered with the IM service stand-in (com.netease.nimlib.loopback.LoopbackServer).
 */
final class MessageEndpoints {

    static void register(final LocalServer s) {
        s.on("rest", "61401", "100", c -> {
            String usId = c.requireUser().getString("usId");
            Long relationId = c.body().getLong("relationId");
            JSONArray out = new JSONArray();
            JSONArray docs = s.data("message").getJSONArray("myDocs");
            for (int i = 0; docs != null && i < docs.size(); i++) {
                JSONObject d = docs.getJSONObject(i);
                if (usId.equals(d.getString("usId"))
                        && (relationId == null || relationId.longValue() == d.getLongValue("relationId"))) {
                    out.add(d);
                }
            }
            return out;
        });
        s.on("rest", "61401", "101", c -> {
            c.requireUser();
            JSONObject area = s.data("message");
            JSONArray requests = c.body().getJSONArray("requests");
            JSONArray broadcasts = area.getJSONArray("broadcasts");
            JSONArray out = new JSONArray();
            for (int r = 0; requests != null && r < requests.size(); r++) {
                String role = requests.getJSONObject(r).getString("role");
                String ids = requests.getJSONObject(r).getString("ids");
                List<String> held = Arrays.asList(ids == null ? new String[0] : ids.split(","));
                JSONObject roleInfo = area.getJSONObject("roles").getJSONObject(role);
                for (int i = 0; roleInfo != null && broadcasts != null && i < broadcasts.size(); i++) {
                    JSONObject b = broadcasts.getJSONObject(i);
                    if (role.equals(b.getString("role")) && !held.contains(b.getString("id"))) {
                        JSONObject m = new JSONObject();
                        m.put("role", role);
                        m.put("roleName", roleInfo.getString("name"));
                        m.put("roleIcon", roleInfo.getString("icon"));
                        m.put("notificationId", b.getLongValue("id"));
                        m.put("summary", b.getString("summary"));
                        m.put("uuid", b.getString("uuid"));
                        m.put("publishId", b.getString("publishId"));
                        m.put("notificationMessage", b.getString("message"));
                        m.put("time", b.getLongValue("time"));
                        out.add(m);
                    }
                }
            }
            return out;
        });
        s.on("rest", "61402", "100", c -> {
            JSONObject b = c.body();
            JSONObject account = new JSONObject();
            if ("D".equals(b.getString("role"))) {
                if (b.getLongValue("docId") <= 0) {
                    throw new ServerError("1", "医生不存在");
                }
                account.put("accid", "doc" + b.getLongValue("docId"));
                return account;
            }
            String usId = c.requireUser().getString("usId");
            if (b.getString("usId") != null && !usId.equals(b.getString("usId"))) {
                throw new ServerError("1", "用户不匹配");
            }
            String accid = "pat" + usId;
            String token = UUID.randomUUID().toString();
            LoopbackServer.get().register(accid, token);
            account.put("accid", accid);
            account.put("tencentsUserId", accid);
            account.put("tencentsUserSign", token);
            return account;
        });
    }
}
