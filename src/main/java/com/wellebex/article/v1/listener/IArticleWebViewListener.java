package com.wellebex.article.v1.listener;

import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.bridge.view.web.WellebexWebChromeClient;

/**
 * The article page's web view and its chrome client, as the article screen drives them.
 */
public interface IArticleWebViewListener {
    CustomWebView getCustomWebView();

    WellebexWebChromeClient getCustomChromeClient();
}
