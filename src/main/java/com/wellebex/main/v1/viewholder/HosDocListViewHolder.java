package com.wellebex.main.v1.viewholder;

import a.does.not.Exists2;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.main.v1.entity.db.DoctorItemDB;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * View holder for doctor items. Building and filling the row view happen in native code.
 */
public class HosDocListViewHolder extends ViewHolderBase {

    private TextView mainDocTvName;
    private TextView mainDocTvSection;
    private RoundedImageView mainDocIvLogo;
    private View mainDocDivideRight;
    private DisplayImageOptions options;
    /**
     * Set from the list size at construction. No shown code updates it later.
     */
    private int totalCount;

    static {
        fixHelper.fixfunc(new int[]{302, 303, 304});
        if (Build.VERSION.SDK_INT <= 0) {
            Exists2.class.toString();
        }
    }

    public HosDocListViewHolder(DisplayImageOptions options, int listSize) {
        this.options = options;
        this.totalCount = listSize;
    }

    @Override
    public native View createView(LayoutInflater layoutInflater);

    /**
     * Generic override. The overload below takes a DoctorItemDB directly. Both are native.
     */
    @Override
    public native void showData(int position, Object itemData, View convertView);

    public native void showData(int position, DoctorItemDB item, View convertView);
}
