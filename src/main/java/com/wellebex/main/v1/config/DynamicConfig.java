/*
 * Refreshes two locally cached enum lists, cancel reasons and ID card types, from the server, at
 * most about once an hour each. updateDynamicConfig reads the last-refresh timestamps stored as
 * DynamicConfigTimeDB rows and passes each one to its own update method. That method compares the
 * timestamp with the current time and, when it is stale, requests the enum through
 * MainRequestManager. On success the module's SysEnumDB rows are replaced, and updateConfigTime
 * records the current time under the module's type name, so later calls skip the request until the
 * interval passes again.
 */
package com.wellebex.main.v1.config;

import android.content.Context;

import com.wellebex.core.app.Ioc;
import com.wellebex.core.db.sqlite.Selector;
import com.wellebex.core.db.sqlite.WhereBuilder;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.config.db.DynamicConfigTimeDB;
import com.wellebex.netbus.v1.config.db.SysEnumDB;
import com.wellebex.netbus.v1.request.MainRequestManager;

import java.util.List;
import java.util.Map;

/**
 * 功能模块：动态配置
 **/
public class DynamicConfig {
    /**
     * One hour in milliseconds (60 * 60 * 1000 = 3,600,000), compared against the time elapsed
     * since a module's last saved refresh.
     */
    private static final int UPDATE_INTERVAL = 60 * 60 * 1000;//ms为单位
    private Context context;

    public DynamicConfig(Context context) {
        this.context = context;
    }

    /**
     * 更新动态本地配置
     */
    public void updateDynamicConfig() {
        // Zero stands for "never refreshed": the current time minus 0 is far beyond the interval,
        // so a module with no stored row is requested.
        long cancelReasonTime = 0;
        long IDCardTypeTime = 0;
        // Any database error is swallowed and both times stay 0, so a failed read leads to both
        // enums being requested.
        try {
            Selector selector = Selector.from(DynamicConfigTimeDB.class);
            selector.select("*");
            // Loads every timestamp row; rows whose key matches neither type name are skipped by
            // the loop below.
            List<DynamicConfigTimeDB> configUpdateTimes = Ioc.getIoc().getDb().findAll(selector);
            if (Handler_Verify.isListTNull(configUpdateTimes)) {
                //本地配置不存在使用初始时间0
            } else {
                for (int i = 0; i < configUpdateTimes.size(); i++) {
                    // Matching is by the enum's type name, the same string updateConfigTime stores
                    // as the key; if two rows share a key, the later one in the list wins.
                    if (configUpdateTimes.get(i).getKey().equals(MainRequestManager.SysEnumType.CancelReason.getTypeName())) {
                        cancelReasonTime = configUpdateTimes.get(i).getTime();
                    } else if (configUpdateTimes.get(i).getKey().equals(MainRequestManager.SysEnumType.IDCardType.getTypeName())) {
                        IDCardTypeTime = configUpdateTimes.get(i).getTime();
                    }
                }
            }
        } catch (Exception e) {
        }
        //更新取消原因
        updateCancelReason(cancelReasonTime);
        //更新证件类型
        updateIDCardType(IDCardTypeTime);
    }

    /**
     * 更新证件类型
     *
     * @param time 上次请求时间
     */
    private void updateIDCardType(long time) {
        // Example: saved at T, called at T + 30 min gives 1,800,000 < 3,600,000, so no request is
        // sent; at T + 61 min the request goes out. The time is saved only after success, so a
        // failed request is retried on the next call.
        if (System.currentTimeMillis() - time >= UPDATE_INTERVAL) {
            MainRequestManager.getSysEnumRes(context, MainRequestManager.SysEnumType.IDCardType, new IHttpRequestListener<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> data, List<Map<String, String>> dataList, String html) {
                    try {
                        // Old rows for this module are deleted before the parsed ones are saved,
                        // so the table holds only the latest response; if parsing yields no rows
                        // the module is left empty, but the time is still saved.
                        Ioc.getIoc().getDb().delete(SysEnumDB.class, WhereBuilder.b("module", "=", MainRequestManager.SysEnumType.IDCardType.getTypeName()));
                        List<SysEnumDB> sysEnumDBs = SysEnumDB.parseMap(data, MainRequestManager.SysEnumType.IDCardType.getTypeName());
                        if (sysEnumDBs != null && sysEnumDBs.size() > 0) {
                            Ioc.getIoc().getDb().saveAll(sysEnumDBs);
                        }
                        //保存本次时间
                        updateConfigTime(MainRequestManager.SysEnumType.IDCardType.getTypeName());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    // Only logs; the saved time is untouched, so the next call tries again.
                    Ioc.getIoc().getLogger().e(errMsg);
                }
            });
        }
    }

    /**
     * 更新取消原因
     *
     * @param time 上次请求时间
     */
    private void updateCancelReason(long time) {
        // Same flow as updateIDCardType, keyed by the cancel-reason type name.
        if (System.currentTimeMillis() - time >= UPDATE_INTERVAL) {
            MainRequestManager.getSysEnumRes(context, MainRequestManager.SysEnumType.CancelReason, new IHttpRequestListener<Map<String, String>>() {
                @Override
                public void onSuccess(Map<String, String> data, List<Map<String, String>> dataList, String html) {
                    try {
                        Ioc.getIoc().getDb().delete(SysEnumDB.class, WhereBuilder.b("module", "=", MainRequestManager.SysEnumType.CancelReason.getTypeName()));
                        List<SysEnumDB> sysEnumDBs = SysEnumDB.parseMap(data, MainRequestManager.SysEnumType.CancelReason.getTypeName());
                        if (sysEnumDBs != null && sysEnumDBs.size() > 0) {
                            Ioc.getIoc().getDb().saveAll(sysEnumDBs);
                        }
                        //保存本次时间
                        updateConfigTime(MainRequestManager.SysEnumType.CancelReason.getTypeName());
                    } catch (Exception e) {
                    }
                }

                @Override
                public void onFail(String kind, String errMsg) {
                    Ioc.getIoc().getLogger().e(errMsg);
                }
            });
        }
    }

    /**
     * 保存本次时间
     */
    private void updateConfigTime(String tag) {
        // Inserts or updates the timestamp row for tag: it finds the first row with that key, then
        // updates it, or saves a new row holding the current time. Errors here propagate to the
        // empty catch in onSuccess.
        Selector selector = Selector.from(DynamicConfigTimeDB.class);
        selector.select("*").where("key", "=", tag);
        DynamicConfigTimeDB configTime = Ioc.getIoc().getDb().findFirst(selector);
        if (configTime == null) {
            configTime = new DynamicConfigTimeDB();
            configTime.setKey(tag);
            configTime.setTime(System.currentTimeMillis());
            Ioc.getIoc().getDb().save(configTime);
        } else {
            configTime.setTime(System.currentTimeMillis());
            Ioc.getIoc().getDb().update(configTime);
        }
    }

}
