/*
 * Reacts to a choice in the font dialog by storing the level on the activity and saving it as a
 * string in shared preferences. It then re-renders the article through the config at that level.
 */
package com.wellebex.wiki.v1.activity;

import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.wiki.v1.dialog.WikiArticleFontSetDialog;

class FontSizeChangeListener implements WikiArticleFontSetDialog.ArticleFontSizeChageListener {
    final WikiArticleDetailActivity activity;

    FontSizeChangeListener(WikiArticleDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFontSizeChage(int suit) {
        activity.dimenSuit = suit;

        SharedPreferencesUtil.setData("wellebexWikiArticleDimen", String.valueOf(suit));

        activity.articleDetailConfig.setDimenSuit(suit);
        activity.articleDetailConfig.initArticleInfo();
    }
}
