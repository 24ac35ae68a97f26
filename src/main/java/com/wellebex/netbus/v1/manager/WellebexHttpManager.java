package com.wellebex.netbus.v1.manager;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.wellebex.abs.manager.HttpManager;
import com.wellebex.net.util.CloudUtil;

public class WellebexHttpManager extends HttpManager {
    static {
        // Runs once, when the class is first loaded, before any instance exists or any
        // method is called.
        fixHelper.fixfunc(new int[]{727, 1});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    /**
     * Cancels the pending requests sent with this context: their answers are dropped.
     */
    @Override
    public void cancelRequest(Context context) {
        CloudUtil.cancel(context);
    }

}
