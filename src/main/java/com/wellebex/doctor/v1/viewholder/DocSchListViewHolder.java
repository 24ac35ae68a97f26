/*
 * Fills one row of a doctor's schedule list from a ScheduleListRes: the date with its day-part
 * name, the level and clinic room, a struck-through prime cost, the booking cost, and a status
 * button. createView inflates the row once and keeps its views in fields. showData then rewrites
 * each of those views for every item, so the row can be reused for other items. When the button is
 * bookable, a click sends the item and the date text shown in the row to the listener given to the
 * constructor.
 */
package com.wellebex.doctor.v1.viewholder;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.view.RoundCornerButton;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Time;
import com.wellebex.doctor.v1.listener.ISelectDocSchListener;
import com.wellebex.netbus.v1.request.ScheduleRequestManager;
import com.wellebex.netbus.v1.response.schedule.ScheduleListRes;

import java.text.NumberFormat;

/**医生排班列表项视图加载器
 *
 */
public class DocSchListViewHolder extends ViewHolderBase<ScheduleListRes> {

    /**
     * May be null; a click on the button then does nothing.
     */
    private ISelectDocSchListener mListener;
    private TextView docSchDateView = null;
    private TextView docSchTypeView = null;
    private TextView docSchClinicRoomView = null;
    private TextView docSchCostView = null;
    private RoundCornerButton docSchOrderView = null;
    private TextView docSchAllCostView = null;
    /**
     *
     * <p>Description:构造方法</p>
     */
    public DocSchListViewHolder(ISelectDocSchListener listener){
        this.mListener = listener;
    }

    @Override
    public View createView(LayoutInflater layoutInflater) {
        // Inflated with a null parent, so the root's layout params are not resolved against the
        // list. The found views are kept in fields for every later showData call.
        View convertView = layoutInflater.inflate(
                R.layout.wellebex_item_doc_sch_v1, null);
        docSchDateView = (TextView)convertView.findViewById(R.id.docSchDateView);
        docSchTypeView = (TextView)convertView.findViewById(R.id.docSchTypeView);
        docSchClinicRoomView = (TextView)convertView.findViewById(R.id.docSchClinicRoomView);
        docSchCostView = (TextView)convertView.findViewById(R.id.docSchCostView);
        docSchOrderView = (RoundCornerButton)convertView.findViewById(R.id.docSchOrderView);
        docSchAllCostView = (TextView)convertView.findViewById(R.id.docSchAllCostView);

        return convertView;
    }

    @Override
    public void showData(int position, final ScheduleListRes itemData, View convertView) {
        //日期
        try{
            // If getInstance or any date getter throws, the catch block shows a plain text built
            // from the raw fields. Otherwise the text has the pattern "MM-DD weekday" followed by
            // the day-part name.
            Handler_Time date =  Handler_Time.getInstance(itemData.getSchDate());
            // The day-type code is shown by its name, after a space, as in the fallback below
            String dayTypeName = "";
            // The loop does not break, so the last enum whose code matches wins. A null day type
            // matches no code because equals(null) is false, and the name then stays empty.
            for (ScheduleRequestManager.DayTypeEnum dayType : ScheduleRequestManager.DayTypeEnum.values()) {
                if (dayType.getCode().equals(itemData.getDayType()))
                    dayTypeName = " " + dayType.getName();
            }
            docSchDateView.setText(new StringBuffer(date.getMonthStr()).append("-").append(date.getDayStr())
                    .append(" ").append(date.getDayOfWeekStr()).append(dayTypeName).toString());
        }
        catch (Exception e){
            // Joins the raw schedule date, the week type and the day-part name with single spaces
            // and skips null parts. A day type that matches no enum code still adds its leading
            // space.
            StringBuffer schDataInfo = new StringBuffer();
            if(itemData.getSchDate() != null)
                schDataInfo.append(itemData.getSchDate());
            if(itemData.getWeekType() != null){
                schDataInfo.append(" ");
                schDataInfo.append(itemData.getWeekType());
            }
            if(itemData.getDayType() != null){
                schDataInfo.append(" ");
                if(itemData.getDayType().equals(ScheduleRequestManager.DayTypeEnum.AM.getCode()))
                    schDataInfo.append(ScheduleRequestManager.DayTypeEnum.AM.getName());
                else if(itemData.getDayType().equals(ScheduleRequestManager.DayTypeEnum.NOON.getCode()))
                    schDataInfo.append(ScheduleRequestManager.DayTypeEnum.NOON.getName());
                else if(itemData.getDayType().equals(ScheduleRequestManager.DayTypeEnum.PM.getCode()))
                    schDataInfo.append(ScheduleRequestManager.DayTypeEnum.PM.getName());
                else if(itemData.getDayType().equals(ScheduleRequestManager.DayTypeEnum.NIGHT.getCode()))
                    schDataInfo.append(ScheduleRequestManager.DayTypeEnum.NIGHT.getName());
                else if(itemData.getDayType().equals(ScheduleRequestManager.DayTypeEnum.DAY.getCode()))
                    schDataInfo.append(ScheduleRequestManager.DayTypeEnum.DAY.getName());
            }
            docSchDateView.setText(schDataInfo.toString());
        }

        //医生专家类别
        if(Handler_String.isBlank(itemData.getSchLevel())){
            // The text is set below even when the view is hidden, so a reused row never keeps the
            // previous item's level.
            docSchTypeView.setVisibility(View.GONE);
        }
        else{
            docSchTypeView.setVisibility(View.VISIBLE);
        }
        docSchTypeView.setText(itemData.getSchLevel());

        //医生诊疗室
        if(Handler_String.isBlank(itemData.getClinicRoom())){
            // Same pattern as the level: hidden when blank, but the text is always replaced.
            docSchClinicRoomView.setVisibility(View.GONE);
        }
        else{
            docSchClinicRoomView.setVisibility(View.VISIBLE);
        }

        docSchClinicRoomView.setText(itemData.getClinicRoom());

        //左下角，居中（价格）
        try{
            // A blank prime cost is thrown on purpose so it takes the same catch path as a
            // non-numeric value from Double.valueOf, which hides the view.
            if(Handler_String.isBlank(itemData.getPrimeCost())){
                throw new NullPointerException();
            }
            double primeCost = Double.valueOf(itemData.getPrimeCost());
            // Uses the default locale with exactly two decimals and locale grouping; for example,
            // 1234.5 becomes "1,234.50" in an English locale.
            NumberFormat nbf = NumberFormat.getNumberInstance();
            nbf.setMaximumFractionDigits(2);
            nbf.setMinimumFractionDigits(2);
            String cost = nbf.format(primeCost);
            // The prime cost is drawn struck through beside the booking cost. The strike-through
            // flag is added to the paint's existing flags.
            docSchAllCostView.setText(new StringBuffer("￥").append(cost).toString());

            //添加横线删除功能
            docSchAllCostView.getPaint().setFlags(docSchAllCostView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG );
            docSchAllCostView.setVisibility(View.VISIBLE);
        }
        catch (Exception e){
            docSchAllCostView.setText("");
            docSchAllCostView.setVisibility(View.GONE);
        }

        //预约费用
        if(itemData.getTotalCost() != null){
            // Any exception from formatting the total cost, such as a value that is not a Number,
            // leaves the cost text empty instead of stale.
            try{
                NumberFormat nbf = NumberFormat.getNumberInstance();
                nbf.setMaximumFractionDigits(2);
                nbf.setMinimumFractionDigits(2);
                String cost = nbf.format(itemData.getTotalCost());
                docSchCostView.setText(new StringBuffer("￥").append(cost).toString());
            }
            catch (Exception e){
                docSchCostView.setText("");
            }
        }
        else{
            docSchCostView.setText("");
        }

        //右下角
        docSchOrderView.setEnabled(false);
        // The button is reset on every bind (disabled, no click listener, 2 ems minimum) before
        // the branches run. This way a reused row cannot keep a previous item's click action.
        // Visibility is not reset here, because each branch below sets it.
        docSchOrderView.setOnClickListener(null);
        docSchOrderView.getButtonTextView().setMinEms(2);
        // A non-blank server label takes priority over the label computed from the counts. Even
        // then, only state 1 enables the button.
        if(!Handler_String.isBlank(itemData.getStateShown())){
            docSchOrderView.setButtonText(itemData.getStateShown());
            docSchOrderView.getButtonTextView().setMinEms(4);
            docSchOrderView.setVisibility(View.VISIBLE);

            //根据状态信息
            if(itemData.getState() != null && itemData.getState().intValue() == 1){
                //可预约状态
                docSchOrderView.setCardBackgroundColor(getResColor(R.color.wellebex_doc_sch_appoint_btn_normal));
                docSchOrderView.setEnabled(true);
                // The date passed on is whatever the date view shows now: the formatted text or
                // the fallback text.
                docSchOrderView.setOnClickListener(new DocSchItemClickListener(itemData,docSchDateView.getText().toString()));
            }
            else{
                docSchOrderView.setCardBackgroundColor(getResColor(R.color.wellebex_doc_sch_appoint_btn_disable));
            }
        }

        //判断是否可预约（根据排班状态【停诊、约满】、限制号源【即当日限号、限约】）
        else if(itemData.getState() != null){
            //设置为显示
            docSchOrderView.setVisibility(View.VISIBLE);

            // State 1 means bookable, 0 means stopped, and any other value hides the button. A
            // null state reaches the last else and also hides it.
            if(itemData.getState().intValue() == 1){
            	//resNo为空或小于0时不显示按钮
            	if(itemData.getResNo() != null && itemData.getResNo().intValue() >= 0){
            		if(itemData.getResNo() != null && itemData.getResNo().intValue() >= 0){
                		// No remaining slots (remainNo of 0 or less) shows the full label in the
                		// disabled color, and the button stays disabled.
                		if(itemData.getRemainNo() != null && itemData.getRemainNo().intValue() <= 0){
                			//全部预约完成
                			docSchOrderView.setButtonText(getResString(R.string.wellebex_doc_sch_item_full_hint));
                			docSchOrderView.setCardBackgroundColor(getResColor(R.color.wellebex_doc_sch_appoint_btn_disable));
                		}
                		else{
            				//可预约
                    		docSchOrderView.setCardBackgroundColor(getResColor(R.color.wellebex_doc_sch_appoint_btn_normal));
                    		//剩余数为空
                    		if(itemData.getRemainNo() == null){
                    			// When the remaining count is unknown, only a generic hint is
                    			// shown, but the button is still enabled.
                    			docSchOrderView.setButtonText(getResString(R.string.wellebex_doc_sch_item_remain_hint));
                    		}
                    		else if(itemData.getResNo().intValue() >= itemData.getRemainNo().intValue()){
                    			//显示号源数与剩余数
                    			docSchOrderView.setButtonText(getResString(R.string.wellebex_doc_sch_item_order_all_hint,itemData.getResNo(),itemData.getRemainNo()));
                    			// For example, resNo 20 and remainNo 5 show both numbers with a
                    			// wider minimum, while resNo 5 and remainNo 8 reach the else
                    			// branch and show only 8.
                    			docSchOrderView.getButtonTextView().setMinEms(4);
                    		}
                    		else{
                    			//只显示剩余数
                    			docSchOrderView.setButtonText(getResString(R.string.wellebex_doc_sch_item_order_res_hint,itemData.getRemainNo()));
                    		}

                    		docSchOrderView.setEnabled(true);
                    		docSchOrderView.setOnClickListener(new DocSchItemClickListener(itemData,docSchDateView.getText().toString()));
                		}
            		}
            	}else{
            		// A null or negative resNo hides the button but keeps its space in the layout.
            		docSchOrderView.setVisibility(View.INVISIBLE);
            	}  	
            	
            }
            else if(itemData.getState().intValue() == 0){
            	//设置停诊显示
            	docSchOrderView.setButtonText(getResString(R.string.wellebex_doc_sch_item_stop_hint));
            	// A stopped schedule keeps the VISIBLE set above and the disabled look, and the
            	// button stays disabled from the reset.
            	docSchOrderView.setCardBackgroundColor(getResColor(R.color.wellebex_doc_sch_appoint_btn_disable));
            }
            else{
            	docSchOrderView.setVisibility(View.INVISIBLE);
            }
        }
        else{
        	docSchOrderView.setVisibility(View.INVISIBLE);
        }
    }
    //预约点击
    private class DocSchItemClickListener extends OnClickEffectiveListener{

        /**
         * Captured when the row is bound, so a click reports the item and date the row showed at
         * that time.
         */
        private ScheduleListRes itemData;
        private String dateInfo;
        public DocSchItemClickListener(ScheduleListRes itemData,String dateInfo){
            this.itemData = itemData;
            this.dateInfo = dateInfo;
        }
        @Override
        public void onClickEffective(View v) {
            // The outer listener is read at click time, not when this object is created.
            if(mListener != null){
                mListener.onSelectDocSch(this.itemData,this.dateInfo);
            }
        }
    }

    /**
     * 获取资源文件
     * @param resid 资源ID
     * @return
     */
    private String getResString(int resid){
        // Returns null when the lookup throws, so the caller then gets a null label.
        String text = null;
        try {
            text = Ioc.getIoc().getApplication().getResources().getString(resid);
        } catch (Exception e) {
        }
        return text;
    }

    /**
     * 获取资源文件
     * @param resid 资源ID
     * @param format 输出格式
     * @return
     */
    private String getResString(int resid, Object...format){
        String text = null;
        try {
            // The format arguments fill the placeholders of the string resource, for example the
            // slot counts used in showData.
            text = Ioc.getIoc().getApplication().getResources().getString(resid,format);
        } catch (Exception e) {

        }
        return text;
    }

    /**
     * 获取颜色资源
     * @param resid
     * @return
     */
    private int getResColor(int resid){
        // Stays 0 when the lookup throws. As an ARGB value, 0 is fully transparent.
        int color = 0;
        try {
            color = Ioc.getIoc().getApplication().getResources().getColor(resid);
        } catch (Exception e) {

        }
        return color;
    }
}
