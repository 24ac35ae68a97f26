/*
 * Popup whose content is a ListView bound to a WikiSearchResultAdapter. The data methods pass
 * straight through to the adapter. Row taps are resolved by the adapter's onRowClick and go to the
 * listener set with setListener.
 */
package com.wellebex.wiki.v1.dialog;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.wellebex.R;
import com.wellebex.netbus.v1.response.wiki.WikiSearchPageArticleRes;
import com.wellebex.wiki.v1.adapter.WikiSearchResultAdapter;

import java.util.List;

/**
 * Drops the grouped wiki search results below the search box.
 */
public class WikiSearchResultPopupWindow extends PopupWindow {
    private final WikiSearchResultAdapter adapter;
    private WikiSearchResultAdapter.OnWikiSearchResultClickListener listener;

    public WikiSearchResultPopupWindow(Activity activity) {
        // The list is built as the popup's content view, full width and only as tall as its rows.
        super(new ListView(activity), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        adapter = new WikiSearchResultAdapter(activity);
        ListView listView = (ListView) getContentView();
        listView.setBackgroundColor(activity.getResources().getColor(R.color.wellebex_wiki_search_result_bg));
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps made before setListener are dropped.
                if (listener != null) {
                    adapter.onRowClick(position, listener);
                }
            }
        });
        // A transparent background drawable is set together with outside touch, so a touch outside
        // the list closes the popup.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    public void setListener(WikiSearchResultAdapter.OnWikiSearchResultClickListener listener) {
        this.listener = listener;
    }

    public void updateDatas(List<WikiSearchPageArticleRes> datas) {
        adapter.setDatas(datas);
    }

    /** Adds a further page of one board's results. */
    public void addPage(WikiSearchPageArticleRes page) {
        adapter.addPage(page);
    }

    /**
     * Reports how many articles of a board the list holds, 0 for an unknown board.
     */
    public int getLoadedCount(long sectionId) {
        return adapter.getLoadedCount(sectionId);
    }
}
