package com.wellebex.article.v1.activity;

import com.wellebex.article.v1.activity.base.ArticleDetailActivity;
import com.wellebex.article.v1.web.ArticleJavascriptInterface;
import com.wellebex.article.v1.web.entity.request.JsToolBarActionBtnEntity;

/**
 * An article page opened by its URL ("articlelUrl", "articleTitle", "articlelId"), with the
 * default web clients, the page's bridge ({@link ArticleJavascriptInterface}) and a share button.
 */
public class ArticleWebActivity extends ArticleDetailActivity {
    @Override
    protected String getWebViewClient() {
        return null;
    }

    @Override
    protected String getJavascriptInterface() {
        return ArticleJavascriptInterface.class.getName();
    }

    @Override
    protected String getWebChromeClient() {
        return null;
    }

    @Override
    protected JsToolBarActionBtnEntity.ActionItemType getActionEnum() {
        return JsToolBarActionBtnEntity.ActionItemType.SHARE;
    }
}
