/*
 * Stacks a WebView with JavaScript and DOM storage on, and over it a full-size white TextView
 * added later so it draws on top. loadUrl and reload clear the failed flag. The WebViewClient
 * error callbacks set it through showFail, which shows the cover only when useFailView is on.
 * onPageFinished hides the cover unless the load failed, and tapping the cover reloads. The header
 * map goes with each loadUrl call but not with loadJs.
 */
package com.wellebex.bridge.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.wellebex.R;
import com.wellebex.bridge.view.web.WellebexWebChromeClient;

import java.util.HashMap;

/**
 * The app's web page view: a WebView (JavaScript on) that sends the extra headers given with each
 * URL it loads and, when asked, covers a page that failed to load with a "tap to retry" view.
 */
public class CustomWebView extends FrameLayout {

    private final WebView webView;
    private final TextView failView;
    private boolean useFailView;
    private boolean failed;
    /**
     * Never null, because setHeader replaces null with an empty map. The caller's map is kept
     * rather than copied, so later changes to it affect the next loadUrl.
     */
    private HashMap<String, String> header = new HashMap<>();

    public CustomWebView(Context context) {
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public CustomWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        webView = new WebView(context);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // onPageFinished also arrives after a failed load, so the flag keeps the cover up
                // for a failed page.
                if (!failed) {
                    failView.setVisibility(GONE);
                }
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                // On the newer callback only main-frame errors count, so a failed image or script
                // does not cover a page that otherwise loaded.
                if (request.isForMainFrame()) {
                    showFail();
                }
            }

            // The older callback gives no request to check, so every error it reports counts as a
            // failed page.
            @Override
            @SuppressWarnings("deprecation")
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                showFail();
            }
        });
        addView(webView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        failView = new TextView(context);
        failView.setText(R.string.ui_web_fail);
        failView.setGravity(Gravity.CENTER);
        // The cover is opaque, so the page underneath does not show through it.
        failView.setBackgroundColor(0xFFFFFFFF);
        failView.setVisibility(GONE);
        failView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                reload();
            }
        });
        addView(failView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void showFail() {
        // The flag is set even when the cover is off, so onPageFinished still knows the load
        // failed.
        failed = true;
        if (useFailView) {
            failView.setVisibility(VISIBLE);
        }
    }

    public void setUseFailView(boolean useFailView) {
        this.useFailView = useFailView;
    }

    public void setHeader(HashMap<String, String> header) {
        this.header = header == null ? new HashMap<String, String>() : header;
    }

    public void setWebChromeClient(WellebexWebChromeClient client) {
        webView.setWebChromeClient(client);
    }

    public void loadUrl(String url) {
        // Clearing the flag first stops an earlier failure from keeping the cover up after this
        // load finishes.
        failed = false;
        webView.loadUrl(url, header);
    }

    /** Runs a "javascript:..." URL in the page. */
    public void loadJs(String js) {
        // This call sends no headers and leaves the failed flag as it was.
        webView.loadUrl(js);
    }

    public void reload() {
        failed = false;
        // Hides the cover at once, before the page answers; a new error will show it again.
        failView.setVisibility(GONE);
        webView.reload();
    }

    public boolean canGoBack() {
        return webView.canGoBack();
    }

    public WebView getWebView() {
        return webView;
    }

    public void clearCache(boolean includeDiskFiles) {
        webView.clearCache(includeDiskFiles);
    }

    public void destroy() {
        webView.destroy();
    }

    /** Releases the WebView when the screen goes. */
    public void onDestroy() {
        // The WebView is detached from this layout before loading stops and it is destroyed. After
        // this or destroy(), it must not be used again.
        removeView(webView);
        webView.stopLoading();
        webView.destroy();
    }
}
