package com.wellebex.netbus.v1.manager;

import com.wellebex.core.app.Ioc;
import com.wellebex.netbus.R;

/**
 * The hospital server the app talks to.
 */
public class WellebexServerManager {

    /**
     * @return the current hospital id (numeric text, R.string.wellebex_app_hosid)
     */
    public static String getWellebexHosId() {
        return Ioc.getIoc().getApplication().getString(R.string.wellebex_app_hosid);
    }
}
