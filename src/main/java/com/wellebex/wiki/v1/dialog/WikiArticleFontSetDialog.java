/*
 * Wraps a single-choice AlertDialog built once in the constructor. The list is 0-based and levels
 * are 1-based, so currentLevel 3 checks the third item. Tapping an item closes the dialog and
 * reports which + 1, so the first item gives 1.
 */
package com.wellebex.wiki.v1.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import com.wellebex.R;

/**
 * Lets the user pick the article font level (1 = smallest), the current one checked.
 */
public class WikiArticleFontSetDialog {

    public interface ArticleFontSizeChageListener {
        void onFontSizeChage(int suit);
    }

    private final AlertDialog dialog;

    public WikiArticleFontSetDialog(Context context, int currentLevel, final ArticleFontSizeChageListener listener) {
        dialog = new AlertDialog.Builder(context)
                .setTitle(R.string.wellebex_wiki_article_font_title)
                .setSingleChoiceItems(R.array.wellebex_wiki_article_font_levels, currentLevel - 1, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.dismiss();
                        listener.onFontSizeChage(which + 1);
                    }
                })
                .create();
    }

    public void show() {
        dialog.show();
    }
}
