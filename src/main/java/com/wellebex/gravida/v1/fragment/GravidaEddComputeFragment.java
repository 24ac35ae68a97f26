package com.wellebex.gravida.v1.fragment;

import a.does.not.Exists2;

import android.os.Build;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.gravida.v1.dialog.GravidaDateDialog;
import com.wellebex.gravida.v1.entity.event.GravidaEddSetEvent;
import com.wellebex.gravida.v1.listener.IGravidaDateFillterListener;
import com.wellebex.gravida.v1.listener.IGravidaEddSelectListener;
import com.wellebex.netbus.v1.request.GravidaRequestManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * 预产期计算器
 */
public class GravidaEddComputeFragment extends WellebexBaseFragment
        implements IGravidaDateFillterListener, IGravidaEddSelectListener {

    public native void onEventMainThread(GravidaEddSetEvent eddSetEvent);

    @InjectView
    private View gravidaContainerCompute;

    @InjectView
    private TextView gravidaTvLastMenstrTime;

    private String menstrualDate = null;

    private String eddDate = null;

    /**
     * The pattern gives a four-digit year and two-digit month and day. SimpleDateFormat is not
     * thread-safe, so this instance should stay on one thread.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

    @Override
    protected native int getLayoutId();

    @Override
    public native void onDestroy();

    @Override
    protected native void initLayout();

    private native boolean getInitData();

    public native boolean isValidDate(long timeMillis);

    @Override
    public native boolean onDateSelectResult(String time, String dateType, String dayType);

    private GravidaDateDialog dateDialog;

    @Override
    public native String onGetEddDate(GravidaRequestManager.GravidaDateTypeEnums typeEnums);

    private OnClickEffectiveListener btnClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            // The dialog is built once, so its date bounds are fixed at the first click. Later
            // clicks keep that first "now" as the latest selectable day.
            if (dateDialog == null) {
                // Selectable range runs from 280 days (40 weeks) before now up to now.
                dateDialog = new GravidaDateDialog(mParent, getString(R.string.wellebex_gravida_select_last_time),
                        Handler_Time.getInstance().getTimeHandlerPreDays(280).getTimeInMillis(), System.currentTimeMillis(), GravidaEddComputeFragment.this);
            }
            // Guards against a second show() when the dialog is already visible, such as on a
            // repeated tap.
            if (!dateDialog.isShowing()) {
                dateDialog.show();
            }
        }
    } ;

    // Registers the hotfix implementations of the native methods above
    static {
        fixHelper.fixfunc(new int[]{208, 209, 210, 211, 212, 213, 214, 215});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }
}
