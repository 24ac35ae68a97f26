/*
 * Handles the reply to the share-info request started from the activity's share menu item. The
 * progress dialog is closed on both success and failure, and the returned info is kept on the
 * activity.
 */
package com.wellebex.wiki.v1.activity;

import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;

import java.util.List;

class ShareRequestListener implements IHttpRequestListener<MenuShareRes> {
    final WikiArticleDetailActivity activity;

    ShareRequestListener(WikiArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(MenuShareRes data, List<MenuShareRes> dataList, String html) {
        activity.cancelProgressDialog();

        activity.wikiArticleShareInfo = data;

        // A null reply leaves nothing to share, so sharing only starts when data arrived;
        // shareContentManager was created just before the request was sent.
        if (null != activity.wikiArticleShareInfo) {
            activity.shareContentManager.addShareInfo(activity.wikiArticleShareInfo.getShareTitle(),
                    activity.wikiArticleShareInfo.getShareContent(),
                    activity.wikiArticleShareInfo.getShareUrl(),
                    activity.wikiArticleShareInfo.getShareCode());

            activity.shareContentManager.startShare();
        }
    }

    @Override
    public void onFail(String kind, String errMsg) {
        activity.cancelProgressDialog();
    }
}
