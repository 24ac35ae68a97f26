/*
 * Screen for one section's doctors. The title comes from the sectionName extra, and initLayout
 * hosts an OfficeDocListFragment given this intent's extras. The fragment calls
 * onSelectOfficeDocInfo through IOfficeDocListener when a doctor is picked. That callback copies
 * the doctor's fields into a parameter object and opens the doctor detail screen.
 */
package com.wellebex.office.v1.activity;

import android.support.v7.widget.Toolbar;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.netbus.v1.response.hos.HosDoctorListPageDocRes;
import com.wellebex.office.v1.fragment.OfficeDocListFragment;
import com.wellebex.office.v1.listener.IOfficeDocListener;

/**
 * 科室详情: the section's doctors. Hosts OfficeDocListFragment with the intent's extras
 * (sectionName, sectionId, hosAreaId) and opens the picked doctor.
 */
public class OfficeDetailActivity extends WellebexBaseActivity implements IOfficeDocListener {

    @InjectView
    private Toolbar wellebexToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_office_host_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);
        setTitle(getIntent().getStringExtra("sectionName"));
        OfficeDocListFragment fragment = new OfficeDocListFragment();
        // Hands on the full extras Bundle, so sectionId and hosAreaId reach the fragment under the
        // same keys.
        fragment.setArguments(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().replace(R.id.officeFragmentContainer, fragment).commit();
    }

    @Override
    public void onSelectOfficeDocInfo(HosDoctorListPageDocRes doc) {
        BaseJSONObject param = new BaseJSONObject();
        param.put("docId", doc.getDocId());
        param.put("docName", doc.getName());
        param.put("docTitle", doc.getTitleShown());
        param.put("docPhoto", doc.getHeadPhoto());
        param.put("docGoodAt", doc.getGoodAt());
        // Section name and id come from the picked doctor, not from this screen's extras.
        param.put("sectionName", doc.getSectName());
        param.put("sectionId", doc.getSectId());
        // Fixed values: appointmentShowSch is always false and appointmentDayType always 1,
        // whatever this screen was started with.
        param.put("appointmentShowSch", false);
        param.put("appointmentDayType", 1);
        // A missing hosAreaId becomes -1 here, unlike the 0 default in DeptListActivity.
        param.put("hosAreaId", getIntent().getLongExtra("hosAreaId", -1L));
        openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), param);
    }
}
