package com.wellebex.base.activity;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.abs.manager.HttpManager;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.BackAwayContants;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.base.view.WholeView;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.manager.ActivityManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Iterator;

/**
 * Base of every screen: sets the layout, fills the @InjectView fields, then calls initLayout() (and
 * initBundle() when restored). Gives the toolbar with its centred title, the loading / empty / fail
 * views, the progress dialog, the back-key policy and opening screens by intent action.
 */
public abstract class WellebexBaseActivity extends AppCompatActivity {
	public static final int SUCCESS_VIEW = WholeView.SUCCESS_VIEW;
	public static final int EMPTY_VIEW = WholeView.EMPTY_VIEW;
	public static final int FAIL_VIEW = WholeView.FAIL_VIEW;

	/** top padding setToolBar/setNoToolbar give, > 0 only when the window draws under the status bar */
	protected int statusBarHeight;

	private Toolbar toolbar;
	private TextView titleView;
	private WholeView wholeView;
	private ProgressDialog progressDialog;
	private BackAwayContants backAwayMode = BackAwayContants.Normal;
	private long lastBackTime;

	protected abstract int getLayoutId();

	protected abstract void initLayout();

	/** Restores the state saved before the process was ended; called after initLayout(). */
	protected void initBundle(Bundle savedInstanceState) {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityManager.getActivityManager().pushActivity(this);
		if ((getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0) {
			int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
			statusBarHeight = id == 0 ? 0 : getResources().getDimensionPixelSize(id);
		}
		setContentView(getLayoutId());
		InjectView.Injector.inject(this, WellebexBaseActivity.class, getWindow().getDecorView());
		initLayout();
		if (savedInstanceState != null) {
			initBundle(savedInstanceState);
		}
	}

	@Override
	protected void onDestroy() {
		ActivityManager.getActivityManager().popActivity(this);
		cancelProgressDialog();
		cancelRequests(this);
		super.onDestroy();
	}

	private static void cancelRequests(Context context) {
		try {
			HttpManager.getInstance(context).cancelRequest(context);
		} catch (IllegalStateException e) {
			Ioc.getIoc().getLogger().e(e);
		}
	}

	// ---- toolbar ----

	protected void setToolBar(Toolbar toolbar) {
		setToolBar(toolbar, R.drawable.wellebex_app_toolbar_back);
	}

	/**
	 * Sets up the toolbar on its own (no support action bar, so menus inflated on it stay): the navigation
	 * icon runs the back policy, a centred TextView shows the title, and statusBarHeight is added on top.
	 */
	protected void setToolBar(Toolbar toolbar, int navIconRes) {
		this.toolbar = toolbar;
		toolbar.setNavigationIcon(navIconRes);
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		titleView = new TextView(this);
		titleView.setSingleLine(true);
		titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
		titleView.setText(getTitle());
		toolbar.addView(titleView, new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
		toolbar.setPadding(toolbar.getPaddingLeft(), toolbar.getPaddingTop() + statusBarHeight,
				toolbar.getPaddingRight(), toolbar.getPaddingBottom());
	}

	/** For a screen without toolbar: gives its top container the status-bar padding. */
	protected void setNoToolbar(View container) {
		container.setPadding(container.getPaddingLeft(), container.getPaddingTop() + statusBarHeight,
				container.getPaddingRight(), container.getPaddingBottom());
	}

	/** The title view made by setToolBar, or null. */
	protected TextView getTitleView() {
		return titleView;
	}

	@Override
	protected void onTitleChanged(CharSequence title, int color) {
		super.onTitleChanged(title, color);
		if (titleView != null) {
			titleView.setText(title);
		}
	}

	public int getStatusBarHeight() {
		return statusBarHeight;
	}

	/** Height of the toolbar in px (the theme's action bar size before it is laid out). */
	public int getToolBarHeight() {
		if (toolbar != null && toolbar.getHeight() > 0) {
			return toolbar.getHeight();
		}
		TypedValue tv = new TypedValue();
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
			return TypedValue.complexToDimensionPixelSize(tv.data, getResources().getDisplayMetrics());
		}
		return 0;
	}

	// ---- back ----

	protected void setBackAwayMode(BackAwayContants mode) {
		backAwayMode = mode;
	}

	/** What Confirm mode does on back; closes the screen unless overridden. */
	protected void backConfirmEvent() {
		finish();
	}

	@Override
	public void onBackPressed() {
		if (backAwayMode == BackAwayContants.Double) {
			long now = SystemClock.uptimeMillis();
			if (lastBackTime != 0 && now - lastBackTime < 2000) {
				ActivityManager.getActivityManager().exit();
			} else {
				lastBackTime = now;
				ToastUtil.showCustomToast(this, R.string.core_back_double_toast);
			}
		} else if (backAwayMode == BackAwayContants.Confirm) {
			backConfirmEvent();
		} else {
			super.onBackPressed();
		}
	}

	// ---- loading / empty / fail views ----

	/**
	 * Status views over the view with id wellebexWholeView, or else over the whole layout below its
	 * toolbar (wellebexToolBar), which stays usable.
	 */
	protected void initWholeView() {
		String pkg = R.class.getPackage().getName();
		int id = getResources().getIdentifier("wellebexWholeView", "id", pkg);
		View target = id == 0 ? null : findViewById(id);
		if (target != null) {
			wholeView = WholeView.wrap(target, null, 0, null, 0, false, 0);
			return;
		}
		target = ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		id = getResources().getIdentifier("wellebexToolBar", "id", pkg);
		View toolbar = id == 0 ? null : target.findViewById(id);
		wholeView = WholeView.wrap(target, null, 0, null, 0, false, 0);
		wholeView.setKeepVisible(toolbar);
	}

	/** Status views over the view with that id. */
	protected void initWholeView(int viewId) {
		wholeView = WholeView.wrap(findViewById(viewId), null, 0, null, 0, false, 0);
	}

	/** Status views over the view with that id, with that empty text; hideContent: see WholeView.wrap. */
	protected void initWholeView(int viewId, int emptyTextRes, boolean hideContent) {
		wholeView = WholeView.wrap(findViewById(viewId), null, 0, getString(emptyTextRes), 0, hideContent, 0);
	}

	/** Status views over the view with that id: see WholeView.wrap for the other parameters. */
	protected void initWholeView(int viewId, View emptyView, int emptyIconRes, String emptyText, int failTextRes,
								 boolean hideContent, int emptyHeight) {
		wholeView = WholeView.wrap(findViewById(viewId), emptyView, emptyIconRes, emptyText, failTextRes, hideContent, emptyHeight);
	}

	private WholeView wholeView() {
		if (wholeView == null) {
			initWholeView();
		}
		return wholeView;
	}

	protected void startProgress() {
		wholeView().startProgress();
	}

	protected void endProgress() {
		wholeView().endProgress();
	}

	/** SUCCESS_VIEW, EMPTY_VIEW or FAIL_VIEW; returns the view shown (callers set a retry on the fail view). */
	protected View setViewByStatus(int status) {
		return wholeView().setViewByStatus(status);
	}

	// ---- progress dialog ----

	public void showProgressDialog(Context context) {
		openProgressDialog(getString(R.string.core_progress_dialog_message));
	}

	public void showProgressDialog(int msgRes) {
		openProgressDialog(getString(msgRes));
	}

	private void openProgressDialog(String message) {
		if (isFinishing()) {
			return;
		}
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					dialogCancelEvent(WellebexBaseActivity.this);
				}
			});
		}
		progressDialog.setMessage(message);
		if (!progressDialog.isShowing()) {
			progressDialog.show();
		}
	}

	public void cancelProgressDialog() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}

	protected void dismissProgressDialog() {
		cancelProgressDialog();
	}

	protected void hideProgressDialog() {
		cancelProgressDialog();
	}

	protected boolean isProgressDialogShow() {
		return progressDialog != null && progressDialog.isShowing();
	}

	/** The user cancelled the progress dialog: the context's pending requests are cancelled. */
	protected void dialogCancelEvent(Context context) {
		cancelRequests(context);
	}

	// ---- resources and screens ----

	/** Id of the app resource of that name and type ("drawable", "string" ...). */
	protected int getResourcesId(String name, String type) {
		int id = getResources().getIdentifier(name, type, R.class.getPackage().getName());
		if (id == 0) {
			throw new IllegalArgumentException("no " + type + " " + name);
		}
		return id;
	}

	public void openNewActivity(String action) {
		openNewActivity(action, null);
	}

	/** Opens the screen of this app that answers the action; each value of params becomes a typed extra. */
	public void openNewActivity(String action, BaseJSONObject params) {
		try {
			startActivity(buildIntent(action, params));
		} catch (ActivityNotFoundException e) {
			Ioc.getIoc().getLogger().e(e);
		}
	}

	public void openNewActivityForResult(String action, int requestCode, BaseJSONObject params) {
		try {
			startActivityForResult(buildIntent(action, params), requestCode);
		} catch (ActivityNotFoundException e) {
			Ioc.getIoc().getLogger().e(e);
		}
	}

	/**
	 * Integer, Long, Double/Float, Boolean and String values keep their type; a JSON object or array goes
	 * as its text; JSON null is left out.
	 */
	private Intent buildIntent(String action, JSONObject params) {
		Intent intent = new Intent(action).setPackage(getPackageName());
		if (params != null) {
			Iterator<String> keys = params.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				Object v = params.opt(key);
				if (v instanceof Integer) {
					intent.putExtra(key, (Integer) v);
				} else if (v instanceof Long) {
					intent.putExtra(key, (Long) v);
				} else if (v instanceof Double || v instanceof Float) {
					intent.putExtra(key, ((Number) v).doubleValue());
				} else if (v instanceof Boolean) {
					intent.putExtra(key, (Boolean) v);
				} else if (v instanceof String) {
					intent.putExtra(key, (String) v);
				} else if (v instanceof JSONObject || v instanceof JSONArray) {
					intent.putExtra(key, v.toString());
				} else if (v != null && v != JSONObject.NULL) {
					intent.putExtra(key, v.toString());
				}
			}
		}
		return intent;
	}
}
