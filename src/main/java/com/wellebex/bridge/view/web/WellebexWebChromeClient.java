package com.wellebex.bridge.view.web;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client of the app's web pages: a page's file input opens the image picker of the activity
 * (request code {@link #FILE_CHOOSER_REQUEST}); the activity hands the result to {@link #uploadFile(Uri)}.
 */
public class WellebexWebChromeClient extends WebChromeClient {

    public static final int FILE_CHOOSER_REQUEST = 1888;

    private Activity activity;
    private ValueCallback<Uri[]> filePathCallback;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> callback, FileChooserParams params) {
        if (activity == null) {
            return false;
        }
        uploadFile(null);
        filePathCallback = callback;
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(intent, null), FILE_CHOOSER_REQUEST);
        return true;
    }

    /** Gives the picked file (null: none) to the page waiting for it. */
    public void uploadFile(Uri uri) {
        if (filePathCallback != null) {
            filePathCallback.onReceiveValue(uri == null ? null : new Uri[]{uri});
            filePathCallback = null;
        }
    }
}
