/*
 * Maps home navigation bar web actions to native screen actions, using a JSON array bundled as a
 * raw resource. The array is parsed on first use into a map keyed by webAction and then kept by
 * the shared instance. getNaviAction translates a web action, and isNaviNeedPower looks up whether
 * a native action needs login. A read or parse failure is logged and leaves an empty map, so
 * lookups then return null or false.
 */
package com.wellebex.main.v1.config;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSON;
import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.main.v1.entity.config.NaviActionEntity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 功能模块：首页导航栏地址配置
 * <p>
 * 注释说明：这里只存储webview配置原生界面
 **/
public class NaviActionConfig {

    private static NaviActionConfig naviActionConfig;

    static {
        fixHelper.fixfunc(new int[]{1096, 1097, 1098});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static NaviActionConfig getInstance() {
        if (naviActionConfig == null)
            synchronized (NaviActionConfig.class) {
                naviActionConfig = new NaviActionConfig();
            }
        return naviActionConfig;
    }

    private Map<String, NaviActionEntity> naviActionCache = null;

    /**
     * 解析webview配置原生界面的对应关系
     */
    private Map<String, NaviActionEntity> parserConfigInfos(InputStream stream, Context context) throws Exception {
        // Copies the whole stream into memory in 1 KB reads, because the JSON parser takes the
        // complete text.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[1024];
        for (int n; (n = stream.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        stream.close();
        Map<String, NaviActionEntity> map = new HashMap<>();
        // Each array element becomes an entry keyed by its webAction; when two elements share a
        // webAction, the last one wins.
        for (NaviActionEntity entity : JSON.parseArray(out.toString("UTF-8"), NaviActionEntity.class)) {
            map.put(entity.getWebAction(), entity);
        }
        return map;
    }

    /**
     * The bundled mapping (raw wellebex_main_navi_action_config), read once.
     */
    private Map<String, NaviActionEntity> getCache() {
        // Parsed only once; after a failure the empty map is cached, so the resource is not read
        // again.
        if (naviActionCache == null) {
            Context context = Ioc.getIoc().getApplication();
            try {
                naviActionCache = parserConfigInfos(context.getResources().openRawResource(R.raw.wellebex_main_navi_action_config), context);
            } catch (Exception e) {
                Ioc.getIoc().getLogger().e(e);
                naviActionCache = new HashMap<>();
            }
        }
        return naviActionCache;
    }

    /**
     * The native screen's action configured for the web action; a web (non-native) item keeps its
     * own address. Null when a native item is not configured.
     */
    public String getNaviAction(String webAction, boolean isNative) {
        // Web items keep their own address; only native items go through the mapping.
        if (!isNative) {
            return webAction;
        }
        NaviActionEntity entity = getCache().get(webAction);
        return entity == null ? null : entity.getNativeAction();
    }

    /**
     * 判断导航tab栏的点击事件是否需要登录
     */
    public boolean isNaviNeedPower(String nativeAction) {
        // Scans every entry because the map is keyed by web action, not native action; the first
        // match decides, and an unknown native action gives false.
        for (NaviActionEntity entity : getCache().values()) {
            if (entity.getNativeAction() != null && entity.getNativeAction().equals(nativeAction)) {
                return entity.isNeedPower();
            }
        }
        return false;
    }
}
