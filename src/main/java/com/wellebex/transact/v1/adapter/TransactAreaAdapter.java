/*
 * Wheel adapter that shows an array of AreaItemDB records, using each record's area name as its
 * row text. The constructor fixes the row layout, the text view, the selected and unselected
 * colours, bold text and a starting index of 0. getItem and getItemText return null for any index
 * outside the array, and the area dialog relies on this to detect an empty wheel.
 */
package com.wellebex.transact.v1.adapter;

import a.does.not.Exists2;

import android.content.Context;
import android.os.Build;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.transact.v1.entity.db.AreaItemDB;
import com.wellebex.ui.wheel.adapters.ArrayWheelAdapter;

/**
 * 交易区域适配器
 */
public class TransactAreaAdapter extends ArrayWheelAdapter<AreaItemDB>{

    static {
        fixHelper.fixfunc(new int[]{884, 885});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public TransactAreaAdapter(Context context, AreaItemDB[] areaItemDBs) {
        super(context, areaItemDBs);
        setItemResource(R.layout.wellebex_item_dialog_transact_area_v1);
        setItemTextResource(R.id.areaDialogTvItem);
        setSelectedColor(context.getResources().getColor(R.color.wellebex_app_color_87_black));
        setUnSelectedColor(context.getResources().getColor(R.color.wellebex_app_color_54_black));
        setCurrentIndex(0);
        setUseBoldText(true);
    }

    /**
     * Example: with three items, indexes 0 to 2 return records while -1 or 3 return null, so
     * getItem(0) == null means the wheel has no entries.
     */
    public AreaItemDB getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return getItems()[index];
        }
        return null;
    }

    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return getItems()[index].getAreaName();
        }
        return null;
    }

}
