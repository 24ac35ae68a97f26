/* Stand-in for the hospital's REST server (part of LocalServer, stubs/): due date per user. */
package com.wellebex.stub.server;

import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.format.DateTimeParseException;

/**
 * Stand-in (part of LocalServer): the expected delivery date of GravidaRequestManager (REST,
 * business code 61202), kept per user in area "gravida" of the data file.
 */
final class GravidaEndpoints {

    static void register(final LocalServer s) {
        s.on("rest", "61202", "100", c -> {
            String usId = c.requireUser().getString("usId");
            LocalDate date;
            try {
                date = LocalDate.parse(c.body().getString("date"));
            } catch (DateTimeParseException | NullPointerException e) {
                throw new ServerError("1", "日期格式不正确");
            }
            // dateType "2": the date is the first day of the last period
            LocalDate edd = "2".equals(c.body().getString("dateType")) ? date.plusDays(280) : date;
            JSONObject record = new JSONObject();
            record.put("preDeliveryDate", edd.toString());
            record.put("preDeliveryState", 1);
            s.data("gravida").put(usId, record);
            return true;
        });
    }
}
