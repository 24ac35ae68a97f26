/*
 * View holder that inflates a clinic row and shows its department name; subclasses swap the row
 * layout by overriding getItemLayoutId, which createView reads.
 */
package com.wellebex.office.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.hos.HosClinicListRes;

/**
 * Clinic row beside the category column.
 */
public class DeptCateChlidListViewHolder extends ViewHolderBase<HosClinicListRes> {

    private TextView deptTvName;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated with no parent, so the root's XML layout params are not applied.
        View view = layoutInflater.inflate(getItemLayoutId(), null);
        deptTvName = (TextView) view.findViewById(R.id.deptTvName);
        return view;
    }

    /**
     * Any layout returned here must contain a TextView with id deptTvName, or the lookup in
     * createView yields null.
     */
    protected int getItemLayoutId() {
        return R.layout.wellebex_item_dept_cate_child_v1;
    }

    @Override
    public void showData(int position, HosClinicListRes itemData, View convertView) {
        deptTvName.setText(itemData.getDeptName());
    }
}
