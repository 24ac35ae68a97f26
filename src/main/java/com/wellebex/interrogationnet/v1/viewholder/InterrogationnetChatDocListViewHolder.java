/*
 * Builds one doctor row for a triage message list, showing the doctor's name and price.
 */
package com.wellebex.interrogationnet.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.multimedia.entity.im.TriageDoctorEntity;

/**
 * 分诊消息中的医生行：医生姓名与咨询价格
 */
public class InterrogationnetChatDocListViewHolder extends ViewHolderBase<TriageDoctorEntity> {
	private TextView docNameTv;
	private TextView docPriceTv;

	public InterrogationnetChatDocListViewHolder(WellebexBaseActivity mParent) {
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {
		// createView must run before showData, which writes into the two text views found here.
		View view = layoutInflater.inflate(R.layout.interrochat_item_triage_doc, null);
		docNameTv = (TextView) view.findViewById(R.id.interrochatDocName);
		docPriceTv = (TextView) view.findViewById(R.id.interrochatDocPrice);
		return view;
	}

	@Override
	public void showData(int position, TriageDoctorEntity itemData, View convertView) {
		docNameTv.setText(itemData.getDocName());
		// The price is shown as the entity gives it, with no unit or number formatting.
		docPriceTv.setText(itemData.getPrice());
	}
}
