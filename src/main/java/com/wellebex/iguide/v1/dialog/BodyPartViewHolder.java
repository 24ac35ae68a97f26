/*
 * Shows one body region's name in a row of the body part popup. createView caches the name view,
 * and showData, which must run after it, writes the region name into it.
 */
package com.wellebex.iguide.v1.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.iguide.BodyRegionsRes;

/**
 * Body part row of the part popup.
 */
class BodyPartViewHolder extends ViewHolderBase<BodyRegionsRes> {

    private TextView bodyPartTvName;

    BodyPartViewHolder(int position) {
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.wellebex_item_bodypart_v1, null);
        bodyPartTvName = (TextView) view.findViewById(R.id.bodyPartTvName);
        return view;
    }

    @Override
    public void showData(int position, BodyRegionsRes itemData, View convertView) {
        bodyPartTvName.setText(itemData.getRegionName());
    }
}
