/*
 * Keeps the due-date setting screen in step with its pager: page 0 selects the expected-date type
 * and any other page selects the last-menses type, then the screen switches its active select
 * listener to that page.
 */
package com.wellebex.gravida.v1.activity;

import android.support.v4.view.ViewPager;

import com.wellebex.netbus.v1.request.GravidaRequestManager;

class GravidaEddPageChangeListener implements ViewPager.OnPageChangeListener {
    final GravidaEddSettingActivity activity;
    GravidaEddPageChangeListener(GravidaEddSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.eddType = (position == 0? GravidaRequestManager.GravidaDateTypeEnums.DATE_TYPE_EXPECT : GravidaRequestManager.GravidaDateTypeEnums.DATE_TYPE_LAST_MENSES);
        activity.resetSelectListener(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
