/*
 * Shows online doctors in a paged, pull-to-refresh list filtered by a department dropdown.
 * initLayout first seeds secList with an "all departments" entry and requests the real
 * departments, then builds the paged model, whose loadData this fragment implements, and starts
 * the first load. The selected department is kept in sectSelected, where null means all, and every
 * loadData call reads it; picking a department clears the list and restarts the refresh.
 * isDocLoading and enableSpinner keep the department selector disabled while a doctor request
 * runs, because the department and doctor requests can finish in either order.
 */
package com.wellebex.interrogationnet.v1.fragment;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.contants.ListPageContants;
import com.wellebex.base.fragment.WellebexBaseFragment;
import com.wellebex.base.view.RefreshAndMoreListView;
import com.wellebex.core.adapter.PagedListDataModel;
import com.wellebex.core.adapter.PagedListDataModel.PagedListDataHandler;
import com.wellebex.core.adapter.PagedListViewDataAdapter;
import com.wellebex.core.adapter.ViewHolderBase;
import com.wellebex.core.adapter.ViewHolderCreator;
import com.wellebex.core.listener.OnItemClickEffectiveListener;
import com.wellebex.core.util.Handler_Verify;
import com.wellebex.interrogationnet.v1.adapter.InterrogationnetDeptListAdapter;
import com.wellebex.interrogationnet.v1.util.InterrogationnetChatUtil;
import com.wellebex.interrogationnet.v1.util.InterrogationnetToolsMethod;
import com.wellebex.interrogationnet.v1.view.InterrogationnetDocSelectSpinner;
import com.wellebex.interrogationnet.v1.view.InterrogationnetDocSelectSpinner.OnPopWindowDismissListener;
import com.wellebex.interrogationnet.v1.view.InterrogationnetDocSelectSpinner.OnPopuWindowShowListener;
import com.wellebex.interrogationnet.v1.view.InterrogationnetDocSelectSpinner.OnSpinnerItemSelectedListener;
import com.wellebex.interrogationnet.v1.viewholder.InterrogationnetDocListViewHolder;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.HosRequestManager;
import com.wellebex.netbus.v1.request.InterrogationnetRequestManager;
import com.wellebex.netbus.v1.response.hos.HosOffListRes;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetDocListRes;
import com.wellebex.netbus.v1.response.interrogationnet.InterrogationnetDocPageListRes;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线问诊-在线医生
 */
@SuppressLint("InflateParams")
public class InterrogationnetDocListFragment  extends WellebexBaseFragment implements PagedListDataHandler{
	
	@InjectView
	private LinearLayout docListLlHead;
	/*科室选择*/
	@InjectView
	private LinearLayout secLlSel;
	/*科室下拉框*/
	@InjectView
	private InterrogationnetDocSelectSpinner docSpnsect;
	@InjectView
	private ImageView docSpnSectRight;	//科室下拉箭头
	/*医生列表*/
	@InjectView
	private RefreshAndMoreListView doctorListLv;
	
	
	private PagedListDataModel<InterrogationnetDocListRes> docpagedListDataModel;
	private PagedListViewDataAdapter<InterrogationnetDocListRes> mAdapter;
	private DisplayImageOptions options;
	private TextView commonEmptyTextView;

	private InterrogationnetDeptListAdapter sectListAdapter;
	private HosOffListRes sectSelected;							//当前选择科室
	private List<HosOffListRes> secList=new ArrayList<HosOffListRes>();		//科室列表
	/**
	 * True from loadData until its callback runs; sectPopwindowHandle checks it so that it does
	 * not unlock the selector while doctors are still loading.
	 */
	private boolean isDocLoading;	//医生列表请求进行中
	
	@Override
	protected int getLayoutId() {
		return R.layout.wellebex_fragment_interrogationnet_doclist_v1;
	}

	@Override
	protected void initLayout() {
		initSectList();
		initDocListView();
	}
	
    private void initSectList() {
    	if(secList==null){secList=new ArrayList<HosOffListRes>();}	//初始化科室列表
    	// Every finished doctor request also re-enables the selector, so this lock does not wait
    	// only for the department request.
    	enableSpinner(false);										//加载数据之前禁用下拉列表
    	HosOffListRes onlineDept=new HosOffListRes();
    	// -1 marks the added "all" entry at index 0. selectedSection maps index 0 to a null
    	// sectSelected, so loadData sends null rather than this id.
    	onlineDept.setSectId(-1l);
    	onlineDept.setSectName(getString(R.string.wellebex_interrogationnet_all_sec));	//添加全部科室选项
		secList.add(onlineDept);
		getSectList();
	}

    //加载科室列表信息
	private void getSectList(){
		HosRequestManager.getOffListRes(mParent, null, null, null, new IHttpRequestListener<HosOffListRes>() {

			@Override
			public void onSuccess(HosOffListRes data,List<HosOffListRes> dataList, String html) {
				// An empty or missing department list leaves the dropdown with no adapter and no
				// listeners, and secLlSel gets no click handler.
				if(!Handler_Verify.isListTNull(dataList)){
					secList.addAll(dataList);
					sectPopwindowHandle();		//科室列表
				}
			}
			@Override
			public void onFail(String kind, String errMsg) {
				enableSpinner(true);
			}
		});
	}

	
	/*加载在线医生列表*/
	private void initDocListView(){
		setupImageOptions();
		docpagedListDataModel = new PagedListDataModel<InterrogationnetDocListRes>(ListPageContants.PAGE_SIZE);
		// The model calls back into loadData on this fragment, as its PagedListDataHandler,
		// whenever the list view asks for a page.
		docpagedListDataModel.setPageListDataHandler(this);
		mAdapter = new PagedListViewDataAdapter<InterrogationnetDocListRes>();
		mAdapter.setViewHolderCreator(new ViewHolderCreator<InterrogationnetDocListRes>(){
			@Override
			public ViewHolderBase<InterrogationnetDocListRes> createViewHolder(int viewType) {
				return new InterrogationnetDocListViewHolder(mParent, options);
			}
		});
		mAdapter.setListPageInfo(docpagedListDataModel.getListPageInfo());
		doctorListLv.setPagedListDataModel(docpagedListDataModel);
		doctorListLv.setAdapter(mAdapter);
		doctorListLv.setOnItemClickListener(docItemClickListener);

		// The empty view's text starts hidden; loadData shows it only when a refresh returns no
		// doctors or fails.
		View emptyView = getActivity().getLayoutInflater().inflate(
				R.layout.wellebex_include_interrogationnet_empty_sch_view_v1, null);
		commonEmptyTextView = (TextView) emptyView.findViewById(R.id.commonEmptyTextView);
		commonEmptyTextView.setVisibility(View.GONE);
		doctorListLv.setEmptyView(emptyView, null);
		
		// Starts the first doctor load, which runs alongside the department request begun in
		// initSectList.
		doctorListLv.autoLoadData();
	}

	//科室选择下拉列表
    private void sectPopwindowHandle(){
		// Built only after the departments arrive, so the adapter sees the "all" entry followed by
		// the fetched departments.
		sectListAdapter=new InterrogationnetDeptListAdapter(secList);
		docSpnsect.setAdapter(sectListAdapter);
        //初始化下拉框相关子控件的事件
        docSpnsect.setOnItemClickListener(onSectItemClickListener);
        docSpnsect.setOnPopWindowDisMissListener(onSectDisMissListener);
        docSpnsect.setOnPopuWindowShowListener(onSectShowListener);
        secLlSel.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// A tap anywhere on the selector row opens the dropdown; secLlSel's enabled state
				// is what the loading lock switches on and off.
				docSpnsect.performClick();
			}
		});
        
		// Left locked while a doctor request is in flight; its callback unlocks it.
		enableSpinner(!isDocLoading);
		// Shows the "all" label and highlight without reloading, because the first load already
		// asked for doctors of all departments.
		selectedSection(0, false);
		
	}
    
    /**选中后，修改界面展示信息
     * @param isNeedLoadData 选中科室的同时是否重新加载数据
     */
    private void selectedSection(int position, boolean isNeedLoadData){
    	// Any exception, including an out-of-range position thrown by secList.get, is caught and
    	// logged before anything on screen changes.
    	try {
    		HosOffListRes sect=secList.get(position);
        	if(sect!=null){
        		sectListAdapter.setPosition(position);
        		sectListAdapter.notifyDataSetChanged();
        		// Every selection recolours the label and resets the arrow to point down.
        		docSpnsect.setTextColor(getResources().getColor(R.color.wellebex_app_color_primary));
        		docSpnSectRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_spinner_arrow));
        		if(position>=0&&position<secList.size()){
        			// Index 0 is the "all" entry: its name is passed through subTextString with
        			// 10, and sectSelected is cleared so that later loads send no department.
        			if(position==0){//全部科室
        				docSpnsect.setVisibility(View.VISIBLE);
        				docSpnsect.setText(InterrogationnetToolsMethod.subTextString(sect.getSectName(), 10));
        				sectSelected=null;
        			} else {
        				docSpnsect.setVisibility(View.VISIBLE);
        				docSpnsect.setText(sect.getSectName());
        				sectSelected=sect;
        			}
        			// The shown doctors are cleared before the list's refresh starts, so results
        			// from the previous department do not stay visible.
        			if(isNeedLoadData){//选中科室的同时加载数据
        				this.mAdapter.clearListWithNotify();
        				this.doctorListLv.startRefreshing();
        			}
        		}
			}
		} catch (Exception e) {
			Log.e(mParent.getLocalClassName(), e.toString());
			e.printStackTrace();
		}
	}
    
	private void setupImageOptions(){
		// RGB_565 uses 2 bytes per pixel instead of the 4 of ARGB_8888. The default avatar covers
		// loading, an empty URI and failure, and images are cached in memory and on disk.
		options = new DisplayImageOptions.Builder()
		.bitmapConfig(Bitmap.Config.RGB_565)
		.imageScaleType(ImageScaleType.EXACTLY)
		.showImageOnLoading(R.drawable.wellebex_app_default_doc_avatar)
		.showImageForEmptyUri(R.drawable.wellebex_app_default_doc_avatar)
		.showImageOnFail(R.drawable.wellebex_app_default_doc_avatar)
		.cacheInMemory(true)
		.cacheOnDisk(true)
		.build();
	}
	
	@Override
	public void loadData(int numPerPage, int pageOff, final boolean isRefresh) {
		// Locks the selector and flags the request, so a department response that arrives
		// meanwhile keeps it locked.
		enableSpinner(false);
		isDocLoading=true;
		// For all departments the id is null. After picking index 3, sectSelected is
		// secList.get(3), and its sectId is sent.
		Long secId=sectSelected!=null?sectSelected.getSectId():null;		//拉取全部科室数据时科室id传null
		InterrogationnetRequestManager.getInterrogationnetDoclistRes(mParent,
				null, null, secId, pageOff, numPerPage,
				new IHttpRequestListener<InterrogationnetDocPageListRes>() {

			@Override
			public void onSuccess(InterrogationnetDocPageListRes data, 
					List<InterrogationnetDocPageListRes> dataList, String html) {
				// A response with no doctors is treated as a failed load for paging; the empty
				// text is shown only if this was a refresh and stays hidden for a later page.
				if(data!=null && !Handler_Verify.isListTNull(data.getList())){
					docpagedListDataModel.addRequestResult(data.getList(), data.getTotal(), isRefresh);
				}else{
					docpagedListDataModel.loadFail();
					commonEmptyTextView.setVisibility(isRefresh?View.VISIBLE:View.GONE);
				}
				isDocLoading=false;
				enableSpinner(true);
				mAdapter.notifyDataSetChanged();
				// Passes whether the model is empty and whether more pages exist, so the list view
				// can update its load-more state.
				doctorListLv.loadMoreFinish(docpagedListDataModel.isEmpty(), docpagedListDataModel.hasMore());
			}

			@Override
			public void onFail(String kind, String errMsg) {
				commonEmptyTextView.setVisibility(isRefresh?View.VISIBLE:View.GONE);
				isDocLoading=false;
				enableSpinner(true);
				// Replaces the empty view with the no-doctor layout; on a refresh the old rows are
				// also cleared, leaving the list empty.
				setCustomEmptyView();
				docpagedListDataModel.loadFail();
				if(isRefresh){
					mAdapter.clearListWithNotify();
				}
				mAdapter.notifyDataSetChanged();
				doctorListLv.loadMoreFinish(docpagedListDataModel.isEmpty(), docpagedListDataModel.hasMore());
			}
		});

	}	
	
	//加载数据过程中禁用科室选择
	private void enableSpinner(boolean enable){
		// Only the row's enabled state changes; the dropdown view itself is left as it is.
		this.secLlSel.setEnabled(enable);
	}
	
	//设置加载失败后的自定义空数据界面
	private void setCustomEmptyView(){
		View emptyView = mParent.getLayoutInflater().inflate(
				R.layout.wellebex_interrogationnet_view_doctor_nodata_v1, null);
		TextView viewDoctorEmptyText = (TextView) emptyView.findViewById(R.id.viewDoctorEmptyText);
		viewDoctorEmptyText.setText(getString(R.string.wellebex_interrogationnet_no_doctor_data));
		doctorListLv.setEmptyView(emptyView, null);
	}

	private OnItemClickEffectiveListener docItemClickListener = new OnItemClickEffectiveListener() {
		@Override
		public void onItemClickEffective(AdapterView<?> parent, View view,
										 int position, long id) {
			// Null items are skipped; any other item is cast to a doctor row, and its docId opens
			// the doctor detail through InterrogationnetChatUtil.
			Object docItem = parent.getItemAtPosition(position);
			if(docItem != null){
				InterrogationnetDocListRes onlineDoclistData = (InterrogationnetDocListRes) docItem;
				if(onlineDoclistData!=null){
					InterrogationnetChatUtil.getDocDetail(mParent, onlineDoclistData.getDocId());
				}
			}
		}
	};
	
	//选中科室后重新加载数据
	private OnSpinnerItemSelectedListener onSectItemClickListener=new OnSpinnerItemSelectedListener() {
		@Override
		public void onItemSelected(AdapterView<?> parent, View view, int position,
								   long id) {
			// Every pick reloads the list, even when the current department is picked again.
			selectedSection(position, true);
		}
	};
	
	//科室下拉键头变向上
	private OnPopuWindowShowListener onSectShowListener=new OnPopuWindowShowListener() {
		@Override
		public void onShow() {
			docSpnSectRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_spinner_uparrow));
		}
	};
	
	//下拉框关闭时，箭头向下
	private OnPopWindowDismissListener onSectDisMissListener=new OnPopWindowDismissListener() {
		@Override
		public void onDismiss() {
			docSpnSectRight.setImageDrawable(getResources().getDrawable(R.drawable.wellebex_spinner_arrow));
		}
	};

}
