/*
 * Builds the article page from the fragment's arguments when its view is created: each optional
 * collaborator is made by reflection from a class name, set up, then attached before the URL
 * loads. The chrome client is kept in a field so the article screen can reach it and the web view
 * through the two getters.
 */
package com.wellebex.article.v1.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebViewClient;

import com.wellebex.R;
import com.wellebex.article.v1.activity.base.ArticleDetailActivity;
import com.wellebex.article.v1.listener.IArticleWebViewListener;
import com.wellebex.article.v1.web.ArticleJavascriptInterface;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.bridge.view.web.WellebexWebChromeClient;
import com.wellebex.core.app.Ioc;

/**
 * The article page: loads "articlelUrl" in a web view, with the web view and chrome clients
 * named by "articleWebViewClient" / "articleWebChromeClient" when given, and the page's bridge
 * named by "articleJavascriptInterface" registered as "wellebexApp".
 */
public class ArticleWebFragment extends Fragment implements IArticleWebViewListener {
    private CustomWebView articleWebView;
    private WellebexWebChromeClient chromeClient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.wellebex_fragment_article_web_v1, container, false);
        articleWebView = (CustomWebView) root.findViewById(R.id.articleWebView);
        // The arguments must be set before the fragment is shown, or getString fails on null.
        Bundle args = getArguments();
        chromeClient = newInstance(args.getString("articleWebChromeClient"));
        // A missing, unloadable or non-instantiable class name comes back as null, so the default
        // chrome client is used.
        if (chromeClient == null) {
            chromeClient = new WellebexWebChromeClient();
        }
        chromeClient.setActivity(getActivity());
        articleWebView.setWebChromeClient(chromeClient);
        WebViewClient webViewClient = newInstance(args.getString("articleWebViewClient"));
        // With no class named, the web view keeps the client it already has.
        if (webViewClient != null) {
            articleWebView.getWebView().setWebViewClient(webViewClient);
        }
        ArticleJavascriptInterface jsInterface = newInstance(args.getString("articleJavascriptInterface"));
        if (jsInterface != null) {
            // The host must be an ArticleDetailActivity for this cast, and init runs before
            // registration so calls from the page find the activity and view set.
            jsInterface.init((ArticleDetailActivity) getActivity(), articleWebView);
            articleWebView.getWebView().addJavascriptInterface(jsInterface, ArticleJavascriptInterface.NAME);
        }
        articleWebView.loadUrl(args.getString("articlelUrl"));
        return root;
    }

    @SuppressWarnings("unchecked")
    private static <T> T newInstance(String className) {
        if (className == null) {
            return null;
        }
        try {
            // The class needs a public no-argument constructor; because of erasure, a class of the
            // wrong type fails at the caller's assignment, outside this catch.
            return (T) Class.forName(className).newInstance();
        } catch (Exception e) {
            Ioc.getIoc().getLogger().e(e);
            return null;
        }
    }

    @Override
    public CustomWebView getCustomWebView() {
        return articleWebView;
    }

    @Override
    public WellebexWebChromeClient getCustomChromeClient() {
        return chromeClient;
    }
}
