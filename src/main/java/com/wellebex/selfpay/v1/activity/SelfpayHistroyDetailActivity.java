/*
 * Shows the detail of one paid self-pay fee. initLayout reads the patient, cost, order and trade
 * ids from the intent, hides the toolbar's barcode button and requests the detail. On success it
 * fills a header with the fee name, amount, order, channel, status, time and guide text, and lists
 * the cost items below it. On failure it shows a view that re-sends the request when tapped. A QR
 * code in the response reveals the barcode button, which opens a code screen; logging out closes
 * the activity.
 */
package com.wellebex.selfpay.v1.activity;

import android.content.Intent;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.SelfpayActionContants;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.SelfpayRequestManager;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHisDetailItemRes;
import com.wellebex.netbus.v1.response.selfpay.SelfpayHisDetailRes;
import com.wellebex.pay.util.PayTool;
import com.wellebex.selfpay.v1.utils.SelfpayUtils;
import com.wellebex.selfpay.v1.viewholder.SelfPayHistroyDetailViewHolder;
import com.wellebex.zxing.enums.QrCodeTypeEnum;

import java.util.List;

public class SelfpayHistroyDetailActivity extends WellebexBaseActivity implements
		IUserStatusListener {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private ListView selfpayDetailListView;

	/**
	 * Holds the code from the last detail response. It is set only when that code is non-blank and
	 * is sent to the code screen by the toolbar button.
	 */
	private String accUnpaidFeeQRCode;
	
	private ListViewDataAdapter<SelfpayHisDetailItemRes> mAdapter;

	/**
	 * The barcode button's view, found after the menu is inflated. showToolBarMenu toggles its
	 * visibility directly.
	 */
	private ActionMenuItemView actionMenuItemView;

	/**
	 * These three ids default to -1 when the intent lacks the extra, and are passed unchanged to
	 * the detail request.
	 */
	private long orderId;
	private long patId;
	private long costId;
	
	private String tradeNo;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_selfpay_histroy_detail_v1;
	}

	@Override
	protected void initLayout() {
		this.setToolBar(wellebexToolBar);
		WellebexUserManager.getInstance().register(this);
		initWholeView();
		// The ids must be read before getHistroyDetail sends them. initViewData must run before
		// any response arrives, because displaySuccessView may call showToolBarMenu on
		// actionMenuItemView.
		getBundleData();
		initViewData();
		getHistroyDetail();
	}

	private void getBundleData() {
		Intent intent = this.getIntent();
		// A null intent leaves all three ids at 0 (not -1) and tradeNo null.
		if (intent != null) {
			patId = intent.getLongExtra(
					"patientId", -1);
			costId = intent.getLongExtra("costId", -1);
			// The "orderNo" extra goes into orderId. SelfpayPayActivity sends the pay result's
			// order id under this key, or -1 when there is none.
			orderId = intent.getLongExtra("orderNo",
					-1);
			tradeNo = intent.getStringExtra("tradeNo");
		}
	}

	private void initViewData() {
		wellebexToolBar.inflateMenu(R.menu.wellebex_menu_barcode);
		wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);
		actionMenuItemView = (ActionMenuItemView) wellebexToolBar
				.findViewById(R.id.toolbarBarCodeBtn);
		// The button stays hidden until a response brings a QR code.
		showToolBarMenu(false);
	}
	
	private void showToolBarMenu(boolean showable) {
		actionMenuItemView.setVisibility(showable ? View.VISIBLE : View.GONE);
	}

	private void getHistroyDetail() {
		// endProgress runs in both callbacks, so the progress indicator ends whether the request
		// succeeds or fails.
		startProgress();
		SelfpayRequestManager.getSelfpayHistroyDetailRes(this, patId, costId,
				orderId, tradeNo, new IHttpRequestListener<SelfpayHisDetailRes>() {

					@Override
					public void onSuccess(SelfpayHisDetailRes response,
							List<SelfpayHisDetailRes> list, String extra) {
						endProgress();
						if (response != null) {
							// Any non-null response counts as success, even one without cost
							// items.
							setViewByStatus(SUCCESS_VIEW);
							displaySuccessView(response);
						} else {
							setViewByStatus(EMPTY_VIEW);
						}
					}

					@Override
					public void onFail(String kind, String msg) {
						endProgress();
						// Each tap on the failure view calls getHistroyDetail again, which
						// restarts the progress indicator and sends a new request.
						setViewByStatus(FAIL_VIEW)
								.setOnClickListener(
										new OnClickEffectiveListener() {

											@Override
											public void onClickEffective(View v) {
												getHistroyDetail();
											}
										});
					}
				});
	}

	private void displaySuccessView(SelfpayHisDetailRes selfpayHisDetailRes) {
		// A fresh header is inflated and added on each successful load. The name and cost rows
		// pass 0 as the parent id, so they stay visible even when their value is empty.
		View header = LayoutInflater.from(this).inflate(
				R.layout.wellebex_include_selfpay_histroy_detail_header_v1,
				null);

		setListHeaderData(header, 0, R.id.itemTvFeeName,
				selfpayHisDetailRes.getCostTypeName());

		// The money label is put in front of the total fee, formatted by
		// SelfpayUtils.getNumberFormat with 2 as its first argument.
		String showCost = this
				.getString(R.string.wellebex_selfpay_histroy_money_label)
				+ SelfpayUtils.getNumberFormat(2,
						selfpayHisDetailRes.getTotalFee());
		setListHeaderData(header, 0, R.id.itemTvCost, showCost);

		// A null order id becomes null text, which hides the order row through setListHeaderData.
		setListHeaderData(
				header,
				R.id.itemPayOrderLayout,
				R.id.itemTvOrder,
				selfpayHisDetailRes.getOrderId() != null ? String
						.valueOf(selfpayHisDetailRes.getOrderId()) : null);

		// The numeric payBy is turned into a string before PayTool maps it to a channel name; a
		// null payBy passes null.
		String payBy = PayTool.getPayByChannelName(selfpayHisDetailRes
				.getPayBy() != null ? String.valueOf(selfpayHisDetailRes
				.getPayBy()) : null);
		setListHeaderData(header, R.id.itemPayByLayout, R.id.itemTvPayBy, payBy);

		setListHeaderData(header, R.id.itemPayStatusLayout,
				R.id.itemTvPayStatus, selfpayHisDetailRes.getPayStatusName());

		setListHeaderData(header, R.id.itemPayTimeLayout, R.id.itemTvPayTime,
				selfpayHisDetailRes.getPayTime());

		setListHeaderData(header, R.id.itemServiceGuideLayout,
				R.id.itemTvServiceGuide, selfpayHisDetailRes.getGuideInfo());
		selfpayDetailListView.addHeaderView(header);

		// The adapter is created and filled only when cost items exist.
		if (!Handler_Verify.isListTNull(selfpayHisDetailRes.getCostItemVos())) {
			mAdapter = new ListViewDataAdapter<SelfpayHisDetailItemRes>();
			mAdapter.setViewHolderCreator(new ViewHolderCreator<SelfpayHisDetailItemRes>() {

				@Override
				public ViewHolderBase<SelfpayHisDetailItemRes> createViewHolder(
						int viewType) {
					return new SelfPayHistroyDetailViewHolder(
							SelfpayHistroyDetailActivity.this);
				}
			});
			selfpayDetailListView.setAdapter(mAdapter);
			mAdapter.refreshDataList(selfpayHisDetailRes.getCostItemVos());
		}

		// A blank code leaves the button hidden and accUnpaidFeeQRCode at its earlier value.
		if (!Handler_String
				.isBlank(selfpayHisDetailRes.getAccUnpaidFeeQRCode())) {
			accUnpaidFeeQRCode = selfpayHisDetailRes.getAccUnpaidFeeQRCode();
			showToolBarMenu(true);
		}
	}

	/**
	 * Sets the text of valueViewId and, when parentViewId > 0, shows the parent row for a
	 * non-empty value and hides it for a null or empty one. For example, a null pay time empties
	 * itemTvPayTime and hides itemPayTimeLayout. A null header or an id of 0 or below does
	 * nothing. Exceptions are caught and dropped, so a missing or mistyped view leaves the header
	 * as it is.
	 */
	private void setListHeaderData(View header, int parentViewId,
			int valueViewId, String value) {
		if (header != null && valueViewId > 0) {
			try {
				TextView valueView = (TextView) header.findViewById(valueViewId);
				valueView.setText(value);

				if (parentViewId > 0) {
					header.findViewById(parentViewId).setVisibility(
							TextUtils.isEmpty(value) ? View.GONE
									: View.VISIBLE);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * The barcode button opens the code screen with the stored code and the CODE_QR_AND_BAR code
	 * type.
	 */
	Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			switch (item.getItemId()) {
			case R.id.toolbarBarCodeBtn:
				BaseJSONObject req = new BaseJSONObject();
				req.put("qrTakePsw", accUnpaidFeeQRCode);
				req.put("qrCodeType",
						QrCodeTypeEnum.CODE_QR_AND_BAR.getCodeType());
				openNewActivity(SelfpayActionContants.ACTION_SELPAY_QRCODE_V1.val(), req);
				break;
			}
			return false;
		}
	};

	@Override
	public void onUserLogin() {

	}

	@Override
	public void onUserLogout() {
		// Logging out closes the screen.
		this.finish();
	}

	@Override
	protected void onDestroy() {
		// Matches the register call in initLayout, so the user manager no longer calls back into
		// this destroyed activity.
		WellebexUserManager.getInstance().unRegister(this);
		super.onDestroy();
	}
}
