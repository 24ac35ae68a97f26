/*
 * Starts a search from the keyboard's search action, using the field's current text.
 */
package com.wellebex.search.v1.activity;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.wellebex.core.util.Handler_String;

class SearchEditorActionListener implements TextView.OnEditorActionListener {

    final SearchMainActivity activity;

    SearchEditorActionListener(SearchMainActivity activity){
        this.activity = activity;

    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the search action triggers a search; other actions and blank text are ignored.
        if(actionId == EditorInfo.IME_ACTION_SEARCH && !Handler_String.isBlank(String.valueOf(v.getText()))) {
            activity.searchInfoByKeyWord(String.valueOf(v.getText()));
        }
        // Returning false leaves the action unconsumed, so the platform's default handling can
        // still run.
        return false;
    }
}
