/*
 * Feeds one page of the pending-fee list into the activity's paged model and refreshes the
 * adapter. It then tells the list view whether loading ended with no data and whether more pages
 * remain. isRefresh comes from the loadData call and is handed to the model along with the page's
 * rows and total.
 */
package com.wellebex.selfpay.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.selfpay.SelfpayPendingListRes;

import java.util.List;

class PendingListRequestListener implements IHttpRequestListener<SelfpayPendingListRes> {
    final SelfpayPendingListActivity activity;
    final boolean isRefresh;

    PendingListRequestListener(SelfpayPendingListActivity activity, boolean isRefresh) {
        this.activity = activity;
        this.isRefresh = isRefresh;
    }

    @Override
    public void onSuccess(SelfpayPendingListRes response, List<SelfpayPendingListRes> list, String extra) {
        // A null response is handled like a failed request.
        if (response != null) {
            activity.pageListDataModel.addRequestResult(response.getList(), response.getTotal(),
                    isRefresh);
            activity.mAdapter.notifyDataSetChanged();
        } else {
            activity.pageListDataModel.loadFail();
        }
        // loadMoreFinish runs after success, after a null response and after failure, so the list
        // view's loading state ends in all three cases.
        activity.selfpayPendingListView.loadMoreFinish(activity.pageListDataModel.isEmpty(),
                activity.pageListDataModel.hasMore());
    }

    @Override
    public void onFail(String kind, String msg) {
        activity.pageListDataModel.loadFail();
        activity.selfpayPendingListView.loadMoreFinish(activity.pageListDataModel.isEmpty(),
                activity.pageListDataModel.hasMore());
    }
}
