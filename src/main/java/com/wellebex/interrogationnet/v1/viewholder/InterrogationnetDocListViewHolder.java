/*
 * Builds and fills one row of the online doctor list. createView inflates the layout and keeps its
 * six views in fields. showData, called later with the row's data, loads the doctor's photo
 * through the shared image loader and fills the text fields. It also formats the price with the
 * money unit.
 */
package com.wellebex.interrogationnet.v1.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.interrogationnet.v1.util.InterrogationnetToolsMethod;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetDocListRes;

/**
 * 在线医生: photo, name, title, department, what the doctor is good at and the consultation price.
 */
public class InterrogationnetDocListViewHolder extends ViewHolderBase<InterrogationnetDocListRes> {
	private final WellebexBaseActivity mParent;
	/**
	 * Display options passed in by the owner, so all rows load their photos the same way.
	 */
	private final DisplayImageOptions options;
	private ImageView docIvHead;
	private TextView docTvName;
	private TextView docTvTitle;
	private TextView docTvSect;
	private TextView docTvGoodAt;
	private TextView docTvPrice;

	public InterrogationnetDocListViewHolder(WellebexBaseActivity mParent, DisplayImageOptions options) {
		this.mParent = mParent;
		this.options = options;
	}

	@Override
	public View createView(LayoutInflater layoutInflater) {
		View view = layoutInflater.inflate(R.layout.wellebex_item_interrogationnet_doc_v1, null);
		docIvHead = (ImageView) view.findViewById(R.id.docIvHead);
		docTvName = (TextView) view.findViewById(R.id.docTvName);
		docTvTitle = (TextView) view.findViewById(R.id.docTvTitle);
		docTvSect = (TextView) view.findViewById(R.id.docTvSect);
		docTvGoodAt = (TextView) view.findViewById(R.id.docTvGoodAt);
		docTvPrice = (TextView) view.findViewById(R.id.docTvPrice);
		return view;
	}

	@Override
	public void showData(int position, InterrogationnetDocListRes itemData, View convertView) {
		ImageLoader.getInstance().displayImage(itemData.getHeadPhoto(), docIvHead, options);
		docTvName.setText(itemData.getDocName());
		docTvTitle.setText(itemData.getDocTitle());
		docTvSect.setText(itemData.getSectName());
		docTvGoodAt.setText(itemData.getGoodAt());
		// The unit text from resources is prefixed to the price rounded half-up to two decimals;
		// e.g. a price of 12.5 becomes the unit followed by "12.50", and 8 becomes "8.00".
		docTvPrice.setText(mParent.getString(R.string.wellebex_interrogationnet_money_unit)
				+ InterrogationnetToolsMethod.getNumberFormat(2, itemData.getConsPrice()));
	}
}
