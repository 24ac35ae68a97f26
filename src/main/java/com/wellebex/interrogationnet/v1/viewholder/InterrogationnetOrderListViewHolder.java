/*
 * Binds one consultation order to one row of a paged order list. createView must run first: it
 * inflates the row layout and keeps its child views in fields. showData then fills those views
 * from a ConsultationDetailRes for each position. It sets the state label's text and colour, shows
 * the footer only for some consultation types, and attaches click handlers. Those handlers pass
 * the order to the listener with an action code, or show a toast.
 */
package com.wellebex.interrogationnet.v1.viewholder;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.enums.ChatMessageConsType;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.interrogationnet.v1.enums.InterrogationnetEnums;
import com.wellebex.interrogationnet.v1.listener.InterrogationnetAdissionItemClickListener;
import com.wellebex.interrogationnet.v1.util.DateUtil;
import com.wellebex.netbus.v1.response.interrogationnet.ConsultationDetailRes;
import com.wellebex.ui.roundImageView.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * Desc：订单列表
 * Path：com.wellebex.interrogationnet.v1.viewholder.InterrogationnetOrderListViewHolder
 */
@SuppressLint("InflateParams")
public class InterrogationnetOrderListViewHolder extends ViewHolderBase<ConsultationDetailRes> {

    /**
     * Used for the toast and for reading colour resources when the state label is coloured.
     */
    private WellebexBaseActivity context;
    private final PagedListViewDataAdapter<ConsultationDetailRes> adapter;
    /**
     * Currency prefix for the price; the two-decimal string from Handler_String.keepDecimal is put
     * after the sign, so a result of "12.50" displays as ￥12.50.
     */
    private final String priceFormat = "￥%s";
    private DisplayImageOptions options;
    private TextView itemTvPatName;
    private TextView itemTvTime;
    private TextView itemTvDocName;
    private TextView itemTvDocTitle;
    private TextView itemTvCost;
    private TextView itemTvTip;
    private RoundedImageView itemRoundImageHead;
    private TextView itemBtnQuery;
    private TextView itemBtnAccess;
    private LinearLayout docLlContent;
    private TextView itemTvConsultType;
    private TextView itemTvRegState;
    /**
     * Receives action code 1 from the query button and 2 from the content area, each together with
     * the bound order.
     */
    private InterrogationnetAdissionItemClickListener listener;
    private LinearLayout orderFooterLl;

    public InterrogationnetOrderListViewHolder(WellebexBaseActivity context, PagedListViewDataAdapter<ConsultationDetailRes> adapter, DisplayImageOptions options, InterrogationnetAdissionItemClickListener listener) {
        this.context = context;
        this.adapter = adapter;
        this.options = options;
        this.listener = listener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated with a null parent, so the layout params of the XML root are not applied; the
        // class-level SuppressLint covers this lint warning.
        View view = layoutInflater.inflate(R.layout.wellebex_item_interrogationnet_adission_v1, null);
        itemTvPatName = (TextView) view.findViewById(R.id.itemTvPatName);
        itemTvTime = (TextView) view.findViewById(R.id.itemTvTime);
        itemTvDocName = (TextView) view.findViewById(R.id.itemTvDocName);
        itemTvDocTitle = (TextView) view.findViewById(R.id.itemTvDocTitle);
        itemTvCost = (TextView) view.findViewById(R.id.itemTvCost);
        itemTvTip = (TextView) view.findViewById(R.id.itemTvTip);
        itemRoundImageHead = (RoundedImageView) view.findViewById(R.id.itemRoundImageHead);
        itemBtnQuery = (TextView) view.findViewById(R.id.itemBtnQuery);
        docLlContent = (LinearLayout) view.findViewById(R.id.docLlContent);
        itemTvConsultType = (TextView) view.findViewById(R.id.itemTvConsultType);
        itemTvRegState = (TextView) view.findViewById(R.id.itemTvRegState);
        orderFooterLl = (LinearLayout) view.findViewById(R.id.orderFooterLl);
        itemBtnAccess = (TextView) view.findViewById(R.id.itemBtnAccess);
        return view;
    }

    @Override
    public void showData(int position, final ConsultationDetailRes itemData, View convertView) {
        // The head photo loads asynchronously through the shared ImageLoader, using the display
        // options passed to the constructor.
        ImageLoader.getInstance().displayImage(itemData.getHeadPhoto(), itemRoundImageHead, options);
        itemTvPatName.setText(Handler_String.isEmpty(itemData.getPatName()) ? "" : itemData.getPatName());
        String time = itemData.getCreateTime();
        itemTvTime.setText(DateUtil.changeYMDHMS_TO_YMD(time));
        // The query button is hidden on every bind, whatever the order data is.
        itemBtnQuery.setVisibility(View.GONE);
        // Stays empty unless a status name exists, so setText on a blank status clears any earlier
        // label rather than leaving it in place.
        StringBuffer tipState = new StringBuffer("");
        double price = itemData.getConsPrice();
        if (!Handler_String.isBlank(itemData.getConsStatusName())) {
            tipState.append("[").append(itemData.getConsStatusName()).append("]");
        }
        // Only known statuses change the colour; any other status value leaves the label with
        // whatever colour it already had.
        showConsNameColor(itemData.getConsStatus());
        itemTvRegState.setText(tipState);
        // Triage and great-pat consultations have no footer; every other type shows it, so the
        // visibility is set explicitly both ways.
        if(ChatMessageConsType.TRIAGE_CONSULT.getName().equals(itemData.getConsType()) || ChatMessageConsType.GREAT_PAT.getName().equals(itemData.getConsType())){
            orderFooterLl.setVisibility(View.GONE);
        }else {
            orderFooterLl.setVisibility(View.VISIBLE);
        }

        // The access button is hidden on every bind.
        itemBtnAccess.setVisibility(View.GONE);
        itemTvDocName.setText(Handler_String.isEmpty(itemData.getDocName()) ? "" : itemData.getDocName());
        itemTvDocTitle.setText(Handler_String.isEmpty(itemData.getSectName()) ? "" : itemData.getSectName());
        itemTvTip.setText(Handler_String.isEmpty(itemData.getPatWords()) ? "" : itemData.getPatWords());
        // A double price such as 8 is passed to keepDecimal with two digits before being put into
        // the format.
        itemTvCost.setText(String.format(priceFormat, Handler_String.keepDecimal(price, 2)));
        itemTvConsultType.setText(Handler_String.isBlank(itemData.getConsTypeName()) ? "" : itemData.getConsTypeName());
        itemBtnQuery.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Action code 1 tells the listener the query button was pressed.
                listener.onItemSelected(1, itemData);
            }
        });
        docLlContent.setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View v) {
                // Only four statuses (consulting, finished, expired, exception-closed) open the
                // order via code 2, and only when a listener exists. A triage or great-pat order
                // still in NEW status shows a hint toast instead. Any other combination does
                // nothing.
                String consStatus = itemData.getConsStatus();
                if(listener != null && (InterrogationnetEnums.InterrogationnetConsStatus.CONSULTING.status.equals(consStatus) || InterrogationnetEnums.InterrogationnetConsStatus.FINISH.status.equals(consStatus) || InterrogationnetEnums.InterrogationnetConsStatus.EXPIRED.status.equals(consStatus) || InterrogationnetEnums.InterrogationnetConsStatus.EXC_CLOSE.status.equals(consStatus))){
                    listener.onItemSelected(2, itemData);
                }else if((ChatMessageConsType.TRIAGE_CONSULT.getName().equals(itemData.getConsType()) || ChatMessageConsType.GREAT_PAT.getName().equals(itemData.getConsType())) && InterrogationnetEnums.InterrogationnetConsStatus.NEW.status.equals(consStatus)){
                    ToastUtil.showCustomToast(context, R.string.wellebex_interrogationnet_triage_new_hint);
                }
            }
        });
    }

    /**
     * NEW and CONSULTING use the primary colour; FINISH, EXPIRED and EXC_CLOSE use the 54% black
     * colour. The status is compared with each enum constant's toString().
     */
    private void showConsNameColor(String consStatus) {
        if(InterrogationnetEnums.InterrogationnetConsStatus.NEW.toString().equals(consStatus) || InterrogationnetEnums.InterrogationnetConsStatus.CONSULTING.toString().equals(consStatus)){
            itemTvRegState.setTextColor(context.getResources().getColor(R.color.wellebex_app_color_primary));
        }else if(InterrogationnetEnums.InterrogationnetConsStatus.FINISH.toString().equals(consStatus) || InterrogationnetEnums.InterrogationnetConsStatus.EXPIRED.toString().equals(consStatus) || InterrogationnetEnums.InterrogationnetConsStatus.EXC_CLOSE.toString().equals(consStatus)){
            itemTvRegState.setTextColor(context.getResources().getColor(R.color.wellebex_app_color_54_black));
        }
    }
}
