/*
 * Binds an unpaid fee to a row of the shared pending layout, keeping its four text views from
 * createView for showData. The type label prefers the server's name and falls back to a code
 * lookup; the amount is the self-paid part, with two decimals.
 */
package com.wellebex.selfpay.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.util.Handler_String;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingRes;
import com.wellebex.selfpay.v1.config.SelfpayFeeTypeConfig;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;

/**
 * Row of an unpaid fee: its type, amount, visit number and date.
 */
public class SelfPayPendingListViewHolder extends ViewHolderBase<SelfpayPendingRes> {
    private TextView selfpayItemTvType;
    private TextView selfpayItemTvCost;
    private TextView selfpayItemTvVisitNo;
    private TextView selfpayItemTvDate;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.selfpay_item_pending, null);
        selfpayItemTvType = (TextView) view.findViewById(R.id.selfpayItemTvType);
        selfpayItemTvCost = (TextView) view.findViewById(R.id.selfpayItemTvCost);
        selfpayItemTvVisitNo = (TextView) view.findViewById(R.id.selfpayItemTvVisitNo);
        selfpayItemTvDate = (TextView) view.findViewById(R.id.selfpayItemTvDate);
        return view;
    }

    @Override
    public void showData(int position, SelfpayPendingRes item, View convertView) {
        // A blank server name falls back to SelfpayFeeTypeConfig, which maps codes 1 to 5 to their
        // names and a null or unknown code to the generic outpatient label.
        selfpayItemTvType.setText(Handler_String.isBlank(item.getUnpaidFeeTypeName())
                ? SelfpayFeeTypeConfig.getFeeType(item.getUnpaidFeeType()) : item.getUnpaidFeeTypeName());
        // For example, a self cost of 8 shows ￥8.00.
        selfpayItemTvCost.setText("￥" + SelfpayUtils.getNumberFormat(2, item.getSelfCost()));
        selfpayItemTvVisitNo.setText(item.getAccessVisitNo());
        selfpayItemTvDate.setText(item.getFeeDate());
    }
}
