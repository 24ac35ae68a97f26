package com.wellebex.ui.loadmore;

import android.widget.TextView;

/**
 * Footer of a {@link LoadMoreContainer}: told each state of the load-more cycle.
 */
public interface LoadMoreUIHandler {

    void onLoading(LoadMoreContainer container);

    void onLoadFinish(LoadMoreContainer container, boolean empty, boolean hasMore);

    void onWaitToLoadMore(LoadMoreContainer container);

    void onLoadError(LoadMoreContainer container, int errorCode, String errorMessage);

    TextView getFooterImageView();

    TextView getFooterTextView();
}
