/*
 * Binds one recharge record to a list row. createView inflates the row layout and keeps its five
 * text views in fields, then showData writes the record's channel, amount, balance, time and
 * status into them each time the adapter puts an item in that row.
 */
package com.wellebex.cardrecharge.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.recharge.RechargeListRes;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;

/**
 * Row of a recharge: channel, amount, balance after it, time and status.
 */
public class RechargeListViewHolder extends ViewHolderBase<RechargeListRes> {
    /**
     * These are set once in createView. The holder lives in the row's tag, so showData reuses them
     * without looking the views up again.
     */
    private TextView rechargeItemTvChannel;
    private TextView rechargeItemTvAmount;
    private TextView rechargeItemTvBalance;
    private TextView rechargeItemTvTime;
    private TextView rechargeItemTvStatus;

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.recharge_item_record, null);
        rechargeItemTvChannel = (TextView) view.findViewById(R.id.rechargeItemTvChannel);
        rechargeItemTvAmount = (TextView) view.findViewById(R.id.rechargeItemTvAmount);
        rechargeItemTvBalance = (TextView) view.findViewById(R.id.rechargeItemTvBalance);
        rechargeItemTvTime = (TextView) view.findViewById(R.id.rechargeItemTvTime);
        rechargeItemTvStatus = (TextView) view.findViewById(R.id.rechargeItemTvStatus);
        return view;
    }

    @Override
    public void showData(int position, RechargeListRes item, View convertView) {
        rechargeItemTvChannel.setText(item.getChannelName());
        // The amount is shown with a plus sign and yuan mark before the value that
        // SelfpayUtils.getNumberFormat returns for 2 and the amount.
        rechargeItemTvAmount.setText("+￥" + SelfpayUtils.getNumberFormat(2, item.getRechargeAmount()));
        // The balance goes into the recharge_item_balance string resource as its format argument,
        // so the resource decides the wording around it.
        rechargeItemTvBalance.setText(convertView.getContext().getString(R.string.recharge_item_balance,
                SelfpayUtils.getNumberFormat(2, item.getAvailableBalance())));
        rechargeItemTvTime.setText(item.getRechargeTime());
        rechargeItemTvStatus.setText(item.getTradeStatusStr());
    }
}
