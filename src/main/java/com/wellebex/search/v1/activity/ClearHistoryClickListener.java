/*
 * Asks for confirmation before wiping the global search history. On the dialog's positive button
 * it deletes every GlobalHistorySearchListEntity row, clears the activity's lastKey and rebuilds
 * the history view.
 */
package com.wellebex.search.v1.activity;

import android.view.View;

import com.wellebex.R;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.search.v1.entity.db.GlobalHistorySearchListEntity;
import com.wellebex.ui.materialdialogs.MaterialDialog;
import com.wellebex.ui.materialdialogs.Theme;

class ClearHistoryClickListener extends OnClickEffectiveListener {

    final SearchMainActivity activity;

    ClearHistoryClickListener(SearchMainActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClickEffective(View v) {
        (new MaterialDialog.Builder(this.activity)).theme(Theme.LIGHT).content(R.string.wellebex_search_search_history_clear_toast).positiveText(android.R.string.yes).negativeText(android.R.string.cancel).positiveColor(this.activity.getResources().getColor(R.color.wellebex_global_search_history_dialog_positive_color)).negativeColor(this.activity.getResources().getColor(R.color.wellebex_global_search_history_dialog_negative_color)).callback(new MaterialDialog.ButtonCallback() {
            // Only onPositive is overridden, so the negative button does no clearing.
            public void onPositive(MaterialDialog dialog) {
                Ioc.getIoc().getDb().deleteAll(GlobalHistorySearchListEntity.class);
                // lastKey is nulled before the rebuild, so a later show-more callback passes null
                // as the search key until another search succeeds.
                ClearHistoryClickListener.this.activity.lastKey = null;
                ClearHistoryClickListener.this.activity.initSearchHistoryView();
                super.onPositive(dialog);
            }
        }).show();
    }
}
