/*
 * Screen that lists departments: the base activity inflates the host layout, and initLayout puts a
 * DeptCateListFragment into it with this activity's extras as arguments. The fragment reports a
 * picked clinic back through IDeptListListener. onSelectDeptInfo then builds the parameters for
 * the department schedule screen, copying hosAreaId and appointmentDayType from this activity's
 * own intent.
 */
package com.wellebex.office.v1.activity;

import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;
import com.wellebex.office.v1.fragment.DeptCateListFragment;
import com.wellebex.office.v1.listener.IDeptListListener;

/**
 * 挂号科室列表: hosts DeptCateListFragment with the intent's extras (appointmentDayType,
 * hosAreaId) and opens the picked clinic's schedule.
 */
public class DeptListActivity extends WellebexBaseActivity implements IDeptListListener {

    @InjectView
    private Toolbar wellebexToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_office_host_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        setTitle(R.string.hos_dept_list_title);
        DeptCateListFragment fragment = new DeptCateListFragment();
        // Passes the whole extras Bundle on, so the fragment sees the same keys this activity was
        // started with.
        fragment.setArguments(getIntent().getExtras());
        // replace rather than add keeps a single fragment in the container.
        getSupportFragmentManager().beginTransaction().replace(R.id.officeFragmentContainer, fragment).commit();
    }

    @Override
    public void onSelectDeptInfo(HosClinicListRes clinic) {
        BaseJSONObject param = new BaseJSONObject();
        param.put("clinicId", clinic.getDeptId());
        param.put("clinicName", clinic.getDeptName());
        param.put("clinicHasResume", clinic.isHaveResume());
        // Defaults when the extras are missing: hosAreaId falls back to 0 here, and
        // appointmentDayType to 1.
        param.put("hosAreaId", getIntent().getLongExtra("hosAreaId", 0L));
        param.put("appointmentDayType", getIntent().getIntExtra("appointmentDayType", 1));
        openNewActivity(RegisterActionContants.ACTION_REGISTER_DEPARTMENTSCH_V1.val(), param);
    }
}
