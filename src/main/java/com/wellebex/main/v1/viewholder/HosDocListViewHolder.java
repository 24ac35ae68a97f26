/*
 * Binds one doctor entry in a list: createView inflates the item layout and keeps its views in
 * fields, then showData fills in the name, section and avatar for a position. The list size is
 * fixed at construction, and the right divider is hidden only on the last position. Avatars load
 * through Universal Image Loader using the options passed in.
 */
package com.wellebex.main.v1.viewholder;

import a.does.not.Exists2;

import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.main.v1.entity.db.DoctorItemDB;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * View holder for doctor items: name, section and round avatar; the last item has no right divider.
 */
public class HosDocListViewHolder extends ViewHolderBase {

    private TextView mainDocTvName;
    private TextView mainDocTvSection;
    private RoundedImageView mainDocIvLogo;
    private View mainDocDivideRight;
    private DisplayImageOptions options;
    /**
     * Set from the list size at construction.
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
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.wellebex_item_main_doc_v1, null);
        // Views are kept in fields, so showData works only after createView has run on the same
        // holder.
        mainDocTvName = (TextView) view.findViewById(R.id.mainDocTvName);
        mainDocTvSection = (TextView) view.findViewById(R.id.mainDocTvSection);
        mainDocIvLogo = (RoundedImageView) view.findViewById(R.id.mainDocIvLogo);
        mainDocDivideRight = view.findViewById(R.id.mainDocDivideRight);
        return view;
    }

    /**
     * Generic override. The overload below takes a DoctorItemDB directly.
     */
    @Override
    public void showData(int position, Object itemData, View convertView) {
        // Casts the item; an item that is not a DoctorItemDB throws ClassCastException.
        showData(position, (DoctorItemDB) itemData, convertView);
    }

    public void showData(int position, DoctorItemDB item, View convertView) {
        mainDocTvName.setText(item.getName());
        mainDocTvSection.setText(item.getSectName());
        ImageLoader.getInstance().displayImage(item.getHeadPhoto(), mainDocIvLogo, options);
        // Example: with listSize 5, position 4 hides the divider and positions 0 to 3 show it;
        // INVISIBLE keeps the divider's space so item widths stay equal.
        mainDocDivideRight.setVisibility(position == totalCount - 1 ? View.INVISIBLE : View.VISIBLE);
    }
}
