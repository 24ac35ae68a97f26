/*
 * Second step of changing the phone number. getLayoutId names the screen layout, and initLayout
 * wires the toolbar and the submit button. submitNewPhone checks the number locally before
 * UserRequestManager.changePhoneRes is called. Success shows a toast and closes the screen.
 * Failure shows the server's message and keeps the screen open for another try.
 */
package com.wellebex.user.v1.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.UserRequestManager;
import com.wellebex.ui.edittext.CustomEditText;

import java.util.List;

/**
 * 填写新手机号: step 2 of the phone change, after the old phone's code was checked. The new number
 * is sent to the server for the signed-in user.
 */
public class UserPhoneModifyChange2Activity extends WellebexBaseActivity {

	@InjectView
	private Toolbar wellebexToolBar;
	@InjectView
	private CustomEditText userEtNewPhone;
	@InjectView
	private View userBtnSubmit;

	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_activity_user_phone_modify_change2_v1;
	}

	@Override
	protected void initLayout() {
		setToolBar(wellebexToolBar);
		userBtnSubmit.setOnClickListener(new OnClickEffectiveListener() {
			@Override
			public void onClickEffective(View v) {
				submitNewPhone();
			}
		});
	}

	private void submitNewPhone() {
		// The input is trimmed so that spaces around a typed number do not fail the check.
		String newPhone = userEtNewPhone.getText().toString().trim();
		// An invalid number sends no request: the user gets a toast and the field gets focus back.
		if (!Handler_Verify.vaildPhone(newPhone)) {
			ToastUtil.showCustomToast(this, R.string.user_phonemodify_new_phone_wrong_toast);
			userEtNewPhone.requestFocus();
			return;
		}
		// The progress dialog opens before the request, and both callbacks close it.
		showProgressDialog(this);
		UserRequestManager.changePhoneRes(this, newPhone, new IHttpRequestListener<Boolean>() {
			@Override
			public void onSuccess(Boolean response, List<Boolean> arrayData, String extra) {
				cancelProgressDialog();
				ToastUtil.showCustomToast(UserPhoneModifyChange2Activity.this, R.string.user_phonemodify_change_success_toast);
				// Finishing returns to whichever screen started this step.
				finish();
			}

			@Override
			public void onFail(String errorNo, String errorInfo) {
				cancelProgressDialog();
				// The server's errorInfo is shown as is, and the entered number stays for
				// correction.
				ToastUtil.showCustomToast(UserPhoneModifyChange2Activity.this, errorInfo);
			}
		});
	}
}
