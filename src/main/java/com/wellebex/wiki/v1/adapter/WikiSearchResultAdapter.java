/*
 * Turns grouped wiki search results into one list of rows. sections keeps the board objects as
 * given, and rows is a flat copy rebuilt in notifyDataSetChanged. setDatas and addPage change
 * sections and then rebuild rows. getCount, getView and onRowClick all index rows, so any change
 * to the data must go through notifyDataSetChanged for positions to stay right.
 */
package com.wellebex.wiki.v1.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDigestRes;
import com.wellebex.netbus.v1.response.wiki.WikiSearchPageArticleRes;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows of the wiki search result: per board a header (name, count, and "more" while the board has
 * further pages) followed by its articles.
 */
public class WikiSearchResultAdapter extends BaseAdapter {

    public interface OnWikiSearchResultClickListener {
        /** The header of a board that has more results was tapped. */
        void onSectionClick(long sectionId, String sectionName);

        /**
         * Carries the board's id with the article, so the receiver knows which board the article
         * came from.
         */
        void onItemClick(long sectionId, long articleId, String articleName);
    }

    private final Context context;
    /**
     * Holds the caller's board objects themselves; addPage appends to their article lists in
     * place.
     */
    private final List<WikiSearchPageArticleRes> sections = new ArrayList<>();
    /** Flattened rows: a WikiSearchPageArticleRes is a header, an Object[]{section, digest} an article. */
    private final List<Object> rows = new ArrayList<>();

    public WikiSearchResultAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces every board, so positions from before the call no longer apply.
     */
    public void setDatas(List<WikiSearchPageArticleRes> datas) {
        sections.clear();
        sections.addAll(datas);
        notifyDataSetChanged();
    }

    /**
     * Appends a further page of one board to that board.
     */
    public void addPage(WikiSearchPageArticleRes page) {
        // Every board whose metaId equals the page's is updated. If board 7 holds 10 articles and
        // a page of 10 arrives, it then holds 20, with hasNext and total taken from the page.
        for (WikiSearchPageArticleRes section : sections) {
            if (section.getMetaId() == page.getMetaId()) {
                if (page.getKnowleggeVoList() != null) {
                    section.getKnowleggeVoList().addAll(page.getKnowleggeVoList());
                }
                section.setHasNext(page.isHasNext());
                section.setTotal(page.getTotal());
            }
        }
        notifyDataSetChanged();
    }

    /** How many articles of the board are shown. */
    public int getLoadedCount(long sectionId) {
        for (WikiSearchPageArticleRes section : sections) {
            if (section.getMetaId() == sectionId && section.getKnowleggeVoList() != null) {
                return section.getKnowleggeVoList().size();
            }
        }
        return 0;
    }

    /**
     * Rebuilds rows as each board's header followed by its articles. Boards with 2 and 1 articles
     * give 5 rows: H1, A, A, H2, A.
     */
    @Override
    public void notifyDataSetChanged() {
        rows.clear();
        for (WikiSearchPageArticleRes section : sections) {
            rows.add(section);
            if (section.getKnowleggeVoList() != null) {
                for (WikiArticleDigestRes digest : section.getKnowleggeVoList()) {
                    rows.add(new Object[]{section, digest});
                }
            }
        }
        super.notifyDataSetChanged();
    }

    /** Tells the listener what the row at position is. */
    public void onRowClick(int position, OnWikiSearchResultClickListener listener) {
        // position is a rows index, the same one the list view passes.
        Object row = rows.get(position);
        if (row instanceof WikiSearchPageArticleRes) {
            WikiSearchPageArticleRes section = (WikiSearchPageArticleRes) row;
            // A header tap is reported only while the board has more pages; otherwise it is
            // ignored.
            if (section.isHasNext()) {
                listener.onSectionClick(section.getMetaId(), section.getName());
            }
        } else {
            Object[] pair = (Object[]) row;
            WikiArticleDigestRes digest = (WikiArticleDigestRes) pair[1];
            listener.onItemClick(((WikiSearchPageArticleRes) pair[0]).getMetaId(), digest.getId(), digest.getName());
        }
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are positions, so they change whenever rows is rebuilt.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Any TextView passed back is reused; otherwise a new plain TextView is made.
        TextView tv = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        int pad = context.getResources().getDimensionPixelSize(R.dimen.wellebex_wiki_search_result_padding);
        tv.setPadding(pad, pad, pad, pad);
        Object row = rows.get(position);
        if (row instanceof WikiSearchPageArticleRes) {
            WikiSearchPageArticleRes section = (WikiSearchPageArticleRes) row;
            // The header reads the board's name and total through one of two format strings, the
            // "more" one while hasNext holds.
            tv.setText(context.getString(section.isHasNext() ? R.string.wellebex_wiki_search_section_more
                    : R.string.wellebex_wiki_search_section_label, section.getName(), section.getTotal()));
            tv.setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            tv.setText(((WikiArticleDigestRes) ((Object[]) row)[1]).getName());
            // The typeface is set on both paths because a reused view may last have shown the
            // other kind of row.
            tv.setTypeface(Typeface.DEFAULT);
        }
        return tv;
    }
}
