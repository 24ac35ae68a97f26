/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): the report endpoint. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in (part of LocalServer): the report endpoint of ReportRequestManager (REST 60090/400).
 * Each report (moduleType, paramsStr, the signed-in user if any) is kept in data("report").reports
 * and answered with its new id.
 */
final class ReportEndpoints {

    private ReportEndpoints() {
    }

    static void register(LocalServer s) {
        s.on("rest", "60090", "400", c -> {
            String moduleType = c.body().getString("moduleType");
            if (moduleType == null || moduleType.isEmpty()) {
                throw new ServerError("1020", "缺少模块类型");
            }
            JSONObject report = new JSONObject();
            report.put("reportId", s.nextId());
            report.put("moduleType", moduleType);
            report.put("paramsStr", c.body().getString("paramsStr"));
            report.put("usId", c.user() == null ? null : c.user().getString("usId"));
            JSONObject area = s.data("report");
            JSONArray reports = area.getJSONArray("reports");
            if (reports == null) {
                reports = new JSONArray();
                area.put("reports", reports);
            }
            reports.add(report);
            JSONObject r = new JSONObject();
            r.put("reportId", report.get("reportId"));
            return r;
        });
    }
}
