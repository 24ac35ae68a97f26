package com.wellebex.article.v1.web;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.JavascriptInterface;

import com.alibaba.fastjson.JSON;
import com.wellebex.article.v1.activity.base.ArticleDetailActivity;
import com.wellebex.article.v1.web.entity.request.JsToolBarActionBtnEntity;
import com.wellebex.bridge.view.CustomWebView;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.multimedia.utils.MultimediaImageUtil;
import com.wellebex.netbus.R;

import java.io.File;

/**
 * The article page's bridge, registered on its web view as "wellebexApp": the page asks for a photo
 * (camera 3002, gallery 3003), a sign-in (3004: its callback gets the token; 3001: the page reloads)
 * or the toolbar's right button. The article screen answers each request in onActivityResult and
 * hands the result to the callback the page named.
 */
public class ArticleJavascriptInterface {
    public static final String NAME = "wellebexApp";

    private ArticleDetailActivity activity;
    private CustomWebView webView;

    public void init(ArticleDetailActivity activity, CustomWebView webView) {
        this.activity = activity;
        this.webView = webView;
    }

    /** Opens the camera; the page's callback gets the photo. */
    @JavascriptInterface
    public void takePhoto(final String callBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                File photo = new File(MultimediaImageUtil.getImagePath(activity), MultimediaImageUtil.getImageName());
                activity.setArticlePhotoCallBack(toPage(callBack), photo.getAbsolutePath());
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(photo));
                activity.startActivityForResult(cameraIntent, 3002);
            }
        });
    }

    /** Opens the gallery; the page's callback gets the picture picked. */
    @JavascriptInterface
    public void choosePhoto(final String callBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setArticlePhotoCallBack(toPage(callBack), null);
                Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                galleryIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                activity.startActivityForResult(galleryIntent, 3003);
            }
        });
    }

    /** Opens the sign-in; the page's callback then gets the user's access token. */
    @JavascriptInterface
    public void loginForToken(final String callBack) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.setArticleLoginCallBack(toPage(callBack));
                activity.startActivityForResult(loginIntent(), 3004);
            }
        });
    }

    /** Opens the sign-in; the page reloads once the user is signed in. */
    @JavascriptInterface
    public void login() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.startActivityForResult(loginIntent(), 3001);
            }
        });
    }

    /** Sets the toolbar's right button from a {@link JsToolBarActionBtnEntity} JSON. */
    @JavascriptInterface
    public void setToolBarActionBtn(String actionBtn) {
        final JsToolBarActionBtnEntity entity = JSON.parseObject(actionBtn, JsToolBarActionBtnEntity.class);
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.changeActionBtn(entity.getActionItemType());
            }
        });
    }

    private Intent loginIntent() {
        Intent intent = new Intent(activity.getString(R.string.wellebex_app_login_activity_action));
        intent.setPackage(activity.getPackageName());
        return intent;
    }

    /** Runs the page's function of that name with the result JSON. */
    private WellebexCallBackFunction toPage(final String callBack) {
        return new WellebexCallBackFunction() {
            @Override
            public void onCallBack(String result) {
                webView.loadJs("javascript:" + callBack + "(" + result + ")");
            }
        };
    }
}
