/*
 * Binds one paid item to a row: createView inflates the layout and keeps its four text views, and
 * showData fills them for each item the adapter hands in. The context given to the constructor is
 * kept only for the format strings. Amounts go through SelfpayUtils with two decimals, so a null
 * amount shows as empty text.
 */
package com.wellebex.selfpay.v1.viewholder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHisDetailItemRes;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;

/**
 * Row of a paid item: name and spec, quantity and unit price, total, and the insured and self
 * shares.
 */
public class SelfPayHistroyDetailViewHolder extends ViewHolderBase<SelfpayHisDetailItemRes> {
    private final Context context;
    private TextView selfpayItemTvName;
    private TextView selfpayItemTvNum;
    private TextView selfpayItemTvTotal;
    private TextView selfpayItemTvShare;

    public SelfPayHistroyDetailViewHolder(Context context) {
        this.context = context;
    }

    @Override
    public View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.selfpay_item_histroy_detail, null);
        selfpayItemTvName = (TextView) view.findViewById(R.id.selfpayItemTvName);
        selfpayItemTvNum = (TextView) view.findViewById(R.id.selfpayItemTvNum);
        selfpayItemTvTotal = (TextView) view.findViewById(R.id.selfpayItemTvTotal);
        selfpayItemTvShare = (TextView) view.findViewById(R.id.selfpayItemTvShare);
        return view;
    }

    @Override
    public void showData(int position, SelfpayHisDetailItemRes item, View convertView) {
        // The spec is appended after a space only when present; a name "A" with spec "10mg" shows
        // "A 10mg", and with a null spec just "A".
        selfpayItemTvName.setText(item.getItemSpec() == null ? item.getItemName() : item.getItemName() + " " + item.getItemSpec());
        // Quantity and unit price go into the format string as they are, without the two-decimal
        // formatting used for the amounts.
        selfpayItemTvNum.setText(context.getString(R.string.selfpay_item_num, item.getItemNum(), item.getItemUintPrice()));
        selfpayItemTvTotal.setText("￥" + SelfpayUtils.getNumberFormat(2, item.getTotalFee()));
        // The insured share (healFee) and the self share are each formatted to two decimals; for
        // example, 3 and 7.5 give "3.00" and "7.50".
        selfpayItemTvShare.setText(context.getString(R.string.selfpay_item_share,
                SelfpayUtils.getNumberFormat(2, item.getHealFee()), SelfpayUtils.getNumberFormat(2, item.getSelfFee())));
    }
}
