/*
 * Shows a paged list of doctors for a hospital area, which the user can narrow by department and
 * by professional title. The fragment's Bundle gives the starting department and area, and says
 * whether the screen was opened from navigation. In navigation mode the filter bar is hidden and
 * the list loads at once. Otherwise the department list and then the title list are fetched in
 * turn, and the two spinners are filled before the list is built. The list view's paged data model
 * calls loadData, which sends the current searchDept and searchTitle, so changing a spinner clears
 * the list and starts a refresh.
 */
package com.wellebex.office.v1.fragment;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.ListPageContants;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.CustomSpinnper;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.response.hos.HosDoctorListPageDocRes;
import com.wellebex.netbus.v1.response.hos.HosDoctorTitleRes;
import com.wellebex.netbus.v1.response.hos.HosExpertListPageRes;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;
import com.wellebex.office.v1.listener.IOfficeDocListener;
import com.wellebex.office.v1.viewholder.OfficeDocListViewHolder;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class OfficeDocListFragment extends WellebexBaseFragment implements PagedListDataModel.PagedListDataHandler {

    @InjectView
    private LinearLayout officeFilterLinearLayout;

    @InjectView
    private View officeFilterDivide;

    @InjectView
    private CustomSpinnper offExpertSpnDept;

    @InjectView
    private CustomSpinnper offExpertSpnTitle;

    @InjectView
    private RefreshAndMoreListView expertListLv;

    private PagedListViewDataAdapter<HosDoctorListPageDocRes> mAdapter;

    private PagedListDataModel<HosDoctorListPageDocRes> pageListDataModel;

    /**
     * Department passed in the arguments, or 0 when it is absent; it is preselected in the spinner
     * when above 0, and in navigation mode it is used directly as the filter.
     */
    private long sectionId = 0;

    /**
     * Both 0 and -1 mean no area; every request then sends null for it.
     */
    private long hosAreaId = 0;

    private boolean isFromNavi = false;

    /**
     * Title filter text sent with each page request; null means no title limit.
     */
    private String searchTitle = null;

    /**
     * Department filter sent with each page request; 0 means no limit and is sent as null.
     */
    private long searchDept = 0;

    /**
     * Server department list with a "no limit" entry added at index 0, so spinner positions match
     * list indices.
     */
    private List<HosOffListRes> sectionList = null;

    /**
     * Server title list with a "no limit" entry at index 0, indexed like the title spinner.
     */
    private List<HosDoctorTitleRes> titleList = null;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_fragment_office_doc_list_v1;
    }

    @Override
    protected void initLayout() {
        initWholeView();

        // getInitData always returns true, so one of these branches always runs.
        if (getInitData()) {
            if (isFromNavi) { // 来自导航，不显示标题和科室筛选功能;
                officeFilterLinearLayout.setVisibility(View.GONE);
                officeFilterDivide.setVisibility(View.GONE);

                // The passed department becomes the filter as it is, so a missing sectionId of 0
                // loads every department.
                searchDept = sectionId;
                searchTitle = null;

                initListView();
            } else {
                initSpinner();
            }
        }
    }

    /**
     * 初始化参数
     */
    private boolean getInitData() {
        Bundle bundle = getArguments();

        if (bundle != null) {
            sectionId = bundle.getLong("sectionId", 0);
            hosAreaId = bundle.getLong("hosAreaId", 0);
            isFromNavi = bundle.getBoolean("hosIntroIsNavi", false);
        }

        return true;
    }

    /**
     * 初始化科室和职称筛选
     */
    private void initSpinner() {
        // The progress shown here ends in doSuccessEvent or doFailEvent. This method is also what
        // the fail view's retry calls.
        startProgress();
        initSectionListSpinner();
    }

    /**
     * 初始化科室列表筛选
     */
    private void initSectionListSpinner() {
        Long finalHosAreaId = null;

        // A value of 0 or -1 is turned into null so the section request carries no area.
        if (hosAreaId == 0 || hosAreaId == -1)
            finalHosAreaId = null;
        else
            finalHosAreaId = hosAreaId;

        HosRequestManager.getOffListRes(mParent, finalHosAreaId, null, null, new IHttpRequestListener<HosOffListRes>() {
            @Override
            public void onSuccess(HosOffListRes data, List<HosOffListRes> dataList, String backupData) {
                sectionList = dataList;
                // Titles are requested only after sections arrive, so doSuccessEvent runs with
                // both lists set and runs once per successful chain.
                initTitleSpinner();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                doFailEvent();
            }
        });
    }

    /**
     * 初始化职称列表
     */
    private void initTitleSpinner() {
        HosRequestManager.getDocTitleListRes(mParent, new IHttpRequestListener<HosDoctorTitleRes>() {
            @Override
            public void onSuccess(HosDoctorTitleRes data, List<HosDoctorTitleRes> dataList, String backupData) {
                titleList = dataList;
                doSuccessEvent();
            }

            @Override
            public void onFail(String errorCode, String errorMsg) {
                doFailEvent();
            }
        });
    }

    /**
     * Builds both spinners from the loaded lists, then creates the doctor list so its first load
     * sees any preselected department.
     */
    protected void doSuccessEvent() {
        endProgress();
        setViewByStatus(SUCCESS_VIEW);

        if (sectionList == null)
            sectionList = new ArrayList<HosOffListRes>();

        offExpertSpnDept.setText(R.string.wellebex_office_expert_list_sections);
        // The placeholder has id 0, so choosing it sets searchDept back to "no limit". For
        // example, a server list [A(5), B(9)] becomes [none(0), A(5), B(9)], and position 2 sets
        // searchDept to 9.
        sectionList.add(0, new HosOffListRes(0L, getString(R.string.wellebex_office_expert_list_no_limit_section)));
        searchDept = 0;

        offExpertSpnDept.setShowListDown(true);
        offExpertSpnDept.setShowWholeWidth(true);
        offExpertSpnDept.setAnimeArrow(true);
        offExpertSpnDept.setAdapter(new ArrayAdapter<String>(mParent, R.layout.wellebex_item_office_filter_spinner_v1, HosOffListRes.parseData(sectionList)));
        offExpertSpnDept.setOnItemClickListener(new CustomSpinnper.OnItemSeletedListener() {
            @Override
            public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {

                // Choosing "no limit" puts the heading text back instead of the placeholder's
                // label.
                if (position == 0)
                    offExpertSpnDept.setText(R.string.wellebex_office_expert_list_sections);

                // Reloads only for a valid position whose id differs from the current filter, so
                // picking the same department again does nothing.
                if (position >= 0 && position < sectionList.size() &&
                        searchDept != sectionList.get(position).getSectId()) {
                    searchDept = sectionList.get(position).getSectId();
                    // The list is emptied before the refresh so rows from the old filter are not
                    // shown while the new department loads.
                    mAdapter.clearListWithNotify();
                    expertListLv.startRefreshing();
                }
            }
        });

        // Preselects the passed department by matching its id and showing its name. If no entry
        // matches, searchDept stays 0 and all departments are listed.
        if (sectionId > 0) {
            for (int i = 0; i < sectionList.size(); i++)
                if (sectionId == sectionList.get(i).getSectId()) {
                    searchDept = sectionList.get(i).getSectId();
                    offExpertSpnDept.setText(sectionList.get(i).getSectName());

                    break;
                }
        }

        //设置职称筛选
        if (titleList == null)
            titleList = new ArrayList<HosDoctorTitleRes>();

        offExpertSpnTitle.setText(R.string.wellebex_office_expert_list_titles);
        // This placeholder has a null enum value, which marks "no limit" for the title filter.
        titleList.add(0, new HosDoctorTitleRes(null, getString(R.string.wellebex_office_expert_list_no_limit_section)));
        searchTitle = null;

        offExpertSpnTitle.setShowListDown(true);
        offExpertSpnTitle.setShowWholeWidth(true);
        offExpertSpnTitle.setAnimeArrow(true);
        offExpertSpnTitle.setAdapter(new ArrayAdapter<String>(mParent, R.layout.wellebex_item_office_filter_spinner_v1, HosDoctorTitleRes.parseData(titleList)));
        offExpertSpnTitle.setOnItemClickListener(new CustomSpinnper.OnItemSeletedListener() {
            @Override
            public void onItemSeleted(AdapterView<?> parent, View view, int position, long id) {

                if (position == 0)
                    offExpertSpnTitle.setText(R.string.wellebex_office_expert_list_titles);

                // Skips the reload when the chosen text equals the current filter, or when "no
                // limit" is chosen while no title filter is set.
                if (position >= 0 && position < titleList.size() &&
                        searchTitle != titleList.get(position).getEnumTxt() &&
                        !(titleList.get(position).getEnumValue() == null && searchTitle == null)) {

                    // The placeholder clears the filter. Any other entry filters by its enum text,
                    // not by its enum value.
                    if (titleList.get(position).getEnumValue() == null)
                        searchTitle = null;
                    else
                        searchTitle = titleList.get(position).getEnumTxt();

                    mAdapter.clearListWithNotify();
                    expertListLv.startRefreshing();
                }
            }
        });

        initListView();
    }

    private void initListView() {

        // The page size comes from the shared list constants. Registering this fragment as the
        // handler makes the model call loadData for each page.
        pageListDataModel = new PagedListDataModel<HosDoctorListPageDocRes>(ListPageContants.PAGE_SIZE);
        pageListDataModel.setPageListDataHandler(this);

        // A single set of avatar options is shared by every row holder. RGB_565 uses two bytes per
        // pixel instead of four. The default avatar covers loading, an empty URI and a failed
        // load, and images are cached in memory and on disk.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showImageOnLoading(R.drawable.wellebex_app_default_doc_avatar)
                .showImageForEmptyUri(R.drawable.wellebex_app_default_doc_avatar)
                .showImageOnFail(R.drawable.wellebex_app_default_doc_avatar)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .build();

        mAdapter = new PagedListViewDataAdapter<HosDoctorListPageDocRes>();
        mAdapter.setViewHolderCreator(new ViewHolderCreator<HosDoctorListPageDocRes>() {
            @Override
            public ViewHolderBase<HosDoctorListPageDocRes> createViewHolder(int viewType) {
                return new OfficeDocListViewHolder(mParent, options);
            }
        });

        // The adapter and the data model share one page-info object, so both track the same paging
        // state.
        mAdapter.setListPageInfo(pageListDataModel.getListPageInfo());

        expertListLv.setPagedListDataModel(pageListDataModel);
        expertListLv.setAdapter(mAdapter);
        expertListLv.setOnItemClickListener(new OnItemClickEffectiveListener() {
            @Override
            public void onItemClickEffective(AdapterView<?> parent, View view, int position, long id) {
                // The tapped doctor goes to the host only when the host implements the listener
                // and the row has an item.
                if (mParent instanceof IOfficeDocListener &&
                        parent.getItemAtPosition(position) != null)
                    ((IOfficeDocListener) mParent)
                            .onSelectOfficeDocInfo((HosDoctorListPageDocRes) parent.getItemAtPosition(position));
            }
        });

        // Starts the first page load through the data model.
        expertListLv.autoLoadData();
    }

    protected void doFailEvent() {
        endProgress();
        // Tapping the failure view runs the whole setup again, starting with the department
        // request.
        setViewByStatus(FAIL_VIEW).setOnClickListener(new OnClickEffectiveListener() {
            @Override
            public void onClickEffective(View view) {
                initSpinner();
            }
        });
    }

    /**
     * Both spinners are disabled while a page request is in progress, so the filters cannot change
     * mid-request. In navigation mode they are hidden but are still toggled.
     */
    private void enableSpinner(boolean enable) {
        offExpertSpnDept.setEnabled(enable);
        offExpertSpnTitle.setEnabled(enable);
    }

    @Override
    public void loadData(int numPerPage, int pageOff, boolean isRefresh) {

        // The spinners are re-enabled in both callbacks, so a failed request does not leave the
        // filters locked.
        enableSpinner(false);
        // The paging values are passed through unchanged. A department of 0 and an area of 0 or -1
        // become null, and the title is sent as it is, null meaning no limit.
        HosRequestManager.getHosExpertListRes(mParent,
                searchDept == 0 ? null : searchDept,
                hosAreaId == 0 || hosAreaId == -1 ? null : hosAreaId,
                searchTitle,
                2, pageOff, numPerPage, new IHttpRequestListener<HosExpertListPageRes>() {
                    @Override
                    public void onSuccess(HosExpertListPageRes data, List<HosExpertListPageRes> dataList, String backupData) {
                        enableSpinner(true);
                        // The whole response object and its item list go to the model, which
                        // updates the paging state and the rows.
                        pageListDataModel.onLoadSuccess(data, dataList);
                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {
                        enableSpinner(true);
                        pageListDataModel.onLoadFailure(errorCode, errorMsg);
                    }
                });
    }


}
