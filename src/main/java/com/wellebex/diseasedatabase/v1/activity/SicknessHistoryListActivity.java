/*
 * Lists one kind of health history, chosen by the sicknessType extra ("1", "2" or "3"), from local
 * records read through DiseaseDatabaseUtil, and opens add and edit screens for it. initLayout
 * reads the extras, then sets the title and empty text for the type and builds the toolbar menu
 * and the list. initListView reloads the rows, and it runs again after a child screen returns
 * RESULT_OK and after each delete. The activity registers with the user manager in initLayout,
 * unregisters in onDestroy, and closes with RESULT_OK on logout.
 */
package com.wellebex.diseasedatabase.v1.activity;

import a.does.not.Exists2;

import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.Toolbar;
import android.util.SparseBooleanArray;
import android.view.MenuItem;
import android.widget.ListView;

import com.ali.fixHelper;
import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.bridge.contants.DiseaseDatabaseActionContants;
import com.wellebex.core.adapter.ListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.core.util.PixValue;
import com.wellebex.diseasedatabase.v1.entity.db.NarrateSicknessShowResultDB;
import com.wellebex.diseasedatabase.v1.listener.IHistoryOperationListener;
import com.wellebex.diseasedatabase.v1.util.DiseaseDatabaseUtil;
import com.wellebex.diseasedatabase.v1.viewholder.SicknessHistoryListViewHolder;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.DiseaseDatabaseRequestManager;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

import java.util.List;

/**
 * 健康档案 - 既往病史、过敏史、家族史列表界面
 */
public class SicknessHistoryListActivity extends WellebexBaseActivity implements IHistoryOperationListener, IUserStatusListener {
    /**
     * Any value other than "1", "2" or "3" makes getBundleData return false, and initLayout then
     * skips the title, menu and list setup.
     */
    private String sicknessType; // 1既往病史，2过敏史，3家族史
	@InjectView
	private ListView allergyHisLvList; // 列表

	private List<NarrateSicknessShowResultDB> narratesicknessList; // 展现信息列表
	private ListViewDataAdapter<NarrateSicknessShowResultDB> allerryAdapter;
    private SparseBooleanArray collapsedStatus = new SparseBooleanArray();

    /**
     * These three are null when their extra is absent; see getBundleData.
     */
    private Long patId; // 患者 ID
    private Long pcId; // 患者 就诊 ID
    private Long narrateId; // 症状 ID
	@InjectView
	private Toolbar wellebexToolBar;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_sickness_history_list_v1;
    }

	@Override
	protected void initLayout() {
        setToolBar(wellebexToolBar);

        WellebexUserManager.getInstance().register(this);

        // With missing extras or an unknown type nothing below runs, but the user manager
        // registration above has already happened, so logout still closes the screen.
        if (getBundleData()) {
            int resId;
            if ("1".equals(sicknessType)) {
                setTitle(R.string.wellebex_diseasedatabase_med_history_name);
                resId = R.string.wellebex_diseasedatabase_pastsickness_nodata;
            } else if ("2".equals(sicknessType)) {
                setTitle(R.string.wellebex_diseasedatabase_alleary_history_name);
                resId = R.string.wellebex_diseasedatabase_alleary_nodata;
            } else {
                // Only "3" reaches this branch, because getBundleData rejects every other type.
                setTitle(R.string.wellebex_diseasedatabase_family_history_name);
                resId = R.string.wellebex_diseasedatabase_family_nodata;
            }
            // The last argument is three quarters of PixValue.m.heightPixels in integer
            // arithmetic: 1920 gives 1440, and 1921 also gives 1440 because 5763 / 4 drops the
            // fraction.
            initWholeView(R.id.allergyHisLvList, null, 0,
                    getString(resId), 0, true, PixValue.m.heightPixels * 3 / 4);

            initToolBarMenu();

            initListView();
        }
	}
    private boolean getBundleData() {
        Intent intent = getIntent();
        if (null != intent) {
            // getLongExtra returns -222 when the key is missing, and that marker becomes null, so
            // an actual id of -222 is also read as null.
            patId = intent.getLongExtra("patId", -222);
            patId = -222 == patId ? null : patId;

            pcId = intent.getLongExtra("pcId", -222);
            pcId = -222 == pcId ? null : pcId;

            narrateId = intent.getLongExtra("narrateId", -222);
            narrateId = -222 == narrateId ? null : narrateId;

            sicknessType = intent.getStringExtra("sicknessType");
            // True only for types 1, 2 and 3; a null type gives false.
            return "1".equals(sicknessType) || "2".equals(sicknessType) || "3".equals(sicknessType);

        }
        return false;
    }

    /** 工具栏菜单初始化 **/
    private void initToolBarMenu() {
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_add);
        wellebexToolBar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                // The add item passes 0, so turnToNext sends no localId.
                if (R.id.toolbar_menu_add == item.getItemId()) {
                    turnToNext(0);
                    return true;
                }
                return false;
            }
        });
    }

	/**
	 * 按类型加载病史列表
	 */
	final void initListView() {
		// Reads from storage on every call instead of reusing the old list, so edits and deletions
		// made since the last call are shown.
		narratesicknessList = DiseaseDatabaseUtil.getDiseaseMessageForType(sicknessType);
        if (Handler_Verify.isListTNull(narratesicknessList)) {
            setViewByStatus(EMPTY_VIEW);
        } else {
            setViewByStatus(SUCCESS_VIEW);
        }
		// The adapter is created and attached once; later calls only hand it the reloaded rows.
		if (null == allerryAdapter) {
			allerryAdapter = new ListViewDataAdapter<NarrateSicknessShowResultDB>();
            allerryAdapter.setViewHolderCreator(new ViewHolderCreator<NarrateSicknessShowResultDB>() {
                static {
                    fixHelper.fixfunc(new int[]{386, 1});
                    if (Build.VERSION.SDK_INT <= 0) {
                        Exists2.class.toString();
                    }
                }

                @Override
                public ViewHolderBase<NarrateSicknessShowResultDB> createViewHolder(int viewType) {
                    return new SicknessHistoryListViewHolder(SicknessHistoryListActivity.this);
                }
            });
			allergyHisLvList.setAdapter(allerryAdapter);
		}
		allerryAdapter.refreshDataList(narratesicknessList);
	}

	/**
	 * 从编辑页面返回后刷新列表
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The request code is not checked, so any child screen returning RESULT_OK reloads the
		// list, and a cancelled one leaves it as it is.
		if (resultCode == RESULT_OK) {
			initListView();
		}
	}

	/**页面跳转*/
	private void turnToNext(int localId) {
		// narrateId and patId are put even when null.
		BaseJSONObject param = new BaseJSONObject();
		param.put("narrateId", narrateId);
		param.put("patId", patId);
		// A localId of 0 or less means a new record, so the localId key is left out.
		if (localId > 0) {
			param.put("localId", localId);
		}

        // Each type has its own request code (1000, 1001, 1002), which onActivityResult here does
        // not read.
        if ("2".equals(sicknessType)){
            openNewActivityForResult(DiseaseDatabaseActionContants.ACTION_DISEASEDATABASE_ADD_EDIT_ALLEARY_V1.val(),
                    1000, param);
        } else if ("1".equals(sicknessType)){
            openNewActivityForResult(DiseaseDatabaseActionContants.ACTION_DISEASEDATABASE_ADD_EDIT_SICKNESS_V1.val(),
                    1001, param);
        } else if ("3".equals(sicknessType)){
            // For family history, editing a record (localId > 0) opens the family-sickness screen
            // directly, while adding starts from the family-members screen.
            if (localId > 0){
                openNewActivityForResult(DiseaseDatabaseActionContants.ACTION_DISEASEDATABASE_FAMILY_SICKNESS_V1.val(),
                        1002, param);
            } else {
                openNewActivityForResult(DiseaseDatabaseActionContants.ACTION_DISEASEDATABASE_FAMILY_MEMBERS_V1.val(),
                        1002, param);
            }
        }
	}

    @Override
    public void editHistory(NarrateSicknessShowResultDB data) {
        // The row's local id reaches the edit screen as localId; a row whose id is 0 or less would
        // open that screen as an add.
        turnToNext(data.getLocalId());
    }

    @Override
	public void deleteHistory(final NarrateSicknessShowResultDB data) {
		// Both ids are read before the dialog opens, so the button callback works on the row that
		// was chosen.
		final int localId = data.getLocalId();
		final Long sicknessId = data.getSicknessId();

        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .content(R.string.wellebex_diseasedatabase_delete_confirm)
                .positiveText(android.R.string.ok)
                .positiveColor(getResources().getColor(R.color.wellebex_app_color_dialog_positive))
                .negativeText(android.R.string.cancel)
                .negativeColor(getResources().getColor(R.color.wellebex_app_color_dialog_negative))
                .callback(new MaterialDialog.ButtonCallback(){
                    static {
                        fixHelper.fixfunc(new int[]{381, 1});
                        if (Build.VERSION.SDK_INT <= 0) {
                            Exists2.class.toString();
                        }
                    }

                    /**
                     * A record only on the phone is removed at once; one with a server copy is
                     * removed once the server has deleted that copy.
                     */
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        if (sicknessId == null) {
                            DiseaseDatabaseUtil.deleteSicknessMessageById(localId);
                            // Reloading removes the row at once and shows the empty view if it was
                            // the last one.
                            initListView();
                        } else {
                            // The progress dialog stays up until DeleteHistoryCallback reports
                            // success or failure.
                            showProgressDialog(SicknessHistoryListActivity.this);
                            DiseaseDatabaseRequestManager.deleteSicknessHistoryRes(SicknessHistoryListActivity.this, sicknessId,
                                    new DeleteHistoryCallback(SicknessHistoryListActivity.this, localId));
                        }
                    }
                })
                .show();
	}

    @Override
    public void onUserLogin() {

    }

    @Override
    public void onUserLogout() {
        // finish is overridden below, so closing on logout also sets RESULT_OK.
        finish();
    }

	/**
	 * Every call to finish on this activity sets RESULT_OK first.
	 */
	public void finish() {
		setResult(RESULT_OK);
		super.finish();
	}

    @Override
    protected void onDestroy() {
        // Pairs with the register call in initLayout, so the user manager stops calling back into
        // this activity once it is destroyed.
        WellebexUserManager.getInstance().unRegister(this);
        super.onDestroy();
    }

    /** 删除病史请求回调 */
    static class DeleteHistoryCallback
        implements IHttpRequestListener<Boolean>
    {

        /**
         * Keeps the activity and the local id so the reply can update the list and close the
         * progress dialog.
         */
        private final SicknessHistoryListActivity activity;
        private final int localId;

        DeleteHistoryCallback(SicknessHistoryListActivity activity, int localId)
        {
            this.activity = activity;
            this.localId = localId;
        }

        @Override
        public void onSuccess(Boolean data, List<Boolean> dataList, String html)
        {
            activity.cancelProgressDialog();
            // The reply's values are not read: any success deletes the local record and reloads
            // the list.
            DiseaseDatabaseUtil.deleteSicknessMessageById(localId);
            activity.initListView();
        }

        @Override
        public void onFail(String kind, String errMsg)
        {
            // On failure only the progress dialog closes; the local record and its row stay, so
            // the delete can be tried again.
            activity.cancelProgressDialog();
        }
    }
}
