package com.wellebex.netbus.v1.request;

import com.wellebex.netbus.v1.request.base.BaseRequestManager;

/**
 * Doctor schedules. Only the day types of a schedule row are used by the app.
 */
public class ScheduleRequestManager extends BaseRequestManager {

    /**
     * 排班时段: the code the server sends in ScheduleListRes.dayType and its name.
     */
    public enum DayTypeEnum {
        AM("1", "上午"), NOON("2", "中午"), PM("3", "下午"), NIGHT("4", "晚上"), DAY("5", "全天");

        private final String code;
        private final String name;

        DayTypeEnum(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }
    }
}
