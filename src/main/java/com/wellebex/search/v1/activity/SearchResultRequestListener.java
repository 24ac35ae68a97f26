/*
 * Receives the global search response for one keyword. Both callbacks first close the progress
 * dialog opened by searchInfoByKeyWord. A response carrying any of the doctor, department or
 * section parts records the keyword as activity.lastKey, creates mPopupWindow once with a click
 * listener that opens the matching detail or show-more screen, fills it through parseSearchResult
 * and shows it below searchContainer; otherwise, and on failure, a toast is shown.
 */
package com.wellebex.search.v1.activity;

import com.wellebex.R;
import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.contants.HosIntroActionContants;
import com.wellebex.bridge.contants.RegisterActionContants;
import com.wellebex.bridge.contants.SearchActionContants;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.request.MainRequestManager;
import com.wellebex.netbus.v1.response.main.DeptSearchRes;
import com.wellebex.netbus.v1.response.main.DocSearchRes;
import com.wellebex.netbus.v1.response.main.GlobalSearchV2Res;
import com.wellebex.netbus.v1.response.main.OffSearchRes;
import com.wellebex.search.v1.dialog.GlobalSearchResultPopupWindow;
import com.wellebex.search.v1.listener.IGlobalSearchResultClickListener;

import java.util.List;

class SearchResultRequestListener implements IHttpRequestListener<GlobalSearchV2Res> {

    final String keyWords;
    final SearchMainActivity activity;

    SearchResultRequestListener(SearchMainActivity activity, String keyWords){
        this.activity = activity;
        this.keyWords = keyWords;
    }

    public void onSuccess(GlobalSearchV2Res data, List<GlobalSearchV2Res> dataList, String html) {
        activity.cancelProgressDialog();
        // A part present with an empty list passes this check; parseSearchResult then shows the
        // no-result toast and the popup still opens with no groups.
        if(data != null && (data.getDoctor() != null || data.getDept() != null || data.getSection() != null)) {

            this.activity.lastKey = this.keyWords;
            // The popup and its listener are built once per activity; later searches only update
            // its data.
            if(activity.mPopupWindow == null) {
                activity.mPopupWindow = new GlobalSearchResultPopupWindow(this.activity);
                activity.mPopupWindow.setListener(new IGlobalSearchResultClickListener() {
                    public void onSelectOff(OffSearchRes offInfo) {
                        if(offInfo != null) {
                            // Each selection callback ignores a null item and otherwise packs the
                            // item's fields into a BaseJSONObject, with a fixed hosAreaId of -1
                            // and, for departments and doctors, appointmentDayType 1, for
                            // openNewActivity.
                            BaseJSONObject param = new BaseJSONObject();
                            param.put("sectionName", offInfo.getSectText());
                            param.put("sectionId", offInfo.getSectId());
                            param.put("hosAreaId", -1L);
                            activity.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSOFFDETAIL_V1.val(), param);
                        }

                    }

                    public void onSelectDept(DeptSearchRes deptInfo) {
                        if(deptInfo != null) {
                            BaseJSONObject param = new BaseJSONObject();
                            param.put("clinicId", deptInfo.getDeptId());
                            param.put("clinicName", deptInfo.getDeptText());
                            param.put("clinicHasResume", deptInfo.isHaveResume());
                            param.put("hosAreaId", -1L);
                            param.put("appointmentDayType", 1);
                            activity.openNewActivity(RegisterActionContants.ACTION_REGISTER_DEPARTMENTSCH_V1.val(), param);
                        }

                    }

                    public void onSelectDoc(DocSearchRes docInfo) {
                        if(docInfo != null) {
                            BaseJSONObject param = new BaseJSONObject();
                            param.put("docId", docInfo.getDocId());
                            param.put("docName", docInfo.getDocText());
                            param.put("docTitle", docInfo.getTitleShown());
                            param.put("docPhoto", docInfo.getHeadPhoto());
                            param.put("docGoodAt", docInfo.getGoodAt());
                            param.put("sectionName", docInfo.getSectText());
                            param.put("sectionId", docInfo.getSectId());
                            param.put("appointmentShowSch", false);
                            param.put("appointmentDayType", 1);
                            param.put("hosAreaId", -1L);
                            activity.openNewActivity(HosIntroActionContants.ACTION_HOSINFO_HOSDOCDETAIL_V1.val(), param);
                        }

                    }

                    public void onShowMore(MainRequestManager.GlobalSearchType searchType, String title) {
                        if(searchType != null) {
                            BaseJSONObject param = new BaseJSONObject();
                            param.put("searchType", searchType.getTypeName());
                            param.put("searchTitle", title);
                            // activity.lastKey is read at click time, so show-more uses the
                            // keyword of the latest successful search, not the keyWords this
                            // listener was built with.
                            param.put("searchKey", activity.lastKey);
                            activity.openNewActivity(SearchActionContants.ACTION_SEARCH_MORE_V1.val(), param);
                        }

                    }
                });
            }

            // parseSearchResult runs on every successful response, replacing the popup's groups.
            activity.mPopupWindow.updateDatas(activity.parseSearchResult(data));
            activity.mPopupWindow.showAsDropDown(activity.searchContainer);
        } else {
            ToastUtil.showCustomToast(this.activity, R.string.wellebex_search_search_no_result_toast);
        }

    }

    public void onFail(String kind, String errMsg) {
        this.activity.cancelProgressDialog();
        // A failure leaves lastKey and any earlier popup contents unchanged.
        ToastUtil.showCustomToast(this.activity, errMsg);
    }
}
