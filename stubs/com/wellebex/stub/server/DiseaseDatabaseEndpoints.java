/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): medical history copies. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in (part of LocalServer): the server copies of the users' medical history records for
 * DiseaseDatabaseRequestManager (REST, business code 61204), area "diseasedatabase" of the data
 * file.
 */
final class DiseaseDatabaseEndpoints {

    static void register(final LocalServer s) {
        s.on("rest", "61204", "100", c -> {
            String usId = c.requireUser().getString("usId");
            long id = c.body().getLongValue("sicknessId");
            JSONArray records = s.data("diseasedatabase").getJSONArray("sickness");
            for (int i = 0; records != null && i < records.size(); i++) {
                JSONObject r = records.getJSONObject(i);
                if (r.getLongValue("id") == id && usId.equals(r.getString("usId"))) {
                    records.remove(i);
                    return true;
                }
            }
            throw new ServerError("1", "病史记录不存在");
        });
    }
}
