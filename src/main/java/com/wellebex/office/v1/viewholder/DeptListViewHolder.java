package com.wellebex.office.v1.viewholder;

import com.wellebex.R;

/**
 * Full-width clinic row, when there is no category column.
 */
public class DeptListViewHolder extends DeptCateChlidListViewHolder {

    @Override
    protected int getItemLayoutId() {
        return R.layout.wellebex_item_dept_list_v1;
    }
}
