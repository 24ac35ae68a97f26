package com.wellebex.wiki.v1.config;

import android.app.Activity;
import android.text.Html;
import android.util.TypedValue;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDetailRes;

/**
 * Renders a wiki article (title, source and time, HTML body) into the screen's whole view, its
 * text sizes set by the font level.
 */
public class WikiArticleDetailConfig {
    private final TextView title;
    private final TextView source;
    private final TextView content;
    private int dimenSuit = 2;
    private WikiArticleDetailRes articleInfo;

    public WikiArticleDetailConfig(Activity activity, LinearLayout wholeView) {
        activity.getLayoutInflater().inflate(R.layout.wellebex_include_wiki_article_v1, wholeView);
        title = (TextView) wholeView.findViewById(R.id.wikiArticleTvTitle);
        source = (TextView) wholeView.findViewById(R.id.wikiArticleTvSource);
        content = (TextView) wholeView.findViewById(R.id.wikiArticleTvContent);
    }

    public void setDimenSuit(int dimenSuit) {
        this.dimenSuit = dimenSuit;
    }

    public void setArticleInfo(WikiArticleDetailRes articleInfo) {
        this.articleInfo = articleInfo;
        initArticleInfo();
    }

    /**
     * Shows the stored article at the current level: the body is 12 sp plus 2 sp per level, the
     * title 4 sp larger.
     */
    public void initArticleInfo() {
        if (articleInfo == null) {
            return;
        }
        float size = 12 + 2 * dimenSuit;
        title.setText(articleInfo.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, size + 4);
        String from = articleInfo.getSource() == null ? "" : articleInfo.getSource();
        if (articleInfo.getPublishTime() != null) {
            from = (from + "  " + articleInfo.getPublishTime()).trim();
        }
        source.setText(from);
        source.setTextSize(TypedValue.COMPLEX_UNIT_SP, size - 2);
        content.setText(articleInfo.getContent() == null ? "" : Html.fromHtml(articleInfo.getContent()));
        content.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }
}
