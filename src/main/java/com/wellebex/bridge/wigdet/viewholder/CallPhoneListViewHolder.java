/*
 * Binds one customer-service contact to a list row. createView inflates the row and keeps its two
 * text views, and showData fills them each time the adapter puts an item in that row.
 */
package com.wellebex.bridge.wigdet.viewholder;

import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.menu.CallPhoneMsgRes;

/**
 * Row of the customer-service phone list: the name and number; a tap opens the dialler on the number.
 */
public class CallPhoneListViewHolder extends ViewHolderBase<CallPhoneMsgRes> {

    private TextView nameText;
    private TextView phoneText;

    @Override
    public View createView(LayoutInflater layoutInflater) {
        View view = layoutInflater.inflate(R.layout.ui_item_call_phone_list, null);
        nameText = (TextView) view.findViewById(R.id.uiCallPhoneTvName);
        phoneText = (TextView) view.findViewById(R.id.uiCallPhoneTvNo);
        return view;
    }

    @Override
    public void showData(int position, final CallPhoneMsgRes itemData, View convertView) {
        nameText.setText(itemData.getName());
        phoneText.setText(itemData.getPhoneNo());
        // The listener is set anew on each showData because a row view is reused for other items;
        // it captures this call's itemData, so a tap dials the number now shown.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only opens the dialler with the number filled in; the user still
                // starts the call.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + itemData.getPhoneNo()));
                // Starting an activity from a context that is not an activity needs this flag.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                v.getContext().startActivity(intent);
            }
        });
    }
}
