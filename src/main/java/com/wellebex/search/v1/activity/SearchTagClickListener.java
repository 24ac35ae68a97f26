/*
 * Reruns a search when a history tag is tapped, using the keyword that initSearchHistoryView
 * stored as the tag view's tag.
 */
package com.wellebex.search.v1.activity;

import android.view.View;

import com.wellebex.core.listener.OnClickEffectiveListener;

class SearchTagClickListener extends OnClickEffectiveListener {

    final SearchMainActivity activity;

    SearchTagClickListener(SearchMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClickEffective(View v) {
        activity.searchInfoByKeyWord(String.valueOf(v.getTag()));
    }
}
