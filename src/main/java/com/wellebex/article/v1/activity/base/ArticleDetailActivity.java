/*
 * Shows an article page inside a web-view fragment, under a toolbar whose right-hand button either
 * starts a share or calls a function in the page's script. initLayout sets up the toolbar and
 * button, then reads the article id, title, URL and optional fragment class from the intent. When
 * the URL is not blank, it builds an argument bundle with the subclass-supplied client and
 * interface class names and creates the fragment by reflection. If that fragment implements
 * IArticleWebViewListener, it is kept and later used for back navigation, reloads, script calls
 * and file uploads. onActivityResult sends each returning result by request code to the file
 * chooser, a login refresh, the login or photo callbacks set by the page, or the share manager.
 */
package com.wellebex.article.v1.activity.base;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;

import com.wellebex.R;
import com.wellebex.article.v1.listener.IArticleLoginListener;
import com.wellebex.article.v1.listener.IArticlePhotoListener;
import com.wellebex.article.v1.listener.IArticleWebViewListener;
import com.wellebex.article.v1.util.ArticleJsImageUtil;
import com.wellebex.article.v1.web.entity.request.JsToolBarActionBtnEntity;
import com.wellebex.article.v1.web.entity.response.JsResultEntity;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.ToastUtil;
import com.wellebex.bridge.view.web.WellebexWebChromeClient;
import com.wellebex.core.app.Ioc;
import com.wellebex.core.jsbridge.WellebexCallBackFunction;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.MenuRequestManager;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;
import com.wellebex.umeng.manager.ShareContentManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.List;

/**
 * 文章展示界面
 */
public abstract class ArticleDetailActivity extends WellebexBaseActivity implements IArticlePhotoListener, IArticleLoginListener {
    /**
     * Marked for view injection; initLayout uses it straight away, so it must already be filled
     * when initLayout runs.
     */
    @InjectView
    protected Toolbar wellebexToolBar;//工具栏
    /**
     * Found only after the menu is inflated in initLayout; changeActionBtn writes text, icon and
     * visibility to it, so it must not run before that lookup.
     */
    private ActionMenuItemView toolBarShareBtn;//右侧按钮

    /**
     * 新闻详情URL
     */
    private String articleUrl;
    /**
     * 新闻标题
     */
    private String articleTitle;
    /**
     * 新闻id
     */
    private long articleId;
    /**
     * 新闻WEBVIEW的Fragment参数
     */
    private String articleFragment;
    /**
     * 新闻界面右侧按钮的事件枚举
     */
    private JsToolBarActionBtnEntity.ActionItemType actionEnum;

    /**
     * FragmentManager 管理
     */
    private FragmentManager fragmentManager;

    /**
     * 新闻详情界面的更新模块
     */
    private IArticleWebViewListener articleWebViewListener = null;

    @Override
    protected int getLayoutId() {
        //控制界面加载的layout
        return R.layout.wellebex_activity_article_detail_v1;
    }

    /**
     * Order matters: the menu is inflated and the button found before changeActionBtn touches it,
     * and the fragment is only created when getInitData finds a non-blank URL; otherwise only the
     * toolbar is shown.
     */
    @Override
    protected void initLayout() {
        //设置工具栏
        statusBarHeight = 0;
        //新闻界面的关闭图标
        setToolBar(wellebexToolBar, R.drawable.wellebex_app_toolbar_close);
        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_article);
        toolBarShareBtn = (ActionMenuItemView) this.wellebexToolBar.findViewById(R.id.toolbarArticleBtn);
        wellebexToolBar.setOnMenuItemClickListener(menuItemOnCLickListener);
        // A null enum from the subclass throws inside changeActionBtn; that exception is caught
        // there and the button is hidden.
        changeActionBtn(this.getActionEnum());
        //获取界面参数
        if (this.getInitData()) {
            // A fragment class given in the intent marks a wap page, so the close icon set above
            // is replaced with a back icon; without it the default fragment is used and the close
            // icon stays.
            if (articleFragment != null) { //wap页面时，显示返回图标
                wellebexToolBar.setNavigationIcon(R.drawable.wellebex_app_toolbar_back);
            }
            this.initViewData();
        }
    }

    /**
     * 获取界面的参数
     */
    private boolean getInitData() {
        Intent intent = this.getIntent();
        if (intent != null) {
            // These keys, spelled exactly as written, must match the callers and the keys used by
            // onSaveInstanceState and initBundle; a missing id becomes 0.
            articleId = intent.getLongExtra("articlelId", 0);
            articleTitle = intent.getStringExtra("articleTitle");
            articleUrl = intent.getStringExtra("articlelUrl");
            articleFragment = intent.getStringExtra("articleFragment");
            setTitle(articleTitle);
            // A missing intent or a blank URL returns false, and in either case no fragment is
            // created.
            return !Handler_String.isBlank(articleUrl);
        }
        return false;
    }

    /**
     * 初始化ChromeCainent，WebViewCainent，JavascriptInterface
     */
    private void initViewData() {
        Bundle bundle = new Bundle();
        // The three client and interface names from the subclass are passed as plain strings under
        // these keys, for the fragment to read from its arguments.
        bundle.putString("articlelUrl", articleUrl);
        bundle.putString("articleWebViewClient", this.getWebViewClient());
        bundle.putString("articleWebChromeClient", this.getWebChromeClient());
        bundle.putString("articleJavascriptInterface", this.getJavascriptInterface());
        //如果接口没传值，就赋默认值
        if (articleFragment == null) {
            // If the default string cannot be read, the exception is swallowed and articleFragment
            // stays null, so Class.forName in initFragment throws and that failure is only logged.
            try {
                articleFragment = getString(R.string.wellebex_article_detail_fragment);
            } catch (Exception e) {
            }
        }
        this.initFragment(R.id.articleContainer, articleFragment, bundle);
    }

    /**
     * 设置新闻id
     */
    public void setArticleId(long id) {
        // The share click reads articleId when it is tapped, so the value set here is the one the
        // next share request sends.
        this.articleId = id;
    }

    /**
     * 更改右侧按钮的运行模式
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void changeActionBtn(JsToolBarActionBtnEntity.ActionItemType actionEnum) {
        // Any exception, including a null argument, sets actionEnum to null, which hides the
        // button and makes the click listener ignore taps. A resource id of 0 leaves that part
        // unchanged; for example, an enum with text id 0 and a valid icon id updates only the
        // icon.
        try {
            int txtResId = actionEnum.getTxtResId();
            int icoResId = actionEnum.getIcoResId();
            if (txtResId != 0) {
                this.toolBarShareBtn.setText(actionEnum.getTxtResId());
            }
            if (icoResId != 0) {
                Drawable drawable = null;
                try {
                    // The two-argument getDrawable exists only from Lollipop on; older versions
                    // fall back to the one-argument overload, and a load failure just leaves the
                    // icon as it was.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        drawable = this.getResources().getDrawable(icoResId, null);
                    } else {
                        drawable = this.getResources().getDrawable(icoResId);
                    }
                } catch (Exception e2) {

                }
                if (drawable != null) {
                    this.toolBarShareBtn.setIcon(drawable);
                }
            }
            this.actionEnum = actionEnum;
        } catch (Exception e) {
            this.actionEnum = null;
        }
        // The button is visible only when the last changeActionBtn call stored an action.
        this.toolBarShareBtn.setVisibility(this.actionEnum != null ? View.VISIBLE : View.GONE);
    }
    /**
     * Subclass results are only placed, as strings, into the fragment's argument bundle in
     * initViewData.
     */
    abstract protected String getWebViewClient();

    abstract protected String getJavascriptInterface();

    abstract protected String getWebChromeClient();

    /** 右侧按钮的事件类型 */
    abstract protected JsToolBarActionBtnEntity.ActionItemType getActionEnum();

    /**
     * 截取分享相关信息的事件</br>
     * 点击去处理分享页面
     */
    Toolbar.OnMenuItemClickListener menuItemOnCLickListener = new Toolbar.OnMenuItemClickListener() {
        // System actions are handled natively, and among them only SHARE does anything here; any
        // non-system action is passed to the page's script.
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.toolbarArticleBtn) {
                if (actionEnum != null) {
                    if (actionEnum.isSystemAction()) {
                        if (actionEnum == JsToolBarActionBtnEntity.ActionItemType.SHARE) {
                            // A new share manager is made on each click and kept in the field, so
                            // that onActivityResult can pass share results on to it.
                            shareContentManager = new ShareContentManager(ArticleDetailActivity.this);
                            showProgressDialog(R.string.wellebex_share_progress_title);
                            //从后台获取分享信息
                            MenuRequestManager.getShareInfoRes(ArticleDetailActivity.this, articleId,
                                    new IHttpRequestListener<MenuShareRes>() {

                                // The progress dialog is dismissed first on both success and
                                // failure; a null payload shows a failure toast instead of opening
                                // the share.
                                @Override
                                public void onSuccess(MenuShareRes data, List<MenuShareRes> resultList, String notice) {
                                    cancelProgressDialog();
                                    shareInfo = data;
                                    if (shareInfo != null) {
                                        shareContentManager.addShareInfo(shareInfo.getShareTitle(), shareInfo.getShareContent(),
                                                shareInfo.getShareUrl(), shareInfo.getShareCode());
                                        shareContentManager.startShare();
                                        return;
                                    }
                                    ToastUtil.showCustomToast(ArticleDetailActivity.this, R.string.wellebex_article_share_content_fail_toast);
                                }

                                @Override
                                public void onFail(String code, String message) {
                                    cancelProgressDialog();
                                    ToastUtil.showCustomToast(ArticleDetailActivity.this, message);
                                }
                            });
                        }
                    } else {
                        // The script checks that wellebexApp.onToolBarAction exists, so a page
                        // without it ignores the call; nothing is sent if there is no web-view
                        // listener or no web view yet.
                        if(articleWebViewListener!=null && articleWebViewListener.getCustomWebView()!=null){
                            articleWebViewListener.getCustomWebView().loadJs("javascript:if(window['wellebexApp'] && wellebexApp.onToolBarAction){"+
                                    "wellebexApp.onToolBarAction();"+
                                    "}");
                        }
                    }
                }
            }
            // Returns true for every item, so each toolbar menu click counts as handled.
            return true;
        }
    };

    /**
     * Set on each share click and read in onActivityResult for request codes that no other branch
     * handles.
     */
    ShareContentManager shareContentManager;

    /**
     * Holds the last share payload received from the server.
     */
    MenuShareRes shareInfo;

    /**
     * 初始化Fragment
     *
     * @param parentId  包含此Fragment的父布局ID
     * @param className 此Fragment完整类名称
     * @param bundle    传递的参数
     */
    private void initFragment(int parentId, String className, Bundle bundle) {
        // Reuses the fragment already in the container after a recreation; otherwise it creates
        // className through its no-argument constructor. Any failure, such as an unknown class, a
        // null name or a bad cast, is only logged and leaves the container empty.
        try {
            if (fragmentManager == null) {
                fragmentManager = getSupportFragmentManager();
            }
            // After a recreation the restored fragment is already in the container and is used again
            Fragment restored = fragmentManager.findFragmentById(parentId);
            @SuppressWarnings("deprecation")
            Fragment fragment = restored != null ? restored : (Fragment) Class.forName(className).newInstance();
            // Only a fragment implementing this interface enables back navigation in the page,
            // reloads, toolbar script calls and file chooser results.
            if (fragment instanceof IArticleWebViewListener) {
                articleWebViewListener = (IArticleWebViewListener) fragment;
            }
            if (bundle != null) {
                fragment.setArguments(bundle);
            }
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // A restored fragment is already added, so it is shown rather than added again, which
            // would put a second copy into the container.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(parentId, fragment);
            }
            // commitAllowingStateLoss lets the commit go through even after the state has been
            // saved, at the cost of possibly losing this transaction on a later restore.
            transaction.commitAllowingStateLoss();
        } catch (Exception exc) {
            Ioc.getIoc().getLogger().e(exc);
        }
    }

    @Override
    protected void initBundle(Bundle bundle) {
        // Reads the same keys written by onSaveInstanceState, so a restored activity fills the
        // same fields the intent would.
        this.articleId = bundle.getLong("articlelId", 0);
        this.articleTitle = bundle.getString("articleTitle");
        this.articleUrl = bundle.getString("articlelUrl");
        this.articleFragment = bundle.getString("articleFragment");
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("articlelId", articleId);
        outState.putString("articleTitle", articleTitle);
        outState.putString("articlelUrl", articleUrl);
        outState.putString("articleFragment", articleFragment);
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the web view's history while it can go back; only when it cannot does
        // the key fall through to the base handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if (this.articleWebViewListener != null
                    && this.articleWebViewListener.getCustomWebView() != null
                    && this.articleWebViewListener.getCustomWebView().canGoBack()) {
                this.articleWebViewListener.getCustomWebView().getWebView().goBack();
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 处理文件选择、登录、拍照或选择照片以及分享返回的结果 <br/>
     * 照片转为Base64后回调给WEBVIEW
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whenever the chrome client exists it is answered, with a null uri when nothing was
        // picked or the path lookup failed.
        if (requestCode == WellebexWebChromeClient.FILE_CHOOSER_REQUEST) {
            //选择照片返回；上传图片
            WellebexWebChromeClient webChromeClient = articleWebViewListener.getCustomChromeClient();
            if (webChromeClient != null) {
                Uri uri = null;
                if (data != null && data.getData() != null) {
                    try {
                        // Turns the returned content Uri into a real file path and then into a
                        // file Uri; any exception along the way leaves uri null.
                        String filePath = ArticleJsImageUtil.getRealFilePath(this, data.getData());
                        // 获取FILE
                        File file = new File(filePath);
                        uri = Uri.fromFile(file);
                    } catch (Exception e2) {
                        //此处不做任何逻辑处理
                    }
                }
                webChromeClient.uploadFile(uri);
            }
        } else if (requestCode == 3001 && resultCode == RESULT_OK) {
            //闲人模块登陆成功后返回刷新WEBVIEW
            try {
                // Reloads now and again after 1000 ms; the delayed reload has its own catch, so a
                // failure there is ignored without affecting the first.
                this.articleWebViewListener.getCustomWebView().reload();
                //加延迟执行此刷新相关过程
                this.articleWebViewListener.getCustomWebView().getWebView().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            articleWebViewListener.getCustomWebView().reload();
                        } catch (Exception e2) {
                            //重新加载出现异常 ，此处不做任何逻辑处理
                        }
                    }
                }, 1000L);
            } catch (Exception e2) {
                //重新加载出现异常，此处不做任何操作
            }
        } else if (requestCode == 3004) {
            //登陆成功用户的认证信息回调
            HashMap<String, String> headerParam = null;
            // The token is sent only for a real login; otherwise the page still gets a success
            // result, but with null header params.
            if (WellebexUserManager.isUserRealLogined()) {
                headerParam = new HashMap<>();
                headerParam.put("access_token", WellebexUserManager.getInstance().getToken());
            }
            if (this.articleLoginCallBack != null) {
                String result = new JsResultEntity(true, null, headerParam).toJsonString();
                this.articleLoginCallBack.onCallBack(result);
            }
            // Cleared after one use, so a later 3004 result cannot reach an old callback.
            this.setArticleLoginCallBack(null);
        } else if (requestCode == 3002 || requestCode == 3003) {
            //拍照或者选择相册获取照片后回调结果
            if (resultCode != RESULT_OK) {
                // Any result other than OK from capture or picking is reported to the page as a
                // user cancel.
                if (articlePhotoCallBack != null) {
                    String result = new JsResultEntity(false, "用户主动取消").toJsonString();
                    this.articlePhotoCallBack.onCallBack(result);
                }
                this.setArticlePhotoCallBack(null, null);
            } else {
                String photoPath = null;
                // For 3002 the path stored by setArticlePhotoCallBack is used; for 3003 the path
                // is worked out from the Uri returned in data.
                if (requestCode == 3002) {
                    photoPath = articlePhotoPath;
                } else if (data != null) {
                    photoPath = ArticleJsImageUtil.getRealFilePath(this, data.getData());
                }
                // RGB_565 and power-of-two down-sampling keep the decoded bitmap small in memory
                // before it is re-encoded.
                DisplayImageOptions options = new DisplayImageOptions.Builder()
                        .bitmapConfig(Bitmap.Config.RGB_565)
                        .imageScaleType(ImageScaleType.IN_SAMPLE_POWER_OF_2)
                        .build();
                ImageLoader.getInstance().loadImage("file://" + photoPath, options, new SimpleImageLoadingListener() {
                    @Override
                    public void onLoadingCancelled(String imageUri, View view) {
                        if (articlePhotoCallBack != null) {
                            String result = new JsResultEntity(false, "用户主动取消").toJsonString();
                            articlePhotoCallBack.onCallBack(result);
                        }
                        setArticlePhotoCallBack(null, null);
                    }

                    @Override
                    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                        // Starts as the cancel result, which is what the page receives if the
                        // loader hands back a null bitmap.
                        String result = new JsResultEntity(false, "用户主动取消").toJsonString();
                        String returnResult = "";
                        if (loadedImage != null) {
                            ByteArrayOutputStream baos = new ByteArrayOutputStream(); //初始化一个流对象
                            loadedImage.compress(Bitmap.CompressFormat.JPEG, 100, baos); //把bitmap100%高质量压缩 到 output对象里
                            byte[] bts = baos.toByteArray();
                            try {
                                baos.flush();
                                baos.close();
                                returnResult = Base64.encodeToString(bts, Base64.DEFAULT);
                                // Escapes '+' and removes the line breaks added by Base64.DEFAULT.
                                // The limit counts encoded characters: 1024*1024 of them is about
                                // 786,432 JPEG bytes at Base64's 4/3 growth, so larger photos get
                                // the size error.
                                returnResult = returnResult.replace("+", "%2B").replaceAll("(\\r\\n)|(\\n)", "");
                                if (returnResult.length() > 1024 * 1024) {
                                    result = new JsResultEntity(false, "上传的照片太大,不能超过1M").toJsonString();
                                } else {
                                    result = new JsResultEntity(true, returnResult).toJsonString();
                                }
                            } catch (Exception e) {
                                //数据保存过程中，无法写入内存中
                                result = new JsResultEntity(false, "照片获取失败").toJsonString();
                            }
                        }

                        // As on the cancel and failure paths, the photo callback and path are
                        // cleared after this single answer.
                        if (articlePhotoCallBack != null) {
                            articlePhotoCallBack.onCallBack(result);
                        }
                        setArticlePhotoCallBack(null, null);
                    }

                    @Override
                    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
                        if (articlePhotoCallBack != null) {
                            String result = new JsResultEntity(false, "照片获取失败").toJsonString();
                            articlePhotoCallBack.onCallBack(result);
                        }
                        setArticlePhotoCallBack(null, null);
                    }
                });
            }
        } else {
            //分享的回调
            if (this.shareContentManager != null) {
                // Every other request code goes to the share manager, which exists only after a
                // share click.
                shareContentManager.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    //①拍照后返回的图片地址存放
    //②获取图片后返回的图片地址存放
    private String articlePhotoPath;//拍照或照片选择后回调WEBVIEW的图片路径
    /**
     * Set by the page through setArticlePhotoCallBack; each photo result path answers it at most
     * once and then clears it.
     */
    private WellebexCallBackFunction articlePhotoCallBack;//拍照或照片选择后回调WEBVIEW的方法
    /**
     * Set by the page through setArticleLoginCallBack and cleared after the 3004 result is
     * handled.
     */
    private WellebexCallBackFunction articleLoginCallBack;//闲人模块登陆成功后回调到WEBVIEW的方法

    @Override
    public void setArticlePhotoCallBack(WellebexCallBackFunction callBack, String photoPath) {
        // Passing null for both clears the pending request; the result handling does this after it
        // has answered.
        this.articlePhotoCallBack = callBack;
        this.articlePhotoPath = photoPath;
    }

    @Override
    public void setArticleLoginCallBack(WellebexCallBackFunction callBack) {
        // Replaces any earlier callback; only the most recent one receives the login result.
        this.articleLoginCallBack = callBack;
    }
}
