package com.wellebex.diseasedatabase.v1.activity;

import com.wellebex.diseasedatabase.v1.util.DiseaseDatabaseUtil;
import com.wellebex.net.listener.IHttpRequestListener;

import java.util.List;

/** 删除病史请求回调 */
class SicknessHistoryListActivity$3$1
    implements IHttpRequestListener<Boolean>
{

    private final SicknessHistoryListActivity acti;
    private final int localId;

    SicknessHistoryListActivity$3$1(SicknessHistoryListActivity acti, int localId)
    {
        this.acti = acti;
        this.localId = localId;
    }

    /**
     * The local record is removed by localId only after the request succeeds, and then the list is
     * reloaded.
     */
    @Override
    public void onSuccess(Boolean data, List<Boolean> dataList, String html)
    {
        acti.cancelProgressDialog();
        DiseaseDatabaseUtil.deleteSicknessMessageById(localId);
        acti.initListView();
    }

    @Override
    public void onFail(String kind, String errMsg)
    {
        acti.cancelProgressDialog();
    }
}
