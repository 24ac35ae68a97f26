package com.wellebex.ui.loadmore;

/**
 * A list that loads its next page at the end; its footer ({@link LoadMoreUIHandler}) asks it for the
 * text shown once there is nothing more to load.
 */
public interface LoadMoreContainer {

    String getFootLoadMoreText();
}
