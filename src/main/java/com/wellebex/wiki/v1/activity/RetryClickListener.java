/*
 * Click handler for the load-failure view that re-issues the article detail request on the
 * activity, which shows progress again.
 */
package com.wellebex.wiki.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class RetryClickListener extends OnClickEffectiveListener {
    final WikiArticleDetailActivity activity;

    RetryClickListener(WikiArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClickEffective(View v) {
        activity.getWikiArticleDetail();
    }
}
