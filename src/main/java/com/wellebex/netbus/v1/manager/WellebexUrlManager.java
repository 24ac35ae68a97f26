package com.wellebex.netbus.v1.manager;

import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.R;

/**
 * Builds the URLs of the two buses from the URL resources: UDB (user accounts)
 * {@code <udb_url>/<bizCode>/<subCode>} and REST (hospital) {@code <rest_url>/<hosId>/<bizCode>/<subCode>}.
 */
public class WellebexUrlManager {

    public static String getUdbBusUrl(String bizCode, String subCode) {
        return Ioc.getIoc().getApplication().getString(R.string.wellebex_app_udb_url) + "/" + bizCode + "/" + subCode;
    }

    public static String getRestBusUrl(String hosId, String bizCode, String subCode) {
        return Ioc.getIoc().getApplication().getString(R.string.wellebex_app_rest_url) + "/" + hosId + "/" + bizCode + "/" + subCode;
    }
}
