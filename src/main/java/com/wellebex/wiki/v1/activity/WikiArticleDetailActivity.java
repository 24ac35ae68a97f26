/*
 * Shows one wiki article picked by board id and article id, and lets the user follow or unfollow
 * it, share it and change its font size. initLayout reads the saved font level, builds the config
 * that renders the article, reads the ids from the intent and requests the detail. A successful
 * load then checks the follow status. The collect button stays disabled while any follow request
 * is pending and is re-enabled only by setFollowStatus or setUnFollowStatus. The share and font
 * flows go through small listener classes that write back into the package-visible fields here,
 * and login or logout events re-sync the follow state.
 */
package com.wellebex.wiki.v1.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.view.menu.ActionMenuItemView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.wellebex.R;
import com.wellebex.base.activity.WellebexBaseActivity;
import com.wellebex.base.annotation.InjectView;
import com.wellebex.base.util.SharedPreferencesUtil;
import com.wellebex.core.listener.OnClickEffectiveListener;
import com.wellebex.core.util.Handler_String;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.netbus.v1.listener.IUserStatusListener;
import com.wellebex.netbus.v1.manager.WellebexUserManager;
import com.wellebex.netbus.v1.request.WikiRequestManager;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDetailRes;
import com.wellebex.umeng.manager.ShareContentManager;
import com.wellebex.wiki.v1.config.WikiArticleDetailConfig;
import com.wellebex.wiki.v1.dialog.WikiArticleFontSetDialog;

import java.util.List;

public class WikiArticleDetailActivity extends WellebexBaseActivity implements IUserStatusListener {
    @InjectView
    private LinearLayout wellebexWholeView;//根view

    @InjectView
    private Toolbar wellebexToolBar;

    /**
     * Disabled until the first follow-status check finishes.
     */
    private ActionMenuItemView toolbarCollectBtn;//收藏按钮

    /**
     * Whether the article is shown as followed; it decides whether a click follows or unfollows.
     */
    private boolean isFocused = false;

    private long wikiBoardId;// 文章所属知识库ID
    private long articleId;// 文章ID
    private String articleName;// 文章名称

    WikiArticleDetailConfig articleDetailConfig;

    /**
     * Font size level, shared with the font dialog and persisted as a string under
     * "wellebexWikiArticleDimen".
     */
    int dimenSuit;

    @Override
    protected int getLayoutId() {
        return R.layout.wellebex_activity_wiki_article_detail_v1;
    }

    @Override
    protected void initLayout() {
        setToolBar(wellebexToolBar);

        if (null != getTitleView()) {
            getTitleView().setText("");
        }

        wellebexToolBar.inflateMenu(R.menu.wellebex_menu_wikimain);

        toolbarCollectBtn = (ActionMenuItemView) wellebexToolBar.findViewById(R.id.toolbarCollectBtn);
        toolbarCollectBtn.setOnClickListener(collectBtnClickListener);
        toolbarCollectBtn.setEnabled(false);

        wellebexToolBar.setOnMenuItemClickListener(menuItemClickListener);

        // Registration for login and logout callbacks, paired with unRegister in onDestroy.
        WellebexUserManager.getInstance().register(this);

        initWholeView();

        String dimenSuitStr = SharedPreferencesUtil.getXmlStringData("wellebexWikiArticleDimen");

        // A missing or non-numeric saved value falls back to level 2; for example "abc" makes
        // parseInt throw, and the catch sets 2.
        if (Handler_String.isBlank(dimenSuitStr)) {
            dimenSuit = 2;

        } else {
            try {
                dimenSuit = Integer.parseInt(dimenSuitStr);
            } catch (Exception e) {
                dimenSuit = 2;
            }
        }

        // The config must exist and carry the font level before any article data arrives, since
        // the detail callback and the font dialog both write to it.
        articleDetailConfig = new WikiArticleDetailConfig(this, wellebexWholeView);

        articleDetailConfig.setDimenSuit(dimenSuit);

        //初始化传入参数，初始化失败直接return，跳过初始化数据
        if (!getInitData()) {
            return;
        }

        getWikiArticleDetail();
    }

    /**
     * 获取传入参数
     *
     * @return 文章ID和知识库ID均有效时返回true
     */
    private boolean getInitData() {
        Intent intent = getIntent();

        if (intent != null) {
            // The key includes a trailing semicolon; onSaveInstanceState and initBundle use the
            // identical string, so all three must change together.
            articleId = intent.getLongExtra("wikiArticleId;", 0);
            wikiBoardId = intent.getLongExtra("wikiBoardId", 0);
            articleName = intent.getStringExtra("wikiArticleName");

            // A zero id, which is also the default when the extra is absent, counts as invalid and
            // skips loading.
            return articleId != 0 && wikiBoardId != 0;
        }

        return false;
    }

    /**
     * 获取文档详情
     */
    final void getWikiArticleDetail() {
        startProgress();

        WikiRequestManager.getWikiArticleDetailRes(this, wikiBoardId, articleId, new IHttpRequestListener<WikiArticleDetailRes>() {
            @Override
            public void onSuccess(WikiArticleDetailRes data, List<WikiArticleDetailRes> dataList, String html) {
                endProgress();

                if (data != null) {
                    // The follow check runs only after content loads; an empty reply shows the
                    // unfollowed state instead, which also re-enables the button.
                    setViewByStatus(SUCCESS_VIEW);
                    articleDetailConfig.setArticleInfo(data);
                    checkFollowArticleStatus();
                } else {
                    setViewByStatus(EMPTY_VIEW);
                    setUnFollowStatus();
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                endProgress();

                //失败页面点击后重新加载
                View failView = setViewByStatus(FAIL_VIEW);
                if (failView != null) {
                    failView.setOnClickListener(new RetryClickListener(WikiArticleDetailActivity.this));
                }
            }
        });
    }

    private void followArticle() {
        //在请求完成之前，不允许点击收藏按钮
        toolbarCollectBtn.setEnabled(false);
        // The icon flips to followed before the request is sent; a failure reverts it to
        // unfollowed, and either outcome re-enables the button.
        toolbarCollectBtn.setIcon(getDrawableByResid(R.drawable.wellebex_app_toolbar_followed));
        WikiRequestManager.getFollowArticleRes(WikiArticleDetailActivity.this, articleId, new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                setFollowStatus();
            }

            @Override
            public void onFail(String kind, String errMsg) {
                setUnFollowStatus();
            }
        });
    }

    private void unFollowArticle() {
        //在请求完成之前，不允许点击收藏按钮
        toolbarCollectBtn.setEnabled(false);
        // Mirror of followArticle: the unfollowed icon is shown first and restored to followed if
        // the request fails.
        toolbarCollectBtn.setIcon(getDrawableByResid(R.drawable.wellebex_app_toolbar_unfollow));
        WikiRequestManager.getUnFollowArticleRes(WikiArticleDetailActivity.this, articleId, new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                setUnFollowStatus();
            }

            @Override
            public void onFail(String kind, String errMsg) {
                setFollowStatus();
            }
        });
    }

    private void checkFollowArticleStatus() {
        //在请求完成之前，不允许点击收藏按钮
        toolbarCollectBtn.setEnabled(false);
        WikiRequestManager.checkArticleFavStatusRes(WikiArticleDetailActivity.this, articleId, new IHttpRequestListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data, List<Boolean> dataList, String html) {
                // Calling equals on the constant treats a null reply as not followed instead of
                // failing on unboxing.
                if (Boolean.TRUE.equals(data)) {
                    setFollowStatus();
                } else {
                    setUnFollowStatus();
                }
            }

            @Override
            public void onFail(String kind, String errMsg) {
                setUnFollowStatus();
            }
        });
    }

    //设置为收藏状态
    private void setFollowStatus() {
        isFocused = true;
        toolbarCollectBtn.setIcon(getDrawableByResid(R.drawable.wellebex_app_toolbar_followed));
        toolbarCollectBtn.setEnabled(true);
    }

    //设置为未收藏状态
    private void setUnFollowStatus() {
        isFocused = false;
        toolbarCollectBtn.setIcon(getDrawableByResid(R.drawable.wellebex_app_toolbar_unfollow));
        toolbarCollectBtn.setEnabled(true);
    }

    /**
     * 按系统版本获取Drawable资源
     *
     * @param resid 资源ID
     * @return 对应的Drawable
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private Drawable getDrawableByResid(int resid) {
        Drawable drawable = null;

        // Resources.getDrawable(int, Theme) exists from API 21 and gets a null theme here; older
        // versions use the one-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            drawable = getResources().getDrawable(resid, null);

        } else {
            drawable = getResources().getDrawable(resid);
        }

        return drawable;
    }

    //收藏按钮监听
    OnClickEffectiveListener collectBtnClickListener = new OnClickEffectiveListener() {
        @Override
        public void onClickEffective(View v) {
            // The click chooses the opposite of the current state, so isFocused must match the
            // icon; the button is disabled while a request is pending, so a second toggle cannot
            // start.
            if (isFocused) {
                unFollowArticle();

            } else {
                followArticle();
            }
        }
    };

    //菜单监听
    Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.toolbarShare) {
                // A new ShareContentManager is made for each share tap; ShareRequestListener fills
                // this one and onActivityResult forwards to it.
                shareContentManager = new ShareContentManager(WikiArticleDetailActivity.this);
                showProgressDialog(WikiArticleDetailActivity.this);
                WikiRequestManager.getWikiArticleShareRes(WikiArticleDetailActivity.this, articleId, new ShareRequestListener(WikiArticleDetailActivity.this));

            } else if (item.getItemId() == R.id.toolbarFontSet) {
                // The dialog opens at the current level; FontSizeChangeListener writes the new
                // level back to dimenSuit and the config.
                new WikiArticleFontSetDialog(WikiArticleDetailActivity.this, dimenSuit, new FontSizeChangeListener(WikiArticleDetailActivity.this)).show();
            }

            // Returns true for every item, including ones not matched above.
            return true;
        }
    };

    /**
     * 保存知识文档id和版块id的值
     *
     * @param outState
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        outState.putLong("wikiBoardId", wikiBoardId);
        // Saved under the same keys that getInitData reads from the intent, including the
        // semicolon in the article key.
        outState.putLong("wikiArticleId;", articleId);
        outState.putString("wikiArticleName", articleName);

        super.onSaveInstanceState(outState);
    }

    /**
     * 恢复id的值
     *
     * @param savedInstanceState
     */
    @Override
    protected void initBundle(Bundle savedInstanceState) {
        // Missing keys restore as 0 and a missing name as null.
        wikiBoardId = savedInstanceState.getLong("wikiBoardId", 0);
        articleId = savedInstanceState.getLong("wikiArticleId;", 0);
        articleName = savedInstanceState.getString("wikiArticleName");
    }

    MenuShareRes wikiArticleShareInfo;

    ShareContentManager shareContentManager;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Null until the share item is first used; after that, results are forwarded to its
        // handler.
        if (null != shareContentManager) {
            shareContentManager.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onUserLogin() {
        // A login may change the follow state, so it is queried again; logout just shows the
        // unfollowed state.
        checkFollowArticleStatus();
    }

    @Override
    public void onUserLogout() {
        setUnFollowStatus();
    }

    @Override
    public void onDestroy() {
        WellebexUserManager.getInstance().unRegister(this);

        super.onDestroy();
    }
}
