/*
 * Every public method builds a JSON body and calls post, which forms the REST bus URL from the
 * hospital id read at call time, the class's business code and the method's sub code, and passes
 * the answer through a CommonCallBack to the listener. The article calls start from articleBody,
 * so they all send the id under articleId; the follow, unfollow and follow-status calls pass no
 * response class and report through a Boolean listener.
 */
package com.wellebex.netbus.v1.request;

import android.content.Context;

import com.wellebex.abs.param.BaseJSONObject;
import com.wellebex.net.callback.CommonCallBack;
import com.wellebex.net.listener.IHttpRequestListener;
import com.wellebex.net.util.CloudUtil;
import com.wellebex.netbus.v1.manager.WellebexServerManager;
import com.wellebex.netbus.v1.manager.WellebexUrlManager;
import com.wellebex.netbus.v1.request.base.BaseRequestManager;
import com.wellebex.netbus.v1.response.menu.MenuShareRes;
import com.wellebex.netbus.v1.response.wiki.WikiArticleDetailRes;
import com.wellebex.netbus.v1.response.wiki.WikiHotSearchRes;
import com.wellebex.netbus.v1.response.wiki.WikiModuleRes;
import com.wellebex.netbus.v1.response.wiki.WikiSearchPageArticleRes;

/**
 * Health wiki requests on the REST bus of the current hospital: a board's modules, an article,
 * following an article, its share info, hot words and the paged search. All use business code
 * 61201.
 */
public class WikiRequestManager extends BaseRequestManager {
    /**
     * Sub codes 100 to 107 follow; follow and unfollow are separate endpoints, 102 and 103, not
     * one toggle.
     */
    public static final String BIZ_CODE = "61201";
    public static final String SUB_CODE_MODULE_LIST = "100";
    public static final String SUB_CODE_ARTICLE_DETAIL = "101";
    public static final String SUB_CODE_FOLLOW = "102";
    public static final String SUB_CODE_UNFOLLOW = "103";
    public static final String SUB_CODE_FOLLOW_STATUS = "104";
    public static final String SUB_CODE_ARTICLE_SHARE = "105";
    public static final String SUB_CODE_SEARCH = "106";
    public static final String SUB_CODE_HOT_SEARCH = "107";

    /**
     * resClass may be null, as the three Boolean calls pass it; listener and class are wildcards,
     * so callers keep their types matched.
     */
    private static void post(Context context, String subCode, BaseJSONObject body, IHttpRequestListener<?> listener, Class<?> resClass) {
        String url = WellebexUrlManager.getRestBusUrl(WellebexServerManager.getWellebexHosId(), BIZ_CODE, subCode);
        CloudUtil.ajaxPost(url, body, getRestRequestHeader(true), context, new CommonCallBack(listener), resClass, getBaseSecurityConfig());
    }

    private static BaseJSONObject articleBody(long articleId) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("articleId", articleId);
        return body;
    }

    public static void getWikiModuleListRes(Context context, long wikiBoardId, IHttpRequestListener<WikiModuleRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("boardId", wikiBoardId);
        post(context, SUB_CODE_MODULE_LIST, body, listener, WikiModuleRes.class);
    }

    /**
     * Starts from articleBody and then adds boardId, so the body holds both keys.
     */
    public static void getWikiArticleDetailRes(Context context, long wikiBoardId, long articleId, IHttpRequestListener<WikiArticleDetailRes> listener) {
        BaseJSONObject body = articleBody(articleId);
        body.put("boardId", wikiBoardId);
        post(context, SUB_CODE_ARTICLE_DETAIL, body, listener, WikiArticleDetailRes.class);
    }

    /**
     * No response class is passed; the listener is typed Boolean.
     */
    public static void getFollowArticleRes(Context context, long articleId, IHttpRequestListener<Boolean> listener) {
        post(context, SUB_CODE_FOLLOW, articleBody(articleId), listener, null);
    }

    public static void getUnFollowArticleRes(Context context, long articleId, IHttpRequestListener<Boolean> listener) {
        post(context, SUB_CODE_UNFOLLOW, articleBody(articleId), listener, null);
    }

    /**
     * Answers whether the signed-in user follows the article.
     */
    public static void checkArticleFavStatusRes(Context context, long articleId, IHttpRequestListener<Boolean> listener) {
        post(context, SUB_CODE_FOLLOW_STATUS, articleBody(articleId), listener, null);
    }

    /**
     * Answers with MenuShareRes, the same type as the menu share request, but under wiki business
     * code 61201 and sub code 105.
     */
    public static void getWikiArticleShareRes(Context context, long articleId, IHttpRequestListener<MenuShareRes> listener) {
        post(context, SUB_CODE_ARTICLE_SHARE, articleBody(articleId), listener, MenuShareRes.class);
    }

    /**
     * One page of the articles whose name holds the keyword, one item per board. boardId 0
     * searches every board.
     */
    public static void getWikiSearchRes(Context context, long boardId, String keyword, int page, int pageSize, IHttpRequestListener<WikiSearchPageArticleRes> listener) {
        // The paging keys here are page and pageSize, not the pageNo used by the self-pay list;
        // boardId is always sent, so 0 has to be passed to search all boards.
        BaseJSONObject body = new BaseJSONObject();
        body.put("boardId", boardId);
        body.put("keyword", keyword);
        body.put("page", page);
        body.put("pageSize", pageSize);
        post(context, SUB_CODE_SEARCH, body, listener, WikiSearchPageArticleRes.class);
    }

    /**
     * Hot words take only paging values; no board or keyword is sent.
     */
    public static void getWikiHotSearchRes(Context context, int page, int pageSize, IHttpRequestListener<WikiHotSearchRes> listener) {
        BaseJSONObject body = new BaseJSONObject();
        body.put("page", page);
        body.put("pageSize", pageSize);
        post(context, SUB_CODE_HOT_SEARCH, body, listener, WikiHotSearchRes.class);
    }
}
