/*
 * Row holder for a doctor list: createView inflates the row once and keeps its five views, and
 * showData fills them for each doctor. It loads the avatar with Universal Image Loader, using
 * options passed in by the adapter.
 */
package com.wellebex.office.v1.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.hos.HosDoctorListPageDocRes;

/**
 * Doctor row: avatar, name, title, section and what the doctor is good at.
 */
public class OfficeDocListViewHolder extends ViewHolderBase<HosDoctorListPageDocRes> {

    /**
     * Shared display settings for every avatar load from this holder.
     */
    private final DisplayImageOptions options;
    private ImageView docIvAvatar;
    private TextView docTvName;
    private TextView docTvTitle;
    private TextView docTvSection;
    private TextView docTvGoodAt;

    public OfficeDocListViewHolder(Context context, DisplayImageOptions options) {
        this.options = options;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated without a parent, so the root's XML layout params are not applied.
        View view = layoutInflater.inflate(R.layout.wellebex_item_office_doc_v1, null);
        docIvAvatar = (ImageView) view.findViewById(R.id.docIvAvatar);
        docTvName = (TextView) view.findViewById(R.id.docTvName);
        docTvTitle = (TextView) view.findViewById(R.id.docTvTitle);
        docTvSection = (TextView) view.findViewById(R.id.docTvSection);
        docTvGoodAt = (TextView) view.findViewById(R.id.docTvGoodAt);
        return view;
    }

    @Override
    public void showData(int position, HosDoctorListPageDocRes itemData, View convertView) {
        // ImageLoader.getInstance() must have been given a configuration before this runs.
        // displayImage cancels any earlier load bound to the same ImageView, so a recycled row
        // does not end up with the previous doctor's photo.
        ImageLoader.getInstance().displayImage(itemData.getHeadPhoto(), docIvAvatar, options);
        docTvName.setText(itemData.getName());
        docTvTitle.setText(itemData.getTitleShown());
        docTvSection.setText(itemData.getSectName());
        docTvGoodAt.setText(itemData.getGoodAt());
    }
}
