package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.application.ApplicationEx;
import com.wellebex.gravida.v1.entity.event.GravidaEddSetEvent;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;

import org.apache.commons.lang3.time.DateFormatUtils;
import org.apache.commons.lang3.time.DateUtils;

import java.util.Date;
import java.util.List;

import de.greenrobot.event.EventBus;

/**
 * Pregnancy requests on the REST bus of the current hospital (business code 61202): the expected
 * delivery date of the signed-in user.
 */
public class GravidaRequestManager extends BaseRequestManager {
    public static final String BIZ_CODE = "61202";
    public static final String SUB_CODE_SET_EDD = "100";

    /** Days from the first day of the last period to the expected delivery date. */
    public static final int PREGNANCY_DAYS = 280;

    /**
     * What the submitted date is: the expected delivery date itself, or the first day of the last
     * menstrual period (the delivery date is then 280 days later).
     */
    public enum GravidaDateTypeEnums {
        DATE_TYPE_EXPECT("1"), DATE_TYPE_LAST_MENSES("2");

        private final String code;

        GravidaDateTypeEnums(String code) {
            this.code = code;
        }

        public String getCode() {
            return code;
        }
    }

    /**
     * Stores the date ("yyyy-MM-dd") for the signed-in user. On success the application's
     * delivery date is updated and a GravidaEddSetEvent is posted before the caller is told.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void setGravidaEDD(Context context, final String date, final GravidaDateTypeEnums type, final IHttpRequestListener listener) {
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, SUB_CODE_SET_EDD);
        BaseJSONObject body = new BaseJSONObject();
        body.put("date", date);
        body.put("dateType", type.getCode());
        CloudUtil.ajaxPost(url, body, getRestRequestHeader(true), context, new CommonCallBack(new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String extra) {
                try {
                    Date edd = DateUtils.parseDate(date, "yyyy-MM-dd");
                    if (type == GravidaDateTypeEnums.DATE_TYPE_LAST_MENSES) {
                        edd = DateUtils.addDays(edd, PREGNANCY_DAYS);
                    }
                    ApplicationEx.getInstance().setPreDelivery(edd, 1);
                    EventBus.getDefault().post(new GravidaEddSetEvent(DateFormatUtils.format(edd, "yyyy-MM-dd")));
                } catch (Exception e) {
                    // the server took the date; only the local copy is left as it was
                }
                listener.onSuccess(data, dataList, extra);
            }

            @Override
            public void onFail(String kind, String errMsg) {
                listener.onFail(kind, errMsg);
            }
        }), null, getBaseSecurityConfig());
    }
}
